/*
 * Static helpers that set a Paint from IconModel background and shadow settings, scaling
 * fractional sizes by the icon size in pixels. A Drawable-to-Bitmap conversion for long shadows
 * sits alongside them.
 */
package app.icon.render;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import app.icon2.IconModel;

public abstract class ShapePaintKt {

   /**
    * Resets the paint to a zero-width fill in bodyColor, undoing what applyStroke set.
    */
   public static final void applyFill(IconModel.Background background, Paint paint, int bodyColor) {
      Intrinsics.checkNotNullParameter(background, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(0.0f);
      paint.setColor(bodyColor);
   }

   public static final void applyStroke(IconModel.Background background, int size, Paint paint) {
      Intrinsics.checkNotNullParameter(background, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      // A width of zero or less leaves the paint untouched; otherwise 0.04 at size 100 gives a 4
      // px stroke.
      if (background.getStrokeWidth() > 0.0f) {
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(background.getStrokeWidth() * ((float) size));
         // Opacity is clamped to 0..1 before it becomes alpha, so 1.4 yields 255.
         paint.setColor(ColorUtils.setAlphaComponent(background.getStroke().getColor1(), (int) (RangesKt.coerceIn(background.getStroke().getOpacity(), 0.0f, 1.0f) * 255)));
      }
   }

   public static final void applyShadow(IconModel.Shadow shadow, int size, Paint paint) {
      Intrinsics.checkNotNullParameter(shadow, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      // Radius and offsets are fractions of size, e.g. radius 0.05 at size 200 blurs by 10 px;
      // opacity is clamped as in applyStroke.
      paint.setShadowLayer(shadow.getRadius() * ((float) size),
            shadow.getOffsetX() * ((float) size),
            shadow.getOffsetY() * ((float) size),
            ColorUtils.setAlphaComponent(shadow.getColor(), (int) (RangesKt.coerceIn(shadow.getOpacity(), 0.0f, 1.0f) * 255)));
   }

   public static final void clearShadow(IconModel.Shadow shadow, Paint paint) {
      Intrinsics.checkNotNullParameter(shadow, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      // A zero radius removes the shadow layer from the paint.
      paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
   }

   public static final Bitmap toBitmap(Drawable drawable) {
      Intrinsics.checkNotNullParameter(drawable, "<this>");

      // Drawables that report no intrinsic size, such as a ColorDrawable with -1, yield null, so
      // callers skip the shadow.
      if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
         return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
      }

      return null;
   }

}
