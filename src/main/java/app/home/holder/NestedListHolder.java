package app.home.holder;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.ui.binding2.RecyclerLinearBinding;

/**
 * ViewHolder for a nested list of recent searches.
 */
public final class NestedListHolder extends BaseItemHolder {
    private final RecyclerLinearBinding binding;
    private final ItemAdapter adapter;

    public NestedListHolder(@NonNull RecyclerLinearBinding binding, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        // Created once per holder. Each bind only submits a new list.
        this.adapter = new ItemAdapter(null, onItemClick, 1, null);

        binding.recyclerView.setAdapter(adapter);
        // With no item animator, list changes from submitList appear without change animations.
        binding.recyclerView.setItemAnimator(null);
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.RecentSearch recentSearch = item instanceof HomeItem.RecentSearch ? (HomeItem.RecentSearch) item : null;
        if (recentSearch == null) return;
        adapter.submitList(recentSearch.getRecentSearch());
    }
}
