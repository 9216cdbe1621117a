/*
 * Binds a list of AppearanceModel rows into a RecyclerView, showing each name with a check mark on
 * the checked row and reporting clicks on unchecked rows to a callback with the row's mode and
 * position. selectedPosition is learned while binding: each bind of a checked row records its
 * position there. selectItem uses it to uncheck the old row and check the new one, then asks
 * RecyclerView to rebind both, which refreshes the check marks and selectedPosition.
 */
package ui.appearance;

import app.prefs.ViewExtensionsKt;

import databinding.ItemAppearanceBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AppearanceListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list held by reference; each element must be an AppearanceModel, since binding casts it.
     */
    private final List appearances;
    private final Function2 onClickCallback;
    /**
     * Stays -1 until a checked row has been bound or the static setter writes it.
     */
    private int selectedPosition;

    public final class AppearanceViewHolder extends RecyclerView.ViewHolder {
        private final ItemAppearanceBinding binding;

        public AppearanceViewHolder(ItemAppearanceBinding binding) {
            super(binding.getRoot());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        // Click action for the row; only reports items that are not already checked.
        private Unit onRootClick(AppearanceModel appearanceModel, Function2 onClickCallBack, int position, View it) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            if (!appearanceModel.getChecked()) {
                onClickCallBack.invoke(Integer.valueOf(appearanceModel.getMode()), Integer.valueOf(position));
            }
            return Unit.INSTANCE;
        }

        public final void bind(AppearanceModel appearanceModel, Function2 onClickCallBack, int position) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appearanceModel, "appearanceModel");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickCallBack, "onClickCallBack");
            this.binding.tvName.setText(appearanceModel.getName());
            View ivCheck = this.binding.ivCheck;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivCheck, "ivCheck");
            // Unchecked rows use GONE, so the check mark takes no space.
            ivCheck.setVisibility(appearanceModel.getChecked() ? View.VISIBLE : View.GONE);
            // A checked row claims selectedPosition on every bind, so if several rows are checked
            // the last one bound wins.
            if (appearanceModel.getChecked()) {
                AppearanceListAdapter.this.selectedPosition = position;
            }
            RelativeLayout relativeLayout = this.binding.getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
            // The lambda captures this bind's model and position, so each rebind replaces the
            // listener with current values.
            ViewExtensionsKt.setDebouncedClickListener(relativeLayout, 1000L, it -> onRootClick(appearanceModel, onClickCallBack, position, it));
            // Hides the divider only on the final row, found from the adapter's current item
            // count.
            if (position == AppearanceListAdapter.this.getItemCount() - 1) {
                View divider = this.binding.divider;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(divider, "divider");
                divider.setVisibility(View.GONE);
            }
        }
    }

    public AppearanceListAdapter(List listAppearances, Function2 onClickCallBack) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listAppearances, "listAppearances");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickCallBack, "onClickCallBack");
        this.appearances = listAppearances;
        this.onClickCallback = onClickCallBack;
        this.selectedPosition = -1;
    }

    /**
     * Static setter that writes selectedPosition directly, bypassing bind; selectItem will uncheck
     * whatever index it holds.
     */
    public static final void setSelectedPosition(AppearanceListAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
    }

    public void bindAppearance(AppearanceViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // An element that is not an AppearanceModel fails here with ClassCastException.
        holder.bind((AppearanceModel) this.appearances.get(position), this.onClickCallback, position);
    }

    @Override
    public AppearanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        ItemAppearanceBinding binding = ItemAppearanceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new AppearanceViewHolder(binding);
    }

    /**
     * selectedPosition must already be a valid index. While it is still -1 the first get throws.
     * This method does not update selectedPosition itself; that happens when row position is bound again.
     */
    public final void selectItem(int position) {
        ((AppearanceModel) this.appearances.get(this.selectedPosition)).setChecked(false);
        // Uncheck runs before check, so selecting the already selected position leaves that item
        // checked: for position 2 with selectedPosition 2, setChecked(false) runs and then
        // setChecked(true).
        notifyItemChanged(this.selectedPosition);
        ((AppearanceModel) this.appearances.get(position)).setChecked(true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.appearances.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns AppearanceViewHolder.
        bindAppearance((AppearanceViewHolder) holder, position);
    }
}
