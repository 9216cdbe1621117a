/*
 * Pairs an icon ImageView and a title TextView under a ConstraintLayout root. bind checks the icon
 * first and the title second, so when both are absent the error names the icon's ID. inflate is
 * the usual entry point and ends in the same bind call.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout chỉ gồm ImageView và TextView.
 */
public final class ImageTextBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    private final ConstraintLayout rootView;

    private ImageTextBinding(ConstraintLayout rootView, ImageView iconImage, TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    /**
     * Example: a root that holds titleText but no iconImage stops at the first check, and the
     * message is the prefix followed by the full resource name in package:id/entry form.
     */
    public static ImageTextBinding bind(View view) {
        int resId;
        ImageView iconImage = ViewBindings.findChildViewById(view, resId = ViewIds.iconImage);
        if (iconImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextView titleText = ViewBindings.findChildViewById(view, resId = ViewIds.titleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new ImageTextBinding((ConstraintLayout) view, iconImage, titleText);
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.imageText, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same root that bind received, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
