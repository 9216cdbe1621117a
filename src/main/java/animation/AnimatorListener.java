package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells apart an animation that ran to its end from one that was cancelled: only the first
 * reaches onAnimationSuccess.
 */
public abstract class AnimatorListener extends AnimatorListenerAdapter {
    protected boolean mCancelled = false;

    @Override
    public void onAnimationStart(Animator animation) {
        mCancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mCancelled) {
            onAnimationSuccess(animation);
        }
    }

    public abstract void onAnimationSuccess(Animator animation);
}
