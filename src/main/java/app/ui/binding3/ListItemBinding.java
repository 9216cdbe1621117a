/*
 * Binds a list item whose FrameLayout root holds three ImageViews, a plain View and a
 * TextViewCustomFont. bind() checks the five ids in sequence and throws with the resource name of
 * the first missing one. inflate() inflates LayoutIds.listItem, attaches it only on request and
 * then binds it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;

public final class ListItemBinding {
    private final FrameLayout rootView;
    /**
     * Fields are filled from ids that differ from their names: checkbox from startImage,
     * selectionOverlay from divider, videoDuration from text; go by the id when changing the
     * layout.
     */
    public final ImageView checkbox;
    public final ImageView imageTwo;
    public final ImageView image;
    public final View selectionOverlay;
    public final TextViewCustomFont videoDuration;

    private ListItemBinding(
        FrameLayout rootView,
        ImageView checkbox,
        ImageView imageTwo,
        ImageView image,
        View selectionOverlay,
        TextViewCustomFont videoDuration
    ) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.imageTwo = imageTwo;
        this.image = image;
        this.selectionOverlay = selectionOverlay;
        this.videoDuration = videoDuration;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding bind(View root) {
        // Each step overwrites id before searching, which lets the shared throw below report the
        // right name.
        int id = ViewIds.startImage;
        ImageView checkbox = ViewBindings.findChildViewById(root, id);
        if (checkbox == null) {
        } else {
            id = ViewIds.centerImage;
            ImageView imageTwo = ViewBindings.findChildViewById(root, id);
            if (imageTwo == null) {
            } else {
                id = ViewIds.image;
                ImageView image = ViewBindings.findChildViewById(root, id);
                if (image == null) {
                } else {
                    id = ViewIds.divider;
                    View selectionOverlay = ViewBindings.findChildViewById(root, id);
                    if (selectionOverlay == null) {
                    } else {
                        id = ViewIds.text;
                        TextViewCustomFont videoDuration = ViewBindings.findChildViewById(root, id);
                        if (videoDuration == null) {
                        } else {
                            // All five views are non-null here; the FrameLayout cast is the last
                            // check and throws ClassCastException for any other root type.
                            return new ListItemBinding((FrameLayout) root, checkbox, imageTwo, image, selectionOverlay, videoDuration);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView below throws NullPointerException.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
