/*
 * Binds the three required children of a frame, icon and title layout to public final fields.
 * inflate creates the view tree without attaching it, optionally adds it to the parent, and passes
 * the root to bind. bind resolves itemFrame, itemIcon and itemTitle in that order and throws on
 * the first absent one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class FrameImageTextBinding {

    private final ConstraintLayout rootView;

    public final FrameLayout frameContainer;

    public final ImageView iconImage;

    public final TextViewCustomFont titleText;

    private FrameImageTextBinding(
            ConstraintLayout rootView,
            FrameLayout frameContainer,
            ImageView iconImage,
            TextViewCustomFont titleText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    /**
     * Lookups stop at the first failure, so if both itemIcon and itemTitle are absent, only
     * itemIcon is named in the exception.
     */
    public static FrameImageTextBinding bind(View view) {
        int id;

        id = ViewIds.itemFrame;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.itemIcon;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.itemTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        // The root becomes the stored rootView that getRoot returns; it must be a ConstraintLayout
        // or the cast throws.
        return new FrameImageTextBinding(
                (ConstraintLayout) view, frameContainer, iconImage, titleText);
    }

    public static FrameImageTextBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adding happens before bind, so if bind then throws, the unbound root stays attached to
        // parent.
        View root = inflater.inflate(LayoutIds2.frameImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Always throws NullPointerException; the return type only lets callers leave bind in one
     * statement.
     */
    private static FrameImageTextBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
