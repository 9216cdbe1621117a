/*
 * Animates one folder-preview icon from one layout slot to another. The constructor asks the
 * PreviewItemManager to turn the start and end coordinates into x, y and scale values. A 0-to-1
 * ValueAnimator then writes linearly blended values into the given IconPosition and invalidates
 * the preview on each frame. Nothing moves until start() is called, and both cancel() and a
 * natural finish run onEnd and clear the position's currentAnimation.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.android.launcher3.LauncherAnimUtils;

class FolderPositionAnimator {

    /**
     * One scratch object is shared by every instance, so the end values are copied out of it
     * before the second computePosition call overwrites it.
     */
    private static IconPosition tempPosition = new IconPosition(0, 0, 0, 0);


    /**
     * These are the final target values; IconPosition.setPosition and isSamePosition compare
     * against them to detect a request for the same target.
     */
    float endScale;
    float endX;
    float endY;

    private ValueAnimator animator;

    FolderPositionAnimator(final PreviewItemManager host, final IconPosition position, int startX, int startY, int endX, int endY, int duration,
                           final Runnable onEnd) {
        host.computePosition(endX, endY, tempPosition);

        this.endScale = tempPosition.posZ;
        this.endX = tempPosition.posX;
        this.endY = tempPosition.posY;

        host.computePosition(startX, startY, tempPosition);
        final float startScale = tempPosition.posZ;
        final float startXF = tempPosition.posX;
        final float startYF = tempPosition.posY;

        animator = LauncherAnimUtils.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float r = animation.getAnimatedFraction();
                // This is a linear blend; for example, a start of 10 and an end of 30 at fraction
                // 0.25 gives 15.
                position.posX = startXF + r * (FolderPositionAnimator.this.endX - startXF);
                position.posY = startYF + r * (FolderPositionAnimator.this.endY - startYF);
                position.posZ = startScale + r * (endScale - startScale);
                host.invalidatePreview();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls this after cancel(), so onEnd runs when the move is
                // interrupted too.
                if (onEnd != null) {
                    onEnd.run();
                }
                position.currentAnimation = null;
            }
        });
        animator.setDuration(duration);
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isSamePosition(FolderPositionAnimator anim) {
        return endY == anim.endY && endX == anim.endX && endScale == anim.endScale;
    }

    public void start() {
        animator.start();
    }
}
