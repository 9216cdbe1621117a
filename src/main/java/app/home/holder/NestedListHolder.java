/*
 * Hosts an inner RecyclerView for a row of recent searches or search categories. It uses one
 * adapter created in the constructor with the click callback given there, and item animations are
 * switched off. bind only submits the matching list.
 */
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
        this.adapter = new ItemAdapter(null, onItemClick);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(null);
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.RecentSearch recentSearch = item instanceof HomeItem.RecentSearch ? (HomeItem.RecentSearch) item : null;
        // The search categories are the other list nested in one row.
        HomeItem.CategoriesSearch categories = item instanceof HomeItem.CategoriesSearch ? (HomeItem.CategoriesSearch) item : null;
        // Other item types return early and keep the previously submitted list.
        if (recentSearch == null && categories == null) return;
        // Categories win when present; the raw List cast lets either list type go to the same
        // adapter.
        adapter.submitList((java.util.List) (categories != null ? categories.getCategories() : recentSearch.getRecentSearch()));
    }
}
