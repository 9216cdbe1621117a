/*
 * Outline provider for the image of a timeline date cell, created by DateViewHolder with its
 * resource elevation and the holder itself.
 */
package app.gallery.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class DateOutlineProvider extends ViewOutlineProvider {
    final int elevation;
    final TimelineAdapter.DateViewHolder holder;

    DateOutlineProvider(int elevation, TimelineAdapter.DateViewHolder holder) {
        this.elevation = elevation;
        this.holder = holder;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        view.setElevation(this.elevation);
        // Each outline request sets the elevation and rounds the full view bounds with the
        // holder's cached corner radius, the same value its Glide RoundedCorners transform uses.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TimelineAdapter.DateViewHolder.getCornerRadius(this.holder));
    }
}
