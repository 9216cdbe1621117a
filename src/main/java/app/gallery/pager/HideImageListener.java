/*
 * Animator listener that sets a page's left image to GONE once its shrink animation ends or is
 * cancelled. resetPosition attaches it when a drag ends far enough down to dismiss the page.
 * Because the cancel callback hides the image as well, an interrupted shrink still leaves the
 * image hidden rather than half-scaled.
 */
package app.gallery.pager;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class HideImageListener implements Animator.AnimatorListener {
    /**
     * The holder whose image gets hidden; it is fixed at construction.
     */
    final GalleryPagerAdapter.PageViewHolder viewHolder;

    HideImageListener(GalleryPagerAdapter.PageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View image = this.viewHolder.getBinding().leftImage;
        Intrinsics.checkNotNullExpressionValue(image, "viewHolder.binding.image");
        image.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View image = this.viewHolder.getBinding().leftImage;
        Intrinsics.checkNotNullExpressionValue(image, "viewHolder.binding.image");
        image.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
