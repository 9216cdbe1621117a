/*
 * Draws a pill-shaped on/off switch whose thumb slides and whose track colour fades between grey
 * and blue. A click calls toggle, and setChecked changes the state from code. Both paths flip
 * checked, start two 200 ms animators and notify the listener. The animators write thumbProgress
 * and colorProgress. onDraw reads these through drawTrack, which uses blendColor for the track
 * colour, and drawThumb, which uses them for the thumb position. The width and height fields first
 * hold density-based default sizes for onMeasure, then are replaced by the real size in
 * onSizeChanged.
 */
package com.elsanor.common.ai_lib.customView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

class SwitchNormal
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : View(context, attrs, defStyleAttr, defStyleRes) {
        // Define colors for different states
        private val inactiveColor = 0xffE0E0E0.toInt() // Light gray for unchecked state
        private val activeColor = 0xff2E7EFF.toInt() // Blue for checked state
        private val trackColor = 0x33000000 // Semi-transparent shadow
        private val thumbColor = Color.WHITE // White thumb

        // Animation properties
        private var thumbProgress = 0f // 0 = unchecked, 1 = checked
        // Both progress values stay between 0 and 1 because each animator runs from the current
        // value to either 0 or 1.
        private var colorProgress = 0f // 0 = inactive color, 1 = active color

        private var listener: CheckedChangeListener? = null
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Dimensions
        private var width = 0
        // These private fields hide View.getWidth and getHeight inside this class, so drawing uses
        // these values rather than the view's own.
        private var height = 0
        private var radius = 0f
        private var padding = 4
        private val trackRect = RectF()

        // State
        private var checked: Boolean = false

        // Setting the same value returns early, so the listener only hears about real changes.
        // toggle has no such check.
        fun setChecked(checked: Boolean) {
            if (this.checked == checked) return
            this.checked = checked
            animateChecked()
            listener?.onCheckedChanged(this.checked)
        }

        interface CheckedChangeListener {
            fun onCheckedChanged(isChecked: Boolean)
        }

        init {
            setOnClickListener { toggle() }

            // Initialize with default values
            val density = context.resources.displayMetrics.density
            // For example, at density 2 the defaults are 108 by 64 px, with a thumb radius of 24
            // and padding of 8.
            width = (54 * density).toInt()
            height = (32 * density).toInt()
            radius = 12 * density
            padding = (4 * density).toInt()

            // Set paint properties
            shadowPaint.color = trackColor
            thumbPaint.color = thumbColor
        }

        // The animators start from the current progress, so reversing partway through continues
        // from where the thumb is. A thumb at 0.6 animates back to 0 rather than jumping.
        private fun animateChecked() {
            // Animate thumb position
            val thumbAnimation =
                ValueAnimator.ofFloat(
                    thumbProgress,
                    if (checked) 1f else 0f,
                ).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        thumbProgress = it.animatedValue as Float
                        invalidate()
                    }
                }

            // Animate color transition
            val colorAnimation =
                ValueAnimator.ofFloat(
                    colorProgress,
                    if (checked) 1f else 0f,
                ).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        colorProgress = it.animatedValue as Float
                        invalidate()
                    }
                }

            // Start animations
            thumbAnimation.start()
            colorAnimation.start()
        }

        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)
            width = w
            height = h
        }

        // resolveSize uses the parent's size when it is exact, the smaller of the two under an
        // upper limit, and the stored width or height when there is no limit. After the first
        // layout, the stored values are the last laid-out size.
        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            // Maintain fixed size for consistency
            setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec),
            )
        }

        fun setOnCheckedChange(listener: CheckedChangeListener) {
            this.listener = listener
        }

        // Works one channel at a time, blending the two colours by colorProgress. At 0.5 the red
        // channel is 224 + (46 - 224) * 0.5 = 135. Alpha is always opaque.
        private fun blendColor(): Int {
            // Extract color components
            val r1 = (inactiveColor shr 16) and 0xFF
            val g1 = (inactiveColor shr 8) and 0xFF
            val b1 = inactiveColor and 0xFF

            val r2 = (activeColor shr 16) and 0xFF
            val g2 = (activeColor shr 8) and 0xFF
            val b2 = activeColor and 0xFF

            // Interpolate between colors
            val r = r1 + (r2 - r1) * colorProgress
            val g = g1 + (g2 - g1) * colorProgress
            val b = b1 + (b2 - b1) * colorProgress

            // Create new color
            return 0xFF shl 24 or (r.toInt() shl 16) or (g.toInt() shl 8) or b.toInt()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Draw track
            drawTrack(canvas)

            // Draw thumb
            drawThumb(canvas)
        }

        private fun drawTrack(canvas: Canvas) {
            // Calculate track dimensions
            val trackRadius = height / 2f

            // Set track color based on checked state
            trackPaint.color = blendColor()

            // Draw background track
            trackRect.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint)
        }

        private fun drawThumb(canvas: Canvas) {
            // Calculate thumb position with animation
            val thumbAnimationWidth = width - 2 * radius - 2 * padding
            val thumbX = padding + radius + thumbAnimationWidth * thumbProgress
            val thumbY = height / 2f

            // Draw shadow (slightly offset)
            canvas.drawCircle(thumbX, thumbY + 2f, radius, shadowPaint)

            // Draw thumb
            canvas.drawCircle(thumbX, thumbY, radius, thumbPaint)
        }

        // Flips the state and notifies the listener on every call, including the calls made by the
        // click listener set in init.
        fun toggle() {
            checked = !checked
            animateChecked()
            listener?.onCheckedChanged(checked)
        }
    }
