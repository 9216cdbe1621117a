/*
 * Shows a horizontal list under a header for either a collections item or a category section. The
 * constructor creates one adapter per holder and attaches it with a horizontal layout manager;
 * each bind only submits a new list and retitles the header. A section supplies its own items and
 * category name, while a collections item supplies its collections and a fixed string title.
 * Header taps go to the shared callback with the section's category or, otherwise, with the bound
 * item.
 */
package app.home.holder;

import static app.prefs.ViewExtensionsKt.getViewHolderContext;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.item.HomeItem;
import app.resources.ids.StringIds;
import app.ui.binding2.ListPanelBinding;
import app.ui.view.ViewExtensionsKt;

/**
 * ViewHolder for a collections row with a category header.
 */
public final class CategoryViewHolder extends BaseItemHolder {
    private final ListPanelBinding binding;
    private final ItemAdapter adapter;

    public CategoryViewHolder(@NonNull ListPanelBinding binding, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        // The inner adapter gets the callback passed to the constructor, not the one passed to
        // bind.
        this.adapter = new ItemAdapter(null, onItemClick);

        binding.itemsList.setLayoutManager(new LinearLayoutManager(getViewHolderContext(this), LinearLayoutManager.HORIZONTAL, false));
        binding.itemsList.setAdapter(adapter);
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.CollectionsItem collectionsItem = item instanceof HomeItem.CollectionsItem ? (HomeItem.CollectionsItem) item : null;
        // A category section shows its own name over its items.
        HomeItem.CategoryWithItem section = item instanceof HomeItem.CategoryWithItem ? (HomeItem.CategoryWithItem) item : null;
        // Any other item type returns early and leaves the row showing what it was last bound
        // with.
        if (collectionsItem == null && section == null) return;

        // section is tested first, so collectionsItem is dereferenced only when section is null,
        // and the guard above ensures it is non-null then.
        adapter.submitList(section != null ? section.getItems() : collectionsItem.getCollections());
        binding.headerTitle.setText(section != null ? section.getCategory().getCategory().getName() : itemView.getContext().getString(StringIds.categoryTitle));

        // The listener is replaced on every bind so it carries the item now bound, not the one
        // from a recycled position; a section's header opens its category.
        ViewExtensionsKt.setDebouncedClickListener$default(binding.headerTitle, 0L, new CategoryClickHandler(onItemClick, section != null ? section.getCategory() : item), 1, null);
    }

    private static final class CategoryClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem item;

        CategoryClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem item) {
            super(1);
            this.onItemClick = onItemClick;
            this.item = item;
        }

        public final void onClick(View view) {
            this.onItemClick.invoke(this.item, view);
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return kotlin.Unit.INSTANCE;
        }
    }
}
