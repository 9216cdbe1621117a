/*
 * Inflates or binds a RelativeLayout row holding an ImageView, a plain divider View and a
 * TextViewCustomFont title. inflate builds the tree from LayoutIds.relativeImage and passes it to
 * bind. bind finds the three children in order, then casts the root and returns the binding. A
 * missing child ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class RelativeImageBinding {
    private final RelativeLayout rootView;

    public final ImageView imageView;

    public final View dividerView;

    public final TextViewCustomFont titleText;

    private RelativeImageBinding(RelativeLayout rootView,
                                 ImageView imageView,
                                 View dividerView,
                                 TextViewCustomFont titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent with attachToRoot false keeps the inflated root as the return
     * value, with layout params taken from parent. attachToParent true then adds it manually and
     * requires a non-null parent.
     */
    public static RelativeImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.relativeImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static RelativeImageBinding bind(View rootView) {
        int id = ResourceIds.itemImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The divider is typed as a plain View, so any view class under ResourceIds.divider
            // satisfies this lookup.
            id = ResourceIds.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = ResourceIds.itemTitle;
                TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // The cast to RelativeLayout runs only after all three children are found, so
                    // a wrong root class shows up as a ClassCastException here.
                    return new RelativeImageBinding((RelativeLayout) rootView, imageView, dividerView, titleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
