package app.ralvetra.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.items.BaseItemDiffCallback;
import app.ralvetra.ui.ThemePreviewHolder;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem;

import androidx.paging.PagingDataAdapter;

import kotlin.jvm.functions.Function2;

/**
 * Preview list diffed with BaseItemDiffCallback. Attach and detach holders are routed through
 * attachHolder and detachHolder so the holder hooks run.
 */
public final class ThemePreviewAdapter extends PagingDataAdapter {
    private final Function2 onItemClick;

    public ThemePreviewAdapter(Function2 onItemClick) {
        super(new BaseItemDiffCallback(), null, null, 6, null);
        this.onItemClick = onItemClick;
    }

    @Override
    public void A(RecyclerView.ViewHolder holder) {
        attachHolder((ThemePreviewHolder) holder);
    }

    @Override
    public void B(RecyclerView.ViewHolder holder) {
        detachHolder((ThemePreviewHolder) holder);
    }

    public void bindPreview(ThemePreviewHolder holder, int position) {
        holder.bind((ThemePreviewItem) L(position), this.onItemClick);
    }

    @Override
    public ThemePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThemePreviewHolder.Companion.create(parent, viewType);
    }

    /**
     * Calls super before the holder's own hook on both attach and detach; keep this order in both.
     */
    public void attachHolder(ThemePreviewHolder holder) {
        super.A(holder);
        holder.onAttached();
    }

    public void detachHolder(ThemePreviewHolder holder) {
        super.B(holder);
        holder.onDetached();
    }

    @Override
    public int getItemViewType(int position) {
        BaseItem item = (ThemePreviewItem) L(position);
        return item != null ? item.getType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreview((ThemePreviewHolder) holder, position);
    }
}
