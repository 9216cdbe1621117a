/*
 * Draws a gradient border by handing all painting and geometry to a BorderRenderer. This view only
 * forwards its properties to the renderer and asks for a redraw. The style properties (edgeWidth,
 * gradientRotation, softLightOffset) are copied straight into the renderer. The layout inputs
 * (radius, translateX, translateY, small) go through refreshLayout, and onSizeChanged pushes all
 * of them together with the real size. startAnimation spins gradientRotation through a full circle
 * every 3 seconds and stops after 9 seconds. Detaching the view also stops it.
 */
package com.elsanor.common.ai_lib.customView

import border.BorderRenderer
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class GradientBorderView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr) {
        private val borderRenderer = BorderRenderer(context)

        var edgeWidth: Float
            get() = borderRenderer.edgeWidth
            set(value) {
                borderRenderer.edgeWidth = value
                invalidate()
            }

        var gradientRotation: Float
            get() = borderRenderer.gradientRotation
            set(value) {
                borderRenderer.gradientRotation = value
                invalidate()
            }

        var softLightOffset: Float
            get() = borderRenderer.softLightOffset
            set(value) {
                borderRenderer.softLightOffset = value
                invalidate()
            }

        // Passed to the renderer as the last argument of updateLayout, together with the other
        // layout inputs.
        private var small: Boolean = false

        fun setSmall(small: Boolean) {
            this.small = small
            refreshLayout()
        }

        private fun refreshLayout() {
            // Before the first layout the width and height are still 0, so the values are only
            // stored here. onSizeChanged pushes them to the renderer later.
            if (isLaidOut) borderRenderer.updateLayout(width, height, radius, translateX, translateY, small)
            invalidate()
        }

        var radius: Float = 0f
            set(value) {
                field = value
                refreshLayout()
            }

        var translateX: Float = 0f
            set(value) {
                field = value
                refreshLayout()
            }

        var translateY: Float = 0f
            set(value) {
                field = value
                refreshLayout()
            }

        // These defaults are set after the field initializers run, so the setters' invalidate
        // calls have no effect on a view that is not yet attached.
        init {
            borderRenderer.edgeWidth = 2f
            borderRenderer.softLightOffset = 1f
            borderRenderer.gradientRotation = 0f
        }

        private var animating = false
        private var animator: ValueAnimator? = null

        fun startAnimation() {
            // While an animation is running, repeated calls do nothing. This keeps a second
            // animator and a second delayed stop from being created.
            if (animating) return
            animating = true

            animator?.cancel()
            animator =
                ValueAnimator.ofFloat(0f, 360f).apply {
                    duration = 3000L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    // Each frame writes through the gradientRotation setter, which forwards the
                    // angle to the renderer and invalidates. For example, 1500 ms into a cycle
                    // gives 180 degrees.
                    addUpdateListener { anim ->
                        gradientRotation = anim.animatedValue as Float
                    }
                }
            animator?.start()
            // Stop after three full rotations
            postDelayed(
                {
                    stopAnimation()
                },
                9000L,
            )
        }

        // Resets the flag so that startAnimation can run again. gradientRotation keeps the last
        // angle it reached and does not return to 0.
        fun stopAnimation() {
            animator?.cancel()
            animator = null
            animating = false
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Cancelling here stops the infinite animator from updating a view that is no longer
            // in a window.
            stopAnimation()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            borderRenderer.draw(canvas)
        }

        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Radius, translation and small reach the renderer here, and from their setters
            // once the view has been laid out.
            borderRenderer.updateLayout(width, height, radius, translateX, translateY, small)
        }
    }
