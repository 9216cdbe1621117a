/*
 * Paged adapter for theme previews: items arrive through PagingDataAdapter, changes are diffed
 * with BaseItemDiffCallback, and every row is created and bound by ThemePreviewHolder. Attach and
 * detach events are forwarded to the holder after the superclass handles them, so the holder
 * learns when its view enters and leaves the window.
 */
package app.ralvetra.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.items.BaseItemDiffCallback;
import app.ralvetra.ui.ThemePreviewHolder;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem;

import androidx.paging.PagingDataAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemePreviewAdapter extends PagingDataAdapter<ThemePreviewItem, RecyclerView.ViewHolder> {
    private final Function2<? super Integer, ? super Boolean, Unit> onItemClick;

    public ThemePreviewAdapter(Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
        super(new BaseItemDiffCallback());
        this.onItemClick = onItemClick;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder only ever returns ThemePreviewHolder.
        attachHolder((ThemePreviewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((ThemePreviewHolder) holder);
    }

    public void bindPreview(ThemePreviewHolder holder, int position) {
        // getItem can return null for a position whose page has not loaded; the holder then
        // receives null along with the click callback.
        holder.bind((ThemePreviewItem) getItem(position), this.onItemClick);
    }

    @Override
    public ThemePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThemePreviewHolder.Companion.create(parent, viewType);
    }

    public void attachHolder(ThemePreviewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    public void detachHolder(ThemePreviewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public int getItemViewType(int position) {
        BaseItem item = (ThemePreviewItem) getItem(position);
        // A null item gets view type 0; otherwise the item's own type is used, so an item
        // reporting 3 yields 3.
        return item != null ? item.getType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreview((ThemePreviewHolder) holder, position);
    }
}
