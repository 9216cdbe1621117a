/*
 * Shows a full-size loading overlay that inflates its own layout, paints the background color and
 * consumes clicks. It spins the loadingIcon view by copying an inflated animator's animated value
 * into the icon's rotation on each frame. The spin follows visibility: it starts when set to
 * VISIBLE and is cancelled otherwise, while stopSpinner cancels it without hiding the view.
 */
package com.android.launcher3.settings.common

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.android.launcher3.R

class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val rotationAnimator: ObjectAnimator

    init {
        val loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.loading);
        // The cast throws ClassCastException if the animator resource is not an ObjectAnimator.
        rotationAnimator = loadAnimator as ObjectAnimator;
        LayoutInflater.from(getContext()).inflate(R.layout.settings_activity_loading, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundColor));
        setOnClickListener { emptyStartIcon -> onLoadingClick(emptyStartIcon) };
        val iv = findViewById<View>(R.id.loadingIcon);
        // Each frame's value is applied to the icon's rotation.
        rotationAnimator.addUpdateListener { animation -> rotateOnUpdate(iv, animation) };
    }

    fun stopSpinner() {
        rotationAnimator.cancel();
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE cancel the spin; calling start again while it is running
        // restarts it.
        if (visibility == VISIBLE) {
            rotationAnimator.start();
        } else {
            rotationAnimator.cancel();
        }
    }

    companion object {
        // Consumes clicks so they do not reach the views underneath.
        private fun onLoadingClick(v: View?) {
        }

        private fun rotateOnUpdate(iv: View, animation: ValueAnimator) {
            // The animator must produce Float values, or this cast throws.
            val rotation = animation.getAnimatedValue() as Float
            iv.setRotation(rotation)
        }
    }
}
