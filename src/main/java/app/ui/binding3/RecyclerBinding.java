/*
 * Wraps a layout whose only view is a `RecyclerView` root, so the binding just keeps that typed
 * reference.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;

public final class RecyclerBinding {
    private final RecyclerView root;

    private RecyclerBinding(RecyclerView root) {
        this.root = root;
    }

    /**
     * The explicit null check replaces the missing-child error other bindings give, and the cast
     * fails with `ClassCastException` for any other root type.
     */
    public static RecyclerBinding bind(View view) {
        if (view == null) throw new NullPointerException("rootView");
        return new RecyclerBinding((RecyclerView) view);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.recycler, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public RecyclerView getRoot() {
        return root;
    }
}
