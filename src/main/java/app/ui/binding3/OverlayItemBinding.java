/*
 * Wraps a ConstraintLayout root and four of its children: an overlay View, two ImageViews from
 * ViewIds.icon and ViewIds.arrow, and a title text. bind() is its only factory and takes a root
 * that is already inflated. It looks up the four ids in order and throws on the first one absent,
 * naming it by resource name.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.ViewIds;

public final class OverlayItemBinding {
    private final ConstraintLayout rootView;
    public final View overlayView;
    public final ImageView iconImage;
    public final ImageView arrowImage;
    public final TextViewCustomFont titleText;

    private OverlayItemBinding(
        ConstraintLayout rootView,
        View overlayView,
        ImageView iconImage,
        ImageView arrowImage,
        TextViewCustomFont titleText
    ) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
    }

    public static OverlayItemBinding bind(View root) {
        // The nested checks leave id set to the last id tried, which is the missing one when
        // control reaches the throw.
        int id = ViewIds.overlay;
        View overlayView = ViewBindings.findChildViewById(root, id);
        if (overlayView == null) {
        } else {
            id = ViewIds.icon;
            ImageView iconImage = ViewBindings.findChildViewById(root, id);
            if (iconImage == null) {
            } else {
                id = ViewIds.arrow;
                ImageView arrowImage = ViewBindings.findChildViewById(root, id);
                if (arrowImage == null) {
                } else {
                    id = ViewIds.title;
                    TextViewCustomFont titleText = ViewBindings.findChildViewById(root, id);
                    if (titleText == null) {
                    } else {
                        // The cast fails with ClassCastException if root is not a
                        // ConstraintLayout, even when all four views were found.
                        return new OverlayItemBinding((ConstraintLayout) root, overlayView, iconImage, arrowImage, titleText);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
