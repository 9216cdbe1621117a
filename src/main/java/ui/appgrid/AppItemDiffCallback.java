/*
 * Tells DiffUtil how to compare app rows: two entries are the same item when their activity
 * component names match, and a matched item counts as unchanged when its icon equals the new one.
 * Both overrides cast their arguments, so every list element must be an AppListItem.
 */
package ui.appgrid;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import model.AppListItem;

final class AppItemDiffCallback extends DiffUtil.ItemCallback {
    public boolean areIconsEqual(AppListItem oldItem, AppListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Compares only the icon through its equals, so a new label with an equal icon counts as
        // unchanged contents.
        return oldItem.getIcon().equals(newItem.getIcon());
    }

    public boolean areComponentNamesEqual(AppListItem oldItem, AppListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // areEqual accepts null component names and treats two nulls as equal.
        return Intrinsics.areEqual(oldItem.getActivityInfo().getComponentName(), newItem.getActivityInfo().getComponentName());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return this.areIconsEqual((AppListItem)oldItem, (AppListItem)newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return this.areComponentNamesEqual((AppListItem)oldItem, (AppListItem)newItem);
    }
}
