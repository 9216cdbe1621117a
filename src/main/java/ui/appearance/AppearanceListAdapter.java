package ui.appearance;

import app.prefs.ViewExtensionsKt;

import databinding.ItemAppearanceBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jb.p_2;

import Xa.y_2;

/**
 * Adapter for appearance rows. selectedPosition is -1 until a checked row has been bound.
 */
public final class AppearanceListAdapter extends RecyclerView.Adapter {
    private final List appearances;
    private final p_2 onClickCallback;
    private int selectedPosition;

    public final class AppearanceViewHolder extends RecyclerView.ViewHolder {
        private final ItemAppearanceBinding binding;

        public AppearanceViewHolder(ItemAppearanceBinding binding) {
            super(binding.getRoot());
            kb.p_2.f(binding, "binding");
            this.binding = binding;
        }

        // Click action for the row; only reports items that are not already checked.
        private y_2 onRootClick(AppearanceModel appearanceModel, p_2 onClickCallBack, int i, View it) {
            kb.p_2.f(it, "it");
            if (!appearanceModel.getChecked()) {
                onClickCallBack.invoke(Integer.valueOf(appearanceModel.getMode()), Integer.valueOf(i));
            }
            return y_2.a;
        }

        public final void bind(AppearanceModel appearanceModel, p_2 onClickCallBack, int i) {
            kb.p_2.f(appearanceModel, "appearanceModel");
            kb.p_2.f(onClickCallBack, "onClickCallBack");
            this.binding.tvName.setText(appearanceModel.getName());
            View ivCheck = this.binding.ivCheck;
            kb.p_2.e(ivCheck, "ivCheck");
            // 0 is VISIBLE and 8 is GONE, so the check mark takes no space on unchecked rows.
            ivCheck.setVisibility(appearanceModel.getChecked() ? 0 : 8);
            if (appearanceModel.getChecked()) {
                // The selection index is learned while binding, so it only tracks rows that have
                // actually been bound.
                AppearanceListAdapter.this.selectedPosition = i;
            }
            RelativeLayout relativeLayout = this.binding.getRoot();
            kb.p_2.e(relativeLayout, "getRoot(...)");
            ViewExtensionsKt.setDebouncedClickListener(relativeLayout, 0L, it -> onRootClick(appearanceModel, onClickCallBack, i, (View) it), 1, null);
            if (i == AppearanceListAdapter.this.getItemCount() - 1) {
                View divider = this.binding.divider;
                kb.p_2.e(divider, "divider");
                divider.setVisibility(8);
            }
        }
    }

    public AppearanceListAdapter(List listAppearances, p_2 onClickCallBack) {
        kb.p_2.f(listAppearances, "listAppearances");
        kb.p_2.f(onClickCallBack, "onClickCallBack");
        this.appearances = listAppearances;
        this.onClickCallback = onClickCallBack;
        this.selectedPosition = -1;
    }

    /**
     * Static setter that lets outside code overwrite selectedPosition.
     */
    public static final void setSelectedPosition(AppearanceListAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
    }

    public void bindAppearance(AppearanceViewHolder holder, int i) {
        kb.p_2.f(holder, "holder");
        holder.bind((AppearanceModel) this.appearances.get(i), this.onClickCallback, i);
    }

    @Override
    public AppearanceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        kb.p_2.f(parent, "parent");
        ItemAppearanceBinding inflate = ItemAppearanceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        kb.p_2.e(inflate, "inflate(...)");
        return new AppearanceViewHolder(inflate);
    }

    /**
     * selectedPosition must already be a valid index. While it is still -1 the first get throws.
     * This method does not update selectedPosition itself; that happens when row i is bound again.
     */
    public final void selectItem(int i) {
        ((AppearanceModel) this.appearances.get(this.selectedPosition)).setChecked(false);
        notifyItemChanged(this.selectedPosition);
        ((AppearanceModel) this.appearances.get(i)).setChecked(true);
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return this.appearances.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindAppearance((AppearanceViewHolder) holder, i);
    }
}
