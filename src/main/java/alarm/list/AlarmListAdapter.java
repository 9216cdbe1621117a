/*
 * Turns a list of ListItem rows into RecyclerView rows, with drag reordering handled by the base
 * adapter. Diffing uses each item's isSameItem for identity and equality for content. Only alarm
 * rows can be dragged and only they are rebound; header, spinner, empty-state and tip rows are set
 * up once when created. Each alarm row gets the caller's toggle, click and checked callbacks plus
 * the base adapter's selection and dragging callbacks.
 */
package alarm.list;

import ads.AdManagerProvider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import ui.binding.SwitchRowBinding;

import app.alarm2.ListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import reorder.ClockViewHolder;
import reorder.SpinnerViewHolder;
import reorder.ReorderListAdapter;
import reorder.ReorderListener;
import reorder.TextViewHolder;

import resources.R;

import app.ads.NativeSettingsIds;

public final class AlarmListAdapter extends ReorderListAdapter {
    /**
     * Same object passed to the base class; used here to report a row picked through its delete
     * action.
     */
    private final ReorderListener listener3;
    private final Function2 onToggle;
    private final Function1 onItemClick;
    private final Function2 onSetChecked;

    public AlarmListAdapter(ReorderListener listener, Function2 onToggle, Function1 onItemClick, Function2 onSetChecked) {
        super(listener, new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object o, Object o1) {
                return sameItem((ListItem) o, (ListItem) o1);
            }

            @Override
            public boolean areContentsTheSame(Object o, Object o1) {
                return sameContent((ListItem) o, (ListItem) o1);
            }

            public boolean sameItem(ListItem listItem, ListItem listItem2) {
                Intrinsics.checkNotNullParameter(listItem, "oldItem");
                Intrinsics.checkNotNullParameter(listItem2, "newItem");
                return listItem.isSameItem(listItem2);
            }

            // Contents count as equal only when the items are equal, so a changed field under the
            // same id is reported as a content change.
            public boolean sameContent(ListItem listItem, ListItem listItem2) {
                Intrinsics.checkNotNullParameter(listItem, "oldItem");
                Intrinsics.checkNotNullParameter(listItem2, "newItem");
                return Intrinsics.areEqual(listItem, listItem2);
            }
        });
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(onSetChecked, "onSetChecked");
        this.listener3 = listener;
        this.onToggle = onToggle;
        this.onItemClick = onItemClick;
        this.onSetChecked = onSetChecked;
    }

    @Override
    public boolean canDrag(Object o) {
        // Only alarm rows can be picked up; header, loading, empty and tip rows stay in place.
        return isAlarmItem((ListItem) o);
    }

    public boolean isAlarmItem(ListItem item) {
        return item instanceof ListItem.AlarmItem;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = (ListItem) getItem(position);
        // Singleton rows match by equality, any EmptyItem matches by type, and everything else,
        // alarm rows included, gives 0; a LoadingItem gives 2. onCreateViewHolder relies on the
        // same numbers.
        return Intrinsics.areEqual(item, ListItem.HeaderItem.INSTANCE)
                ? 1
                : Intrinsics.areEqual(item, ListItem.LoadingItem.INSTANCE)
                ? 2
                : item instanceof ListItem.EmptyItem
                ? 3
                : Intrinsics.areEqual(item, ListItem.OptimizeTipItem.INSTANCE) ? 4 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ListItem listItem = (ListItem) getItem(position);
        // A null item, or a holder that does not match the item, is skipped without error.
        if (listItem != null && viewHolder instanceof AlarmViewHolder && (listItem instanceof ListItem.AlarmItem)) {
            ((AlarmViewHolder) viewHolder).bindItem(isDragging(), getSelectedPosition(), (ListItem.AlarmItem) listItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 builds the header text, 2 the spinner, 3 the empty-state row, 4 the settings tip,
        // and any other value an alarm row. The empty-state row's last argument is true only when
        // NativeSettingsIds is enabled and the activity native manager is not ready.
        return viewType != 1
                ? viewType != 2
                ? viewType != 3
                ? viewType != 4 ? new AlarmViewHolder(SwitchRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reports the item, then clears the selection with -1 so no row stays marked.
                    listener3.onItemChosen((ListItem) it);
                    setSelectedPosition(-1);
                    return Unit.INSTANCE;
                }, this.onItemClick, this.onSetChecked, getSelectionCallback(), getDraggingCallback(), this.onToggle) : new ButtonViewHolder(viewGroup)
                : ClockViewHolder.FACTORY.create(viewGroup, R.string.empty_message, NativeSettingsIds.isEnabled() && !AdManagerProvider.getInstance().getActivityNativeManager().isReady())
                : SpinnerViewHolder.Factory.create(viewGroup)
                : new TextViewHolder(viewGroup, R.string.header_title);
    }
}
