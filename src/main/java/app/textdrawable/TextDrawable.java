/*
 * Draws a rectangle filled with one colour and puts two centred strings over it: a main label and
 * a quarter-size sub-label. Instances come from a staged builder. newBuilder() gives a BuildStep,
 * configure() moves to ConfigStep for size, typeface and all-caps, finishConfig() returns to
 * BuildStep, and build() supplies the text, sub-text and fill colour. Settings are copied into
 * final fields once, and each draw() call fills in any unset width, height or text size from the
 * current bounds.
 */
package app.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.annotation.NonNull;

public class TextDrawable extends ShapeDrawable {

    /**
     * Despite the name, this is the shape's fill colour; the main text itself is painted black.
     */
    private final int textColor;
    private final int textSize;
    /**
     * Width and height stay -1 unless set on the builder; draw() then uses the bounds, and the
     * intrinsic getters report -1, which Android reads as having no intrinsic size.
     */
    private final int width;
    private final int height;
    private final float radius;
    private final String text;
    private final String subtext;
    private final Paint textPaint;
    private final Paint subtextPaint;
    private final RectShape shape;

    private TextDrawable(Builder builder) {
        super(builder.shape);

        // shape properties
        this.shape = builder.shape;
        this.height = builder.height;
        this.width = builder.width;
        this.radius = builder.radius;

        // text and color
        this.text = builder.allCaps ? builder.text.toUpperCase() : builder.text;
        this.subtext = builder.subtext;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;

        // text paint settings
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Align.CENTER);
        // super.draw() fills the shape with this paint, so this call sets the background colour.
        getPaint().setColor(textColor);

        subtextPaint = new Paint();
        subtextPaint.setColor(Color.RED);
        subtextPaint.setAntiAlias(true);
        subtextPaint.setStyle(Style.FILL);
        subtextPaint.setTextAlign(Align.CENTER);
    }

    /**
     * Returns a builder to configure the attributes of this drawable.
     *
     * @return a builder
     */
    public static BuildStep newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();

        // Drawing below is relative to the bounds' top-left corner; restoreToCount() undoes the
        // translation so later drawing on the shared canvas is not shifted.
        final int count = canvas.save();
        canvas.translate(r.left, r.top);

        // draw text
        int width = this.width < 0 ? r.width() : this.width;
        int height = this.height < 0 ? r.height() : this.height;
        // Example: 100 x 80 bounds with no text size give min 80, 80 * 3 / 5 = 48 px for the text
        // and 48 / 4 = 12 px for the sub-text, with integer division dropping fractions.
        int fontSize = this.textSize < 0 ? (Math.min(width, height) * 3) / 5 : this.textSize;
        textPaint.setTextSize(fontSize);
        subtextPaint.setTextSize(fontSize / 4);

        float textHeight = (textPaint.descent() + textPaint.ascent());

        float subtextHeight = (subtextPaint.descent() + subtextPaint.ascent());

        // ascent() is negative, so when it outweighs descent() both metrics and this distance are
        // negative, and the cast truncates toward zero; the sub-text baseline then sits above the
        // centre, and subtracting distance puts the main baseline below it.
        int distance = (int) ((textHeight / 2.0F) + subtextHeight);
        canvas.drawText(subtext, width / 2,  height/ 2 + (textPaint.descent() + textPaint.ascent()) / 2.0F, subtextPaint);

        canvas.drawText(text, width / 2,  height/ 2 - distance, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The alpha here and the colour filter below reach only the main text paint; the fill and
     * sub-text paints keep their own.
     */
    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    /**
     * Has no methods; useRectShape() returns the builder typed as this interface.
     */
    public interface BaseStep {

    }

    /**
     * The Interface to create the {@link TextDrawable}.
     */
    public interface BuildStep {
        ConfigStep configure();

        /**
         * Creates the bi color TextDrawable.
         *
         *
         * @param text to display
         * @return the bi color TextDrawable
         */
        TextDrawable build(@NonNull String text, @NonNull String subText, int color);
    }

    /**
     * The Interface for final configuration steps before building the {@link TextDrawable}.
     */
    public interface ConfigStep {
        ConfigStep width(int width);

        ConfigStep height(int height);

        ConfigStep typeface(Typeface font);

        ConfigStep allCaps();

        BuildStep finishConfig();
    }

    /**
     * A helper builder class to create a {@link TextDrawable}.
     */
    public static class Builder implements ConfigStep, BuildStep, BaseStep {

        /**
         * One object implements every step interface and each step method returns this, so the
         * interfaces only limit which calls are offered; all settings accumulate on this instance.
         */
        public float radius;
        private RectShape shape;
        private int width;
        private int height;
        private String text;
        private String subtext;
        private int textColor;
        public int extraSize;
        private Typeface typeface;
        private boolean allCaps;

        private int padding = 0;
        private int textSize;

        private Builder() {
            text = "";
            subtext = "";
            textColor = Color.GRAY;
            width = -1;
            height = -1;
            shape = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.BOLD);
            textSize = -1;
            extraSize = -1;
            allCaps = false;
        }

        @Override
        public BuildStep finishConfig() {
            return this;
        }

        @Override
        public ConfigStep allCaps() {
            allCaps = true;
            return this;
        }

        @Override
        public ConfigStep configure() {
            return this;
        }

        @Override
        public ConfigStep typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        @Override
        public ConfigStep width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public TextDrawable build(@NonNull String text, @NonNull String subText, int color) {
            // The shape is reset to a new RectShape before every drawable is made.
            useRectShape();
            return create(text, subText, color);
        }

        @Override
        public ConfigStep height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Creates the bi color TextDrawable.
         *
         * @param text         drawable text
         * @param subText      smaller text drawn above the main text
         * @param textColor    fill color of the shape
         * @return the bi color TextDrawable
         */
        public TextDrawable create(@NonNull String text, @NonNull String subText, int textColor) {
            // Text, sub-text and colour are stored on the builder itself, so reusing it for
            // another drawable keeps every other setting.
            this.textColor = textColor;
            this.text = text;
            this.subtext = subText;
            return new TextDrawable(this);
        }

        public BaseStep useRectShape() {
            shape = new RectShape();
            return this;
        }
    }

}
