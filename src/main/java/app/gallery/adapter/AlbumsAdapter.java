/*
 * Builds the rows of an albums screen from GalleryItem entries, picking a holder by the view type
 * that ItemListAdapter reads from each item's getType(). A row of type 5 hosts a nested horizontal
 * grid fed by AlbumAdapter, type 12 shows one grouped entry with icon, title and count, and types
 * 11 and 13 reuse the shared header and divider holders. Both album-bearing holders report taps
 * through the single AlbumOpenListener given to the constructor, wrapping the chosen photos in a
 * ListRow.Section. Any unlisted type gets a blank placeholder view.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppResources;
import app.gallery.album.AlbumAdapter;
import app.gallery.viewmodel.GalleryItem;
import app.gallery.viewmodel.ListRow;
import app.model.AlbumModel;
import app.prefs.ViewExtensionsKt;
import app.ui.binding3.DialogBinding;
import app.ui.binding3.RecyclerListBinding;
import app.ui.binding3.TextPairBinding;

import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager;

import java.util.ArrayList;

import kotlin.Unit;

public final class AlbumsAdapter extends ItemListAdapter {
    /**
     * Receives album opens from both the nested album strip and the grouped rows; the inner
     * holders reach it through the enclosing adapter instance.
     */
    private final AlbumOpenListener listener;

    public interface AlbumOpenListener {
        void onAlbumOpen(ListRow.Section section);
    }

    public AlbumsAdapter(AlbumOpenListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 5: {
                RecyclerListBinding recyclerListBinding = RecyclerListBinding.inflate(layoutInflater, parent, false);
                return new AlbumRowViewHolder(recyclerListBinding);
            }
            case 12: {
                DialogBinding dialogBinding = DialogBinding.inflate(layoutInflater, parent, false);
                return new AlbumItemViewHolder(dialogBinding);
            }
            case 15: {
                DialogBinding dialogBinding = DialogBinding.inflate(layoutInflater, parent, false);
                return new EmptyAlbumViewHolder(dialogBinding);
            }
            case 11: {
                TextPairBinding textPairBinding = TextPairBinding.inflate(layoutInflater, parent, false);
                return new ItemListAdapter.HeaderViewHolder(textPairBinding);
            }
            case 13: {
                return new ItemListAdapter.DividerViewHolder(new View(parent.getContext()));
            }
        }
        // Unmatched view types, including the 0 that ItemListAdapter returns for a null item, fall
        // back to a bare View built from the parent's context.
        return new ItemListAdapter.EmptyViewHolder(new View(parent.getContext()));
    }

    /**
     * Shows all albums of a GalleryItem.Albums entry as a horizontally scrolling grid; one nested
     * AlbumAdapter is made per holder and reused across binds.
     */
    final class AlbumRowViewHolder extends ItemListAdapter.ItemViewHolder {
        private final RecyclerListBinding binding;
        private final AlbumAdapter albumAdapter;

        public AlbumRowViewHolder(RecyclerListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.albumAdapter = new AlbumAdapter(() -> Unit.INSTANCE, album -> {
                // The third Section argument is false only for an album named exactly "Recents",
                // and true for every other name.
                listener.onAlbumOpen(new ListRow.Section(album.getName(), album.getPhotos(), !"Recents".equals(album.getName())));
                return Unit.INSTANCE;
            });
            RecyclerView recyclerView = binding.recyclerList;
            Context context = ViewExtensionsKt.getViewHolderContext(this);
            // The later cast to LinearLayoutManager works because the grid manager is a subclass
            // of it; in horizontal orientation the span count sets the number of rows rather than
            // columns.
            RecyclerView.LayoutManager safeGridLayoutManager = new SafeGridLayoutManager(context, 2);
            ((LinearLayoutManager) safeGridLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(safeGridLayoutManager);
            recyclerView.setAdapter(this.albumAdapter);
        }

        @Override
        public void bind(GalleryItem galleryItem) {
            if (galleryItem instanceof GalleryItem.Albums) {
                RecyclerView.LayoutManager layoutManager = this.binding.recyclerList.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // span count follows the album count, clamped to 1..2
                    int n = Math.max(1, Math.min(((GalleryItem.Albums) galleryItem).getAlbums().size(), 2));
                    // With one album n is 1, so the strip uses a single row; with zero albums it
                    // is still 1, and with five it is 2.
                    if (n != ((GridLayoutManager) layoutManager).getSpanCount()) {
                        ((GridLayoutManager) layoutManager).setSpanCount(n);
                    }
                }
                AlbumAdapter albumAdapter = this.albumAdapter;
                Iterable iterable = ((GalleryItem.Albums) galleryItem).getAlbums();
                // Each AlbumModel is wrapped with both flags false; the list is presized to the
                // album count and handed to submitList, which diffs it against the list shown
                // before.
                ArrayList list = new ArrayList(((GalleryItem.Albums) galleryItem).getAlbums().size());
                for (AlbumModel album : (Iterable<AlbumModel>) iterable) {
                    list.add(new AlbumAdapter.AlbumItem(album, false, false));
                }
                albumAdapter.submitList(list);
            }
        }
    }

    /**
     * Holder for the empty-albums row; its content is fixed at inflation and binding changes
     * nothing.
     */
    private final class EmptyAlbumViewHolder extends ItemListAdapter.ItemViewHolder {
        private final DialogBinding binding;

        public EmptyAlbumViewHolder(DialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(GalleryItem galleryItem) {
        }
    }

    /**
     * Renders one GalleryItem.GalleryGroup: icon, title, and the group's item count as plain
     * digits, e.g. a group of 42 items shows "42".
     */
    private final class AlbumItemViewHolder extends ItemListAdapter.ItemViewHolder {
        private final DialogBinding binding;

        public AlbumItemViewHolder(DialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(GalleryItem galleryItem) {
            if (!(galleryItem instanceof GalleryItem.GalleryGroup)) return;
            GalleryItem.GalleryGroup group = (GalleryItem.GalleryGroup) galleryItem;
            ImageView imageView = this.binding.imageOne;
            imageView.setImageResource(group.getIconRes());
            this.binding.textTwo.setText(group.getTitleRes());
            this.binding.textOne.setText(String.valueOf(group.getItems().size()));
            View divider = this.binding.overlayView;
            // Visibility and margin change only when the divider state flips, so rebinding the
            // same state requests no new layout.
            if (group.isShowDivider() != (divider.getVisibility() == View.VISIBLE)) {
                divider.setVisibility(group.isShowDivider() ? View.VISIBLE : View.GONE);
                View root = this.binding.getRoot();
                ViewGroup.LayoutParams layoutParams = this.binding.getRoot().getLayoutParams();
                ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (params != null) {
                    // With the divider shown the bottom margin is 0; with it hidden the margin
                    // becomes dividerInset pixels.
                    params.bottomMargin = group.isShowDivider() ? 0 : ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(AppResources.DimenRes.dividerInset);
                }
                root.setLayoutParams(params);
            }
            View root = this.binding.getRoot();
            // The listener is replaced on every bind so a recycled holder opens the group it
            // currently shows; the section title is read back from textTwo, i.e. the resolved
            // title string, and the third argument is false.
            root.setOnClickListener(view -> listener.onAlbumOpen(new ListRow.Section(this.binding.textTwo.getText().toString(), group.getItems(), false, 4, null)));
        }
    }
}
