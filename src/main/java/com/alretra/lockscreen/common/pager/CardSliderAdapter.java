/*
 * Makes every card bind through bindItem, because onBindViewHolder is final and subclasses cannot
 * override it; CardSliderViewPager takes only this adapter type.
 */
package com.alretra.lockscreen.common.pager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a {@link CardSliderViewPager}: each card is bound through {@link #bindItem}.
 */
public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void bindItem(VH holder, int position);

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }
}
