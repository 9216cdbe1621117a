/*
 * Binds a ConstraintLayout holding a RecyclerView and an included panel wrapped in
 * OverlayItemBinding. bind first finds the list by ViewIds.panelList, then the include by
 * ViewIds.includedView, and throws a NullPointerException naming whichever ID is not found. The
 * include is then passed to OverlayItemBinding.bind, and that binding is stored as panel.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from ViewIds.panelList, an ID that TextRecyclerBinding also uses for its list.
     */
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Wraps the included view; reach its children through this binding.
     */
    @NonNull
    public final OverlayItemBinding panel;

    private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerList, @NonNull OverlayItemBinding panel) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.panel = panel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only; attachment happens below when asked.
        View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.panelList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.includedView;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            OverlayItemBinding panelBinding = OverlayItemBinding.bind(panel);
            // Requires a ConstraintLayout root; the constructor gets panelBinding, not the raw
            // included view.
            return new RecyclerPanelBinding((ConstraintLayout) rootView, recyclerList, panelBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
