/*
 * Shows app entries in a RecyclerView: submitted lists are diffed by AppItemDiffCallback,
 * onCreateViewHolder inflates one card binding per row, and onBindViewHolder hands the row's item
 * to AppViewHolder.bind with a flag marking the last row. A tap on a row calls the onClickItem
 * function with the item and the holder's adapter position at that moment.
 */
package ui.appgrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.binding2.CardItemBinding2;

import model.AppListItem;

/**
 * RecyclerView adapter for a list of app items.
 *
 * <p>This adapter extends ListAdapter with a diff callback.
 */
public final class AppListAdapter extends ListAdapter {
    /**
     * Receives (item, position) on each row tap; the position is read at click time, so it can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    private final Function2 onClickItem;

    public AppListAdapter(Function2 onClickItem) {
        super(new AppItemDiffCallback());
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.onClickItem = onClickItem;
    }

    public final Function2 getOnClickItem() {
        return this.onClickItem;
    }

    public void bindItem(AppViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AppListItem item = (AppListItem)this.getItem(position);
        // Compared against position so only the final row hides its divider. Example: with 5 items
        // lastIndex is 4, so position 4 binds with true and positions 0 to 3 with false.
        int lastIndex = this.getCurrentList().size() - 1;
        Intrinsics.checkNotNullExpressionValue(item, "item");
        if (position == lastIndex) {
            holder.bind(item, true);
        } else {
            holder.bind(item, false);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        CardItemBinding2 binding = CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AppViewHolder instances.
        this.bindItem((AppViewHolder)holder, position);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter for the click handler.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding2 binding;

        public AppViewHolder(CardItemBinding2 binding) {
            super(binding.getRootView());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Runs again whenever a row is recycled for another item, so the icon, title, divider and
         * click listener are all set on every call rather than only when they change.
         */
        public final void bind(AppListItem item, boolean isLast) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.imageIcon.setImageDrawable(item.getIcon());
            this.binding.titleText.setText(item.getActivityInfo().getLabel());
            View dividerView = this.binding.dividerView;
            Intrinsics.checkNotNullExpressionValue(dividerView, "binding.divier");
            // The divider shows between rows and is removed under the last one.
            dividerView.setVisibility(!isLast ? View.VISIBLE : View.GONE);
            // Replaces the listener on every bind so it captures the current item; the position is
            // looked up only when the row is clicked.
            this.binding.getRootView().setOnClickListener(view -> onItemClicked(AppListAdapter.this, item, this, view));
        }

        private static void onItemClicked(AppListAdapter adapter, AppListItem item, AppViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            adapter.getOnClickItem().invoke(item, holder.getBindingAdapterPosition());
        }
    }
}
