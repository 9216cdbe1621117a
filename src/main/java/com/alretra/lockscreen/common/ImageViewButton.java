/*
 * Gives an image view a press effect: touches on the view fade it and scale it up on press and
 * restore it on release or cancel, while still passing the event to the normal touch handling. The
 * view registers itself as its own touch listener in the constructor, so no outside wiring is
 * needed.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.alretra.launcherios.Styleable;

public class ImageViewButton extends AppCompatImageView implements View.OnTouchListener {

    public ImageViewButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.ImageViewButton);
            // Field initializers run right after the super constructor, so idleScale is already
            // 1.1 here and becomes the pressed scale when the attribute is absent; with no
            // attribute set at all the field keeps 1.15.
            pressedScale = typedArray.getFloat(0, idleScale);
            typedArray.recycle();
        }
        this.setOnTouchListener(this);
    }

    public float pressedScale = 1.15F;
    public float idleScale = 1.1F;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // For actions other than down, up or cancel this plain animator is kept, so only the
        // duration and interpolator are reapplied to the view's current animation.
        ViewPropertyAnimator animator = animate();
        if (motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animator = animate().alpha(0.6F).scaleX(pressedScale).scaleY(pressedScale);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release returns to scale 1.0 rather than idleScale, so the resting size is the
                // view's normal size.
                animator = animate().alpha(1.0F).scaleX(1.0f).scaleY(1.0f);
            }
            animator.setDuration(268).setInterpolator(new AccelerateInterpolator(0.5f));
            animator.start();
        }
        // Returning the view's own touch result keeps click and long-press handling working after
        // the animation is started.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (Throwable ignored) {
            // If the normal resource load throws, the drawable is fetched straight from Resources
            // with no theme and set directly.
            setImageDrawable(getResources().getDrawable(resId, null));
        }
    }
}
