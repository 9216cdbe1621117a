/*
 * Wraps a layout whose whole content is a single `ImageView` root, so the binding holds no child
 * references.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import resources.LayoutIds;

public final class ImageViewBinding {
    private final ImageView root;

    private ImageViewBinding(ImageView root) {
        this.root = root;
    }

    /**
     * Rejects null explicitly because no child search would, and the cast throws
     * `ClassCastException` if the root is not an image view.
     */
    public static ImageViewBinding bind(View view) {
        if (view == null) throw new NullPointerException("rootView");
        return new ImageViewBinding((ImageView) view);
    }

    public static ImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.imageView, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ImageView getRoot() {
        return root;
    }
}
