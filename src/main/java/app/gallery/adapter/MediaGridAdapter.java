/*
 * Lays out a day-grouped media grid with a fixed number of columns, sizing each cell from the
 * screen width when its holder is created. getItemViewType negates the base type for titled DayBig
 * and bigger DayMedium items, createItemViewHolder turns the signed type into a cell of the
 * matching size, and getSpanSize reports how many columns each position covers. The three cell
 * holders share SelectableMediaViewHolder for the thumbnail view and selection marks, and on every
 * bind read the enclosing adapter's selected items and click setup. View type 17 is passed to the
 * parent for the ad slot.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppResources;
import app.gallery.viewmodel.GalleryItem;
import app.gallery.viewmodel.ListRow;
import app.media.UiUtils;
import app.model.MediaType;
import app.prefs.ViewExtensionsKt;
import app.ui.binding3.ToolbarBinding;

public final class MediaGridAdapter extends PhotoGridAdapter {
    public static final Companion Companion = new Companion();
    /**
     * Number of grid columns; every cell size is a multiple of the width it yields, and it must
     * not be 0 or computeItemWidth divides by zero.
     */
    private final int columns;

    public MediaGridAdapter(FragmentActivity mOwner, Fragment mFragmentOwner, int columns, ListRow filter) {
        super(mOwner, mFragmentOwner, filter);
        this.columns = columns;
    }

    /**
     * Screen width minus gridSideMargin on both sides, split evenly; e.g. 1080 px with a 12 px
     * margin and 4 columns gives (1080 − 24) / 4 = 264 px. Integer division drops any remainder.
     */
    private final int computeItemWidth(Context context) {
        Resources resources = context.getResources();
        int width = resources.getDisplayMetrics().widthPixels - 2 * resources.getDimensionPixelSize(AppResources.DimenRes.gridSideMargin);
        return width / this.columns;
    }

    @Override
    public ItemListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 17) {
            return super.createItemViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        int itemWidth = this.computeItemWidth(context);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ToolbarBinding binding = ToolbarBinding.inflate(inflater, parent, false);
        // Path by type: 8 or −8 gives a full-width stacked cell, −10 and 10 fall through to a
        // two-unit-tall media cell, and any other type gets a square cell.
        if (viewType != -10) {
            if (viewType == -8 || viewType == 8) {
                View root = binding.getRoot();
                // With 4 columns and a 264 px unit this is 1056 × 1056 px on a phone and 1056 ×
                // 528 px on a tablet layout, where the height uses half the column count.
                ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(this.columns * itemWidth, itemWidth * (ViewExtensionsKt.isTabletLayout(context) ? this.columns / 2 : this.columns));
                // a negative type marks an item that shows its date title
                params.topMargin = -8 == viewType ? context.getResources().getDimensionPixelSize(AppResources.DimenRes.titleTopMargin) : 0;
                root.setLayoutParams(params);
                return new StackedMediaViewHolder(binding);
            }
            if (viewType != 10) {
                // Square single-unit cell, e.g. 264 × 264 px.
                binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
                return new MoreMediaViewHolder(binding);
            }
        }
        // Both types are two units tall; −10 is also two units wide, e.g. 528 × 528 px against 264
        // × 528 px for type 10.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(viewType == -10 ? itemWidth * 2 : itemWidth, itemWidth * 2));
        return new MediaViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        GalleryItem galleryItem = (GalleryItem) this.getItem(position);
        // titled big items and bigger medium items get the negated view type
        if (galleryItem instanceof GalleryItem.DayBig && ((GalleryItem.DayBig) galleryItem).isShowTitle() || galleryItem instanceof GalleryItem.DayMedium && ((GalleryItem.DayMedium) galleryItem).isBigger()) {
            // Negating gives the variant its own view type, and RecyclerView reuses holders only
            // within one view type, so the differently sized cells are not mixed up.
            return -super.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    public final int getSpanSize(int position) {
        int spanSize;
        GalleryItem galleryItem = (GalleryItem) this.getItem(position);
        // DayBig and Footer span every column, a bigger DayMedium spans two, and every other item
        // spans one.
        if (galleryItem instanceof GalleryItem.DayBig || galleryItem instanceof GalleryItem.Footer) {
            spanSize = this.columns;
        } else if (galleryItem instanceof GalleryItem.DayMedium) {
            spanSize = (galleryItem instanceof GalleryItem.DayMedium && ((GalleryItem.DayMedium) galleryItem).isBigger()) ? 2 : 1;
        } else {
            spanSize = 1;
        }
        return spanSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Creation is routed to createItemViewHolder so the ad type and the sized cells share one
        // path.
        return this.createItemViewHolder(group, viewType);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Binds GalleryItem.DayMedium cells; the cell's shape was already fixed at creation from the
     * signed view type.
     */
    private final class MediaViewHolder
    extends SelectableMediaViewHolder {

        public MediaViewHolder(ToolbarBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (!(item instanceof GalleryItem.DayMedium)) return;
            // Every visibility is set in both branches because a recycled holder keeps whatever an
            // earlier item showed.
            if (((GalleryItem.DayMedium) item).getModel().isLivePhoto()) {
                this.getBinding().imageTwo.setVisibility(View.VISIBLE);
            } else {
                this.getBinding().imageTwo.setVisibility(View.GONE);
            }
            this.bindModel(((GalleryItem.DayMedium) item).getModel());
            // Selection is looked up by model id in the adapter's selected items, so the mark is
            // restored on each rebind after scrolling.
            this.setSelectedState(MediaGridAdapter.this.getSelectedItems().containsKey(((GalleryItem.DayMedium) item).getModel().getId()));
            MediaGridAdapter.this.setupClickListeners(this, ((GalleryItem.DayMedium) item).getModel());
            if (((GalleryItem.DayMedium) item).getModel().getType() == MediaType.VIDEO) {
                // Video cells show the formatted duration; other media hide the label.
                this.getBinding().textThree.setText(UiUtils.formatDuration(((GalleryItem.DayMedium) item).getModel().getDuration()));
                this.getBinding().textThree.setVisibility(View.VISIBLE);
                return;
            }
            this.getBinding().textThree.setVisibility(View.GONE);
        }
    }

    /**
     * Binds GalleryItem.DaySmall cells, adding an overflow count over the thumbnail.
     */
    private final class MoreMediaViewHolder
    extends SelectableMediaViewHolder {

        public MoreMediaViewHolder(ToolbarBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (!(item instanceof GalleryItem.DaySmall)) return;
            if (((GalleryItem.DaySmall) item).getModel().isLivePhoto()) {
                this.getBinding().imageTwo.setVisibility(View.VISIBLE);
            } else {
                this.getBinding().imageTwo.setVisibility(View.GONE);
            }
            this.bindModel(((GalleryItem.DaySmall) item).getModel());
            this.setSelectedState(MediaGridAdapter.this.getSelectedItems().containsKey(((GalleryItem.DaySmall) item).getModel().getId()));
            MediaGridAdapter.this.setupClickListeners(this, ((GalleryItem.DaySmall) item).getModel());
            if (((GalleryItem.DaySmall) item).getModel().getType() == MediaType.VIDEO) {
                this.getBinding().textThree.setText(UiUtils.formatDuration(((GalleryItem.DaySmall) item).getModel().getDuration()));
                this.getBinding().textThree.setVisibility(View.VISIBLE);
            } else {
                this.getBinding().textThree.setVisibility(View.GONE);
            }
            if (((GalleryItem.DaySmall) item).getExtraCount() > 0) {
                // For an extraCount of 3 the label reads "+ 3"; a count of 0 or less hides it.
                this.getBinding().textOne.setText("+ " + ((GalleryItem.DaySmall) item).getExtraCount());
                this.getBinding().textOne.setVisibility(View.VISIBLE);
                return;
            }
            this.getBinding().textOne.setVisibility(View.GONE);
        }
    }

    /**
     * Binds GalleryItem.DayBig cells, the full-width ones that may carry a date title.
     */
    private final class StackedMediaViewHolder
    extends SelectableMediaViewHolder {

        public StackedMediaViewHolder(ToolbarBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (!(item instanceof GalleryItem.DayBig)) return;
            TextView titleText = this.getBinding().textTwo;
            // The label is formatted from the model's creation time only when isShowTitle is true;
            // untitled items get an empty string.
            titleText.setText(((GalleryItem.DayBig) item).isShowTitle() ? UiUtils.formatDateLabel(ViewExtensionsKt.getViewHolderContext(this), ((GalleryItem.DayBig) item).getModel().getCreatedTime()) : "");
            if (((GalleryItem.DayBig) item).getModel().isLivePhoto()) {
                this.getBinding().imageTwo.setVisibility(View.VISIBLE);
            } else {
                this.getBinding().imageTwo.setVisibility(View.GONE);
            }
            this.bindModel(((GalleryItem.DayBig) item).getModel());
            this.setSelectedState(MediaGridAdapter.this.getSelectedItems().containsKey(((GalleryItem.DayBig) item).getModel().getId()));
            MediaGridAdapter.this.setupClickListeners(this, ((GalleryItem.DayBig) item).getModel());
            if (((GalleryItem.DayBig) item).getModel().getType() == MediaType.VIDEO) {
                this.getBinding().textThree.setText(UiUtils.formatDuration(((GalleryItem.DayBig) item).getModel().getDuration()));
                this.getBinding().textThree.setVisibility(View.VISIBLE);
            } else {
                this.getBinding().textThree.setVisibility(View.GONE);
            }
            if (((GalleryItem.DayBig) item).getExtraCount() > 0) {
                this.getBinding().textOne.setText("+ " + ((GalleryItem.DayBig) item).getExtraCount());
                this.getBinding().textOne.setVisibility(View.VISIBLE);
                return;
            }
            this.getBinding().textOne.setVisibility(View.GONE);
        }
    }

    /**
     * Base for the three grid holders, owning the inflated ToolbarBinding and mapping the parent
     * holder's hooks onto its views.
     */
    public abstract class SelectableMediaViewHolder
    extends PhotoGridAdapter.PhotoViewHolder {
        private final ToolbarBinding binding;

        public SelectableMediaViewHolder(ToolbarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ToolbarBinding getBinding() {
            return this.binding;
        }

        @Override
        public ImageView getImageView() {
            // imageThree is the thumbnail view handed to the parent holder.
            return this.binding.imageThree;
        }

        @Override
        public void setSelectedState(boolean selected) {
            // The check mark and its overlay are shown or hidden together.
            this.binding.imageOne.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.binding.dividerView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        @Override
        public void refreshSelection() {
            // Clears both selection marks whatever the current selection.
            this.binding.imageOne.setVisibility(View.GONE);
            this.binding.dividerView.setVisibility(View.GONE);
        }
    }
}
