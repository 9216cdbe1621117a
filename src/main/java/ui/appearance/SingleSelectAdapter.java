/*
 * Generic single-choice list adapter for a RecyclerView: each row shows a title filled by the
 * onBind callback, a check icon and a divider, and at most one item is tracked as selected.
 * Identity is decided by the itemComparator callback, never by equals. selectItem locates the old
 * and new rows, stores the new element, then either toggles check icons on holders RecyclerView
 * still has or asks for a rebind, and finally calls onCheck. Row clicks route through the same
 * selectItem path.
 */
package ui.appearance;

import app.prefs.ColorIds;
import app.prefs.DrawableIds;
import app.prefs.LayoutIds;
import app.prefs.ViewIds;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SingleSelectAdapter extends RecyclerView.Adapter {
    /**
     * Decides whether two items are the same; every lookup and the check-icon state depend on it.
     */
    private final Function2 itemComparator;
    /**
     * Starts empty, so the adapter shows no rows until setItems is called.
     */
    private List items = CollectionsKt.emptyList();
    /**
     * Called on each bind with the element and its title view.
     */
    private final Function2 onBind;
    /**
     * Called after a selection change with the item passed to selectItem.
     */
    private final Function1 onCheck;
    /**
     * Null until the adapter is attached; before that selectItem can only request rebinds.
     */
    private RecyclerView recyclerView;
    /**
     * Null at first, so the comparator is called with null in either argument position.
     */
    private Object selectedItem;

    /**
     * Caches the divider, title and check views, found by id once per inflated row.
     */
    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final ImageView checkIcon;
        private final TextView title;

        public ItemViewHolder(View view) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            View dividerView = itemView.findViewById(ViewIds.divider);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
            this.divider = dividerView;
            View titleView = itemView.findViewById(ViewIds.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
            this.title = (TextView) titleView;
            View checkView = itemView.findViewById(ViewIds.check);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(checkView, "findViewById(...)");
            this.checkIcon = (ImageView) checkView;
        }

        public final ImageView getCheckIcon() {
            return this.checkIcon;
        }

        public final View getDivider() {
            return this.divider;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    public SingleSelectAdapter(Function1 onCheck, Function2 itemComparator, Function2 onBind) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCheck, "onCheck");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemComparator, "itemComparator");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBind, "onBind");
        this.onCheck = onCheck;
        this.itemComparator = itemComparator;
        this.onBind = onBind;
    }

    /**
     * Moves the selection to {@code item}. When the item is not in the list and
     * {@code selectFirstIfMissing} is set, the first item is selected instead.
     */
    public final void selectItem(Object item, boolean selectFirstIfMissing) {
        int previousIndex;
        RecyclerView.ViewHolder viewHolderForAdapterPosition;
        ItemViewHolder itemViewHolder;
        RecyclerView.ViewHolder newViewHolder;
        // Nothing happens when the comparator says the item already matches the current selection.
        if (!((Boolean) this.itemComparator.invoke(item, this.selectedItem)).booleanValue()) {
            // Finds previousIndex, the first row matching the current selection, or -1 if no row
            // matches.
            Iterator it = this.items.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    previousIndex = -1;
                    break;
                } else {
                    if (((Boolean) this.itemComparator.invoke(it.next(), this.selectedItem)).booleanValue()) {
                        previousIndex = i;
                        break;
                    }
                    i++;
                }
            }
            // The same scan for the requested item gives newIndex, or -1.
            Iterator newIterator = this.items.iterator();
            int newIndex = 0;
            while (true) {
                if (!newIterator.hasNext()) {
                    newIndex = -1;
                    break;
                } else {
                    if (((Boolean) this.itemComparator.invoke(newIterator.next(), item)).booleanValue()) {
                        break;
                    } else {
                        newIndex++;
                    }
                }
            }
            // Fallback: with the flag set, a missing item turns into row 0.
            if (newIndex == -1 && selectFirstIfMissing) {
                newIndex = 0;
            }
            // Equal indices mean no visible change, for example both -1 when neither the item nor
            // the old selection is in the list, so nothing is stored or reported.
            if (previousIndex != newIndex) {
                // Stores the list's own element rather than the passed item, so later comparisons
                // use the row's object.
                this.selectedItem = this.items.get(newIndex);
                if (previousIndex != -1) {
                    RecyclerView recyclerView = this.recyclerView;
                    // If no ItemViewHolder comes back for the old position, the row is rebound
                    // through notifyItemChanged. Otherwise only its icon is hidden; INVISIBLE keeps
                    // its space.
                    if (recyclerView == null || (viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(previousIndex)) == null) {
                        itemViewHolder = null;
                    } else {
                        if (viewHolderForAdapterPosition instanceof ItemViewHolder) {
                            itemViewHolder = (ItemViewHolder) viewHolderForAdapterPosition;
                        } else {
                            itemViewHolder = null;
                        }
                    }
                    if (itemViewHolder == null) {
                        notifyItemChanged(previousIndex);
                    } else {
                        itemViewHolder.getCheckIcon().setVisibility(View.INVISIBLE);
                    }
                }
                ItemViewHolder newHolder = null;
                // For the new row, a holder RecyclerView still has gets its icon shown directly;
                // otherwise a rebind of newIndex lets onBindViewHolder set it.
                if (this.recyclerView != null && (newViewHolder = this.recyclerView.findViewHolderForAdapterPosition(newIndex)) instanceof ItemViewHolder) {
                    newHolder = (ItemViewHolder) newViewHolder;
                }
                if (newHolder == null) {
                    notifyItemChanged(newIndex);
                } else {
                    newHolder.getCheckIcon().setVisibility(View.VISIBLE);
                }
                // Receives the requested item, not selectedItem; after the row-0 fallback these
                // differ.
                this.onCheck.invoke(item);
            }
        }
    }

    /**
     * Default-argument bridge: the mask bit with value 2 means selectFirstIfMissing was omitted,
     * so it becomes false; mask 2 with true passed still gives false.
     */
    public static void selectItem$default(SingleSelectAdapter adapter, Object item, boolean selectFirstIfMissing, int mask, Object unused) {
        adapter.selectItem(item, (mask & 2) != 0 ? false : selectFirstIfMissing);
    }

    /**
     * Row clicks select the clicked element without the row-0 fallback.
     */
    private static void onItemClicked(SingleSelectAdapter adapter, int position, View view) {
        adapter.selectItem(adapter.items.get(position), false);
    }

    public final Object getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so selectItem can reach visible holders through findViewHolderForAdapterPosition.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int notLast;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        // onBind gets the element and the title view for this row.
        this.onBind.invoke(this.items.get(position), ((ItemViewHolder) holder).getTitle());
        View divider = ((ItemViewHolder) holder).getDivider();
        if (position == this.items.size() - 1) {
            notLast = 0;
        } else {
            notLast = 1;
        }
        // The divider is shown on every row except the last. Below, the check icon uses
        // INVISIBLE rather than GONE, so it keeps its space when hidden.
        divider.setVisibility(notLast != 0 ? View.VISIBLE : View.GONE);
        ((ItemViewHolder) holder).getCheckIcon().setVisibility(((Boolean) this.itemComparator.invoke(this.selectedItem, this.items.get(position))).booleanValue() ? View.VISIBLE : View.INVISIBLE);
        // The listener captures position at bind time; a later rebind replaces it with the current
        // index.
        holder.itemView.setOnClickListener(view -> onItemClicked(this, position, view));
        // Background by position: a lone item uses the single shape, otherwise the first row gets
        // the top shape, the last row the bottom shape and middle rows a plain color; with 3
        // items, row 0 is top, row 1 color and row 2 bottom.
        if (position == 0 && this.items.size() == 1) {
            holder.itemView.setBackgroundResource(DrawableIds.bgItemSingle);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(DrawableIds.bgItemTop);
        } else if (position == this.items.size() - 1) {
            holder.itemView.setBackgroundResource(DrawableIds.bgItemBottom);
        } else {
            View itemView = holder.itemView;
            itemView.setBackgroundColor(itemView.getContext().getColor(ColorIds.itemBackground));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemSingleSelect, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new ItemViewHolder(itemView);
    }

    /**
     * Replaces the list by reference and rebinds every row; selectedItem is kept, so the check
     * follows whichever new element the comparator matches to it.
     */
    public final void setItems(List items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        notifyDataSetChanged();
    }
}
