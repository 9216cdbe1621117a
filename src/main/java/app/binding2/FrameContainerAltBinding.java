/*
 * Creates a layout whose ConstraintLayout root holds one required FrameLayout, or attaches to an
 * existing view of that shape, and exposes both. Both inflate overloads finish in bind. bind
 * throws a NullPointerException naming the id if the frame is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class FrameContainerAltBinding {
    private final ConstraintLayout rootView;
    
    public final FrameLayout frameLayout;
    
    private FrameContainerAltBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }
    
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerAltBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerAltBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it; attaching, if asked for, happens just below.
        // Precondition: parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131623972, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerAltBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // If the frame lookup returns null, the block exits with id at 2131427762, and that
        // resource's name is reported below.
        missingId: {
            id = 2131427762;
            FrameLayout frameLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131427762);
            if (frameLayout == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after the frame is found, so a root of
            // another type throws ClassCastException here.
            return new FrameContainerAltBinding((ConstraintLayout) rootView, frameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
