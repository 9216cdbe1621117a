/*
 * Renders bitmaps filled from one color: a flat fill, a three-stop top-to-bottom tone gradient and
 * a three-stop variant gradient. Each bitmap is the display size divided by downSampleFactor,
 * which starts at 1 and can be raised before drawing to get smaller bitmaps. The input color is
 * first laid over opaque white, so a translucent input still gives an opaque result.
 */
package com.android.launcher3.settings.wallpaper.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ColorGradientDrawer {
   private final Point displaySize;
   private int downSampleFactor;

   public ColorGradientDrawer(Point displaySize) {
      Intrinsics.checkNotNullParameter(displaySize, "displaySize");
      this.displaySize = displaySize;
      this.downSampleFactor = 1;
   }

   public final Bitmap makeSolidColor(int color) {
      Point size = this.displaySize;
      int width = size.x;
      int factor = this.downSampleFactor;
      // Integer division means a 1080x2400 display with factor 2 gives 540x1200. This call sits
      // outside the try, so a zero factor, or one larger than a side, throws to the caller.
      Bitmap bitmap = Bitmap.createBitmap(width / factor, size.y / factor, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");

      try {
         (new Canvas(bitmap)).drawColor(ColorUtils.compositeColors(color, Color.WHITE));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   public final Bitmap makeToneColor(int color) {
      Point size = this.displaySize;
      int width = size.x;
      int factor = this.downSampleFactor;
      Bitmap bitmap = Bitmap.createBitmap(width / factor, size.y / factor, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");

      try {
         Canvas canvas = new Canvas(bitmap);
         color = ColorUtils.compositeColors(color, Color.WHITE);
         // The top stop is the color at alpha 127 (about half) over white, a lighter tint, and the
         // bottom is the same over black, a darker shade. The opaque color sits in the middle.
         int topColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 127), Color.WHITE);
         int bottomColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 127), Color.BLACK);
         int[] colors = new int[]{topColor, color, bottomColor};
         GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   public final Bitmap makeVariantColor(int color) {
      Point size = this.displaySize;
      int width = size.x;
      int factor = this.downSampleFactor;
      Bitmap bitmap = Bitmap.createBitmap(width / factor, size.y / factor, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");

      try {
         Canvas canvas = new Canvas(bitmap);
         color = ColorUtils.compositeColors(color, Color.WHITE);
         // The top and bottom stops blend the color, at alpha 240 and 127, over the two fixed
         // color constants, so the ends lean toward those colors.
         int topColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 240), -16711936);
         int bottomColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 127), -7829368);
         int[] colors = new int[]{topColor, color, bottomColor};
         GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   public final void setDownSampleFactor(int downSampleFactor) {
      this.downSampleFactor = downSampleFactor;
   }
}
