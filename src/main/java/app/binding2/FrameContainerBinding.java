/*
 * Creates a layout with a ConstraintLayout root and one required FrameLayout, or attaches to an
 * existing view of that shape. It uses the same child id as FrameContainerAltBinding but inflates
 * a different layout resource. Both inflate overloads delegate to bind, which checks for the frame
 * and throws a NullPointerException naming its id when it is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding {
    private final ConstraintLayout rootView;
    
    public final FrameLayout frameLayout;
    
    private FrameContainerBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }
    
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params while inflating; attachToParent controls the
        // addView call that follows. Precondition: parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View root = inflater.inflate(2131623971, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static FrameContainerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        missingId: {
            id = 2131427762;
            // A null result means the frame is absent, and the block exits with id at 2131427762
            // so that resource is named in the message.
            FrameLayout frameLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131427762);
            if (frameLayout == null) {
                break missingId;
            }
            return new FrameContainerBinding((ConstraintLayout) rootView, frameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
