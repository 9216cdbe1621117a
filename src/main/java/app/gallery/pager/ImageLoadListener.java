/*
 * Glide request listener that copies a loaded drawable's intrinsic width and height onto its page
 * holder, where panBy reads them to limit panning. Both callbacks return false, so Glide still
 * handles the result itself: on success it puts the drawable into the target, and on failure it
 * follows its normal error path.
 */
package app.gallery.pager;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements RequestListener<Drawable> {
    final GalleryPagerAdapter.PageViewHolder viewHolder;

    ImageLoadListener(GalleryPagerAdapter.PageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(
            @Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target,
            boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource,
                                   @NonNull Object model, Target<Drawable> target,
                                   @NonNull DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Sizes are stored on every successful load, including when the same holder is rebound to
        // another item.
        this.viewHolder.setIntrinsicWidth(resource.getIntrinsicWidth());
        this.viewHolder.setIntrinsicHeight(resource.getIntrinsicHeight());
        return false;
    }
}
