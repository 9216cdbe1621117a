/*
 * Binds one gallery grid item layout to typed references for its eight child views and its
 * ConstraintLayout root. inflate creates the view from the layout resource and hands it to bind.
 * bind looks up each child by id and either returns a complete binding or throws, naming the first
 * missing id. Callers then read the public view fields directly.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

public final class GalleryItemBinding {
    private final ConstraintLayout rootView;

    public final View thumbnailView;

    public final View overlayView;

    public final TextView durationView;

    public final TextView dateView;

    public final TextView countView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final View selectionView;

    /**
     * Private, so instances come only from bind, which ensures every field is non-null.
     */
    private GalleryItemBinding(
            ConstraintLayout rootView,
            TextView titleView,
            TextView subtitleView,
            TextView countView,
            TextView durationView,
            View thumbnailView,
            View overlayView,
            View selectionView,
            TextView dateView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.durationView = durationView;
        this.thumbnailView = thumbnailView;
        this.overlayView = overlayView;
        this.selectionView = selectionView;
        this.dateView = dateView;
    }

    /**
     * Returns the same view passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GalleryItemBinding bind(View rootView) {
        // Holds the id of the child currently being looked up, so after a failed lookup it names
        // exactly the view that was missing.
        int id;
        id = ViewIds.title;
        // Children are checked in a fixed order: title, subtitle, count, duration, thumbnail,
        // overlay, selection, date. Once an earlier view is missing, no later view is searched.
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = ViewIds.subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                id = ViewIds.count;
                TextView countView = ViewBindings.findChildViewById(rootView, id);
                if (countView != null) {
                    id = ViewIds.duration;
                    TextView durationView = ViewBindings.findChildViewById(rootView, id);
                    if (durationView != null) {
                        id = ViewIds.thumbnail;
                        View thumbnailView = ViewBindings.findChildViewById(rootView, id);
                        if (thumbnailView != null) {
                            id = ViewIds.overlay;
                            View overlayView = ViewBindings.findChildViewById(rootView, id);
                            if (overlayView != null) {
                                id = ViewIds.selection;
                                View selectionView = ViewBindings.findChildViewById(rootView, id);
                                if (selectionView != null) {
                                    id = ViewIds.date;
                                    TextView dateView = ViewBindings.findChildViewById(rootView, id);
                                    if (dateView != null) {
                                        // The cast throws ClassCastException when the root is not
                                        // a ConstraintLayout, even if all children were found.
                                        return new GalleryItemBinding(
                                                (ConstraintLayout) rootView,
                                                titleView,
                                                subtitleView,
                                                countView,
                                                durationView,
                                                thumbnailView,
                                                overlayView,
                                                selectionView,
                                                dateView
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout lacking both count and
        // date reports count, the first in the order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only for layout parameters and does not attach
        // the view. Attaching happens below when requested, so bind always receives the item root
        // itself.
        View view = inflater.inflate(LayoutIds2.galleryItem, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }
}
