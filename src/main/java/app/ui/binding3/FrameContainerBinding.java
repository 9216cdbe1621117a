/*
 * Binds a FrameLayout root with one FrameLayout child, frameContent, found by the ID of the same
 * name. With only one lookup, bind checks it directly instead of using a labelled block. It throws
 * a NullPointerException naming the ID when that child is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameContent;

    private FrameContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameContent) {
        this.rootView = rootView;
        this.frameContent = frameContent;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching is done below, and only if attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.frameContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        int id = ViewIds.frameContent;
        FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
        if (frameContent == null) {
            // getResourceName gives the full resource name of the ID for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Both root and child are FrameLayouts; the root cast throws ClassCastException for any
        // other root type.
        return new FrameContainerBinding((FrameLayout) rootView, frameContent);
    }
}
