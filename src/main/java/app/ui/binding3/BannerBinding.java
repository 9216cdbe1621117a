/*
 * Binds the banner layout: bind() looks up the single ImageView with id ViewIds.image under a
 * ConstraintLayout root and wraps both in an immutable holder, throwing at once if that view is
 * absent. inflate() creates the view from LayoutIds.banner, optionally attaches it to the parent,
 * then hands it to bind().
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class BannerBinding {
    private final ConstraintLayout rootView;
    public final ImageView image;

    private BannerBinding(ConstraintLayout rootView, ImageView iconImage) {
        this.rootView = rootView;
        this.image = iconImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BannerBinding bind(View root) {
        int id = ViewIds.image;
        ImageView iconImage = ViewBindings.findChildViewById(root, id);
        if (iconImage == null) {
            String missingId = root.getResources().getResourceName(id);
            // The message carries the resource name of the missing id, so the exception names the
            // exact view that was not found.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if root is not a ConstraintLayout.
        return new BannerBinding((ConstraintLayout) root, iconImage);
    }

    public static BannerBinding inflate(LayoutInflater layoutInflater, ViewGroup emptyParent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params from it, while false leaves
        // attaching to the step below.
        View root = layoutInflater.inflate(LayoutIds.banner, emptyParent, false);
        if (attachToParent) {
            emptyParent.addView(root);
        }
        return bind(root);
    }
}
