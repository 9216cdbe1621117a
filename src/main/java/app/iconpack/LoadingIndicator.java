/*
 * Runs a looping loading animation on the four icons of a FourIconsBinding. The ObjectAnimator
 * writes progress through LoadingProperty, whose setter calls setProgress. setProgress moves each
 * icon diagonally by up to one dot size and shrinks, then regrows, all four together. show() makes
 * the root visible and restarts the loop, and hide() takes the root out of layout and stops it.
 */
package app.iconpack;

import kotlin.LazyKt;
import kotlin.Lazy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.ui.binding2.FourIconsBinding;

import app.resources.ids.DimenRes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LoadingIndicator {
    private final ObjectAnimator animator;
    private final Context context;
    private final FourIconsBinding binding;
    private float progress;
    private final Lazy dotSizeLazy;

    public LoadingIndicator(Context context, FourIconsBinding binding) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.context = context;
        this.binding = binding;
        // The offset dimension is resolved on first use by setProgress, not at construction, and
        // is cached afterwards.
        this.dotSizeLazy = LazyKt.lazy(new DotSize());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, LoadingProperty.getProgressProperty(), new float[]{0.0f, 1.0f});
        // Progress runs 0→1 then 1→0, one second each way, until hide() ends it.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000L);
        this.animator = animator;
    }

    private final int getDotSize() {
        return ((Number) this.dotSizeLazy.getValue()).intValue();
    }

    public final Context getContext() {
        return this.context;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void hide() {
        View root = this.binding.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        root.setVisibility(View.GONE);
        this.animator.end();
    }

    public final void setProgress(float percent) {
        this.progress = percent;
        // Each icon moves toward its own corner: first (+,+), second (−,+), third (+,−), fourth
        // (−,−). With a 12 px dot size at progress 1, the first icon sits 12 px right of and 12 px
        // below its resting place.
        this.binding.firstIcon.setTranslationX(getDotSize() * percent);
        this.binding.firstIcon.setTranslationY(getDotSize() * percent);
        this.binding.secondIcon.setTranslationX(getDotSize() * (-percent));
        this.binding.secondIcon.setTranslationY(getDotSize() * percent);
        this.binding.thirdIcon.setTranslationX(getDotSize() * percent);
        this.binding.thirdIcon.setTranslationY(getDotSize() * (-percent));
        this.binding.fourthIcon.setTranslationX(getDotSize() * (-percent));
        this.binding.fourthIcon.setTranslationY(getDotSize() * (-percent));
        // Scale falls linearly from 1.0 at progress 0 to 0.8 at 0.7, then climbs back to 1.0 at
        // 1.0. For example, 0.35 gives (100 − 10) / 100 = 0.9, and 0.85 gives (10 + 80) / 100 =
        // 0.9.
        float bounceScaleValue = (percent <= 0.7f ? 100 - ((20 * percent) / 0.7f) : ((20 * (percent - 0.7f)) / 0.3f) + 80) / 100.0f;
        this.binding.firstIcon.setScaleX(bounceScaleValue);
        this.binding.secondIcon.setScaleX(bounceScaleValue);
        this.binding.thirdIcon.setScaleX(bounceScaleValue);
        this.binding.fourthIcon.setScaleX(bounceScaleValue);
        this.binding.firstIcon.setScaleY(bounceScaleValue);
        this.binding.secondIcon.setScaleY(bounceScaleValue);
        this.binding.thirdIcon.setScaleY(bounceScaleValue);
        this.binding.fourthIcon.setScaleY(bounceScaleValue);
    }

    public final void show() {
        View root = this.binding.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setVisibility(View.VISIBLE);
        // Cancelling a running loop first makes each show() restart from progress 0.
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator.start();
    }

    final class DotSize extends Lambda implements Function0 {
        DotSize() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            return Integer.valueOf(LoadingIndicator.this.getContext().getResources().getDimensionPixelSize(DimenRes.loadingIconOffset));
        }
    }
}
