/*
 * Binds a toolbar whose FrameLayout root holds three ImageViews, three custom-font text views and
 * a plain divider View. inflate() builds LayoutIds.toolbar, attaches it on request, then calls
 * bind(). bind() searches the seven ids in a fixed order and either returns a holder with every
 * view set or throws for the first missing id. Several ids here are also used by the list item
 * binding, but each lookup searches only the root passed in.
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

public final class ToolbarBinding {
    private final FrameLayout rootView;
    /**
     * The images map to startImage, centerImage and image, the texts to caption, title and text,
     * in that order.
     */
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final TextViewCustomFont textOne;
    public final View dividerView;
    public final TextViewCustomFont textTwo;
    public final TextViewCustomFont textThree;

    private ToolbarBinding(
        FrameLayout rootView,
        ImageView imageOne,
        ImageView imageTwo,
        ImageView imageThree,
        TextViewCustomFont textOne,
        View dividerView,
        TextViewCustomFont textTwo,
        TextViewCustomFont textThree
    ) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.dividerView = dividerView;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View root) {
        // Each lookup overwrites id first, so the shared throw at the end reports whichever view
        // was not found.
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
                    id = ViewIds.caption;
                    TextViewCustomFont textOne = ViewBindings.findChildViewById(root, id);
                    if (textOne == null) {
                    } else {
                        id = ViewIds.divider;
                        View dividerView = ViewBindings.findChildViewById(root, id);
                        if (dividerView == null) {
                        } else {
                            id = ViewIds.title;
                            TextViewCustomFont textTwo = ViewBindings.findChildViewById(root, id);
                            if (textTwo == null) {
                            } else {
                                id = ViewIds.text;
                                TextViewCustomFont textThree = ViewBindings.findChildViewById(root, id);
                                if (textThree == null) {
                                } else {
                                    // The constructor takes several ImageViews and text views in a
                                    // row, so the argument order here is what ties each field to
                                    // its id.
                                    return new ToolbarBinding((FrameLayout) root, imageOne, imageTwo, imageThree, textOne, dividerView, textTwo, textThree);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If bind() throws after addView, the inflated view remains in parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
