/*
 * Implements a toggle switch whose thumb slides across a coloured track, with the track tint
 * blended between an off colour and an on colour as the thumb moves. Colours come from styled
 * attributes with resource defaults, and dimension resources fix how far the thumb travels. Track
 * taps and outside callers both go through updateChecked, which lets onVerifyChecked veto a
 * change, reports it through onSetChecked, and then animates or jumps the thumb and tint together.
 */
package com.norravo.common.viewlib.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.prefs.ColorIds
import app.prefs.DimenRes
import app.prefs.StyleableResIds
import databinding.SwitchViewBinding

class IOSSwitchView(context: Context, attrSet: AttributeSet?) : FrameLayout(context, attrSet) {
    private val binding = SwitchViewBinding.inflate(LayoutInflater.from(context), this, true)
    var checked = false
        /**
         * Only updateChecked changes this, so every change passes through the verify and notify
         * callbacks unless skipCheck is set.
         */
        private set
    var onSetChecked: (Boolean) -> Unit = {}
    /**
     * Receives the requested state before it is applied; returning false leaves the switch
     * unchanged.
     */
    var onVerifyChecked: (Boolean) -> Boolean = { true }
    private val trackWidth = context.resources.getDimensionPixelSize(DimenRes.switchTrackWidth)
    private val thumbSize = context.resources.getDimensionPixelSize(DimenRes.switchThumbSize)
    private val thumbInset = context.resources.getDimensionPixelSize(DimenRes.switchThumbInset)
    // How far the thumb moves between the off and on positions
    private val travelDistance = trackWidth - (2 * thumbInset) - thumbSize.toFloat()
    /**
     * Thumb offset in pixels: 0 when off, travelDistance when on, and anything in between during
     * an animation.
     */
    private val currentProgress get() = binding.thumb.translationX
    private val colorOff: Int
    private val colorOn: Int
    private var currentAnimator: Animator? = null

    init {
        val attributes = context.obtainStyledAttributes(attrSet, StyleableResIds.attrsFourth)
        val defaultOffColor = context.getColor(ColorIds.switchOffColor)
        val defaultOnColor = context.getColor(ColorIds.switchOnColor)
        try {
            colorOff = attributes.getColor(StyleableResIds.attrsFourthIndex0, defaultOffColor)
            colorOn = attributes.getColor(StyleableResIds.attrsFourthIndex1, defaultOnColor)
        } finally {
            attributes.recycle()
        }
        binding.thumb.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                view.elevation = thumbInset.toFloat()
                outline.setOval(0, 0, thumbSize, thumbSize)
            }
        }
        binding.track.setOnClickListener {
            updateChecked(!checked)
        }
        // Starts on the off colour, because checked is false at first.
        binding.track.backgroundTintList = ColorStateList.valueOf(tintForProgress(0f))
    }

    // Blends the track colour from the off colour to the on colour as the thumb moves
    private fun tintForProgress(progress: Float): Int {
        val fraction = (progress / travelDistance).toFloat()
        // At fraction 1 the on colour is returned directly. For example, with an off red of 200,
        // an on red of 0 and a fraction of 0.5, red becomes 200 + (0 - 200) * 0.5 = 100.
        if (fraction == 1f) return colorOn
        val startA = Color.alpha(colorOff)
        val startR = Color.red(colorOff)
        val startG = Color.green(colorOff)
        val startB = Color.blue(colorOff)
        val endA = Color.alpha(colorOn)
        val endR = Color.red(colorOn)
        val endG = Color.green(colorOn)
        val endB = Color.blue(colorOn)
        return Color.argb(
            (startA + (endA - startA) * fraction).toInt(),
            (startR + (endR - startR) * fraction).toInt(),
            (startG + (endG - startG) * fraction).toInt(),
            (startB + (endB - startB) * fraction).toInt()
        )
    }

    fun updateChecked(value: Boolean, skipCheck: Boolean = false, withAnim: Boolean = true) {
        if (checked == value) return
        if (skipCheck || onVerifyChecked(value)) {
            checked = value
            onSetChecked(checked)
            val targetProgress = if (checked) travelDistance else 0f
            // Does nothing when the thumb already rests at the target. A running animation still
            // counts, so it is cancelled and a new one starts from the thumb's current offset.
            if (currentProgress != targetProgress || currentAnimator?.isRunning == true) {
                currentAnimator?.cancel()
                if (withAnim) {
                    currentAnimator = AnimatorSet().apply {
                        // The 100 ms duration set on the AnimatorSet applies to both child
                        // animators, which keeps the thumb and the tint in step.
                        duration = 100
                        play(ObjectAnimator.ofFloat(binding.thumb, TRANSLATION_X, targetProgress))
                        play(ValueAnimator.ofFloat(currentProgress, targetProgress).apply {
                            addUpdateListener {
                                binding.track.backgroundTintList =
                                    ColorStateList.valueOf(tintForProgress(it.animatedValue as Float))
                            }
                        })
                    }
                    currentAnimator?.start()
                } else {
                    binding.thumb.translationX = targetProgress
                    binding.track.backgroundTintList = ColorStateList.valueOf(tintForProgress(targetProgress))
                }
            }
        }
    }

}
