/*
 * Outline provider for the image of a timeline year cell, created by ItemCountViewHolder with its
 * resource elevation and the holder itself.
 */
package app.gallery.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CountOutlineProvider extends ViewOutlineProvider {
    final int elevation;
    final TimelineAdapter.ItemCountViewHolder holder;

    CountOutlineProvider(int elevation, TimelineAdapter.ItemCountViewHolder holder) {
        this.elevation = elevation;
        this.holder = holder;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        view.setElevation(this.elevation);
        // Each outline request also sets the elevation on the view and rounds the full view bounds
        // with the holder's corner radius, which comes from the same resource as its Glide
        // rounding.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TimelineAdapter.ItemCountViewHolder.getCornerRadius(this.holder));
    }
}
