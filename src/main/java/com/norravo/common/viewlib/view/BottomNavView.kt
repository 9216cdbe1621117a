/*
 * Builds a horizontal bar of equally weighted tabs from listItems, each a text label with its icon
 * drawn above it. Assigning listItems rebuilds every child view. Assigning selectedIndex recolors
 * the tabs and runs that item's onClick, and a tap on a tab works by writing selectedIndex. The
 * selected look has two parts: the view's selected state switches the label color through a
 * ColorStateList, and a color filter is set directly on each icon drawable.
 */
package com.norravo.common.viewlib.view

import app.prefs.ColorIds
import app.prefs.DimenRes
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norravo.common.viewlib.TextViewCustomFont

class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    data class MenuItem(
        val title: String,
        val drawable: Drawable,
        val onClick: (MenuItem, Int) -> Unit,
    )

    var listItems: List<MenuItem> = emptyList()
        set(value) {
            field = value
            rebuildItems()
        }
    /**
     * Any in-range value, even the current one, re-runs that item's onClick. An out-of-range value
     * is stored, but nothing is recolored or called.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            if (value < listItems.size) {
                updateSelection()
                listItems[value].onClick(listItems[value], value)
            }
        }
    /**
     * When false, tapping the tab that is already selected does nothing; when true, it runs that
     * tab's onClick again.
     */
    var allowClickMultiTime = false
    /**
     * Index 0 is the unselected color and index 1 the selected one. The icon filter and the label
     * ColorStateList both depend on this order.
     */
    val colors = intArrayOf(
        Color.parseColor("#919191"),
        ResourcesCompat.getColor(context.resources, ColorIds.bottomNavSelected, null)
    )
    var drawableSize = context.resources.getDimensionPixelSize(DimenRes.bottomNavIconSize)
    var textSize = context.resources.getDimension(DimenRes.bottomNavTextSize)
    var itemPadding = intArrayOf(
        0, context.resources.getDimensionPixelSize(DimenRes.bottomNavItemPaddingTop), 0, 0
    )

    /**
     * selectedIndex is not reset here, so the old index carries over to the new list. Rebuilding
     * recolors the tabs but never calls onClick.
     */
    private fun rebuildItems() {
        removeAllViews()
        listItems.forEachIndexed { index, item ->
            val view = createItemView(item)
            view.setOnClickListener {
                if (index != selectedIndex || allowClickMultiTime) {
                    selectedIndex = index
                }
            }
        }
        updateSelection()
    }

    /**
     * Assumes the children match listItems one to one and are all TextViews, as rebuildItems
     * creates them.
     */
    private fun updateSelection() {
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i) as TextView
            val item = listItems[i]
            val selected = i == selectedIndex
            view.isSelected = selected
            val colorFilter = PorterDuffColorFilter(
                if (selected) colors[1] else colors[0], PorterDuff.Mode.SRC_ATOP
            )
            item.drawable.colorFilter = colorFilter
        }
    }

    private fun createItemView(item: MenuItem): View {
        // Bounds must be set because setCompoundDrawablesRelative draws the drawable at the bounds
        // it already has, not at its intrinsic size.
        item.drawable.setBounds(0, 0, drawableSize, drawableSize)
        val colorFilter = PorterDuffColorFilter(
            colors[0], PorterDuff.Mode.SRC_ATOP
        )
        item.drawable.colorFilter = colorFilter
        val textView = TextViewCustomFont(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            text = item.title
            gravity = Gravity.CENTER
            // The first state matches any view that is not selected, so it maps to colors[0]; the
            // selected state maps to colors[1].
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_selected)
                    ),
                    colors
                )
            )
            // textSize comes from getDimension, so it is already in pixels; setting the unit to PX
            // stops it being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@BottomNavView.textSize)
            setCompoundDrawablesRelative(null, item.drawable, null, null)
            setPadding(itemPadding[0], itemPadding[1], itemPadding[2], itemPadding[3])
        }
        addView(textView)
        return textView
    }

}
