/*
 * Binds a LinearLayout whose only required child is a RecyclerView at ViewIds.list. bind throws
 * naming that ID if the view is absent, and inflate loads LayoutIds2.list and then binds it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private ListBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static ListBinding bind(View rootView) {
        int id;
        id = ViewIds.list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup, id is always ViewIds.list at this point.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout; any other root type throws ClassCastException.
        return new ListBinding((LinearLayout) rootView, recyclerView);
    }

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; parent gets the view only when attachToParent is true.
        View root = inflater.inflate(LayoutIds2.list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
