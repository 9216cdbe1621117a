/*
 * RecyclerView adapter for a reorderable list of ListItem rows, built on ReorderListAdapter, which
 * supplies drag state, the selected position, the ItemTouchHelper and the selection and dragging
 * callbacks. getItemViewType maps the HEADER, LOADING and EMPTY singletons to types 0, 2 and 3 and
 * everything else to 1. onCreateViewHolder builds the matching holder: a title text row, a
 * spinner, an empty-state clock row, or a ListItemViewHolder wired with click and drag-start
 * lambdas plus the base callbacks. Only ListItemViewHolder rows are bound with item data, and a
 * click reports the item to the listener before clearing the selection.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.worldclock.ListItem;

import app.resids.AppStrings;

import remote.RemoteClient;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import reorder.ClockViewHolder;
import reorder.SpinnerViewHolder;
import reorder.ReorderListAdapter;
import reorder.ReorderListener;
import reorder.TextViewHolder;

import app.ads.NativeSettingsIds;

import ui.binding.ThemeItemBinding;

public final class ItemListAdapter extends ReorderListAdapter {
    private final ReorderListener listener;

    public ItemListAdapter(ReorderListener listener) {
        // isSameItem compares item identity with isSameAs; isSameContent compares whole items with
        // equals, so a change to any field counts as changed content.
        super(listener, new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object o, Object o1) {
                return isSameItem((ListItem) o, (ListItem) o1);
            }

            @Override
            public boolean areContentsTheSame(Object o, Object o1) {
                return isSameContent((ListItem) o, (ListItem) o1);
            }

            public boolean isSameItem(ListItem oldItem, ListItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.isSameAs(newItem);
            }

            public boolean isSameContent(ListItem oldItem, ListItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        // The check runs after the listener has already been handed to the super constructor.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Used by the drag-start lambda in onCreateViewHolder to begin a drag through the base
     * adapter's ItemTouchHelper.
     */
    public static final ItemTouchHelper getSelectionModel(ItemListAdapter $this) {
        return $this.getItemTouchHelper();
    }

    /**
     * Used by the click lambda to report the chosen item.
     */
    public static final ReorderListener getListener2(ItemListAdapter $this) {
        return $this.listener;
    }

    /**
     * Used by the click lambda to reset the selection through the base adapter's
     * setSelectedPositionSilently.
     */
    public static final void setSelectedPosition(ItemListAdapter $this, int value) {
        $this.setSelectedPositionSilently(value);
    }

    /**
     * Only ListItem.DataItem instances can be dragged; isHeaderItem performs exactly that
     * instanceof test.
     */
    @Override
    public boolean canDrag(Object item) {
        return this.isHeaderItem((ListItem) item);
    }

    public boolean isHeaderItem(ListItem item) {
        return item instanceof ListItem.DataItem;
    }

    @Override
    public int getItemViewType(int position) {
        final ListItem item = (ListItem) this.getItem(position);
        // Checked in order: HEADER gives 0, LOADING 2, EMPTY 3, anything else 1. For example a
        // DataItem at position 4 yields 1 and gets a ListItemViewHolder; areEqual is null-safe, so
        // a null item also yields 1.
        return Intrinsics.areEqual(item, ListItem.HeaderItem.HEADER) ? 0 : Intrinsics.areEqual(item, ListItem.LoadingItem.LOADING) ? 2 : (Intrinsics.areEqual(item, ListItem.EmptyItem.EMPTY) ? 3 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ListItem item = (ListItem) this.getItem(position);
        // Text, spinner and clock holders keep what they got at creation; null items are skipped.
        // ListItemViewHolder receives the current drag flag and selected position along with the
        // item.
        if (item != null && holder instanceof ListItemViewHolder) {
            ((ListItemViewHolder) holder).bindItem(this.isDragging(), this.getSelectedPosition(), item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        if (viewType != 0) {
            if (viewType != 2) {
                if (viewType == 3) {
                    // The empty-state row's flag is true only when NativeSettingsIds.isEnabled()
                    // and the remote user data is not premium. It is read once at creation, so a
                    // row already created keeps its flag until a new holder is made.
                    holder = ClockViewHolder.FACTORY.create(parent, AppStrings.worldClockEmptyText, NativeSettingsIds.isEnabled() && !RemoteClient.INSTANCE.getUserData().isPremium());
                } else {
                    // attachToRoot is false because RecyclerView attaches the holder's view
                    // itself.
                    ThemeItemBinding binding = ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

                    final class ItemClickLambda extends Lambda implements Function1 {
                        ItemClickLambda() {
                            super(1);
                        }

                        /**
                         * The listener hears about the item first, then the selection is set to
                         * -1, a position no row has.
                         */
                        public final void onItemClicked(ListItem it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            getListener2(ItemListAdapter.this).onItemChosen(it);
                            setSelectedPosition(ItemListAdapter.this, -1);
                        }

                        @Override
                        public Object invoke(Object o) {
                            onItemClicked((ListItem) o);
                            return Unit.INSTANCE;
                        }
                    }

                    final class DragStartLambda extends Lambda implements Function1 {
                        DragStartLambda() {
                            super(1);
                        }

                        public final void onHolderAction(RecyclerView.ViewHolder it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            getSelectionModel(ItemListAdapter.this).startDrag(it);
                        }

                        @Override
                        public Object invoke(Object o) {
                            onHolderAction((RecyclerView.ViewHolder) o);
                            return Unit.INSTANCE;
                        }
                    }

                    // Each new holder gets its own click and drag-start lambdas but shares the
                    // base adapter's selection and dragging callbacks.
                    final ItemClickLambda itemClick = new ItemClickLambda();
                    final DragStartLambda dragStart = new DragStartLambda();
                    final Function2 selectionCallback = this.getSelectionCallback();
                    final Function1 draggingCallback = this.getDraggingCallback();
                    holder = new ListItemViewHolder(binding, itemClick, dragStart, selectionCallback, draggingCallback);
                }
            } else {
                holder = SpinnerViewHolder.Factory.create(parent);
            }
        } else {
            // Type 0 builds a TextViewHolder from AppStrings.worldClockTitle.
            int layout = AppStrings.worldClockTitle;
            holder = new TextViewHolder(parent, layout);
        }
        return holder;
    }
}
