/*
 * Supplies DiffUtil with the two comparisons it needs for BaseItem lists: identity comes from the
 * id and type pair, and content comes from the item's own isSame. The untyped overrides cast their
 * arguments and forward to the typed methods.
 */
package app.items;

import androidx.recyclerview.widget.DiffUtil;

import com.norravo.ralvetra.base.model.BaseItem;

import kotlin.jvm.internal.Intrinsics;

public final class BaseItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // DiffUtil calls this only for pairs that areItemsTheSame has already matched, to decide
        // whether that row must be rebound.
        return isSameContent((BaseItem) oldItem, (BaseItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((BaseItem) oldItem, (BaseItem) newItem);
    }

    public boolean isSameContent(BaseItem oldItem, BaseItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSame(newItem);
    }

    public boolean isSameItem(BaseItem oldItem, BaseItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Type is part of identity, so rows of different kinds that share an id such as 0 are
        // never paired with each other.
        return oldItem.getId() == newItem.getId() && oldItem.getType() == newItem.getType();
    }
}
