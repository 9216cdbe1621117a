/*
 * Common base for the gallery list adapters: a ListAdapter over GalleryItem that diffs entries,
 * uses each item's getType() as its view type and binds through one abstract bind method per
 * holder. Subclasses create the holders, while binding goes from onBindViewHolder to bindItem to
 * ItemViewHolder.bind, skipping null items. Shared holders for blank space, dividers and section
 * headers live here for subclasses to reuse.
 */
package app.gallery.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppResources;
import app.gallery.viewmodel.GalleryItem;
import app.prefs.ViewExtensionsKt;
import app.ui.binding3.TextPairBinding;

public abstract class ItemListAdapter extends ListAdapter {
    public ItemListAdapter() {
        super(new DiffUtil.ItemCallback() {

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // Identity is delegated to GalleryItem.matches; only pairs that match are then
                // compared by areContentsTheSame.
                return ((GalleryItem) oldItem).matches((GalleryItem) newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                GalleryItem oldGalleryItem = (GalleryItem) oldItem;
                GalleryItem newGalleryItem = (GalleryItem) newItem;
                // Contents count as equal when type and timestamp agree, so an item whose other
                // fields change while both values stay the same is not rebound; e.g. a header
                // whose title changes but keeps its type and timestamp keeps showing its old text.
                return oldGalleryItem.getType() == newGalleryItem.getType() && oldGalleryItem.getTimestamp() == newGalleryItem.getTimestamp();
            }
        });
    }

    public void bindItem(ItemViewHolder holder, int position) {
        GalleryItem item = (GalleryItem) this.getItem(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GalleryItem item = (GalleryItem) this.getItem(position);
        // A null item maps to view type 0; the returned value is exactly what the subclass's
        // holder creation receives.
        return item != null ? item.getType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must extend ItemViewHolder, or this cast throws
        // ClassCastException.
        this.bindItem((ItemViewHolder) holder, position);
    }

    public static abstract class ItemViewHolder
    extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }

        /**
         * Each implementation checks the concrete GalleryItem subtype itself and ignores items of
         * other kinds.
         */
        public abstract void bind(GalleryItem item);
    }

    public static final class EmptyViewHolder
    extends ItemViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(GalleryItem item) {
        }
    }

    /**
     * A plain View painted in dividerColor, full width and dividerHeight tall, whose start and end
     * insets come from the bound GalleryItem.Divider.
     */
    public static final class DividerViewHolder
    extends ItemViewHolder {
        private final View view;

        public DividerViewHolder(View view) {
            super(view);
            this.view = view;
            // Full width with a fixed divider height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(AppResources.DimenRes.dividerHeight)));
            view.setBackgroundColor(ViewExtensionsKt.getViewHolderContext(this).getColor(AppResources.ColorRes.dividerColor));
        }

        @Override
        public void bind(GalleryItem item) {
            if (!(item instanceof GalleryItem.Divider)) return;
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (params != null) {
                // Each side is either dividerInset pixels or 0, chosen by the item's
                // getMarginStart and getMarginEnd flags.
                params.setMarginStart(((GalleryItem.Divider) item).getMarginStart() ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(AppResources.DimenRes.dividerInset) : 0);
                params.setMarginEnd(((GalleryItem.Divider) item).getMarginEnd() ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(AppResources.DimenRes.dividerInset) : 0);
            }
            // Setting the params again requests a layout so the changed margins take effect.
            this.view.setLayoutParams(params);
        }
    }

    public static final class HeaderViewHolder
    extends ItemViewHolder {
        private final TextPairBinding binding;

        public HeaderViewHolder(TextPairBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(GalleryItem galleryItem) {
            if (!(galleryItem instanceof GalleryItem.TitleHeader)) return;
            this.binding.secondText.setText(((GalleryItem.TitleHeader) galleryItem).getTitleRes());
            // firstText acts as the "see all" control and is visible only when the item asks for
            // it.
            View seeAll = this.binding.firstText;
            seeAll.setVisibility(((GalleryItem.TitleHeader) galleryItem).isShowSeeAll() ? View.VISIBLE : View.GONE);
            // Pixel units match getDimensionPixelSize, so the size is not scaled a second
            // time.
            this.binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(((GalleryItem.TitleHeader) galleryItem).isBigHeader() ? AppResources.DimenRes.headerTextSizeLarge : AppResources.DimenRes.headerTextSize));
            // For a header without "see all", a listener from an earlier bind stays attached, but
            // the view is gone.
            if (!((GalleryItem.TitleHeader) galleryItem).isShowSeeAll()) return;
            // clicks on "see all" are consumed without an action
            this.binding.firstText.setOnClickListener(view -> {
            });
        }
    }
}
