/*
 * Gives typed access to a layout whose root is a FrameLayout holding a close button and an icon
 * image. Either inflate overload inflates the layout and hands the root to bind, which finds each
 * required child by id and throws if one is absent.
 */
package app.ui.binding;

import res.ResourceIds;
import res.LayoutIds;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class FrameButtonBinding {
    public final ImageButton closeButton;
    public final ImageView iconImage;
    private final FrameLayout rootFrame;

    private FrameButtonBinding(FrameLayout rootFrame, ImageButton closeButton, ImageView iconImage) {
        this.rootFrame = rootFrame;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
    }

    /**
     * Checks closeButton first, then iconImage, and id always holds the last id tried, so the
     * error names the first missing view, e.g. iconImage when only it is absent. The root cast
     * throws ClassCastException if view is not a FrameLayout.
     */
    public static FrameButtonBinding bind(View view) {
        int id = ResourceIds.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = ResourceIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                return new FrameButtonBinding((FrameLayout) view, closeButton, iconImage);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FrameButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public FrameLayout getRootFrame() {
        return this.rootFrame;
    }

    public static FrameButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.frameButton, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
