/*
 * Renders adaptive launcher icons: when the isAndroidO flag is set and the drawable is an
 * AdaptiveIconDrawable, the app's background layer is painted inside the shape and its foreground
 * layer is drawn over the full foreground bound. Any other drawable falls through to
 * NonAdaptiveShape's single-drawable drawing. The IconShape pipeline calls drawExtras from inside
 * drawBackground and drawShapedIcon from inside drawForeground, so both run after the shared clip
 * path has been built.
 */
package app.icon.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import app.iconpack.AppIconProvider;
import app.icon2.IconModel;

public final class AdaptiveShape extends NonAdaptiveShape {

   @Override
   public ShapeStyle getStyle() {
      return ShapeStyle.ADAPTIVE;
   }

   @Override
   public float getIconSize(IconModel icon, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int color) {
      float scal = 0.75f;
      if (AppIconProvider.isAndroidO && drawable instanceof AdaptiveIconDrawable) {
         // Dividing by 0.75 cancels NonAdaptiveShape's 0.75 factor, so an adaptive foreground gets
         // size times the foreground scale, e.g. 100 instead of 75 at size 100 and scale 1.
         return super.getIconSize(icon, drawable, label, canvas, cx, cy, size, color) / scal;
      } else {
         return super.getIconSize(icon, drawable, label, canvas, cx, cy, size, color);
      }
   }

   @Override
   public void drawExtras(IconModel icon, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      // Only APP_COLOR backgrounds show the app's own background layer; a fixed colour keeps the
      // flat fill that drawBackground already painted.
      if (icon.getBackground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) return;

      if (AppIconProvider.isAndroidO) {
         if (drawable instanceof AdaptiveIconDrawable) {
            int save = canvas.save();
            canvas.clipPath(getClipPath());
            Drawable background = ((AdaptiveIconDrawable) drawable).getBackground();
            if (background != null) {
               int left = (int) cx;
               int top = (int) cy;
               background.setColorFilter(null);
               background.setBounds(left, top, left + size, top + size);
               int system = background.getAlpha();
               // The layer's alpha is replaced by the fill opacity for this one draw and put back
               // right after, so the drawable keeps its own alpha.
               background.setAlpha((int) ((icon.getBackground().getFill().getOpacity() * 255)));
               background.draw(canvas);
               background.setAlpha(system);
            }
            canvas.restoreToCount(save);
         }
      }
   }

   @Override
   public void drawShapedIcon(IconModel icon, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor, RectF bound) {
      if (AppIconProvider.isAndroidO && drawable instanceof AdaptiveIconDrawable) {
         Drawable foreground = ((AdaptiveIconDrawable) drawable).getForeground();
         if (foreground != null) {
            // The long shadow is stamped from the foreground layer alone and before that layer is
            // drawn, so it sits underneath it.
            Bitmap it = ShapePaintKt.toBitmap(foreground);
            if (it != null) drawBlurredShadow(it, canvas, icon, size, bound);

            foreground.setColorFilter(null);

            Rect rect = new Rect();
            bound.roundOut(rect);

            foreground.setBounds(rect);
            foreground.draw(canvas);
         }
      } else {
         super.drawShapedIcon(icon, drawable, label, canvas, cx, cy, size, bodyColor, bound);
      }
   }

}
