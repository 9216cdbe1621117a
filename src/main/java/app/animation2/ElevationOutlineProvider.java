/*
 * ElevationOutlineProvider animates a view's rounded outline. createElevationAnimator returns a
 * ValueAnimator that runs from 1 to 0 for an enter animation, or from 0 to 1 otherwise. When it
 * starts, it saves the view's outline provider and clip flag, installs this provider and turns
 * clipping on. On each frame it calls updateProgress, which subclasses use to set outlineRect and
 * radius, and then re-queries the outline. When it ends, it restores the saved provider and clip
 * flag. getOutline draws the rounded rectangle from those two shared fields.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.android.launcher3.Utilities;

public abstract class ElevationOutlineProvider extends ViewOutlineProvider {
    protected float radius;
    protected Rect outlineRect = new Rect();

    public ElevationOutlineProvider() {

    }

    /**
     * The caller must start the returned animator. Progress runs 1 to 0 when enterAnim is true and
     * 0 to 1 when it is false.
     */
    public ValueAnimator createElevationAnimator(final View view, boolean enterAnim) {
        final ValueAnimator valueAnimator;
        if (enterAnim)
            valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        else
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Read once, when the animator is created, not when it starts.
        final float elevation = view.getElevation();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // These listener fields carry the view's own settings from start to end, so that end
            // can restore them.
            private ViewOutlineProvider outlineProvider;
            private boolean clipToOutline;

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setOutlineProvider(outlineProvider);
                view.setClipToOutline(clipToOutline);
                if (shouldElevate()) {
                    // Resets translationZ to 0, not to whatever value it held before the start.
                    view.setTranslationZ(0.0F);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                clipToOutline = view.getClipToOutline();
                outlineProvider = view.getOutlineProvider();
                view.setOutlineProvider(ElevationOutlineProvider.this);
                view.setClipToOutline(true);
                if (shouldElevate()) {
                    // Z equals elevation plus translationZ, so an elevation of 8 with a
                    // translationZ of -8 gives Z of 0 for the length of the animation.
                    view.setTranslationZ(-elevation);
                }
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((float) animation.getAnimatedValue());
                updateProgress(value);
                view.invalidateOutline();
                // Below Lollipop MR1 the whole view is also redrawn on every frame.
                if (!Utilities.ATLEAST_LOLLIPOP_MR1)
                    view.invalidate();
            }
        });
        return valueAnimator;
    }

    /**
     * Copies into the caller's rect, so the caller never holds this provider's live rect.
     */
    public void copyOutlineRect(Rect rect) {
        rect.set(outlineRect);
    }

    abstract void updateProgress(float progress);

    abstract boolean shouldElevate();

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses whatever the latest updateProgress wrote into outlineRect and radius.
        outline.setRoundRect(outlineRect, radius);
    }
}
