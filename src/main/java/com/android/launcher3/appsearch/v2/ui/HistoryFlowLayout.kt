/*
 * Shows search-history entries as wrapped chips in at most two rows, each chip carrying its item
 * as a tag and forwarding taps to a registered listener. setHistoryItems replaces the shared
 * historyItems list and posts a rebuild, which inflates one chip per non-null item. A component
 * entry that resolves for any user profile shows that app's title and a circular icon; every other
 * entry shows its stored text with a clock icon. onMeasure and onLayout then flow the chips left
 * to right, wrapping to a new row when the next one would not fit and stopping once maxRows is
 * exceeded. A width change triggers the same posted rebuild.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.compat.UserManagerCompat
import com.norravo.searchmodel.utils.HistoryItem
import com.norravo.searchmodel.utils.HistoryType
import databinding.HistoryItemBinding
import icons.IconLoader
import key.ComponentKey
import tags.HistoryItemTag
import utils.DimenUtils
import kotlin.math.max

class HistoryFlowLayout(
    context: Context,
    attrs: AttributeSet?
) :
    ViewGroup(context, attrs) {

    private var logTag = "HistoryFlowLayout"
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Entries may be null and are skipped when chips are built; the list is only replaced as a
     * whole by setHistoryItems or emptied by clearHistory.
     */
    private val historyItems = mutableListOf<HistoryItem?>()
    private var clickListener: OnHistoryItemClickListener? = null

    private val launcher = Launcher.getLauncher(context)

    // Configuration
    private val maxRows = 2

    /**
     * Rebuild the child views based on current historyItems
     */
    private fun rebuildChildren() {
        // Every rebuild drops all current children and inflates fresh ones, so no chip view is
        // reused between rebuilds.
        removeAllViews()
        historyItems.forEach { item ->
            if (item == null) return@forEach
            // Inflated without attaching so the root can be tagged and given listeners before it
            // is added below.
            val itemBinding = HistoryItemBinding.inflate(inflater, this, false)
            itemBinding.apply {
                if (item.type == HistoryType.COMPONENT) {
                    val componentName = item.toComponentName()
                    try {
                        var resolved = false
                        // Each user profile is tried and the loop does not stop on a match, so
                        // when several profiles resolve, the title and icon of the last one
                        // remain.
                        UserManagerCompat.getInstance(launcher.applicationContext).userProfiles.forEach { userHandle ->
                            val itemKey = ComponentKey(componentName, userHandle)
                            val info = launcher.P2().n(itemKey)

                            if (info != null) {
                                resolved = true
                                title.text = info.m

                                icon.apply {
                                    val cachedDrawable = info.w
                                    // w is read first and a circular icon is built only when it is
                                    // null; the built drawable is then written back into w, so a
                                    // later rebuild skips the drawing.
                                    val iconBitmap = cachedDrawable
                                        ?: createCircularIcon(
                                            IconLoader.getInstance(this@HistoryFlowLayout.context).getIcon(info),
                                            launcher.resources.getDimensionPixelSize(R.dimen.qsb_suggest_icon_size)
                                        )
                                    if (info.w == null) {
                                        info.w = iconBitmap
                                    }

                                    setImageDrawable(iconBitmap)
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                        // Component entries skip the plain-text fallback unless the lookup failed
                        // or no profile resolved
                        if (resolved) return@apply
                    } catch (e: Exception) {
                        // A lookup that throws is logged and falls through to the text-and-clock
                        // fallback below.
                        Log.e(logTag, "rebuildChildren:", e)
                    }

                }

                // Plain-text entries, and component entries whose lookup threw or resolved for no
                // profile, show the stored text with a clock icon.
                title.text = item.valueHistory
                icon.apply {
                    setImageResource(com.norravo.common.viewlib.R.drawable.ic_time)
                    // 4 dp converted to pixels for this device pads the clock icon on every side.
                    val padding = DimenUtils.dpToPx(4, this@HistoryFlowLayout.context)
                    setPadding(padding, padding, padding, padding)
                }
            }
            // Reached for every non-null item, resolved components included, because return@apply
            // leaves only the apply block. The listener is read at click time, so one set after
            // the rebuild still applies, and long clicks are consumed without any action.
            itemBinding.root.apply {
                tag = HistoryItemTag(item)
                setOnClickListener { clickListener?.onHistoryItemClick(item) }
                setOnLongClickListener { _ -> true }
                this@HistoryFlowLayout.addView(this)
            }
        }
        requestLayout()
    }

    /**
     * Renders the drawable into a size-by-size bitmap clipped to the inscribed circle; with size
     * 96 the circle is centred at 48,48 with radius 48.
     */
    private fun createCircularIcon(original: Drawable?, size: Int): Drawable? {
        if (original == null) return null
        // A drawable with no intrinsic size yields null, which leaves the chip's image empty.
        if (original.intrinsicWidth <= 0 || original.intrinsicHeight <= 0) return null

        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val path = Path().apply { addCircle(canvas.width / 2f, canvas.height / 2f, canvas.width / 2f, Path.Direction.CW) }

        canvas.clipPath(path)
        val bounds = original.bounds
        // The drawable is drawn inset pixels beyond the bitmap on every side, so its outer edge
        // falls outside the circle clip; with size 96 and inset 10 it spans -10 to 106.
        val inset = (size.toFloat() / launcher.N().z * launcher.N().l() * 1.5F).toInt()
        val start = -inset
        val end = size + inset
        original.setBounds(start, start, end, end)
        original.draw(canvas)

        // Restoring the saved bounds leaves the passed drawable with the bounds it had before
        // drawing.
        original.bounds = bounds
        return BitmapDrawable(output)
    }

    /**
     * Clear history items
     */
    fun clearHistory() {
        // Unlike setHistoryItems, this removes the chips at once instead of posting a rebuild.
        historyItems.clear()
        removeAllViews()
        requestLayout()
    }

    /**
     * Request a rebuild of views
     */
    fun requestRebuild() {
        // Posting runs the rebuild later on the UI thread, after the caller returns; each call
        // posts its own rebuild, so repeated calls rebuild repeatedly.
        post {
            rebuildChildren()
        }
    }

    /**
     * All three factories build MarginLayoutParams because onMeasure and onLayout cast every
     * child's params to that type.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Places visible children left to right at their margins, with each row starting below the
     * tallest child of the previous row. For example, with a width of 1000 and chips 400 wide
     * including margins, two chips fit in row one and the third starts row two at y equal to row
     * one's height.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        var rowHeight = 0
        var row = 1
        val viewWidth = measuredWidth
        val count = childCount

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val totalWidth = childWidth + lp.leftMargin + lp.rightMargin
            val totalHeight = childHeight + lp.topMargin + lp.bottomMargin

            // A child that would cross the right edge starts a new row.
            if (x + totalWidth > viewWidth) {
                y += rowHeight
                rowHeight = 0
                x = 0
                row++
                if (row > maxRows) {
                    break
                }
            }

            val cl = x + lp.leftMargin
            val ct = y + lp.topMargin
            val cr = cl + childWidth
            val cb = ct + childHeight
            child.layout(cl, ct, cr, cb)

            x += totalWidth
            rowHeight = max(rowHeight, totalHeight)
        }

        // Children whose bottom is still 0, such as those the break above left unplaced on a first
        // layout, get an empty frame at the origin.
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.bottom == 0) {
                c.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Measures the same row flow as onLayout, summing row heights for at most maxRows rows plus
     * vertical padding, and takes the widest row as the content width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        var height = paddingTop + paddingBottom
        var width = 0
        var lineWidth = 0
        var lineHeight = 0

        var row = 1
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            val lp = child.layoutParams as MarginLayoutParams
            // With no width limit the row width is effectively unbounded, so every child stays in
            // the first row.
            val childMeasureWidth = if (widthMode == MeasureSpec.UNSPECIFIED) {
                Int.MAX_VALUE
            } else {
                maxWidth
            }

            // Each child is capped at half the available width minus its own margins; with
            // maxWidth 1000 and margins of 8 each, that is AT_MOST 484.
            val childWidthSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(
                    (childMeasureWidth / 2) - (lp.leftMargin + lp.rightMargin),
                    MeasureSpec.AT_MOST
                ),
                0,
                lp.width
            )

            val childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
            child.measure(
                childWidthSpec,
                childHeightSpec
            )

            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            val newLineWidth = lineWidth + childWidth

            // The overflowing child opens the next row; its width and height become that row's
            // starting values.
            if (newLineWidth > childMeasureWidth) {
                height += lineHeight
                width = max(width, lineWidth)
                lineWidth = childWidth
                lineHeight = childHeight
                row++
                if (row > maxRows) {
                    break
                }
            } else {
                lineWidth = newLineWidth
                lineHeight = max(lineHeight, childHeight)
            }
        }

        // The last row's height is added only when the loop ended without passing maxRows, so an
        // overflowing third row adds nothing.
        if (row <= maxRows) {
            height += lineHeight
            width = max(width, lineWidth)
        }

        // Only an exact width spec is taken as given; AT_MOST and UNSPECIFIED both report the
        // widest measured row.
        val finalWidth = if (widthMode == MeasureSpec.EXACTLY) {
            maxWidth
        } else {
            width
        }

        // resolveSize keeps the content height within the parent's height spec.
        val finalHeight = resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The chips are rebuilt only when the width changes; a change in height alone keeps them.
        if (w != oldw)
            requestRebuild()
    }

    /**
     * Set the list of history items to display
     * @param items List of HistoryItem objects
     */
    fun setHistoryItems(items: List<HistoryItem>) {
        Log.d(logTag, "setHistoryItems: $items")
        // The items are copied into this view's own list, so later changes to the caller's list
        // are not seen.
        historyItems.clear()
        historyItems.addAll(items)
        requestRebuild()
    }

    /**
     * Set a listener to handle item clicks
     * @param listener Callback when a history item is clicked
     */
    fun setOnHistoryItemClickListener(listener: OnHistoryItemClickListener) {
        this.clickListener = listener
    }

    /**
     * Interface for history item click callbacks
     */
    interface OnHistoryItemClickListener {
        /**
         * Called when a history item is clicked
         * @param item HistoryItem that was clicked
         */
        fun onHistoryItemClick(item: HistoryItem)
    }
}
