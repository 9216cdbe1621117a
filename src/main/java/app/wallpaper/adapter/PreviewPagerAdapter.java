/*
 * Shows a list of bitmaps in a RecyclerView, with one inflated preview page per bitmap. The list
 * stays empty until setBitmaps replaces it, and binding then puts the bitmap at each position into
 * its page's image view.
 */
package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreviewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While this list is empty, getItemCount returns 0 and no pages are created.
     */
    private List<Bitmap> bitmaps = CollectionsKt.emptyList();

    /**
     * This method only swaps the reference and does not notify the adapter, so the caller must
     * signal the change before the RecyclerView shows the new bitmaps.
     */
    public final void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(2131624295, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewViewHolder) {
            ((PreviewViewHolder) holder).bind(bitmaps.get(position));
        }
    }

    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public PreviewViewHolder(View view) {
            super(view);
            // The inflated layout must contain a view with id preview_image. Otherwise
            // findViewById returns null and bind throws.
            imageView = itemView.findViewById(R.id.preview_image);
        }

        public final void bind(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
