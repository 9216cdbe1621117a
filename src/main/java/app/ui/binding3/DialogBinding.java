/*
 * Holds typed references to the five child views of the dialog layout under a ConstraintLayout
 * root. bind() looks them up one by one in a fixed order, stops at the first missing view and
 * throws with its resource name, and builds the holder only when all five are found. inflate()
 * inflates LayoutIds.dialog, optionally adds it to the parent, then calls bind(), so both entry
 * points run the same checks.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;

public final class DialogBinding {
    private final ConstraintLayout rootView;
    public final View overlayView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final TextViewCustomFont textOne;
    public final TextViewCustomFont textTwo;

    private DialogBinding(
        ConstraintLayout rootView,
        View overlayView,
        ImageView imageOne,
        ImageView imageTwo,
        TextViewCustomFont textOne,
        TextViewCustomFont textTwo
    ) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogBinding bind(View root) {
        // id is reassigned before every lookup so that, on falling out of the nested checks, it
        // still names the view that was missing.
        int id = ViewIds.overlay;
        View overlayView = ViewBindings.findChildViewById(root, id);
        if (overlayView == null) {
        } else {
            id = ViewIds.primaryImage;
            ImageView imageOne = ViewBindings.findChildViewById(root, id);
            if (imageOne == null) {
            } else {
                id = ViewIds.secondaryImage;
                ImageView imageTwo = ViewBindings.findChildViewById(root, id);
                if (imageTwo == null) {
                } else {
                    id = ViewIds.subtitle;
                    TextViewCustomFont textOne = ViewBindings.findChildViewById(root, id);
                    if (textOne == null) {
                    } else {
                        id = ViewIds.title;
                        TextViewCustomFont textTwo = ViewBindings.findChildViewById(root, id);
                        if (textTwo == null) {
                        } else {
                            return new DialogBinding((ConstraintLayout) root, overlayView, imageOne, imageTwo, textOne, textTwo);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. if overlay and primaryImage are found but
        // secondaryImage is not, id equals ViewIds.secondaryImage and the message names that
        // resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogBinding inflate(LayoutInflater layoutInflater, ViewGroup emptyParent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.dialog, emptyParent, false);
        if (attachToParent) {
            // addView runs before bind(), so if bind() throws, the inflated view stays attached; a
            // null parent with attachToParent true fails here.
            emptyParent.addView(root);
        }
        return bind(root);
    }
}
