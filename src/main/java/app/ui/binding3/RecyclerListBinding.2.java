package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;

/**
 * The root of this layout is itself the RecyclerView, so rootView and recyclerView are the same
 * object.
 */
public final class RecyclerListBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    private RecyclerListBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static RecyclerListBinding bind(View root) {
        // A null root fails here with a plain message instead of at the cast. A root that is not a
        // RecyclerView throws ClassCastException on the next line.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) root;
        return new RecyclerListBinding(recyclerView, recyclerView);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
