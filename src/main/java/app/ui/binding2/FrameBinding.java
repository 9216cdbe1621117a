/*
 * Wraps a layout that is a single FrameLayout with no child lookups. bind only rejects null and
 * casts, and inflate loads LayoutIds2.frame and then calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.ids.LayoutIds2;

public final class FrameBinding {
    private final FrameLayout rootView;

    private FrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static FrameBinding bind(View rootView) {
        // A root that is not a FrameLayout passes this check and fails at the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FrameBinding((FrameLayout) rootView);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds2.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }
}
