/*
 * Drives an editable list of folders that mixes regular folder rows with an "add" row, chosen per
 * position by the item's isAddItem flag. The add row reports taps through onClickAddItem. Each
 * folder row wires three of its views: the subtitle view to delete, the summary view to rename,
 * and a touch on the title view to starting a drag. The delete and rename callbacks get the
 * FolderLibraryItem at the holder's adapter position at click time, and the drag callback gets the
 * holder itself. The list is kept by reference, so the caller's list and this adapter share it.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.binding2.SimpleTextBinding;
import app.binding2.SwipeMenuBinding;

public final class FolderEditAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not a copy. Moves and removals made to it must be followed by a notify
     * call for the rows to match.
     */
    private final List items;
    private final Function0 onClickAddItem;
    private final Function1 onClickDeleteItem;
    private final Function1 onClickRenameItem;
    /**
     * Receives the row's ViewHolder, not an item, when a touch goes down on the title view.
     */
    private final Function1 onDragStart;

    public FolderEditAdapter(List<FolderLibraryItem> data, Function0 onClickAddItem, Function1 onClickRenameItem, Function1 onClickDeleteItem, Function1 onDragStart) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onClickAddItem, "onClickAddItem");
        Intrinsics.checkNotNullParameter(onClickRenameItem, "onClickRenameItem");
        Intrinsics.checkNotNullParameter(onClickDeleteItem, "onClickDeleteItem");
        Intrinsics.checkNotNullParameter(onDragStart, "onDragStart");
        this.items = data;
        this.onClickAddItem = onClickAddItem;
        this.onClickRenameItem = onClickRenameItem;
        this.onClickDeleteItem = onClickDeleteItem;
        this.onDragStart = onDragStart;
    }


    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        private final SwipeMenuBinding binding;

        public FolderViewHolder(SwipeMenuBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final SwipeMenuBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * The add row carries no per-item data, so its click listener is set once here and never
     * rebound.
     */
    public final class AddItemViewHolder extends RecyclerView.ViewHolder {

        public AddItemViewHolder(SimpleTextBinding simpleTextBinding) {
            super(simpleTextBinding.getRootView());
            Intrinsics.checkNotNullParameter(simpleTextBinding, "binding");
            simpleTextBinding.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Goes through the static accessor to reach the outer adapter's field.
                    FolderEditAdapter.getOnClickAddItem(FolderEditAdapter.this).invoke();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For items [A, B, add], positions 0 and 1 return 0 and position 2 returns 1.
        return ((FolderLibraryItem) this.items.get(position)).isAddItem() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        RecyclerView.ViewHolder viewHolder;
        // Only view type 1 gets the add row. Any other value gets a swipe-menu folder row.
        if (viewType == 1) {
            SimpleTextBinding textBinding = SimpleTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(textBinding, "inflate(\n               …rent, false\n            )");
            viewHolder = this.new AddItemViewHolder(textBinding);
        }else{
            SwipeMenuBinding menuBinding = SwipeMenuBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(menuBinding, "inflate(\n               …rent, false\n            )");

            viewHolder = this.new FolderViewHolder(menuBinding);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private static final void handleDeleteClick(FolderEditAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The position is read when the click happens, not at bind time, so a row moved by
        // dragging still reports its current item. A tap on a holder with no valid position is
        // ignored.
        int position = ((FolderViewHolder) holder).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.onClickDeleteItem.invoke(adapter.items.get(position));
    }

    private static final void handleRenameClick(FolderEditAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The position is read at click time, just as for delete, so a dragged row still renames
        // its current item.
        adapter.onClickRenameItem.invoke(adapter.items.get(((FolderViewHolder) holder).getAdapterPosition()));
    }

    private static final boolean handleDragTouch(FolderEditAdapter adapter, RecyclerView.ViewHolder holder, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Only ACTION_DOWN starts a drag, and returning true consumes it. Every other event
        // returns false and passes through.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Hands over the holder itself, so the caller can tell which row to drag.
        adapter.onDragStart.invoke(holder);
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Add rows are skipped, since their listener was set at creation.
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            // A reused row may come with its swipe menu still open from the category it showed before.
            holder.itemView.scrollTo(0, 0);
            // The label is looked up by adapter position, not by the bound position.
            folderViewHolder.getBinding().label.setText(((FolderLibraryItem) items.get(folderViewHolder.getAdapterPosition())).getCategory());
            FolderEditAdapter adapter = this;
            // These listeners are replaced on every bind. They capture the holder, not the
            // position, so the item is resolved when the click or touch happens.
            folderViewHolder.getBinding().subtitle.setOnClickListener(view -> handleDeleteClick(adapter, holder, view));
            folderViewHolder.getBinding().summary.setOnClickListener(view -> handleRenameClick(adapter, holder, view));
            folderViewHolder.getBinding().title.setOnTouchListener((view, event) -> handleDragTouch(adapter, holder, view, event));
        }
    }

    /**
     * Static accessor used by AddItemViewHolder's click listener.
     */
    public static final Function0 getOnClickAddItem(FolderEditAdapter adapter) {
        return adapter.onClickAddItem;
    }
}
