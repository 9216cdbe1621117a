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

/**
 * Holds a list item under a FrameLayout root: three images, a divider and a text view.
 */
public final class ListItemBinding {
    private final FrameLayout rootView;
    public final ImageView checkbox;
    public final ImageView imageTwo;
    public final ImageView image;
    public final View selectionOverlay;
    public final TextViewCustomFont videoDuration;

    private ListItemBinding(
        FrameLayout rootView,
        ImageView imageOne,
        ImageView imageTwo,
        ImageView imageThree,
        View dividerView,
        TextViewCustomFont textOne
    ) {
        this.rootView = rootView;
        this.checkbox = imageOne;
        this.imageTwo = imageTwo;
        this.image = imageThree;
        this.selectionOverlay = dividerView;
        this.videoDuration = textOne;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the five views in order and throws on the first one missing, naming it. The ids
     * match ToolbarBinding, which also requires caption and title. The root must be a FrameLayout.
     */
    public static ListItemBinding bind(View root) {
        int id = ViewIds.startImage;
        ImageView imageOne = ViewBindings.findChildViewById(root, id);
        if (imageOne == null) {
        } else {
            id = ViewIds.centerImage;
            ImageView imageTwo = ViewBindings.findChildViewById(root, id);
            if (imageTwo == null) {
            } else {
                id = ViewIds.image;
                ImageView imageThree = ViewBindings.findChildViewById(root, id);
                if (imageThree == null) {
                } else {
                    id = ViewIds.divider;
                    View dividerView = ViewBindings.findChildViewById(root, id);
                    if (dividerView == null) {
                    } else {
                        id = ViewIds.text;
                        TextViewCustomFont textOne = ViewBindings.findChildViewById(root, id);
                        if (textOne == null) {
                        } else {
                            return new ListItemBinding((FrameLayout) root, imageOne, imageTwo, imageThree, dividerView, textOne);
                        }
                    }
                }
            }
        }
        // id is the lookup that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind receives the item root. When attachToParent is true, the
        // view is added afterwards, and that needs a non-null parent.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
