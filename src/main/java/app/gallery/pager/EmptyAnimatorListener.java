/*
 * Animator listener whose callbacks do nothing beyond checking that the animation argument is
 * non-null. zoomAt installs it on the image's animator, which replaces any earlier listener there,
 * such as the spring-back or hide listener that resetPosition sets.
 */
package app.gallery.pager;

import android.animation.Animator;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    EmptyAnimatorListener() {
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
