/*
 * Draws the whole app drawable as one image. It stamps a long shadow from the drawable's bitmap
 * first, then draws the drawable itself with its colour filter cleared and its bounds set to the
 * rounded-out foreground bound.
 */
package app.icon.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import app.icon2.IconModel;

public class NonAdaptiveShape extends IconShape {
   public ShapeStyle getStyle() {
      return ShapeStyle.NON_ADAPTIVE;
   }

   public void drawShapedIcon(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor, RectF bound) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(drawable, "drawable");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(bound, "bound");
      Bitmap it = ShapePaintKt.toBitmap(drawable);
      // toBitmap returns null for drawables without a positive intrinsic size; the shadow is then
      // skipped, but the drawable is still drawn.
      if (it != null) drawBlurredShadow(it, canvas, iconModel, size, bound);
      drawable.setColorFilter(null);
      Rect rect = new Rect();
      bound.roundOut(rect);
      drawable.setBounds(rect);
      drawable.draw(canvas);
   }

   public float getIconSize(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      float scal = 0.75f;
      // Shrinks the base size to three quarters, e.g. 100 × 1 becomes 75, leaving a margin around
      // a non-adaptive icon.
      return super.getIconSize(iconModel, drawable, label, canvas, cx, cy, size, bodyColor) * scal;
   }

}
