/*
 * Outline provider for the image of a favorites photo card, created by
 * PhotoListAdapter.PhotoViewHolder with its resource elevation and the holder itself.
 */
package app.gallery.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoOutlineProvider extends ViewOutlineProvider {
    final int elevation;
    final PhotoListAdapter.PhotoViewHolder holder;

    PhotoOutlineProvider(int elevation, PhotoListAdapter.PhotoViewHolder holder) {
        this.elevation = elevation;
        this.holder = holder;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        view.setElevation(this.elevation);
        // Each request sets the elevation and rounds the full view bounds with the holder's
        // cornerRadius, which its Glide RoundedCorners transform also uses, so the clipping and
        // the bitmap corners line up.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PhotoListAdapter.PhotoViewHolder.getCornerRadius(this.holder));
    }
}
