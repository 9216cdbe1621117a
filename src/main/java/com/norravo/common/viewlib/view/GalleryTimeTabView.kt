/*
 * Lays out a segmented tab strip whose XML-declared children sit side by side, sharing the
 * available width in proportion to their natural widths. It paints a rounded background behind all
 * the tabs and a rounded indicator behind the selected one, both under the children. A tap reports
 * the child to the onTabSelected callback and then calls selectTab. selectTab either moves the
 * indicator at once or animates its center and half-width, storing each frame in animStuff for
 * dispatchDraw to read.
 */
package com.norravo.common.viewlib.view

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.prefs.StyleableResIds
import kotlin.math.max

class GalleryTimeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val backgroundColor: Int
    private val indicatorColor: Int
    private val cornerRadius: Float
    private val selectedTextColor: Int
    private val unselectedTextColor: Int
    /**
     * Non-null only while a slide runs; dispatchDraw then takes the indicator's left and right
     * edges from it instead of from the selected child.
     */
    private var animStuff: AnimStuff? = null
    /**
     * Kept so that a new animated selection can cancel a slide still running.
     */
    private var animator: Animator? = null
    /**
     * Defaults to a listener that does nothing, so clicks can invoke it without a null check.
     */
    private var onTabSelected: (View) -> Unit = NoOpTabSelectedListener
        get() = field

    private object NoOpTabSelectedListener : (View) -> Unit {
        override fun invoke(view: View) {
        }
    }

    /**
     * Defaults sit in locals and are copied into the vals at the end, so each val is assigned
     * exactly once whether or not attributes are read. If reading throws, the error is logged;
     * values read before the failure are kept, and the rest stay at their defaults.
     */
    init {
        var backgroundColor = Color.GRAY.let {
            ColorUtils.setAlphaComponent(it, BG_ALPHA)
        }
        var indicatorColor = Color.GRAY
        var radius = 50.0f
        var selectedTextColor = Color.WHITE
        var unselectedTextColor = Color.WHITE

        if (attrs != null) {
            try {
                context.obtainStyledAttributes(attrs, StyleableResIds.attrsThird).also {
                    backgroundColor = it.getColor(
                        StyleableResIds.attrsThirdIndex0,
                        Color.GRAY.let { color ->
                            ColorUtils.setAlphaComponent(color, BG_ALPHA)
                        })
                    indicatorColor = it.getColor(
                        StyleableResIds.attrsThirdIndex1,
                        Color.GRAY
                    )
                    radius = it.getDimension(
                        StyleableResIds.attrsThirdIndex2,
                        50.0f
                    )
                    selectedTextColor = it.getColor(
                        StyleableResIds.attrsThirdIndex3,
                        Color.WHITE
                    )
                    unselectedTextColor = it.getColor(
                        StyleableResIds.attrsThirdIndex4,
                        Color.WHITE
                    )
                    it.recycle()
                }
            } catch (e: Exception) {
                Log.e(TAG, "init: error type array", e)
            }
        }

        this.backgroundColor = backgroundColor
        this.indicatorColor = indicatorColor
        this.cornerRadius = radius
        this.selectedTextColor = selectedTextColor
        this.unselectedTextColor = unselectedTextColor
    }

    /**
     * Starts at 0, so the first child is selected after inflation; only selectTab changes it.
     */
    var selectedIndex = 0
        private set
        get() = field
    /**
     * Null when selectedIndex is outside the child range, for example when there are no children.
     */
    val selectedView: View?
        get() {
            val count = childCount
            val index = selectedIndex
            return if (index >= 0 && index < count) {
                getChildAt(selectedIndex)
            } else {
                null
            }
        }

    fun setOnTabSelected(onTabSelected: (View) -> Unit) {
        this.onTabSelected = onTabSelected
    }

    /**
     * Each width is truncated, so the total can fall short of rootWidth: three ratios of one third
     * with rootWidth 100 give 33 each, 99 in all.
     */
    private fun scaleWidths(rootWidth: Int, widthRatios: List<Float>): List<Int> {
        return widthRatios.map {
            (it * rootWidth).toInt()
        }
    }

    private fun updateTextColors() {
        if (selectedTextColor == unselectedTextColor) {
            return
        }
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view !is TextView) {
                continue
            }
            view.setTextColor(
                if (i == selectedIndex) {
                    selectedTextColor
                } else {
                    unselectedTextColor
                }
            )
        }
    }

    /**
     * Drawing happens here rather than in onDraw because a ViewGroup skips onDraw by default.
     * Background and indicator come before super.dispatchDraw, so the children render on top. The
     * indicator always spans the selected child's height; only its horizontal edges follow the
     * animation.
     */
    override fun dispatchDraw(canvas: Canvas) {
        paint.color = backgroundColor
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            paint
        )
        paint.color = indicatorColor
        val count = childCount
        val index = selectedIndex
        if (index >= 0 && index < count) {
            val selectedView = getChildAt(index)
            val animStuff = animStuff
            if (animStuff != null) {
                canvas.drawRoundRect(
                    animStuff.middleX - animStuff.halfWidth,
                    selectedView.top.toFloat(),
                    animStuff.middleX + animStuff.halfWidth,
                    selectedView.bottom.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            } else {
                canvas.drawRoundRect(
                    selectedView.left.toFloat(),
                    selectedView.top.toFloat(),
                    selectedView.right.toFloat(),
                    selectedView.bottom.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Does nothing for the current index or an index outside the children. Without animation, or
     * when the current index is out of range, it switches at once. Otherwise the old label turns
     * unselected immediately, and the new label takes the selected color only when the slide ends,
     * through updateTextColors.
     */
    fun selectTab(index: Int, animate: Boolean) {
        if (index == selectedIndex) {
            return
        }
        val childCount = childCount
        if (index < 0 || index >= childCount) {
            return
        }
        if (!animate || selectedIndex < 0 || selectedIndex >= childCount) {
            selectedIndex = index
            updateTextColors()
            invalidate()
            return
        }
        animator?.cancel()
        val oldSelected = getChildAt(selectedIndex)
        val oldSelectedHalfWidth = oldSelected.width / 2.0f
        val oldSelectedMiddleX = oldSelected.left + oldSelectedHalfWidth
        val newSelected = getChildAt(index)
        val newSelectedHalfWidth = newSelected.width / 2.0f
        val newSelectedMiddleX = newSelected.left + newSelectedHalfWidth
        // Set before the slide starts, so during the animation dispatchDraw takes the indicator's
        // top and bottom from the new tab.
        this.selectedIndex = index
        if (oldSelected is TextView) {
            oldSelected.setTextColor(unselectedTextColor)
        }
        val anim = ValueAnimator.ofObject(
            Evaluator,
            AnimStuff(oldSelectedMiddleX, oldSelectedHalfWidth),
            AnimStuff(newSelectedMiddleX, newSelectedHalfWidth)
        )
        anim.addUpdateListener {
            animStuff = it.animatedValue as AnimStuff
            invalidate()
        }
        anim.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animStuff = null
                    updateTextColors()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animStuff = null
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
        anim.duration = 300
        anim.start()
        animator = anim
    }

    private data class AnimStuff(
        val middleX: Float,
        val halfWidth: Float
    )

    /**
     * Only children present when inflation finishes get click listeners. The callback runs before
     * selectTab, so it still sees the previous selectedIndex, and it also runs when the tapped tab
     * is already selected.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = childCount
        for (i in 0 until children) {
            val child = getChildAt(i)
            child.setOnClickListener {
                onTabSelected(it)
                selectTab(i, true)
            }
        }
        updateTextColors()
    }

    /**
     * Uses the exact widths set by the second pass in onMeasure, placing each child directly after
     * the previous one.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var x = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            child.layout(
                x,
                paddingTop,
                x + childWidth,
                paddingTop + childHeight
            )
            x += childWidth
        }
    }

    /**
     * Measures in two passes: first with the parent's specs to get natural widths, then with exact
     * widths that share out the space inside the padding. Children measuring 100 and 300 with 800
     * available get ratios 0.25 and 0.75, so final widths of 200 and 600. If every child measures
     * zero width, each ratio is NaN and converts to 0. The view reports widthSum, resolved against
     * the spec, as its own width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightUsed = paddingTop + paddingBottom

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var widthSum = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            widthSum += child.measuredWidth
            maxHeight = max(maxHeight, child.measuredHeight)
        }

        val rootWidth = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)

        // Share the available width among the tabs in proportion to their measured widths
        val widthRatios = (0 until childCount).map {
            getChildAt(it).measuredWidth / widthSum.toFloat()
        }

        val childWidths = scaleWidths(rootWidth, widthRatios)

        heightUsed += maxHeight

        setMeasuredDimension(
            resolveSize(widthSum, widthMeasureSpec),
            resolveSize(heightUsed, heightMeasureSpec)
        )

        // Only the width is forced; each child keeps the height from the first pass.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(childWidths[i], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
            )
        }

    }

    companion object {
        private const val TAG = "GalleryTimeTabView"
        private const val BG_ALPHA = 191
        /**
         * Interpolates linearly: from center 50 and half-width 50 to center 250 and half-width
         * 100, fraction 0.5 gives center 150 and half-width 75.
         */
        private val Evaluator = TypeEvaluator { fraction: Float, startValue: AnimStuff, endValue: AnimStuff ->
            AnimStuff(
                startValue.middleX + fraction * (endValue.middleX - startValue.middleX),
                startValue.halfWidth + fraction * (endValue.halfWidth - startValue.halfWidth)
            )
        }
    }

}
