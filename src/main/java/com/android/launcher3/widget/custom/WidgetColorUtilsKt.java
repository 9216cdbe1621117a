/*
 * Derives widget tint filters, background colours and readable text colours from the launcher's
 * selected IconModel. getWidgetBackgroundColor is the core: it returns a colour only for the
 * SIMPLE shape style and picks it from the background fill, shadow and inner-shadow opacities and
 * radii, using hasTransparentBrightBackground as one of its tests. The text helpers call it and
 * then compare contrast or luminance through isDarkColor to swap in a fallback colour or a light
 * or dark resource. The two tint helpers share one static float array, which each call overwrites
 * before loading it into the caller's ColorMatrix.
 */
package com.android.launcher3.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import app.icon2.IconModel;
import app.icon.render.IconShape;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public abstract class WidgetColorUtilsKt {
   // Shared colour matrix template; the RGB offsets and the alpha scale are written in on each call.
   private static final float[] tintMatrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.18F, -0.18F, -0.18F, 1.0F, 0.0F};

   /**
    * The matrix sets every output pixel's RGB to the given colour and computes alpha as alphaScale
    * times the source alpha minus 0.18 times each source colour channel. An opaque white source
    * pixel with alphaScale 1 gets 255 − 0.18·765 ≈ 117, while an opaque black pixel keeps 255, so
    * brighter pixels fade.
    */
   public static final void applyTintToPaint(Paint paint, ColorMatrix colorMatrix, int color, float alphaScale) {
      Intrinsics.checkNotNullParameter(paint, "<this>");
      Intrinsics.checkNotNullParameter(colorMatrix, "colorMatrix");
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      float[] values = tintMatrixValues;
      values[4] = (float)red;
      values[9] = (float)green;
      values[14] = (float)blue;
      values[18] = alphaScale;
      // reset followed by set replaces whatever the caller's matrix held, and a new filter object
      // is built on every call.
      colorMatrix.reset();
      colorMatrix.set(values);
      paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
   }

   /**
    * Uses the same matrix as applyTintToPaint, applied to a drawable instead of a paint.
    */
   public static final void applyTintToDrawable(Drawable drawable, ColorMatrix colorMatrix, int color, float alphaScale) {
      Intrinsics.checkNotNullParameter(drawable, "<this>");
      Intrinsics.checkNotNullParameter(colorMatrix, "colorMatrix");
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      float[] values = tintMatrixValues;
      values[4] = (float)red;
      values[9] = (float)green;
      values[14] = (float)blue;
      values[18] = alphaScale;
      colorMatrix.reset();
      colorMatrix.set(values);
      drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
   }

   public static final int resolveTextColor(IconModel iconModel, int textColor, int fallbackColor) {
      if (iconModel != null) {
         // The fallback applies only when the foreground is a fixed, dark colour that is fully
         // opaque and gives contrast below 5:1 with the text; a translucent dark foreground leaves
         // the text colour unchanged.
         if (iconModel.getForeground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR && isDarkColor(iconModel.getForeground().getFill().getColor1())) {
            if (Color.alpha(iconModel.getForeground().getFill().getColor1()) == 255 && ColorUtils.calculateContrast(textColor, iconModel.getForeground().getFill().getColor1()) < 5.0) {
               textColor = fallbackColor;
            }
         } else {
            // For a foreground that is not fixed or not dark, a derived widget background colour,
            // when there is one, replaces the text colour outright.
            Integer backgroundColor = getWidgetBackgroundColor(iconModel);
            if (backgroundColor != null) {
               textColor = backgroundColor;
            }
         }
      }

      return textColor;
   }

   // Default-argument variant: bit 2 of the mask falls back to the text colour.
   public static int resolveTextColor$default(IconModel iconModel, int textColor, int fallbackColor, int mask, Object marker) {
      if ((mask & 2) != 0) {
         fallbackColor = textColor;
      }

      return resolveTextColor(iconModel, textColor, fallbackColor);
   }

   /**
    * colorRes doubles as the result: it ends up holding the derived background colour if there is
    * one, or else the resolved resource colour.
    */
   public static final int getBackgroundColorOrDefault(Context context, IconModel iconModel, int colorRes) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      Integer backgroundColor = getWidgetBackgroundColor(iconModel);
      if (backgroundColor != null) {
         colorRes = backgroundColor;
      } else {
         colorRes = context.getColor(colorRes);
      }

      return colorRes;
   }

   public static final Integer getWidgetBackgroundColor(IconModel iconModel) {
      Integer result = null;
      if (iconModel != null) {
         // The style, fill opacity and inner-shadow offsets read here feed only the debug log
         // line; the checks below read the model again.
         IconShape.ShapeStyle style = iconModel.getStyle().getStyle();
         float fillOpacity = iconModel.getBackground().getFill().getOpacity();
         float brightness = iconModel.getBackground().getInnerShadow().getOffsetX();
         float contrast = iconModel.getBackground().getInnerShadow().getOffsetY();
         StringBuilder message = new StringBuilder("getWidgetBackgroundColor: ");
         message.append(style);
         message.append(" ");
         message.append(fillOpacity);
         message.append(" ");
         message.append(brightness);
         message.append(" ");
         message.append(contrast);
         Log.d("CustomWidgetExtension", message.toString());
         // Any style other than SIMPLE yields no background colour, so callers fall back to their
         // defaults.
         if (iconModel.getStyle().getStyle() != IconShape.ShapeStyle.SIMPLE) {
            return null;
         }

         if (iconModel.getBackground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR) {
            // A nearly invisible fill (opacity under 0.1) with a shadow that passes
            // hasTransparentBrightBackground returns the shadow colour at its own opacity; for
            // example, shadow opacity 0.6 gives alpha 153.
            if (iconModel.getBackground().getFill().getOpacity() < 0.1F && hasTransparentBrightBackground(iconModel)) {
               return ColorUtils.setAlphaComponent(iconModel.getBackground().getShadow().getColor(), (int)(iconModel.getBackground().getShadow().getOpacity() * 255F));
            }

            // A fill at most 0.2 opaque over a strong, tight shadow (opacity over 0.75, radius
            // 0.01–0.3) composites the faint fill over the shadow; fill opacity 0.2 becomes alpha
            // 51. Fills under 0.1 that met the previous test never reach this check.
            if (iconModel.getBackground().getFill().getOpacity() <= 0.2F && iconModel.getBackground().getShadow().getOpacity() > 0.75F && 0.01F <= iconModel.getBackground().getShadow().getRadius() && iconModel.getBackground().getShadow().getRadius() <= 0.3F) {
               return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(iconModel.getBackground().getFill().getColor1(), (int)(iconModel.getBackground().getFill().getOpacity() * 255F)), ColorUtils.setAlphaComponent(iconModel.getBackground().getShadow().getColor(), (int)(iconModel.getBackground().getShadow().getOpacity() * 255F)));
            }

            // A nearly transparent fill with a strong, wide inner shadow offset by at least 0.5 on
            // either axis composites the inner shadow over the fill, using an alpha of opacity
            // times radius capped at 1 (0.6 × 0.5 = 0.3 gives 76). Otherwise the fill colour is
            // returned at its own opacity, so a fixed fill in the SIMPLE style always yields a
            // colour.
            return (iconModel.getBackground().getFill().getOpacity() < 0.1F && iconModel.getBackground().getInnerShadow().getOpacity() > 0.5F && iconModel.getBackground().getInnerShadow().getRadius() >= 0.3F && (iconModel.getBackground().getInnerShadow().getOffsetX() >= 0.5F || iconModel.getBackground().getInnerShadow().getOffsetY() >= 0.5F) ? ColorUtils.compositeColors(ColorUtils.setAlphaComponent(iconModel.getBackground().getInnerShadow().getColor(), (int)(RangesKt.coerceAtMost(iconModel.getBackground().getInnerShadow().getOpacity() * iconModel.getBackground().getInnerShadow().getRadius(), 1.0F) * 255F)), ColorUtils.setAlphaComponent(iconModel.getBackground().getFill().getColor1(), (int)(iconModel.getBackground().getFill().getOpacity() * 255F))) : ColorUtils.setAlphaComponent(iconModel.getBackground().getFill().getColor1(), (int)(iconModel.getBackground().getFill().getOpacity() * 255F)));
         } else {
            // For fills that are not FIXED_COLOR, only the transparent-bright test can produce a
            // colour; every other case returns null.
            if (hasTransparentBrightBackground(iconModel)) {
               return ColorUtils.setAlphaComponent(iconModel.getBackground().getShadow().getColor(), (int)(iconModel.getBackground().getShadow().getOpacity() * 255F));
            }
         }
      }

      return result;
   }

   public static final int getBackgroundColorOrResource(Context context, IconModel iconModel, int colorRes) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      if (iconModel != null) {
         Integer color = null;
         // The foreground fill colour is used at its own opacity only when usesSimpleStyle holds
         // (opacity 0.5 gives alpha 127); otherwise the resource colour is returned.
         if (usesSimpleStyle(iconModel)) {
            color = ColorUtils.setAlphaComponent(iconModel.getForeground().getFill().getColor1(), (int)(iconModel.getForeground().getFill().getOpacity() * 255F));
         }

         if (color != null) {
            return color;
         }
      }

      return context.getColor(colorRes);
   }

   public static final int getAppWidgetId(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      // Returns -1 when the launching intent has no appWidgetId extra.
      return activity.getIntent().getIntExtra("appWidgetId", -1);
   }

   public static final int resolveTextColorOnBackground(IconModel iconModel, int textColor, int fallbackColor) {
      Integer backgroundColor = getWidgetBackgroundColor(iconModel);
      if (backgroundColor != null) {
         int background = backgroundColor;
         // Only an opaque derived background with contrast below 5:1 replaces the text colour,
         // using the fallback colour at alpha 153 (60%).
         if (Color.alpha(background) == 255 && ColorUtils.calculateContrast(textColor, background) < 5.0) {
            textColor = ColorUtils.setAlphaComponent(fallbackColor, 153);
         }
      }

      return textColor;
   }

   public static final int getTextColorForBackground(Context context, IconModel iconModel, int defaultColorRes, int lightColorRes, int darkColorRes) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      Integer backgroundColor = getWidgetBackgroundColor(iconModel);
      if (backgroundColor != null) {
         // A dark derived background selects the light resource and a light background selects the
         // dark one; with no derived background, the default resource is used.
         if (isDarkColor(backgroundColor)) {
            defaultColorRes = context.getColor(lightColorRes);
         } else {
            defaultColorRes = context.getColor(darkColorRes);
         }
      } else {
         defaultColorRes = context.getColor(defaultColorRes);
      }

      return defaultColorRes;
   }

   // Default-argument variant: bits 4 and 8 of the mask select the default colour resources.
   public static int getTextColorForBackground$default(Context context, IconModel iconModel, int defaultColorRes, int lightColorRes, int darkColorRes, int mask, Object marker) {
      if ((mask & 4) != 0) {
         lightColorRes = 2131100642;
      }

      if ((mask & 8) != 0) {
         darkColorRes = 2131099729;
      }

      return getTextColorForBackground(context, iconModel, defaultColorRes, lightColorRes, darkColorRes);
   }

   public static final boolean isDarkColor(int color) {
      boolean dark;
      // Compares relative luminance with 0.5. Mid grey #808080 has a luminance of about 0.22 and
      // counts as dark, so only fairly light colours return false.
      if (ColorUtils.calculateLuminance(color) < 0.5) {
         dark = true;
      } else {
         dark = false;
      }

      return dark;
   }

   public static final boolean isFixedColorDark(IconModel iconModel) {
      if (iconModel != null) {
         // Checks the background fill's primary colour whatever its colour type is; a null model,
         // background or fill gives false.
         IconModel.Background background = iconModel.getBackground();
         if (background != null) {
            IconModel.IconColor fill = background.getFill();
            if (fill != null) {
               return isDarkColor(fill.getColor1());
            }

            return false;
         }
      }

      return false;
   }

   public static final boolean hasBackgroundColor(IconModel iconModel) {
      boolean hasColor;
      // True exactly when getWidgetBackgroundColor derives a colour, which requires the SIMPLE
      // style.
      if (getWidgetBackgroundColor(iconModel) != null) {
         hasColor = true;
      } else {
         hasColor = false;
      }

      return hasColor;
   }

   public static final boolean usesSimpleStyle(IconModel iconModel) {
      boolean simple = false;
      // True only for a non-null model in the SIMPLE style whose foreground fill is not APP_COLOR;
      // getBackgroundColorOrResource relies on this to decide whether to use the foreground
      // colour.
      if (iconModel != null && iconModel.getStyle().getStyle() == IconShape.ShapeStyle.SIMPLE && iconModel.getForeground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
         simple = true;
      }

      return simple;
   }

   public static final boolean hasTransparentBrightBackground(IconModel iconModel) {
      Intrinsics.checkNotNullParameter(iconModel, "<this>");
      // Requires a fill opacity under 0.1 and a shadow with opacity over 0.5 and a radius from
      // 0.01 to 0.3 inclusive; the model itself must not be null.
      if (iconModel.getBackground().getFill().getOpacity() < 0.1F && iconModel.getBackground().getShadow().getOpacity() > 0.5F && 0.01F <= iconModel.getBackground().getShadow().getRadius() && iconModel.getBackground().getShadow().getRadius() <= 0.3F) {
         return true;
      } else {
         return false;
      }
   }
}
