/*
 * Displays a replaceable list of bitmaps as image items and reports the tapped bitmap to
 * onStickerSelect. The list starts empty, so nothing shows until setStickers supplies one;
 * setStickers swaps the reference and asks RecyclerView to rebind everything. onCreateViewHolder
 * then inflates image views, and onBindViewHolder passes each bitmap through bindItem to
 * StickerHolder.bind, which sets the image and click handler.
 */
package app.picker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding3.ImageViewBinding;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class StickerAdapter extends RecyclerView.Adapter {
   private final Function1 onStickerSelect;
   /**
    * Only setStickers replaces this list, and each element must be a Bitmap because bindItem casts
    * it.
    */
   private List stickers;

   public StickerAdapter(Function1 onStickerSelect) {
      super();
      Intrinsics.checkNotNullParameter(onStickerSelect, "onStickerSelect");
      this.onStickerSelect = onStickerSelect;
      this.stickers = CollectionsKt.emptyList();
   }

   public final Function1 getOnStickerSelect() {
      return this.onStickerSelect;
   }

   public void bindItem(StickerAdapter.StickerHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The cast throws ClassCastException for a non-Bitmap element, and StickerHolder.bind throws
      // for a null one.
      holder.bind((Bitmap)this.stickers.get(position));
   }

   @Override
   public StickerAdapter.StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      ImageViewBinding binding = ImageViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay\u2026, parent, false\n        )");
      return new StickerAdapter.StickerHolder(binding);
   }

   /**
    * The given list itself is kept, not copied, so changing it later without calling setStickers
    * again leaves the adapter unnotified and its count out of step with what is shown.
    * notifyDataSetChanged rebinds every visible item because no finer-grained change is reported.
    */
   public final void setStickers(List value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.stickers = value;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.stickers.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((StickerAdapter.StickerHolder)holder, position);
   }

   public final class StickerHolder extends RecyclerView.ViewHolder {
      private final ImageViewBinding binding;

      public StickerHolder(ImageViewBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      private static final void onStickerClick(StickerAdapter adapter, Bitmap sticker, View view) {
         Intrinsics.checkNotNullParameter(adapter, "");
         Intrinsics.checkNotNullParameter(sticker, "$sticker");
         adapter.getOnStickerSelect().invoke(sticker);
      }

      /**
       * Replaces both the bitmap and the click listener on each bind so a recycled holder reports
       * the sticker it now shows, not one from an earlier position.
       */
      public final void bind(final Bitmap sticker) {
         Intrinsics.checkNotNullParameter(sticker, "sticker");
         this.binding.getRoot().setImageBitmap(sticker);
         View root = this.binding.getRoot();
         final StickerAdapter adapter = StickerAdapter.this;
         root.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
               onStickerClick(adapter, sticker, clickedView);
            }
         });
      }
   }
}
