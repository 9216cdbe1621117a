/*
 * A settings row view that inflates its own layout into itself. When XML attributes are present,
 * it applies the title, icon, divider and arrow visibility, and card colour from them. Without
 * attributes, every value in the inflated layout stays as the layout defines it.
 */
package com.elsanor.common.ai_lib.ui.views;

import resources.ColorResources;
import resources.StyleableAttributes;

import app.ui.binding.ItemSettingsBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSettings extends RelativeLayout {
   private final ItemSettingsBinding binding;

   public ItemSettings(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      ItemSettingsBinding inflated = ItemSettingsBinding.inflate(LayoutInflater.from(context), this, true);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      if (attrs != null) {
         int[] styleable = StyleableAttributes.attrs;
         // With both defStyleAttr and defStyleRes at 0, only values set on the element or its
         // style attribute apply. Any attribute not set falls back to the default passed to its
         // getter below.
         TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable, 0, 0);
         Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
         CharSequence title = typedArray.getString(StyleableAttributes.title);
         Drawable icon = typedArray.getDrawable(StyleableAttributes.icon);
         // Defaults: the divider is shown, the arrow is hidden, and the card colour comes from the
         // cardBackground colour resource.
         boolean showDivider = typedArray.getBoolean(StyleableAttributes.showDivider, true);
         boolean showArrow = typedArray.getBoolean(StyleableAttributes.showArrow, false);
         int cardColor = typedArray.getColor(StyleableAttributes.cardColor, context.getColor(ColorResources.cardBackground));
         View view = this.binding.divider;
         Intrinsics.checkNotNullExpressionValue(view, "divider");
         int visibility;
         if (showDivider) {
            // GONE, so a hidden divider or arrow also takes no space.
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         view.setVisibility(visibility);
         view = this.binding.ivArrow;
         Intrinsics.checkNotNullExpressionValue(view, "ivArrow");
         if (showArrow) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         view.setVisibility(visibility);
         this.binding.card.setCardBackgroundColor(cardColor);
         // Every value is read before recycle, because the TypedArray must not be used after this
         // call.
         typedArray.recycle();
         // A missing or empty title leaves the layout's own text in place, and a missing icon
         // likewise keeps the layout's drawable.
         if (title != null && title.length() != 0) {
            this.binding.title.setText(title);
         }

         if (icon != null) {
            this.binding.icon.setImageDrawable(icon);
         }
      }

   }
}
