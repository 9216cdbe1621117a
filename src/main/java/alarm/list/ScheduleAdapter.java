/*
 * Lists AlarmRepeat options as selectable rows and reports a tapped option with its position to
 * the callback given at construction. Diffing treats options with the same bit as the same row and
 * compares bit, selected flag and name for content changes. The holder is an inner class so it can
 * read the adapter's item count for first and last row styling and reach the callback.
 */
package alarm.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import ui.binding.BannerItemBinding;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import model.AlarmRepeat;

import resources.R;

public final class ScheduleAdapter extends ListAdapter {
    /**
     * Called with the tapped AlarmRepeat and the position it had when bound.
     */
    private final Function2 callBack;

    public ScheduleAdapter(Function2 function2) {
        super(new ScheduleAdapter.ItemDiffCallback());
        Intrinsics.checkNotNullParameter(function2, "callBack");
        this.callBack = function2;
    }

    public void bindHolder(ScheduleViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AlarmRepeat option = (AlarmRepeat) getItem(position);
        // A null item at this position throws here rather than reaching the holder.
        Intrinsics.checkNotNull(option);
        holder.bindItem(option, position);
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BannerItemBinding bannerItemBinding = BannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(bannerItemBinding, "inflate(...)");
        return new ScheduleViewHolder(bannerItemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders here come from onCreateViewHolder, so the cast holds.
        bindHolder((ScheduleViewHolder) holder, position);
    }

    private static final class ItemDiffCallback extends DiffUtil.ItemCallback {
        public ItemDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return contentsMatch((AlarmRepeat) oldItem, (AlarmRepeat) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return idMatch((AlarmRepeat) oldItem, (AlarmRepeat) newItem);
        }

        public boolean contentsMatch(AlarmRepeat oldItem, AlarmRepeat newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // A change in selection or name under the same bit counts as a content change, so the
            // row is rebound in place.
            return oldItem.getBit() == newItem.getBit() && oldItem.getSelected() == newItem.getSelected() && Intrinsics.areEqual(oldItem.getName(), newItem.getName());
        }

        public boolean idMatch(AlarmRepeat oldItem, AlarmRepeat newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // The bit alone identifies an option; two options sharing a bit are treated as one
            // row.
            return oldItem.getBit() == newItem.getBit();
        }
    }

    public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private final BannerItemBinding binding;

        public ScheduleViewHolder(BannerItemBinding bannerItemBinding) {
            super(bannerItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(bannerItemBinding, "binding");
            this.binding = bannerItemBinding;
        }

        private static final void onItemClicked(ScheduleAdapter scheduleAdapter, AlarmRepeat option, int i, View view) {
            Intrinsics.checkNotNullParameter(scheduleAdapter, "this$0");
            Intrinsics.checkNotNullParameter(option, "$item");
            // The position captured at bind time is passed, so it reflects the list as it was when
            // the row was last bound.
            scheduleAdapter.callBack.invoke(option, i);
        }

        /**
         * Row styling depends on position. Row 0 gets the top drawable; the row where position + 1 equals getItemCount()
         * gets the bottom drawable and hides its divider; the rest get a plain colour.
         */
        public final void bindItem(AlarmRepeat item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            BannerItemBinding bannerItemBinding = binding;
            ScheduleAdapter scheduleAdapter = ScheduleAdapter.this;
            bannerItemBinding.captionText.setText(item.getName());
            bannerItemBinding.iconImage.setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);
            // With three items, position 0 gets the top drawable, 1 the plain colour since 1 + 1
            // is not 3, and 2 the bottom drawable; a one-item list takes only the top branch.
            if (position == 0) {
                bannerItemBinding.getRoot().setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_item_top));
            } else if (position + 1 != scheduleAdapter.getItemCount()) {
                bannerItemBinding.getRoot().setBackgroundColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.item_background));
            } else {
                bannerItemBinding.dividerView.setVisibility(View.INVISIBLE);
                bannerItemBinding.getRoot().setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_item_bottom));

            }
            // The listener is replaced on each bind so the item and position it reports match the
            // latest bind.
            bannerItemBinding.getRoot().setOnClickListener(view -> onItemClicked(scheduleAdapter, item, position, view));
        }
    }
}
