/*
 * Shows a fixed palette of colours as tinted swatches in a RecyclerView and reports the tapped
 * colour to the onColorSelect callback. The colors array is built once in the constructor and
 * never replaced, so getItemCount is always eleven; onBindViewHolder passes each position through
 * bindItem to ColorHolder.bind, which tints the swatch and installs its click handler.
 */
package app.picker;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding3.FrameContainerBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ColorAdapter extends RecyclerView.Adapter {
   private final int[] colors;
   private final Function1 onColorSelect;

   public ColorAdapter(Function1 onColorSelect) {
      super();
      Intrinsics.checkNotNullParameter(onColorSelect, "onColorSelect");
      this.onColorSelect = onColorSelect;
      // The text colours offered, one swatch each.
      this.colors = new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9500, Color.YELLOW,
              Color.GREEN, Color.CYAN, Color.BLUE, 0xFFAF52DE, Color.MAGENTA};
   }

   public final Function1 getOnColorSelect() {
      return this.onColorSelect;
   }

   /**
    * position indexes colors directly; RecyclerView only passes positions below getItemCount, so
    * with eleven colours the valid positions are 0 to 10.
    */
   public void bindItem(ColorAdapter.ColorHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.bind(this.colors[position]);
   }

   @Override
   public ColorAdapter.ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      FrameContainerBinding binding = FrameContainerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay\u2026, parent, false\n        )");
      return new ColorAdapter.ColorHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.colors.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ColorAdapter.ColorHolder)holder, position);
   }

   public final class ColorHolder extends RecyclerView.ViewHolder {
      private final FrameContainerBinding binding;

      public ColorHolder(FrameContainerBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      /**
       * The colour reaches the callback as a boxed Integer, because Function1.invoke takes an
       * Object; the clicked view is not used.
       */
      private static final void onColorClick(ColorAdapter adapter, int color, View view) {
         Intrinsics.checkNotNullParameter(adapter, "");
         adapter.getOnColorSelect().invoke(color);
      }

      /**
       * Holders are recycled across positions, so both the click listener and the tint are
       * replaced on every bind; the lambda captures this call's colour, so a tap reports the
       * colour shown now rather than one from an earlier binding.
       */
      public final void bind(int color) {
         View root = this.binding.getRoot();
         ColorAdapter adapter = ColorAdapter.this;
         root.setOnClickListener(clickedView -> onColorClick(adapter, color, clickedView));
         // ColorStateList.valueOf applies one colour to every view state, so the swatch keeps the
         // same tint when pressed.
         this.binding.frameContent.setBackgroundTintList(ColorStateList.valueOf(color));
      }
   }
}
