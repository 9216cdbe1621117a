/*
 * Shows suggested app icons in a grid of two rows and a subclass-chosen column count, inside a
 * custom widget. Attaching to the window reads the suggestion list from the all-apps store and
 * subscribes to its updates. onAppsUpdated trims that list to the grid capacity and rebuilds only
 * when the apps or their order change; onLayout also rebuilds whenever the bounds change. Preview
 * mode changes the background alpha and installs a rounded outline.
 */
package com.android.launcher3.widget.suggestion

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.GridLayout
import androidx.core.graphics.ColorUtils
import com.android.launcher3.BubbleTextView
import com.android.launcher3.Launcher
import com.android.launcher3.ItemInfo
import com.android.launcher3.R
import com.android.launcher3.allapps.AllAppsStore
import com.android.launcher3.widget.custom.CustomWidgetView
import app.icon2.IconModel

abstract class BaseSuggestionWidget(context: Context, attrs: AttributeSet?) : 
    CustomWidgetView(context, attrs), AllAppsStore.OnUpdateListener {
    
    private val launcher: Launcher = Launcher.getLauncher(context)
    /**
     * onFinishInflate applies this to the GridLayout, and the grid capacity is getRowCount() times
     * this value.
     */
    protected abstract fun getColCount(): Int
    
    protected override fun getNeedShadow(): Boolean
        = false
    
    /**
     * Resolved on first use, which must come after init has inflated base_suggestion_widget into
     * this view.
     */
    private val gridViewHolder by lazy { findViewById<GridLayout>(R.id.suggestion_grid) }
    
    private fun getGridView(): GridLayout {
        return gridViewHolder
    }
    
    private fun getRowCount(): Int {
        return 2
    }
    
    /**
     * Holds the apps currently shown, already trimmed to capacity; it starts empty, so the first
     * non-empty list always counts as different.
     */
    private var suggestedApps: List<ItemInfo> = emptyList()
    
    init {
        LayoutInflater.from(context).inflate(R.layout.base_suggestion_widget, this, true)
    }
    
    /**
     * Compares the size first, then each position by its targetComponent string; the same apps in
     * swapped order count as different, while two entries with null components match.
     */
    private fun areAppsDifferent(newApps: List<ItemInfo>): Boolean {
        if (newApps.size != suggestedApps.size) {
            return true
        }
        
        for (i in suggestedApps.indices) {
            val current = suggestedApps[i]
            val new = newApps[i]
            
            if (current.targetComponent?.toString() != new.targetComponent?.toString()) {
                return true
            }
        }
        
        return false
    }
    
    private fun updateLayout() {
        Log.d("BaseSuggestionWidget", "updateLayout: ")
        // Returns before clearing, so existing children are left untouched when the list is empty.
        if (suggestedApps.isEmpty()) return
        
        val iconSize = launcher.getDeviceProfile().iconSizePx
        // Each cell gets an equal share of the widget's own size; for example, 400 px wide with 4
        // columns gives 100 px cells. Before the first layout both sizes are 0, and onLayout
        // rebuilds once the bounds change.
        val iconWidth = width / getColCount()
        val iconHeight = height / getRowCount()
        
        // The grid is rebuilt from scratch on every call rather than patched.
        getGridView().removeAllViews()
        
        val gridView = getGridView()
        val layoutParams = gridView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        gridView.layoutParams = layoutParams
        
        suggestedApps.forEach { appIcon ->
            val view: View = launcher.getLayoutInflater().inflate(R.layout.app_row_icon, getGridView(), false)
            val icon = view as BubbleTextView
            icon.setIconSize(iconSize)
            
            val originialLayoutParams = GridLayout.LayoutParams()
            originialLayoutParams.width = iconWidth
            originialLayoutParams.height = iconHeight
            icon.setLayoutParams(originialLayoutParams)
            
            icon.applyIconOnlyStyle()
            icon.setTextVisibility(false)
            icon.setNeverShowText(true)
            icon.setNeverShowBadge(true)
            icon.applyFromItem(appIcon)
            
            fun handleClick(view: View) {
                // In preview or editing, a tap goes to the widget's own click handling instead of
                // launching the app.
                if (isPreview || isEditing()) {
                    performClick()
                } else {
                    launcher.startActivitySafely(view, appIcon.intent, appIcon)
                }
            }
            
            // A long press on any icon is always handed to the widget itself.
            fun handleLongClick(view: View): Boolean {
                return performLongClick()
            }
            
            icon.setOnClickListener(::handleClick)
            icon.setOnLongClickListener(::handleLongClick)
            
            getGridView().addView(icon)
        }
        
        // Fill the remaining cells with empty views so the grid keeps its shape
        if ((getRowCount() * getColCount()) > (suggestedApps.size)) {
            // For example, 2 rows by 4 columns with 5 apps adds 3 blank views of the same cell
            // size.
            val numFakeViews = (getRowCount() * getColCount()) - (suggestedApps.size)
            for (i in 0 until numFakeViews) {
                val fakeView = View(context)
                val originialLayoutParams = GridLayout.LayoutParams()
                originialLayoutParams.width = iconWidth
                originialLayoutParams.height = iconHeight
                fakeView.layoutParams = originialLayoutParams
                getGridView().addView(fakeView)
            }
        }
    }

    override fun onAppsUpdated() {
        // A missing key or a null list makes the cast yield null, which returns without touching
        // the grid.
        val appsListData = launcher.getAllAppsStore().getAppLists().get("never_duplicate_suggestion_apps_key")
        
        @Suppress("UNCHECKED_CAST")
        val currentApps = appsListData as ArrayList<ItemInfo>? ?: return
        
        // take keeps a shorter list whole and cuts a longer one at the grid capacity.
        val computedList = currentApps.take(getRowCount() * getColCount())
        Log.d("BaseSuggestionWidget", "updateApps: " + computedList.size + " " + suggestedApps.size)
        val isAppsUpdated = areAppsDifferent(computedList)
        
        // Rebuilding only on a real change avoids recreating every icon on each store update.
        if (isAppsUpdated) {
            suggestedApps = computedList
            updateLayout()
        }
    }
    
    override fun getIconColor(model: IconModel): Int? {
        val color = super.getIconColor(model)
        return if (color != null) {
            // 0.3 × 255 = 76.5, which is truncated to 76, the same alpha the background uses
            // outside preview.
            val alpha = 0.3 * 255
            if (isPreview) color else ColorUtils.setAlphaComponent(color, alpha.toInt())
        } else null
    }
    
    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("BaseSuggestionWidget", "onAttachedToWindow: ")
        // Loads the current list immediately instead of waiting for the next store update.
        onAppsUpdated()
        
        launcher.getAllAppsStore().addUpdateListener(this)
        launcher.getAllAppsStore().registerIconContainer(this)
    }
    
    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes both registrations made in onAttachedToWindow, so a detached view gets no store
        // callbacks.
        launcher.getAllAppsStore().removeUpdateListener(this)
        launcher.getAllAppsStore().unregisterIconContainer(this)
    }
    
    protected override fun onFinishInflate() {
        super.onFinishInflate()
        val colorBackground = context.getColor(R.color.widgetInnerViewBackgroundColor)
        getGridView().columnCount = getColCount()
        
        setStaticWidgetBackgroundColor(
            if (isPreview) colorBackground else ColorUtils.setAlphaComponent(colorBackground, 76)
        )
    }
    
    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            updateLayout()
        }
    }
    
    override fun setIsPreview(isPreview: Boolean) {
        // Captured before super runs, because the super call updates this.isPreview, which
        // getIconColor then reads.
        val boolean = isPreview != this.isPreview
        super.setIsPreview(isPreview)
        
        if (boolean) {
            val model = iconModel
            model?.let {
                val color = getIconColor(it)
                if (color != null) {
                    widgetBackgroundColor = color
                }
                updateBackground()
            }
        }
        
        // The background alpha is reapplied on every call, even when the preview state did not
        // change.
        val colorBackground = context.getColor(R.color.widgetInnerViewBackgroundColor)
        setStaticWidgetBackgroundColor(
            if (isPreview) colorBackground else ColorUtils.setAlphaComponent(colorBackground, 76)
        )
        
        // An outline is installed only when entering preview; leaving preview keeps whatever
        // provider is already set.
        if (isPreview) {
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.widget_radius)
            val outlineElevation = resources.getDimensionPixelSize(R.dimen.widget_inner_radius)
            
            outlineProvider = RoundedOutlineProvider(outlineElevation, cornerRadius)
        }
    }
    
    /**
     * The elevation argument is applied to the view itself each time an outline is requested, and
     * the rounded rectangle spans the view's full current size.
     */
    class RoundedOutlineProvider(private val elevation: Int, private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            view.elevation = elevation.toFloat()
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    companion object
}
