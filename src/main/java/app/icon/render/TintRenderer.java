/*
 * Draws an app icon recolored to one tint color, with a shadow made from the same image drawn
 * underneath. When AppIconProvider.isAndroidO is set and the drawable is an AdaptiveIconDrawable,
 * only its foreground layer is drawn, at the full base size. Any other drawable is drawn whole at
 * three quarters of that size. Each draw installs a color-matrix filter built by applyTint and
 * removes it after drawing. The matrix and its value array are fields reused and overwritten on
 * every call.
 */
package app.icon.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.icon2.IconModel;
import app.iconpack.AppIconProvider;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TintRenderer extends IconShape {
    private final ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * A 4×5 color matrix, row-major. Each color row has zero weights, so output RGB is always the
     * tint color written into indices 4, 9 and 14. Output alpha is contrast × A − 0.18 × (R + G +
     * B). Example: an opaque white pixel at contrast 1 gets 255 − 137.7 = 117.3, while opaque
     * black stays 255.
     */
    private final float[] tintValues = {
            /* R */ 0f, 0f, 0f, 0f, 0f,
            /* G */ 0f, 0f, 0f, 0f, 0f,
            /* B */ 0f, 0f, 0f, 0f, 0f,
            /* A */ -0.18f, -0.18f, -0.18f, 1f, 0f,
    };

    /**
     * Overwrites only the four slots that vary per call and then loads the array into the shared
     * matrix. The resulting filter therefore reflects this call's tint and contrast alone.
     */
    private void applyTint(@NonNull Drawable icon, @ColorInt int tintColor, float tintContrast) {
        int red = Color.red(tintColor);
        int green = Color.green(tintColor);
        int blue = Color.blue(tintColor);
        tintValues[4] = red;
        tintValues[9] = green;
        tintValues[14] = blue;
        // Index 18 is the alpha row's weight on source alpha; the fill opacity passed in scales
        // how much of the original transparency is kept.
        tintValues[18] = tintContrast;
        colorMatrix.reset();
        colorMatrix.set(tintValues);
        icon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private void drawAdaptiveIcon(IconModel icon, AdaptiveIconDrawable adaptiveIconDrawable, Canvas canvas, float centerX, float centerY, int hintSize, int tintColor, RectF bound) {
        if (adaptiveIconDrawable == null) return;
        Drawable smallIcon = adaptiveIconDrawable.getForeground();
        if (smallIcon == null) return;
        // The shadow is drawn only when the layer converts to a non-null bitmap; the tinted layer
        // is drawn either way.
        Bitmap srcBitmap = ShapePaintKt.toBitmap(smallIcon);
        if (srcBitmap != null) {
            drawBlurredShadow(srcBitmap, canvas, icon, hintSize, bound);
        }
        applyTint(smallIcon, tintColor, icon.getForeground().getFill().getOpacity());
        Rect rect = new Rect();
        bound.roundOut(rect);
        smallIcon.setBounds(rect);
        smallIcon.draw(canvas);
        // Clears the filter so the drawable, which may be reused elsewhere, is not left tinted.
        smallIcon.setColorFilter(null);
    }

    private void drawPlainIcon(IconModel icon, Drawable smallIcon, Canvas canvas, float centerX, float centerY, int hintSize, int tintColor, RectF bound) {
        if (smallIcon == null) return;
        Bitmap srcBitmap = ShapePaintKt.toBitmap(smallIcon);
        if (srcBitmap != null) {
            drawBlurredShadow(srcBitmap, canvas, icon, hintSize, bound);
        }
        // Same shadow, tint, draw and clear order as the adaptive path, applied to the whole
        // drawable.
        applyTint(smallIcon, tintColor, icon.getForeground().getFill().getOpacity());
        Rect rect = new Rect();
        bound.roundOut(rect);
        smallIcon.setBounds(rect);
        smallIcon.draw(canvas);
        smallIcon.setColorFilter(null);
    }

    @Override
    public void drawShapedIcon(@NotNull IconModel icon, @NotNull Drawable drawable, String label, @NotNull Canvas canvas, float centerX, float centerY, int hintSize, int tintColor, @NotNull RectF bound) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bound, "bound");
        // Adaptive icons take the foreground-layer path only when AppIconProvider.isAndroidO is
        // set; otherwise they are drawn whole like any drawable.
        if (AppIconProvider.isAndroidO && drawable instanceof AdaptiveIconDrawable) {
            drawAdaptiveIcon(icon, (AdaptiveIconDrawable) drawable, canvas, centerX, centerY, hintSize, tintColor, bound);
            return;
        }
        drawPlainIcon(icon, drawable, canvas, centerX, centerY, hintSize, tintColor, bound);
    }

    @Override
    public float getIconSize(@NotNull IconModel icon, Drawable drawable, String label, @NotNull Canvas canvas, float centerX, float centerY, int hintSize, int tintColor) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Uses the same test as drawShapedIcon, so the size chosen here always matches the path
        // that draws the icon.
        if (AppIconProvider.isAndroidO && drawable instanceof AdaptiveIconDrawable) {
            return super.getIconSize(icon, drawable, label, canvas, centerX, centerY, hintSize, tintColor);
        } else {
            return super.getIconSize(icon, drawable, label, canvas, centerX, centerY, hintSize, tintColor) * 0.75f;
        }
    }

    @Override
    public ShapeStyle getStyle() {
        return ShapeStyle.SIMPLE;
    }

}
