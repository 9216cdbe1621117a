/*
 * Base list adapter for rows that can be reordered by vertical drag and marked as selected. It
 * keeps two pieces of view state, a dragging flag and a selected position (−1 for none), and
 * pushes each change to on-screen rows through forEachVisibleHolder; rows that attach later get
 * the current state in onViewAttachedToWindow. A drag move builds a reordered copy of the current
 * list and passes it to ReorderListener, and the shown code never submits a list itself. The
 * RecyclerView and the ItemTouchHelper are linked only between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView, and subclasses reach the helper and both callbacks through protected
 * getters.
 */
package reorder;

import kotlin.Unit;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback;
import androidx.recyclerview.widget.ListAdapter;


import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public abstract class ReorderListAdapter extends ListAdapter {
    /**
     * Non-null only while attached; while it is null, forEachVisibleHolder and the dragging
     * callback do nothing.
     */
    private RecyclerView recyclerView;
    private boolean dragging;
    /**
     * −1 means no selection; a drag move or a change of dragging mode resets it to −1.
     */
    private int selectedPosition;
    /**
     * Built in the constructor and handed to subclasses through getDraggingCallback and
     * getSelectionCallback.
     */
    private final Function1 draggingCallback;
    private final Function2 selectionCallback;
    private final ItemTouchHelper itemTouchHelper;
    private final ReorderListener listener;

    public ReorderListAdapter(final ReorderListener listener, ItemCallback callback) {
        super(callback);
        this.selectedPosition = -1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.listener = listener;
        // Drags go up and down only, and the swipe directions are 0, so onSwiped has nothing to
        // handle.
        this.itemTouchHelper = new ItemTouchHelper(new SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press drag off, a drag starts only when startDrag is called on the
                // helper, which subclasses reach through getItemTouchHelper().
                return false;
            }

            // A move is accepted only between two BaseClockViewHolder instances at different
            // positions.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
                if (!(viewHolder instanceof BaseClockViewHolder) || !(target instanceof BaseClockViewHolder)) {
                    return false;
                }
                int fromPosition = ((BaseClockViewHolder) viewHolder).getAdapterPosition();
                int toPosition = ((BaseClockViewHolder) target).getAdapterPosition();
                if (fromPosition == toPosition) {
                    return false;
                }
                List currentList = ReorderListAdapter.this.getCurrentList();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                // Works on a mutable copy. For [A, B, C, D] moving 0 to 2, remove returns A and
                // leaves [B, C, D], then add(2, A) gives [B, C, A, D].
                List reordered = kotlin.collections.CollectionsKt.toMutableList(currentList);
                reordered.add(toPosition, reordered.remove(fromPosition));
                // Positions shift after a move, so the selection is cleared through
                // setSelectedPosition, which also updates visible holders.
                if (ReorderListAdapter.this.getSelectedPosition() != -1) {
                    ReorderListAdapter.this.setSelectedPosition(-1);
                }
                // The copy goes to the listener, and returning true tells ItemTouchHelper the move
                // was accepted.
                listener.onListReordered(reordered);
                return true;
            }
        });
        final class SelectionCallback extends Lambda implements Function2 {
            SelectionCallback() {
                super(2);
            }

            /**
             * With notify, visible holders animate to the new selection; without it only the field
             * changes, and holders see the value when they next attach.
             */
            public final void onSelectionChanged(int position, boolean notify) {
                if (notify) {
                    ReorderListAdapter.this.setSelectedPosition(position);
                } else {
                    ReorderListAdapter.this.setSelectedPositionSilently(position);
                }
            }

            @Override
            public Object invoke(Object position, Object notify) {
                // The arguments must be a Number and a Boolean; other types throw
                // ClassCastException.
                onSelectionChanged(((Number) position).intValue(), ((Boolean) notify).booleanValue());
                return Unit.INSTANCE;
            }
        }
        this.selectionCallback = new SelectionCallback();
        final class DraggingCallback extends Lambda implements Function1 {
            DraggingCallback() {
                super(1);
            }

            /**
             * Only a CustomLinearLayoutManager gets the value, through setScrollEnabled. Any other
             * layout manager, or no RecyclerView, leaves scrolling unchanged, and the dragging
             * field is not touched here.
             */
            public final void onDraggingChanged(boolean enabled) {
                RecyclerView.LayoutManager layoutManager;
                RecyclerView recyclerView = ReorderListAdapter.this.recyclerView;
                if (recyclerView != null) {
                    layoutManager = recyclerView.getLayoutManager();
                } else {
                    layoutManager = null;
                }
                if (layoutManager instanceof CustomLinearLayoutManager) {
                    ((CustomLinearLayoutManager) layoutManager).setScrollEnabled(enabled);
                }
            }

            @Override
            public Object invoke(Object dragging) {
                onDraggingChanged(((Boolean) dragging).booleanValue());
                return Unit.INSTANCE;
            }
        }
        this.draggingCallback = new DraggingCallback();
    }

    // Applies the action to visible holders, or rebinds the item when its holder is not available
    private final void forEachVisibleHolder(Function1 action) {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
        // The visible range can only be read from a LinearLayoutManager, so with any other layout
        // manager no holder is updated.
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            return;
        }
        // Scans one position past each end of the first to the last visible position. For example, 3 and 7 scan 2 through 8.
        int position = linearLayoutManager.findFirstVisibleItemPosition() - 1;
        // On an empty list both lookups return NO_POSITION (−1), so the scan covers −2 through 0
        // and the bounds check skips all three.
        int total = linearLayoutManager.findLastVisibleItemPosition() + 1;
        if (position > total) {
            return;
        }
        while (true) {
            // Positions outside 0 to getItemCount() - 1, and items canDrag rejects, are skipped.
            if (position >= 0 && position < getItemCount() && canDrag(getItem(position))) {
                RecyclerView attachedView = this.recyclerView;
                RecyclerView.ViewHolder holder;
                BaseClockViewHolder baseClockViewHolder = null;
                Unit unit = null;
                if (attachedView != null) {
                    holder = attachedView.findViewHolderForLayoutPosition(position);
                } else {
                    holder = null;
                }
                if (holder instanceof BaseClockViewHolder) {
                    baseClockViewHolder = (BaseClockViewHolder) holder;
                }
                if (baseClockViewHolder != null) {
                    action.invoke(baseClockViewHolder);
                    unit = Unit.INSTANCE;
                }
                // A position with no BaseClockViewHolder is rebound with notifyItemChanged
                // instead.
                if (unit == null) {
                    notifyItemChanged(position);
                }
            }
            // The end of the range is included.
            if (position == total) {
                return;
            } else {
                position++;
            }
        }
    }

    /**
     * Items rejected here are left out of forEachVisibleHolder updates.
     */
    public abstract boolean canDrag(Object item);

    /**
     * Hands an attached holder the current dragging flag and selection, so holders not reached by
     * forEachVisibleHolder still match.
     */
    // Neither list built on this adapter (alarms, world clocks) creates a holder with attach/detach
    // hooks, so only BaseClockViewHolder is handled here.
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder instanceof BaseClockViewHolder) {
            ((BaseClockViewHolder) viewHolder).bindSelection(dragging, selectedPosition);
        }
    }

    /**
     * Cancels the holder's running animation as it leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder instanceof BaseClockViewHolder) {
            ((BaseClockViewHolder) viewHolder).cancelAnimation();
        }
    }

    protected final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setDragging(boolean dragging) {
        boolean changed = false;
        // When the value does not change, nothing is reset and no holder is updated.
        if (this.dragging != dragging) {
            changed = true;
        }
        this.dragging = dragging;
        if (changed) {
            // Entering or leaving dragging mode clears the selection by writing the field
            // directly, so visible holders receive only BindDraggingAction, not a selection
            // update.
            this.selectedPosition = -1;
            forEachVisibleHolder(new BindDraggingAction(dragging));
        }
    }

    protected final void setSelectedPositionSilently(int position) {
        // Stores the position without touching holders; rows pick it up when they next attach.
        this.selectedPosition = position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // This reference is what lets forEachVisibleHolder find holders, and attaching the helper
        // puts its touch handling on this view.
        this.recyclerView = recyclerView;
        this.itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing both stops holder updates and removes the helper's touch handling from the old
        // view.
        this.recyclerView = null;
        this.itemTouchHelper.attachToRecyclerView(null);
    }

    public final boolean isDragging() {
        return this.dragging;
    }

    protected final ItemTouchHelper getItemTouchHelper() {
        return this.itemTouchHelper;
    }

    public final void setSelectedPosition(int position) {
        boolean changed = false;
        // Setting the current value again does nothing: selecting 3 while 3 is selected skips the
        // holder pass, and −1 clears the selection.
        if (this.selectedPosition != position) {
            changed = true;
        }
        this.selectedPosition = position;
        if (changed) {
            forEachVisibleHolder(new BindSelectionAction(position, this));
        }
    }

    protected final Function2 getSelectionCallback() {
        return this.selectionCallback;
    }

    protected final Function1 getDraggingCallback() {
        return this.draggingCallback;
    }
}
