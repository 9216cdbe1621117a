/*
 * Holds one row's binding for a RecyclerView, passing the binding's root view up as the item view;
 * it has no bind logic of its own.
 */
package app.timer.list;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ScrollableRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    private final ScrollableRowBinding binding;

    public BindingViewHolder(ScrollableRowBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
