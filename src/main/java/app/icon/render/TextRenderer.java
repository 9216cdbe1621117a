/*
 * Draws an app's label as shortened text in place of an icon image, with an optional fading
 * trailing shadow. computeBound shortens the label with fitLabel, sets the foreground paint's text
 * size and measures the text to place a rectangle from the center, hint size and foreground
 * offsets. drawShapedIcon shortens the label with the same limit and draws it at that rectangle,
 * setting no text size itself. It therefore draws with whatever size the foreground paint last
 * received, which is the one computeBound set when it ran for this icon. drawShadow borrows the
 * same paint for the shadow colors and restores its color afterwards.
 */
package app.icon.render;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import app.icon2.IconModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class TextRenderer extends IconShape {
    
    /**
     * Returns an empty RectF for a null label. The text size is 0.3 of getIconSize. The returned
     * top is used by drawShapedIcon as the text baseline, and the height is the font's distance
     * above the baseline.
     */
    @Override
    public RectF computeBound(@NotNull IconModel icon, Drawable drawable, String label, @NotNull Canvas canvas, float centerX, float centerY, int hintSize, int tintColor) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (label == null) return new RectF();
        String iconLabel = fitLabel(label, icon.getForeground().getMaxLetters());
        float offsetXRatio = icon.getForeground().getOffsetX();
        // The Y offset is scaled by hintSize here, while the X offset is scaled in the left
        // formula below.
        float offsetYRatio = icon.getForeground().getOffsetY() * hintSize;
        float textSize = getIconSize(icon, drawable, label, canvas, centerX, centerY, hintSize, tintColor) * 0.3f;
        getForegroundPaint().setTextSize(textSize);
        float width = getForegroundPaint().measureText(iconLabel);
        float height = -getForegroundPaint().getFontMetrics().top;
        // Example: hintSize 100, measured width 40, centerX 10.7 (truncated to 10) and offsetX 0.1
        // give left = 30 + 10 + 10 = 50.
        float left = (hintSize - width) / 2 + ((int) centerX) + (offsetXRatio * hintSize);
        float top = hintSize / 2f + getForegroundPaint().getFontMetrics().bottom + ((int) centerY) + (offsetYRatio);
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    public void drawShapedIcon(@NotNull IconModel icon, @NotNull Drawable drawable, String label, @NotNull Canvas canvas, float centerX, float centerY, int hintSize, int tintColor, @NotNull RectF bound) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bound, "bound");
        // A null label draws nothing. The label is shortened with the same limit as in
        // computeBound, so the measured and drawn text agree.
        if (label == null) return;
        String iconLabel = fitLabel(label, icon.getForeground().getMaxLetters());

        // The shadow goes down first so the label drawn next sits on top of it.
        drawShadow(iconLabel, canvas, icon, hintSize, bound);
        canvas.drawText(iconLabel, bound.left, bound.top, getForegroundPaint());
    }

    /**
     * Draws the label repeatedly, stepping away from its position along the shadow angle, with
     * alpha fading to zero. A shadow radius of exactly 0 draws nothing.
     */
    public void drawShadow(@NotNull String label, @NotNull Canvas canvas, @NotNull IconModel icon, int hintSize, @NotNull RectF bound) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(bound, "bound");
        if (icon.getForeground().getLongShadow().getRadius() == 0f) return;

        // Opacity 1 gives a starting alpha of 255 × 0.3 = 76.5, which the loop fades toward 0.
        float shadowAlpha = (icon.getForeground().getLongShadow().getOpacity() * 255) * 0.3f;
        /* 投影方向 */
        double shadowDirection = icon.getForeground().getLongShadow().getAngle();

        /* 投影距离 */
        float shadowDistance = hintSize * icon.getForeground().getLongShadow().getRadius();

        /* 投影颜色 */
        int shadowColor = icon.getForeground().getLongShadow().getColor();

        // The angle is taken in degrees, with sin for X and cos for Y. Example: angle 0, radius
        // 0.1 and hintSize 100 give dx 0 and dy 10, a shadow running 10 px straight down.
        int dx = (int) ((float) Math.sin(Math.toRadians(shadowDirection)) * shadowDistance);
        int dy = (int) ((float) Math.cos(Math.toRadians(shadowDirection)) * shadowDistance);

        double length = Math.sqrt(dx * dx + dy * dy);

        int foregroundColor = getForegroundPaint().getColor();
        // With length 10, i runs from 0 to 10 inclusive, so 11 copies are drawn at offsets 0
        // through 10 px.
        for (int i = 0; i <= (int) length; i++) {
            double scale = i / length;
            Rect rect = new Rect();
            // The bound is rounded out to whole pixels afresh each pass and then shifted, so the
            // offsets do not accumulate.
            bound.roundOut(rect);
            rect.left += (int) (dx * scale);
            rect.right += (int) (dx * scale);

            rect.top += (int) (dy * scale);
            rect.bottom += (int) (dy * scale);

            // Alpha falls linearly with scale, for example 76 at i = 0, 38 halfway and 0 at the
            // last copy.
            shadowColor = ColorUtils.setAlphaComponent(shadowColor, (int) (shadowAlpha - (shadowAlpha * scale)));
            getForegroundPaint().setColor(shadowColor);
            canvas.drawText(label, rect.left, rect.top, getForegroundPaint());
        }
        // Restores the label color saved before the loop, because the loop leaves the shared paint
        // set to the last shadow color.
        getForegroundPaint().setColor(foregroundColor);
    }

    @Override
    public ShapeStyle getStyle() {
        return ShapeStyle.TEXTURE;
    }

    /**
     * Splits the label on whitespace and drops empty pieces, so leading or doubled spaces make no
     * empty words. It then builds the word initials; first() is safe because every kept word is
     * nonempty.
     */
    public String fitLabel(@NotNull String iconLabel, int expectedLength) {
        Intrinsics.checkNotNullParameter(iconLabel, "iconLabel");

        List<String> words = new Regex("\\s+").split(iconLabel, 0);
        ArrayList<String> nonEmptyWords = new ArrayList<>();
        for (String word : words) {
            if (word.length() > 0) {
                nonEmptyWords.add(word);
            }
        }
        // Short form built from each word of the label
        Collection<Object> parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmptyWords, 10));
        Iterator<String> iterator = nonEmptyWords.iterator();
        while (iterator.hasNext()) {
            parts.add(kotlin.text.StringsKt.first(iterator.next()));
        }
        // A limit of -1 makes joinToString keep every initial, so the "..." marker never appears.
        String display1 = CollectionsKt.joinToString(parts, "", "", "", -1, "...", null);
        String display2;
        // Initials are used only when they are at least as long as the limit and the full label is
        // longer than it. Example: "Google Play Store" with limit 2 gives initials "GPS", cut to
        // "GP". "Camera" with limit 3 has the single initial "C", too short, so the label is cut
        // to "Cam".
        if (expectedLength <= display1.length() && iconLabel.length() > expectedLength) {
            display2 = kotlin.text.StringsKt.take(display1, expectedLength);
        } else {
            display2 = kotlin.text.StringsKt.take(iconLabel, expectedLength);
        }
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) display2).toString();
        // Refills space lost to trimming from the label's next characters. Example: "Go to" with
        // limit 3 takes "Go ", trims to "Go", then appends label[3, 4) = "t" to give "Got".
        if (iconLabel.length() > expectedLength && trimmed.length() < expectedLength) {
            String substring = iconLabel.substring(display2.length(), Math.min(iconLabel.length(), display2.length() + expectedLength - trimmed.length()));
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            display2 = trimmed + substring;
        }
        return display2;
    }

}
