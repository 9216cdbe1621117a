/*
 * Binds a layout with two images under a `ConstraintLayout` root. `bind` finds both in order and
 * throws with the resource name of the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TwoImageBinding {
    private final ConstraintLayout root;
    /**
     * Filled from `ViewIds.image` and `ViewIds.secondImage`. The left and right names come from
     * these fields only, not from the ids.
     */
    public final ImageView leftImage;
    public final ImageView rightImage;

    private TwoImageBinding(ConstraintLayout root, ImageView leftImage, ImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public static TwoImageBinding bind(View view) {
        // If the first image is absent the second is never searched, so the error names
        // `ViewIds.image`. If only the second is absent it names `ViewIds.secondImage`.
        int id = ViewIds.image;
        ImageView leftImage = ViewBindings.findChildViewById(view, id);
        if (leftImage != null) {
            id = ViewIds.secondImage;
            ImageView rightImage = ViewBindings.findChildViewById(view, id);
            if (rightImage != null) {
                // The root cast runs after both images were found.
                return new TwoImageBinding((ConstraintLayout) view, leftImage, rightImage);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TwoImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // `parent` must be non-null when `attach` is true, since the add is done by hand after
        // inflating without attaching.
        View view = inflater.inflate(LayoutIds.twoImage, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
