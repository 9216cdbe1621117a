/*
 * Binds a ConstraintLayout that holds a GridLayout and an IOSTabView, looked up in that order.
 * bind throws naming the first missing ID, and inflate loads LayoutIds2.tabGrid and then calls
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.view.IOSTabView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TabGridBinding {
    private final ConstraintLayout rootView;

    public final GridLayout grid;
    public final IOSTabView tabView;

    private TabGridBinding(ConstraintLayout rootView, GridLayout grid, IOSTabView tabView) {
        this.rootView = rootView;
        this.grid = grid;
        this.tabView = tabView;
    }

    public static TabGridBinding bind(View rootView) {
        // id is reassigned before each lookup. If the grid is found but the tab view is not, id is
        // ViewIds.tabView when control reaches the throw.
        int id;
        id = ViewIds.grid;
        GridLayout grid = ViewBindings.findChildViewById(rootView, id);
        if (grid != null) {
            id = ViewIds.tabView;
            IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView != null) {
                // Both children exist here; a root that is not a ConstraintLayout fails at this
                // cast.
                return new TabGridBinding(
                        (ConstraintLayout) rootView,
                        grid,
                        tabView
                );
            }
        }
        // The resource name of the ID left in id becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TabGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, added to parent only when attachToParent is true, then bound.
        View root = inflater.inflate(LayoutIds2.tabGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
