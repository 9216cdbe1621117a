/*
 * Binds a FrameLayout root that holds two ImageViews and exposes them as leftImage and rightImage.
 * inflate builds the view tree and passes it to bind. bind looks up each image by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout chứa 2 ImageView.
 */
public final class ImagePairBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    private final FrameLayout rootView;

    private ImagePairBinding(FrameLayout rootView, ImageView leftImage, ImageView rightImage) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public static ImagePairBinding bind(View view) {
        int resId;
        ImageView leftImage = ViewBindings.findChildViewById(view, resId = ViewIds.leftImage);
        if (leftImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // rightImage comes from ViewIds.iconImage, so the layout must carry that ID, not one that
        // matches the field name, for bind to succeed.
        ImageView rightImage = ViewBindings.findChildViewById(view, resId = ViewIds.iconImage);
        if (rightImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new ImagePairBinding((FrameLayout) view, leftImage, rightImage);
    }

    public static ImagePairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflating with attach set to false still lets the parent supply layout params. The view
        // is added by hand only when attachToRoot is true, so viewGroup must be non-null in that
        // case.
        View view = layoutInflater.inflate(LayoutIds2.imagePair, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
