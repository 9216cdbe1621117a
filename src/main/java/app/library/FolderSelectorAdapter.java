/*
 * Lists folders so one can be picked. Each row shows the folder's category name. A divider shows
 * under every row except the last. The title view shows only on the row whose id equals the
 * selected folder's id. Tapping a row passes that row's FolderLibraryItem to onClickItem, looked
 * up by the holder's position at click time. With a null selectedFolder, no row shows the title
 * view, because every item id is non-null.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.binding2.RelativeItemBinding2;

public final class FolderSelectorAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference rather than copied.
     */
    private final List items;
    /**
     * Final and nullable, so the marked row stays the same for this adapter's whole lifetime.
     */
    private final FolderLibraryItem selectedFolder;
    private final Function1 onClickItem;

    public FolderSelectorAdapter(List<FolderLibraryItem> data, FolderLibraryItem selectedFolder, Function1 onClickItem) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.items = data;
        this.selectedFolder = selectedFolder;
        this.onClickItem = onClickItem;
    }


    public final class FolderSelectorViewHolder extends RecyclerView.ViewHolder {
        private final RelativeItemBinding2 binding;
        public FolderSelectorViewHolder(RelativeItemBinding2 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final RelativeItemBinding2 getBinding() {
            return this.binding;
        }
    }


    @Override
    public FolderSelectorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        RelativeItemBinding2 binding = RelativeItemBinding2.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …rent, false\n            )");

        return this.new FolderSelectorViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private static final void handleItemClick(FolderSelectorAdapter folderSelectorAdapter, FolderSelectorViewHolder folderSelectorViewHolder, View view) {
        Intrinsics.checkNotNullParameter(folderSelectorAdapter, "this$0");
        Intrinsics.checkNotNullParameter(folderSelectorViewHolder, "$holder");
        // The position is read when the click happens, not when the row was bound.
        folderSelectorAdapter.onClickItem.invoke(folderSelectorAdapter.items.get(folderSelectorViewHolder.getAdapterPosition()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FolderSelectorViewHolder) holder, position);
    }

    public void bindItem(FolderSelectorViewHolder folderSelectorViewHolder, int position) {
        Intrinsics.checkNotNullParameter(folderSelectorViewHolder, "holder");
        // The label uses the adapter position, while the divider and selection use the bound position.
        folderSelectorViewHolder.getBinding().label.setText(((FolderLibraryItem) items.get(folderSelectorViewHolder.getAdapterPosition())).getCategory());
        // With 3 items, only position 2 equals size - 1, so only the last row hides its divider.
        folderSelectorViewHolder.getBinding().divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        View titleView = folderSelectorViewHolder.getBinding().title;

        FolderLibraryItem folderLibraryItem = selectedFolder;
        // The match is by id rather than by equals, so a folder whose category changed after
        // selection is still marked.
        titleView.setVisibility(!Intrinsics.areEqual(((FolderLibraryItem) items.get(position)).getId(), folderLibraryItem != null ? folderLibraryItem.getId() : null) ? View.GONE : View.VISIBLE);
        FolderSelectorAdapter adapter = this;
        // This replaces any listener left from the row's previous binding.
        folderSelectorViewHolder.getBinding().getRoot().setOnClickListener(view -> handleItemClick(adapter, folderSelectorViewHolder, view));
    }
}
