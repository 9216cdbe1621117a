/*
 * Binds a ConstraintLayout with a single ImageView at ViewIds.icon. With only one lookup, bind
 * uses a single null check instead of nested ifs.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IconBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    private IconBinding(ConstraintLayout rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    public static IconBinding bind(View rootView) {
        int id;
        id = ViewIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        // id can only be ViewIds.icon here, so the message always names that resource.
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ConstraintLayout; a root of another type throws ClassCastException.
        return new IconBinding((ConstraintLayout) rootView, icon);
    }

    public static IconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, added to parent only on request, then bound.
        View root = inflater.inflate(LayoutIds2.icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
