/*
 * Draws one customised launcher icon onto a Canvas as a stack of layers: drawIcon picks the
 * drawable and tilts the canvas. It then paints background, overlay texture, foreground, outline,
 * gloss and ambient light in that order, and restores the canvas. The layers share the clipPath
 * field: drawBackground builds it from the background shape, and drawBadge, drawGloss and
 * drawIndicator clip to it. drawForeground transforms it in place, and drawOutline rebuilds it
 * when it draws a stroke. Subclasses choose the style, the foreground size and how the foreground
 * drawable is painted, and may add extras over the background. Paints, paths and the matrix are
 * fields reused on every call, so each draw changes instance state.
 */
package app.icon.render;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.icon2.IconModel;
import app.iconpack.LaunchGuard;

public abstract class IconShape {

   /**
    * Declaration order matters: ShapeFactory maps ordinals 0 to 3 to concrete classes, and
    * hashCode returns the ordinal.
    */
   public enum ShapeStyle {
      ADAPTIVE,
      NON_ADAPTIVE,
      SIMPLE,
      TEXTURE;

      /**
       * Built once from values(), so getEntries returns the same list object on every call.
       */
      private static final EnumEntries<ShapeStyle> styleEntries = EnumEntriesKt.enumEntries(values());

      public static EnumEntries<ShapeStyle> getEntries() {
         return styleEntries;
      }
   }

   /**
    * Coloured by drawForeground and handed to subclasses through getForegroundPaint; none of the
    * drawing methods in this class paint with it.
    */
   private final Paint foregroundPaint = new Paint();
   /**
    * Starts white. drawBackground restores the style and stroke width it changes, and drawOutline
    * resets it to a zero-width fill in the colour it had before.
    */
   private final Paint bodyPaint = new Paint();
   private final Paint shadowPaint = new Paint();
   private final Paint highlightPaint = new Paint();

   /**
    * Reset and refilled by drawBackground and drawOutline. drawBadge, drawGloss and drawIndicator
    * clip to whatever it holds at that moment, so calling them before drawBackground clips to an
    * empty or stale path.
    */
   private final Path clipPath = new Path();
   private final Path highlightPath = new Path();

   /**
    * Reset at the start of each drawForeground, so rotations and scales never build up from one
    * icon to the next.
    */
   private final Matrix transformMatrix = new Matrix();

   private final Paint extraPaint = new Paint();

   protected final Paint getForegroundPaint() {
      return foregroundPaint;
   }

   protected final Path getClipPath() {
      return clipPath;
   }

   public IconShape() {
      bodyPaint.setColor(Color.WHITE);
      shadowPaint.setColor(Color.TRANSPARENT);
   }

   public abstract ShapeStyle getStyle();

   /**
    * Swaps the drawable only for tinting shapes (a TintRenderer, or an AdaptiveShape whose
    * background fill is FIXED_COLOR), and only when LaunchGuard's map lists the component; the map
    * value is used as a drawable resource id. In every other case the drawable passed in is
    * returned as is, which may be null.
    */
   public final Drawable resolveDrawable(IconModel iconModel, Context context, String appComponentName, Drawable originDrawable) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(appComponentName, "appComponentName");

      boolean isTinted = (this instanceof TintRenderer) || ((this instanceof AdaptiveShape) &&
            (iconModel.getBackground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR));
      if (!isTinted) {
         return originDrawable;
      }

      Map<String, Integer> knownComponents = LaunchGuard.INSTANCE.getKnownComponents();
      Integer lookup = knownComponents.get(appComponentName);
      if (lookup == null) {
         return originDrawable;
      }
      int iconRes = lookup.intValue();
      // The result is nullable; drawForeground skips a null drawable.
      return ResourcesCompat.getDrawable(context.getResources(), iconRes, context.getTheme());
   }

   /**
    * Hook called by drawBackground after the body fill and before the inner shadow, with the
    * canvas still scaled and rotated and clipPath holding the shape; this version draws nothing.
    */
   public void drawExtras(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
   }

   public abstract void drawShapedIcon(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor, RectF bound);

   public float getIconSize(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // Base foreground edge length, e.g. size 100 with foreground scale 0.8 gives 80;
      // computeBound centres a square of whatever size a subclass returns.
      return size * iconModel.getForeground().getScale();
   }

   public final void rotateCanvas(Canvas canvas, float left, float top, float right, float bottom, float extraTransform) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // The third and fourth arguments are used as width and height: the pivot is left + right /
      // 2, so callers pass size there, e.g. left 10 with size 100 turns about x = 60.
      float centerX = left + right / 2;
      float centerY = top + bottom / 2;
      canvas.rotate(extraTransform, centerX, centerY);
   }

   public final void rotateMatrix(Matrix matrix, float left, float top, float right, float bottom, float extraTransform) {
      Intrinsics.checkNotNullParameter(matrix, "matrix");
      float centerX = left + right / 2;
      float centerY = top + bottom / 2;
      // Same pivot rule as rotateCanvas; postRotate appends the rotation after whatever the matrix
      // already holds.
      matrix.postRotate(extraTransform, centerX, centerY);
   }

   public final void scaleCanvas(Canvas canvas, float left, float top, float right, float bottom, float extraTransform) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      float centerX = left + right / 2;
      float centerY = top + bottom / 2;
      // Both axes get the same factor about the same centre; a factor of 1 leaves the canvas
      // unchanged.
      canvas.scale(extraTransform, extraTransform, centerX, centerY);
   }

   public final void scaleMatrix(Matrix matrix, float left, float top, float right, float bottom, float extraTransform) {
      Intrinsics.checkNotNullParameter(matrix, "matrix");
      float centerX = left + right / 2;
      float centerY = top + bottom / 2;
      // postScale appends, so in drawForeground the scale is applied after the rotation already in
      // the matrix.
      matrix.postScale(extraTransform, extraTransform, centerX, centerY);
   }

   /**
    * Centres a square of getIconSize in the tile and shifts it by the foreground offsets, given as
    * fractions of size. Example: size 100 and a NonAdaptiveShape at scale 1 give 75 and baseOffset
    * 12.5; with left 10.7, top 0 and no offsets, the bound is (22.5, 12.5, 97.5, 87.5).
    */
   public RectF computeBound(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float left, float top, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      float offset = size * iconModel.getForeground().getOffsetX();
      float verticalOffset = size * iconModel.getForeground().getOffsetY();

      float calculatedIconSize = getIconSize(iconModel, drawable, label, canvas, left, top, size, bodyColor);
      float baseOffset = (size - calculatedIconSize) / 2;

      // left and top are truncated to whole pixels before the fractional offsets are added, as
      // drawBadge and AdaptiveShape.drawExtras also cast them to int.
      float startX = ((int) left) + offset + baseOffset;
      float startY = ((int) top) + verticalOffset + baseOffset;

      return new RectF(startX, startY, startX + calculatedIconSize, startY + calculatedIconSize);
   }

   public final void drawOutline(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float left, float top, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      // Zero, negative and NaN widths all return here without saving or drawing.
      if (!(iconModel.getBackground().getStrokeWidth() > 0.0f)) return;

      int count = canvas.save();

      scaleCanvas(canvas, left, top, size, size, iconModel.getBackground().getScale());
      rotateCanvas(canvas, left, top, size, size, iconModel.getBackground().getRotate());

      clipPath.reset();
      iconModel.getBackground().getShapePath().appendToPath(clipPath, left, top, size);

      int systemColor = bodyPaint.getColor();
      // A stroke is centred on its path, so clipping to that same path keeps only the inner half:
      // a width of 0.04 at size 100 sets a 4 px stroke that shows 2 px inside the edge.
      canvas.clipPath(clipPath);
      ShapePaintKt.applyStroke(iconModel.getBackground(), size, bodyPaint);
      canvas.drawPath(clipPath, bodyPaint);
      // Puts bodyPaint back to a zero-width fill in the colour it had before the stroke.
      ShapePaintKt.applyFill(iconModel.getBackground(), bodyPaint, systemColor);

      canvas.restoreToCount(count);
   }

   public final void applyTilt(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float left, float top, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // The 3D rotation is left on the canvas without a save of its own; drawIcon saves before
      // calling this and restores after every layer, so all layers are drawn tilted.
      float x = left + (size / 2f);
      float y = top + (size / 2f);
      // The tilt turns about the icon's centre: the canvas is moved there, the camera (on its
      // axis, 13 inches back) applied, and the canvas moved back.
      canvas.translate(x, y);

      Camera camera = new Camera();
      camera.save();

      camera.setLocation(0f, 0f, -13f);

      // rotateX tilts about the horizontal axis by the model's vertical rotation and rotateY about
      // the vertical axis by the horizontal one, both in degrees.
      camera.rotateX(iconModel.getRotateVertically());
      camera.rotateY(iconModel.getRotateHorizontally());

      camera.applyToCanvas(canvas);
      camera.restore();
      canvas.translate(-x, -y);
   }

   public final void drawIcon(Context context, IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor, String appComponentName) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(appComponentName, "appComponentName");

      // The call order fixes the stacking: body first, then texture and foreground inside the
      // shape, the outline over them, and gloss and ambient light on top. drawBackground must come
      // before drawBadge because it builds the clip path that the later steps use.
      Drawable resolvedDrawable = resolveDrawable(iconModel, context, appComponentName, drawable);
      int tilted = canvas.save();
      applyTilt(iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      drawBackground(iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      drawBadge(context, iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      drawForeground(iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      drawOutline(iconModel, drawable, label, canvas, cx, cy, size, bodyColor);
      drawGloss(iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      drawIndicator(iconModel, resolvedDrawable, label, canvas, cx, cy, size, bodyColor);
      canvas.restoreToCount(tilted);
   }

   public final void drawBackground(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      int saved = canvas.save();

      scaleCanvas(canvas, cx, cy, size, size, iconModel.getBackground().getScale());
      rotateCanvas(canvas, cx, cy, size, size, iconModel.getBackground().getRotate());

      // Adaptive shapes paint a white base under the app's own background layer
      int colorToApply = bodyColor;
      // This tests the model's style, not this shape's getStyle. Outside ADAPTIVE, an APP_COLOR
      // fill keeps the bodyColor argument and any other type uses color1.
      if (iconModel.getStyle().getStyle() == ShapeStyle.ADAPTIVE) {
         colorToApply = (iconModel.getBackground().getFill().getColorType() == IconModel.ColorType.APP_COLOR) ? Color.WHITE : iconModel.getBackground().getFill().getColor1();
      } else if (iconModel.getBackground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
         colorToApply = iconModel.getBackground().getFill().getColor1();
      }
      // Opacity is expected in 0..1, since ColorUtils.setAlphaComponent rejects alpha outside
      // 0..255; 0.5 gives (int) 127.5 = 127.
      int finalBodyColor = ColorUtils.setAlphaComponent(colorToApply, (int) (iconModel.getBackground().getFill().getOpacity() * 255));
      bodyPaint.setColor(finalBodyColor);

      clipPath.reset();
      iconModel.getBackground().getShapePath().appendToPath(clipPath, cx, cy, size);
      ShapePaintKt.applyShadow(iconModel.getBackground().getShadow(), size, bodyPaint);
      canvas.drawPath(clipPath, bodyPaint);
      ShapePaintKt.clearShadow(iconModel.getBackground().getShadow(), bodyPaint);

      // drawExtras receives the final body colour, alpha included, and draws over the body but
      // under the inner shadow.
      drawExtras(iconModel, drawable, label, canvas, cx, cy, size, finalBodyColor);

      // The inner shadow is drawn as a transparent stroke of width radius × size along the
      // outline, carrying the inner-shadow layer; the clip keeps only what falls inside the shape.
      bodyPaint.setColor(Color.TRANSPARENT);
      Paint.Style systemStyle = bodyPaint.getStyle();
      bodyPaint.setStyle(Paint.Style.STROKE);

      float defaultWidth = bodyPaint.getStrokeWidth();
      bodyPaint.setStrokeWidth(iconModel.getBackground().getInnerShadow().getRadius() * size);

      ShapePaintKt.applyShadow(iconModel.getBackground().getInnerShadow(), size, bodyPaint);
      int innerShadowSave = canvas.save();
      canvas.clipPath(clipPath);
      canvas.drawPath(clipPath, bodyPaint);
      canvas.restoreToCount(innerShadowSave);
      ShapePaintKt.clearShadow(iconModel.getBackground().getInnerShadow(), bodyPaint);

      // Restores colour, style and width, so the colour that drawOutline saves later is the final
      // body colour.
      bodyPaint.setColor(finalBodyColor);
      bodyPaint.setStyle(systemStyle);
      bodyPaint.setStrokeWidth(defaultWidth);

      canvas.restoreToCount(saved);
   }

   /**
    * Paints the overlay texture resource over the tile, clipped to clipPath. SRC_IN keeps only the
    * texture's alpha and colours it with the overlay colour at its opacity. The scale gets 0.4
    * added, so an overlay scale of 0.6 draws the texture at 1.0, the full tile.
    */
   public final void drawBadge(Context context, IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      IconModel.Overlay config = iconModel.getOverlay();
      int saved = canvas.save();
      canvas.clipPath(clipPath);
      scaleCanvas(canvas, cx, cy, size, size, config.getScale() + 0.4f);
      rotateCanvas(canvas, cx, cy, size, size, config.getRotation());

      int transformedColor = ColorUtils.setAlphaComponent(config.getColor(), (int) (config.getOpacity() * 255));
      // Loaded from resources on every call; a null result skips the texture but the canvas is
      // still restored.
      Drawable textureDrawable = ResourcesCompat.getDrawable(context.getResources(), config.getTexture().getResourceId(), context.getTheme());
      if (textureDrawable != null) {
         int left = (int) cx;
         int top = (int) cy;
         int right = left + size;
         int bottom = top + size;

         textureDrawable.setColorFilter(new PorterDuffColorFilter(transformedColor, PorterDuff.Mode.SRC_IN));
         textureDrawable.setBounds(left, top, right, bottom);
         textureDrawable.draw(canvas);
         // The tint is removed after drawing so the drawable is not left filtered.
         textureDrawable.setColorFilter(null);
      }

      canvas.restoreToCount(saved);
   }

   /**
    * The highlight polygon starts far beyond the top-right and runs to the scaled shape's
    * top-right corner. It curves to the bottom-left corner through a control point pushed from the
    * centre by radius × size, then closes through points 1.5 sizes out to the top-left. Rotating
    * by the light angle plus 45 degrees about the centre sets its direction, and the clip keeps it
    * inside the shape.
    */
   public final void drawGloss(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      int saved = canvas.save();
      canvas.clipPath(clipPath);

      Path lightPath = highlightPath;
      lightPath.reset();

      float startX = cx - (1.5f * size);
      float startY = cy - (1.5f * size);
      float highlightOffset = iconModel.getGlossyLight().getRadius() * size;
      float halfSize = ((float) size) / 2;
      // Half of what the background scale removes, e.g. scale 0.8 at size 100 gives 10, so the
      // curve's ends meet the corners of the scaled shape's box.
      float iconInset = (size - (iconModel.getBackground().getScale() * size)) / 2;

      lightPath.moveTo(startX + (size * 4), startY);
      lightPath.lineTo(cx + size - iconInset, cy + iconInset);
      lightPath.quadTo(cx + halfSize + highlightOffset, cy + halfSize + highlightOffset, cx + iconInset, cy + size - iconInset);
      lightPath.lineTo(startX, startY + (size * 4));
      lightPath.lineTo(startX, startY);

      // Intensity 0.3 gives white at alpha (int) 76.5 = 76.
      int finalHighlightColor = ColorUtils.setAlphaComponent(Color.WHITE, (int) (iconModel.getGlossyLight().getIntensity() * 255));
      highlightPaint.setColor(finalHighlightColor);

      rotateCanvas(canvas, cx, cy, size, size, (float) iconModel.getGlossyLight().getAngle() + 45);
      canvas.drawPath(highlightPath, highlightPaint);

      canvas.restoreToCount(saved);
   }

   /**
    * Draws the ambient light inside clipPath with shadowPaint and a white shadow layer. The
    * layer's radius is max(size − intensity × size, 1), e.g. 20 for intensity 0.8 at size 100, and
    * intensity 1 or more hits the floor of 1. Light types other than RADIO and LINEAR draw
    * nothing.
    */
   public final void drawIndicator(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      int saved = canvas.save();
      canvas.clipPath(clipPath);

      float radius = Math.max(-(iconModel.getAmbient().getIntensity() * size) + size, 1f);
      shadowPaint.setShadowLayer(radius, 0f, 0f, Color.WHITE);
      if (iconModel.getAmbient().getType() == IconModel.LightType.RADIO) {

         // The angle in degrees is shifted by 90 and turned into radians. Angle 90 gives an offset
         // of (0, size), a circle one size below the centre, and angle 180 gives (size, 0), to the
         // right.
         double deg = (iconModel.getAmbient().getAngle() - 90) / 360f * 2 * Math.PI;
         float x = (float) (Math.sin(deg) * size);
         float y = (float) (Math.cos(deg) * size);

         canvas.drawCircle(
               cx + x + ((float) size / 2),
               cy + y + ((float) size / 2),
               size * iconModel.getAmbient().getRadius(),
               shadowPaint);
      } else if (iconModel.getAmbient().getType() == IconModel.LightType.LINEAR) {
         // The band is 2 × size long and radius × size thick. Its top-left corner sits half a size
         // left of and above the tile's corner, and it is turned about the tile centre by the
         // light angle.
         float bandWidth = size * iconModel.getAmbient().getRadius();
         float radialWidth = ((float) size) * 2;

         rotateCanvas(canvas, cx, cy, size, size, iconModel.getAmbient().getAngle());
         canvas.drawRect(
               cx - ((float) size / 2),
               cy - ((float) size / 2),
               cx - ((float) size / 2) + radialWidth,
               cy - ((float) size / 2) + bandWidth,
               shadowPaint);
      }

      canvas.restoreToCount(saved);
   }

   /**
    * Skips a null drawable. clipPath is transformed instead of the canvas, because drawBackground
    * restored its own scale and rotation and the clip must match the body it drew. The matrix
    * rotates then scales, as drawBackground's canvas did, and the path stays transformed after
    * this method returns.
    */
   public final void drawForeground(IconModel iconModel, Drawable drawable, String label, Canvas canvas, float cx, float cy, int size, int bodyColor) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      if (drawable == null) return;

      int saved = canvas.save();

      transformMatrix.reset();
      rotateMatrix(transformMatrix, cx, cy, size, size, iconModel.getBackground().getRotate());
      scaleMatrix(transformMatrix, cx, cy, size, size, iconModel.getBackground().getScale());

      clipPath.transform(transformMatrix);

      canvas.clipPath(clipPath);

      RectF bound = computeBound(iconModel, drawable, label, canvas, cx, cy, size, bodyColor);
      rotateCanvas(canvas, bound.left, bound.top, bound.width(), bound.height(), iconModel.getForeground().getRotate());

      // A non-APP_COLOR foreground fill replaces bodyColor, and both foregroundPaint and
      // drawShapedIcon get the replacement.
      if (iconModel.getForeground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
         bodyColor = iconModel.getForeground().getFill().getColor1();
      }

      foregroundPaint.setColor(ColorUtils.setAlphaComponent(bodyColor, (int) (iconModel.getForeground().getFill().getOpacity() * 255)));

      drawShapedIcon(iconModel, drawable, label, canvas, cx, cy, size, bodyColor, bound);

      canvas.restoreToCount(saved);
   }

   /**
    * Builds a long shadow by stamping the bitmap at each whole-pixel step from the bound out to
    * distance = radius × size along the angle, where 0 degrees points down (+y) and 90 points
    * right. Example: radius 0.1, size 100, angle 0 and opacity 1 give dx 0 and dy 10, so there are
    * 11 stamps at i = 0..10, with alpha falling from (int) 76.5 = 76 to 0.
    */
   public final void drawBlurredShadow(Bitmap bitmap, Canvas canvas, IconModel iconModel, int size, RectF bound) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      Intrinsics.checkNotNullParameter(bound, "bound");
      // A zero radius draws no shadow.
      if (iconModel.getForeground().getLongShadow().getRadius() == 0.0f) return;
      float fade = iconModel.getForeground().getLongShadow().getOpacity() * 255f;
      double angle = iconModel.getForeground().getLongShadow().getAngle();
      float distance = size * iconModel.getForeground().getLongShadow().getRadius();
      int color = iconModel.getForeground().getLongShadow().getColor();
      int dx = (int) (((float) Math.sin(Math.toRadians(angle))) * distance);
      int dy = (int) (((float) Math.cos(Math.toRadians(angle))) * distance);

      // Uses the truncated integer offsets, so the step count is the shadow's length in pixels. If
      // both offsets truncate to 0, steps is 0: the single pass divides 0 by 0, and the NaN ratio
      // casts to 0, giving one stamp at alpha 0.
      double steps = Math.sqrt(dx * dx + dy * dy);
      int iteratedSteps = (int) steps;
      float calculatedFade = fade * 0.3f;
      if (iteratedSteps < 0) return;

      // Stamp the tinted bitmap once per pixel along the shadow direction, fading out with distance
      int i = 0;
      while (true) {
         double ratio = i / steps;
         Rect rect = new Rect();
         bound.roundOut(rect);

         rect.left = rect.left + (int) (ratio * dx);
         rect.right = rect.right + (int) (ratio * dx);
         rect.top = rect.top + (int) (ratio * dy);
         rect.bottom = rect.bottom + (int) (ratio * dy);

         Paint paint = new Paint();
         int fadedColor = ColorUtils.setAlphaComponent(color, (int) (calculatedFade - ratio * calculatedFade));
         paint.setAntiAlias(true);
         paint.setColor(fadedColor);
         // SRC_IN keeps the bitmap's alpha and replaces its colour with the faded shadow colour.
         paint.setColorFilter(new PorterDuffColorFilter(fadedColor, PorterDuff.Mode.SRC_IN));

         canvas.drawBitmap(bitmap, null, rect, paint);
         if (i != iteratedSteps) ++i;
         else return;
      }
   }

   public boolean equals(Object other) {
      // Equality and hash depend only on the style, so two shapes of the same style compare equal
      // and hash alike.
      return other instanceof IconShape && getStyle() == ((IconShape) other).getStyle();
   }

   public int hashCode() {
      return getStyle().ordinal();
   }
}
