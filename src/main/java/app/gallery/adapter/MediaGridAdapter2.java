package app.gallery.adapter;

import app.gallery.AppResources.DimenRes;
import app.gallery.AppResources.R_string;

import app.prefs.ViewExtensionsKt;

import app.media.UiUtils;

import app.ui.binding3.FooterBinding;
import app.ui.binding3.ListItemBinding;

import app.gallery.viewmodel.GalleryItem;
import app.gallery.viewmodel.ListRow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * MediaGridAdapter is a adapter to display the grid of media item.
 */
public final class MediaGridAdapter2 extends PhotoGridAdapter {

    /**
     * The number of span in the grid.
     */
    private final int spanCount;

    /**
     * Initialize the adapter with the specified activity, fragment, span count, and definition.
     *
     * @param activity The activity that hosts the adapter.
     * @param fragment The fragment that hosts the adapter.
     * @param spanCount The number of span in the grid.
     * @param definition The definition of the grid item.
     */
    public MediaGridAdapter2(FragmentActivity activity, Fragment fragment, int spanCount, ListRow definition) {
        // Grid adapter whose cells are square and sized so that spanCount of them fill the screen
        // width.
        super(activity, fragment, definition);
        Intrinsics.checkNotNullParameter(activity, "mOwner");
        Intrinsics.checkNotNullParameter(fragment, "mFragmentOwner");
        // spanCount must be positive, because it divides the screen width when cells are sized.
        this.spanCount = spanCount;
    }

    /**
     * Create the view holder for the given view type.
     *
     * @param parent The parent view group.
     * @param type The type of the view holder.
     * @return The view holder.
     */
    @Override
    public ItemListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Type 17 is built by PhotoGridAdapter, 18 is the count footer, 2 is a video cell, and
        // every other type is a photo cell.
        if (type == 17) {
            return super.createItemViewHolder(parent, type);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (type == 18) {
            FooterBinding binding = FooterBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
            return new SummaryViewHolder(binding);
        }

        ListItemBinding binding = ListItemBinding.inflate(layoutInflater, parent, false);

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");

        // Example: a 1080 px screen, 8 px mediaGridPadding and spanCount 4 give (1080 - 16) / 4 =
        // 266 px squares. Integer division can leave up to spanCount - 1 px of each row unused.
        int screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        int dimension = parent.getContext().getResources().getDimensionPixelSize(DimenRes.mediaGridPadding);
        int size = (screenWidth - (dimension * 2)) / this.spanCount;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
        binding.getRoot().setLayoutParams(layoutParams);

        // Photo and video cells share ListItemBinding. The video holder differs only in showing
        // the duration.
        if(type == 2){
            return new VideoItemViewHolder(binding);
        }

        return new PhotoItemViewHolder(binding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation is routed through createItemViewHolder, so its type switch is the only place
        // holders are built.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The abstract class for the media view holder.
     * This class is mainly used to bind the image of the view holder and the selection state.
     */
    public abstract class MediaViewHolder extends PhotoGridAdapter.PhotoViewHolder {

        /**
         * The binding of the view of this view holder.
         */
        private final ListItemBinding binding;

        /**
         * Initialize the view holder with the specified binding.
         */
        public MediaViewHolder(ListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
        }

        @Override
        public ImageView getImageView() {
            ImageView imageView = this.binding.image;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
            return imageView;
        }

        @Override
        public void setSelectedState(boolean isSelected) {
            View view = this.binding.checkbox;
            Intrinsics.checkNotNullExpressionValue(view, "binding.checkbox");
            // The checkbox and the overlay always share one visibility.
            view.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            View binding = this.binding.selectionOverlay;
            Intrinsics.checkNotNullExpressionValue(binding, "binding.selectionOverlay");
            binding.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        /**
         * Hide the checkbox and the selection overlay of the view.
         */
        @Override
        public void refreshSelection() {
            // Clears the selection look unconditionally. bind restores it from the selected items.
            View view = this.binding.checkbox;
            Intrinsics.checkNotNullExpressionValue(view, "binding.checkbox");
            view.setVisibility(View.GONE);
            View binding = this.binding.selectionOverlay;
            Intrinsics.checkNotNullExpressionValue(binding, "binding.selectionOverlay");
            binding.setVisibility(View.GONE);
        }

        /**
         * Get the binding of the view.
         */
        public final ListItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * The view holder for the summary information in the list.
     * It displays the number of photos and videos of the current media collection.
     */
    public static final class SummaryViewHolder extends ItemViewHolder {

        /**
         * The binding of the view of this view holder.
         */
        private final FooterBinding binding;

        /**
         * Initialize the view holder with the specified binding.
         */
        public SummaryViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
        }

        @Override
        public void bind(GalleryItem galleryItem) {
            Intrinsics.checkNotNullParameter(galleryItem, "item");
            // Only ItemCount items fill the footer, and any other item leaves the old text.
            if (!(galleryItem instanceof GalleryItem.ItemCount)) {
                return;
            }

            TextView textView = this.binding.footerText;
            // Zero videos selects the photo-only string, even when the photo count is also 0. Zero
            // photos with some videos selects the video-only string. Both nonzero selects the
            // combined string.
            if (((GalleryItem.ItemCount) galleryItem).getVideoCount() == 0) {
                textView.setText(ViewExtensionsKt.getViewHolderContext(this).getString(R_string.photoCount, ((GalleryItem.ItemCount) galleryItem).getPhotoCount()));
            } else if (((GalleryItem.ItemCount) galleryItem).getPhotoCount() == 0) {
                textView.setText(ViewExtensionsKt.getViewHolderContext(this).getString(R_string.videoCount, ((GalleryItem.ItemCount) galleryItem).getVideoCount()));
            } else {
                textView.setText(ViewExtensionsKt.getViewHolderContext(this).getString(R_string.photoAndVideoCount, ((GalleryItem.ItemCount) galleryItem).getPhotoCount(), ((GalleryItem.ItemCount) galleryItem).getVideoCount()));
            }
        }
    }

    /**
     * The view holder for single photo item.
     */
    public final class PhotoItemViewHolder extends MediaViewHolder {
        /**
         * Initialize the view holder with the specified binding.
         */
        public PhotoItemViewHolder(ListItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (!(item instanceof GalleryItem.Photo)) {
                return;
            }
            GalleryItem.Photo photo = (GalleryItem.Photo) item;
            // imageTwo is shown only for live photos and explicitly hidden otherwise, so recycled
            // cells do not keep it.
            getBinding().imageTwo.setVisibility(photo.getModel().isLivePhoto() ? View.VISIBLE : View.GONE);
            super.bindModel(photo.getModel());
            // Selection is looked up by URI, so items sharing a URI share their selected state.
            setSelectedState(getSelectedItems().containsKey(photo.getModel().getUri()));
            setupClickListeners(this, photo.getModel());
        }
    }

    /**
     * The view holder for the video only item. It shows the video duration.
     */
    public final class VideoItemViewHolder extends MediaViewHolder {
        /**
         * Initialize the view holder with the specified binding.
         */
        public VideoItemViewHolder(ListItemBinding binding) {
            super(binding);
            View videoDuration = binding.videoDuration;
            Intrinsics.checkNotNullExpressionValue(videoDuration, "binding.videoDuration");
            // Made visible once at creation. Photo cells never touch this view.
            videoDuration.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (!(item instanceof GalleryItem.Video)) {
                return;
            }
            GalleryItem.Video video = (GalleryItem.Video) item;
            getBinding().imageTwo.setVisibility(video.getModel().isLivePhoto() ? View.VISIBLE : View.GONE);
            super.bindModel(video.getModel());
            setSelectedState(getSelectedItems().containsKey(video.getModel().getUri()));
            setupClickListeners(this, video.getModel());
            // Set on every bind, after the shared model binding.
            getBinding().videoDuration.setText(UiUtils.formatDuration(video.getModel().getDuration()));
        }
    }
}
