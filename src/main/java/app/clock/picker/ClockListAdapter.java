/*
 * Backs a RecyclerView list of ClockItem rows that the user can reorder by dragging a handle and
 * can tap to pick. Each row's drag handle starts a drag on touchHelper, whose onMove reorders
 * items in place, notifies the adapter, refreshes the dividers of the moved rows and passes the
 * whole list to onUpdateData. A label tap passes the row's position at tap time to onItemClick.
 * The list starts as four placeholder items until setItems replaces it. touchHelper is attached in
 * onAttachedToRecyclerView and the listeners are set in bind, so dragging needs both the attach
 * and a bind.
 */
package app.clock.picker;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.clock.ClockItem;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClockListAdapter extends RecyclerView.Adapter {

    /**
     * Called with the adapter's own live items list after every single move step, not with a copy.
     */
    private final Function1 onUpdateData;
    /**
     * Called with the boxed adapter position of the tapped row.
     */
    private final Function1 onItemClick;
    /**
     * Mutable list that the drag callback reorders in place; setItems swaps in a new list rather
     * than editing this one.
     */
    private List items;
    /**
     * Drag flags are UP and DOWN and swipe flags are 0, so rows can only be reordered vertically
     * and cannot be swiped away.
     */
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            // Worked move: with [A, B, C, D] and from 0 to 2, remove gives [B, C, D] and add at 2
            // gives [B, C, A, D], so the item lands at the target's position.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            ClockItem moved = (ClockItem) ClockListAdapter.this.items.remove(from);
            ClockListAdapter.this.items.add(to, moved);
            ClockListAdapter.this.notifyItemMoved(from, to);
            // The list size is unchanged by remove plus add, so size - 1 is still the last index;
            // only the two holders passed in are refreshed.
            if (from == ClockListAdapter.this.items.size() - 1 || to == ClockListAdapter.this.items.size() - 1) {
                // If the last item is moved, we need to update the divider visibility
                if (viewHolder instanceof ClockItemViewHolder && target instanceof ClockItemViewHolder) {
                    ((ClockItemViewHolder) viewHolder).updateDividerVisibility();
                    ((ClockItemViewHolder) target).updateDividerVisibility();
                }
            }
            // A long drag calls onMove once per row crossed, so this listener fires on each step,
            // not once at the drop.
            ClockListAdapter.this.onUpdateData.invoke(ClockListAdapter.this.items);
            return true;
        }
    });

    public ClockListAdapter(Function1 onUpdateData, Function1 onItemClick) {
        Intrinsics.checkNotNullParameter(onUpdateData, "onUpdateData");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onUpdateData = onUpdateData;
        this.onItemClick = onItemClick;
        // Four identical placeholders, so the list shows four rows before setItems is ever called.
        items = CollectionsKt.arrayListOf(new ClockItem[]{
                new ClockItem(null, null, null, 7, null),
                new ClockItem(null, null, null, 7, null),
                new ClockItem(null, null, null, 7, null),
                new ClockItem(null, null, null, 7, null)
        });
    }

    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The list is copied into a new mutable list, so later drag moves reorder the copy and not
        // the caller's list.
        this.items = CollectionsKt.toMutableList(list);
        // Redraws every row, which also recomputes every divider, since any row may now be last.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // startDrag from a row's handle only acts once the helper is attached to this
        // RecyclerView.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ClockItemViewHolder) {
            ClockItemViewHolder clockHolder = (ClockItemViewHolder) holder;
            clockHolder.bind((ClockItem) items.get(position));
            // Runs after bind because whether the divider shows depends on the holder's position,
            // which changes as rows move.
            clockHolder.updateDividerVisibility();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ClockItemViewHolder(parent);
    }

    /**
     * Inner, non-static class so its listeners can reach items, touchHelper and onItemClick of the
     * owning adapter.
     */
    private final class ClockItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;
        private final View dragHandle;
        private final View divider;

        public ClockItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.clock_drag_item, parent, false));

            View findViewById = itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.text)");
            this.label = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.drag_button);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.drag_button)");
            this.dragHandle = findViewById2;

            View findViewById3 = itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.divider)");
            this.divider = findViewById3;
        }

        public final void bind(ClockItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // With city "Paris" and country "France" this shows "Paris, France"; with an empty
            // city it shows only "France", and String.valueOf turns a null country into the text
            // "null".
            label.setText(item.getCityName().length() > 0 ? item.getCityName() + ", " + item.getCountryName() : String.valueOf(item.getCountryName()));
            // The position is read when the tap happens, not when the row is bound, so it stays
            // right after the row has been dragged.
            label.setOnClickListener(v -> ClockListAdapter.this.onItemClick.invoke(getAdapterPosition()));
            dragHandle.setOnTouchListener((v, event) -> {
                // Returning true on ACTION_DOWN starts the drag at the first touch of the handle,
                // with no long press; every other event returns false and is left to the view.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(ClockItemViewHolder.this);
                    return true;
                }
                return false;
            });
        }

        public final void updateDividerVisibility() {
            // Only the last row hides its divider; INVISIBLE keeps the divider's space, so every
            // row keeps the same height.
            if (getAdapterPosition() == ClockListAdapter.this.items.size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
