/*
 * An image button that dims and shrinks to 80% when pressed and returns to full size on release or
 * cancel, using 268 ms linear animations. Normal touch and click handling is left to the
 * superclass.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ControlButton extends AppCompatImageView {
    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            ViewPropertyAnimator animator = null;
            int eventAction = event.getAction();
            if (eventAction == MotionEvent.ACTION_DOWN) {
                animator = animate().alpha(0.8f).scaleX(0.8f).scaleY(0.8f);
            } else if (eventAction == MotionEvent.ACTION_UP
                    || eventAction == MotionEvent.ACTION_CANCEL) {
                animator = animate().alpha(1f).scaleX(1f).scaleY(1f);
            }
            if (animator != null) {
                // Duration and interpolator can still be set after animate(), because
                // ViewPropertyAnimator starts on the next frame.
                animator.setDuration(268).setInterpolator(new LinearInterpolator());
            }
        }
        // Always delegates to the superclass, so click detection still works.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // If the platform call throws, the drawable is loaded directly through Resources as a
            // second attempt, and a failure there propagates.
            super.setImageResource(resId);
        } catch (Throwable ignored) {
            setImageDrawable(getResources().getDrawable(resId));
        }
    }
}
