/*
 * Shows two wallpaper previews for each LockScreenItem in a RecyclerView: one for the home screen
 * and one for the lock screen. setItems swaps in a new list and redraws every row. Binding loads
 * both images with Glide at a size derived from the screen width. Tapping either image looks the
 * item up again by the holder's current position and passes its lock id to the home or lock
 * callback given to the constructor, so those callbacks decide what an update does.
 */
package app.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LockScreenAdapter extends RecyclerView.Adapter {
    /**
     * Each callback receives the tapped item's lock id; the value it returns is ignored.
     */
    private final Function1 onUpdateHome;
    private final Function1 onUpdateLock;
    private List<LockScreenItem> lockItems;

    public LockScreenAdapter(Function1 onUpdateHome,
                             Function1 onUpdateLock) {
        this.onUpdateHome = onUpdateHome;
        this.onUpdateLock = onUpdateLock;
        this.lockItems = CollectionsKt.emptyList();
    }

    /**
     * Returns null instead of throwing for any out-of-range index. This includes -1, which
     * getBindingAdapterPosition reports as RecyclerView.NO_POSITION when the holder is no longer
     * bound.
     */
    public final LockScreenItem getItem(int index) {
        return (index < 0 || index >= lockItems.size()) ? null : lockItems.get(index);
    }

    /**
     * Keeps the given list by reference and refreshes every row, so later edits to that list only
     * appear after another notify call.
     */
    public final void setItems(List<LockScreenItem> items) {
        this.lockItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lockItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LockScreenHolder) {
            LockScreenItem item = lockItems.get(position);
            // The value is in pixels: 30% of the screen width, with a height of twice that. For
            // example, a 1080 px wide screen decodes at 324 x 648.
            float dpWidth = holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.3F;
            // skipMemoryCache(true) keeps these previews out of Glide's memory cache, so every
            // bind decodes them again from the disk cache or the source.
            Glide.with(holder.itemView.getContext()).load(
                    item.getWallpaperHome()).apply(
                    (new RequestOptions())
                            .override((int) (dpWidth), (int) (2 * dpWidth))
            ).skipMemoryCache(true).into(((LockScreenHolder) holder).getHomeImage());
            // The lock preview loads the item's normal wallpaper path, using the same size and
            // caching as the home preview.
            Glide.with(holder.itemView.getContext()).load(
                    item.getPathWallpaperNormal()).apply(
                    (new RequestOptions())
                            .override((int) (dpWidth), (int) (2 * dpWidth))
            ).skipMemoryCache(true).into(((LockScreenHolder) holder).getLockImage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lock_screen_view_pager, parent, false);
        return new LockScreenHolder(view);
    }

    private final class LockScreenHolder extends RecyclerView.ViewHolder {
        private final ImageView lockImage;
        private final ImageView homeImage;

        public LockScreenHolder(View view) {
            super(view);
            this.lockImage = view.findViewById(R.id.bg_lock);
            this.homeImage = view.findViewById(R.id.bg_home);
            // Listeners are set once per holder. The item is resolved at click time, so a recycled
            // holder reports the item it currently shows.
            homeImage.setOnClickListener(v -> onHomeClicked(LockScreenAdapter.this, this, v));
            lockImage.setOnClickListener(v -> onLockClicked(LockScreenAdapter.this, this, v));
        }

        /**
         * Ignores clicks while the holder has no valid position, because getItem returns null
         * then.
         */
        private static final void onHomeClicked(LockScreenAdapter adapter, LockScreenHolder holder, View it) {
            LockScreenItem item = adapter.getItem(holder.getBindingAdapterPosition());
            if (item == null) {
                return;
            }
            adapter.onUpdateHome.invoke(item.getLockId());
        }

        private static final void onLockClicked(LockScreenAdapter adapter, LockScreenHolder holder, View it) {
            LockScreenItem item = adapter.getItem(holder.getBindingAdapterPosition());
            if (item == null) {
                return;
            }
            adapter.onUpdateLock.invoke(item.getLockId());
        }

        public final ImageView getHomeImage() {
            return homeImage;
        }

        public final ImageView getLockImage() {
            return lockImage;
        }
    }
}
