/*
 * Binds a layout whose root is itself a RecyclerView and has no child fields. bind does no ID
 * lookups. It rejects a null root with a NullPointerException, then casts the root, which throws
 * ClassCastException if the layout root is not a RecyclerView. getRoot returns that RecyclerView.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

public final class RecyclerBinding2 {
    @NonNull
    private final RecyclerView rootView;

    private RecyclerBinding2(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params; attaching happens below, and only if asked.
        View root = inflater.inflate(LayoutIds.recyclerBinding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding2 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RecyclerBinding2((RecyclerView) rootView);
    }
}
