/*
 * Wraps a single lambda as an Animator.AnimatorListener. The lambda runs only from onAnimationEnd,
 * and start, cancel and repeat do nothing.
 */
package com.android.launcher3.dialog

import android.animation.Animator

class AnimationEndListener(private val callback: (Animator) -> Unit) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        callback(animation)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
