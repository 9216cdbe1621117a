/*
 * Draws a row of dots on a rounded background to show the current page, with colors and, when the
 * row overflows, positions following the scroll. The caller sets itemsCount and then calls
 * setPositionOffset with the page index and scroll fraction; that triggers onDraw. onLayout
 * derives the view center and maxVisibleSide, the number of dot slots that fit on each side of the
 * center dot. When every dot fits, the row is centered and does not move, and only the colors
 * blend between the current page and its neighbour. Otherwise the row slides with the offset and
 * is pinned at its ends, and a dot crossing an edge is drawn shrunk.
 */
package com.android.launcher3.settings.wallpaper.view;

import app.imagepicker.ImagePickerKt;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;

public final class CustomPageIndicator extends View {

    private final Paint paint;
    private float centerX;
    private float centerY;
    /**
     * Computed in onLayout. It stays 0 until the first changed layout, and onDraw draws nothing
     * while it is 0.
     */
    private int maxVisibleSide;
    private int itemsCount;
    private int selectedIndex;
    private float indicatorSize;
    private float backgroundRadius;
    /**
     * Fraction of the scroll toward a neighbouring page. Its sign picks which neighbour is
     * blended.
     */
    private float pageOffset;
    private float indicatorSpace;
    private int backgroundColorInt;
    private int indicatorColor;
    private int notSelectedIndicatorColor;

    public CustomPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults: 8dp dots, 6dp gaps and a 16dp corner radius.
        this.indicatorSize = ImagePickerKt.dpToPx(8, context);
        this.indicatorSpace = ImagePickerKt.dpToPx(6, context);
        this.backgroundRadius = ImagePickerKt.dpToPx(16, context);
        this.backgroundColorInt = context.getColor(R.color.app3_ui_page_indicator_bg_color);
        this.indicatorColor = context.getColor(R.color.app3_ui_holo_blue);
        this.notSelectedIndicatorColor = context.getColor(R.color.app3_ui_gray_777);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    /**
     * Interpolates each ARGB channel linearly: ratio 0 gives a and ratio 1 gives b. For example,
     * red 100 to 200 at ratio 0.25 gives 125, truncated to int.
     */
    private int blendColor(int a, int b, float ratio) {
        float r = Color.red(a) + (Color.red(b) - Color.red(a)) * ratio;
        float g = Color.green(a) + (Color.green(b) - Color.green(a)) * ratio;
        float _b = Color.blue(a) + (Color.blue(b) - Color.blue(a)) * ratio;
        float alpha = Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * ratio;
        return Color.argb((int) alpha, (int) r, (int) g, (int) _b);
    }

    /**
     * Invalidates so the new index and offset are drawn on the next frame.
     */
    public final void setPositionOffset(int index, float offset) {
        this.selectedIndex = index;
        this.pageOffset = offset;
        this.invalidate();
    }

    public final int getBackgroundColorInt() {
        return backgroundColorInt;
    }

    public final float getBackgroundRadius() {
        return backgroundRadius;
    }

    public final int getIndicatorColor() {
        return indicatorColor;
    }

    public final float getIndicatorSize() {
        return indicatorSize;
    }

    public final float getIndicatorSpace() {
        return indicatorSpace;
    }

    public final int getItemsCount() {
        return itemsCount;
    }

    public final int getNotSelectedIndicatorColor() {
        return notSelectedIndicatorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float leftVisible;
        super.onDraw(canvas);
        // Nothing is drawn before layout has set the center, while there are no items, or when the
        // view is too narrow for even one side slot.
        if (itemsCount <= 0 ||
                centerX <= 0.0f ||
                centerY <= 0.0f ||
                maxVisibleSide <= 0) {
            return;
        }
        paint.setColor(backgroundColorInt);
        canvas.drawRoundRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), backgroundRadius, backgroundRadius, this.paint);
        // The neighbour being scrolled toward: a positive offset means the next page, otherwise
        // the previous one. At offset 0 that neighbour's blend ratio is 0, so it keeps the
        // unselected color.
        int smallItem = pageOffset > 0.0f ? selectedIndex + 1 : selectedIndex - 1;
        // Offset 0.3 gives the selected dot a color 70% of the way to the indicator color, and the
        // neighbour 30%.
        float smallRatio = 1.0f - Math.abs(pageOffset);
        int topIndicator = blendColor(notSelectedIndicatorColor, indicatorColor, smallRatio);
        int bottomIndicator = blendColor(notSelectedIndicatorColor, indicatorColor, 1.0f - smallRatio);
        float indicatorY = centerY - (indicatorSize / 2);
        int visibleSide = maxVisibleSide;
        // Example: width 200px, 8px dots and 6px gaps give centerX 100 and maxVisibleSide
        // (100-4)/14 = 6, so up to 13 dots use the centered static layout.
        if ((visibleSide * 2) + 1 >= itemsCount) {
            // All indicators fit: draw them centered
            float dp;
            // Even count 4: the start x is centerX - space/2 - 2*size - space, which is centerX
            // minus half of the row width 4*size + 3*space. Odd count 3: the start is centerX -
            // size/2 - (size+space), half of 3*size + 2*space.
            if ((itemsCount % 2) == 0) {
                dp = (centerX - (indicatorSpace / 2)) - ((itemsCount / 2) * indicatorSize);
                int rightVisible = (itemsCount / 2) - 1;
                leftVisible = (indicatorSpace * rightVisible);
            } else {
                dp = centerX - (indicatorSize / 2);
                leftVisible = ((itemsCount / 2) * (indicatorSize + indicatorSpace));
            }
            float indicatorX = dp - leftVisible;
            for (int i = 0; i < itemsCount; ++i) {
                this.paint.setColor(i == selectedIndex ? topIndicator : i == smallItem ? bottomIndicator : notSelectedIndicatorColor);
                canvas.drawOval(indicatorX, indicatorY, indicatorX + indicatorSize, indicatorY + indicatorSize, this.paint);
                indicatorX += indicatorSize + indicatorSpace;
            }
        } else {
            // The selected dot starts centered and moves against the scroll by one slot per unit
            // of offset. Offset 0.5 moves it left by (8+6)/2 = 7px.
            float selectedIndicatorX = centerX - (indicatorSize / 2) - ((indicatorSize + indicatorSpace) * pageOffset);
            // lastItemX is the right edge of the last dot, and firstItemX the left edge of the
            // first dot, for the unpinned position.
            float lastItemX = selectedIndicatorX + indicatorSize + (indicatorSpace + indicatorSize) * (itemsCount - 1 - selectedIndex);
            float firstItemX = selectedIndicatorX - (indicatorSpace + indicatorSize) * selectedIndex;
            // Near the ends the row is pinned to a margin of one gap. Example: 20 dots with the
            // last selected and width 200: lastItemX is 104, so everything shifts right by 90 and
            // the last dot ends at 194.
            if (lastItemX <= getWidth() - indicatorSpace) {
                selectedIndicatorX += (float) getWidth() - indicatorSpace - lastItemX;
            } else if (firstItemX >= indicatorSpace) {
                selectedIndicatorX -= firstItemX - indicatorSpace;
            }
            paint.setColor(topIndicator);
            float roundedShadowWidth = selectedIndicatorX + indicatorSize;
            canvas.drawOval(selectedIndicatorX, indicatorY, roundedShadowWidth, indicatorY + indicatorSize, this.paint);
            float nextItemX = roundedShadowWidth + indicatorSpace;

            // Indicators to the right; the one crossing the edge is drawn shrunk
            for (int i = selectedIndex + 1; i < itemsCount; ++i) {
                int color;
                float sizeRatio;
                // The blending neighbour is always drawn at full size, even where it crosses the
                // edge.
                if (i == smallItem) {
                    color = bottomIndicator;
                    sizeRatio = -1.0f;
                } else if (!(nextItemX + indicatorSize <= getWidth() - (indicatorSpace / 2))) {
                    if (!(nextItemX + indicatorSize > getWidth() - (indicatorSpace / 2))
                            || !(nextItemX <= getWidth() - (indicatorSpace / 2))) {
                        break;
                    }
                    // Scales by the share still inside the limit. With width 200 and gap 6 the
                    // limit is 197; a dot at 192 overhangs by 3, giving 1 - 3/8 = 0.625.
                    sizeRatio = RangesKt.coerceIn(1.0f - ((nextItemX + indicatorSize) - (getWidth() - (indicatorSpace / 2))) / indicatorSize, 0.0f, 1.0f);
                    color = notSelectedIndicatorColor;
                } else {
                    color = notSelectedIndicatorColor;
                    sizeRatio = -1.0f;
                }
                this.paint.setColor(color);

                // -1 marks a dot drawn at full size, without scaling.
                if (sizeRatio == -1.0f) {
                    canvas.drawOval(nextItemX, indicatorY, nextItemX + indicatorSize, indicatorY + indicatorSize, this.paint);
                } else {
                    float circleCenterY = indicatorY + (indicatorSize / 2);
                    int save = canvas.save();
                    // Scaling about the dot's left edge and vertical center makes it shrink away
                    // from the edge, toward the selected dot.
                    canvas.scale(sizeRatio, sizeRatio, nextItemX, circleCenterY);

                    try {
                        canvas.drawOval(nextItemX, indicatorY, nextItemX + indicatorSize, indicatorY + indicatorSize, this.paint);
                    } finally {
                        // restoreToCount undoes the scale even if drawOval throws, so the
                        // following dots are not drawn scaled.
                        canvas.restoreToCount(save);
                    }
                }
                nextItemX += indicatorSize + indicatorSpace;
            }

            // Indicators to the left; the one crossing the edge is drawn shrunk
            float firstVisibleX = selectedIndicatorX - indicatorSize - indicatorSpace;
            // Walks left from the dot before the selected one, mirroring the rightward loop
            // against a left limit of space/2.
            for (int j = selectedIndex - 1; -1 < j; --j) {
                int color;
                float sizeRatio;
                if (j == smallItem) {
                    color = bottomIndicator;
                    sizeRatio = -1.0f;
                } else if (!(firstVisibleX >= indicatorSpace / 2)) {
                    if (!(firstVisibleX < indicatorSpace / 2)) {
                        break;
                    }
                    if (!(firstVisibleX + indicatorSize >= indicatorSpace / 2)) {
                        break;
                    }
                    // The visible fraction is (x + size - space/2) / size. With gap 6 the limit is
                    // 3; a dot at x = -1 gives (-1 + 8 - 3) / 8 = 0.5.
                    sizeRatio = RangesKt.coerceIn((firstVisibleX - (indicatorSpace / 2 - indicatorSize)) / indicatorSize, 0.0f, 1.0f);
                    color = notSelectedIndicatorColor;
                } else {
                    color = notSelectedIndicatorColor;
                    sizeRatio = -1.0f;
                }
                this.paint.setColor(color);

                if (sizeRatio == -1.0f) {
                    canvas.drawOval(firstVisibleX, indicatorY, firstVisibleX + indicatorSize, indicatorY + indicatorSize, this.paint);
                } else {
                    float circleCenterY = indicatorSize / 2 + indicatorY;
                    int save = canvas.save();
                    // Scaled about its right edge, so it shrinks toward the selected dot.
                    canvas.scale(sizeRatio, sizeRatio, firstVisibleX + indicatorSize, circleCenterY);

                    try {
                        canvas.drawOval(firstVisibleX, indicatorY, firstVisibleX + indicatorSize, indicatorY + indicatorSize, this.paint);
                    } finally {
                        canvas.restoreToCount(save);
                    }
                }
                firstVisibleX -= indicatorSize + indicatorSpace;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the bounds change. Size or spacing set after layout does not update
        // maxVisibleSide until the next changed layout.
        if (changed) {
            this.centerX = (float) getWidth() / 2;
            this.centerY = (float) getHeight() / 2;
            // Number of whole dot-plus-gap slots between the center dot's edge and the view's
            // edge, truncated to int.
            this.maxVisibleSide = (int) ((centerX - (indicatorSize / 2)) / (indicatorSize + indicatorSpace));
        }
    }

    /**
     * None of these setters invalidates; the new values show on the next redraw, for example after
     * setPositionOffset.
     */
    public final void setBackgroundColorInt(int value) {
        this.backgroundColorInt = value;
    }

    public final void setBackgroundRadius(float value) {
        this.backgroundRadius = value;
    }

    public final void setIndicatorColor(int value) {
        this.indicatorColor = value;
    }

    public final void setIndicatorSize(float value) {
        this.indicatorSize = value;
    }

    public final void setIndicatorSpace(float value) {
        this.indicatorSpace = value;
    }

    public final void setItemsCount(int value) {
        this.itemsCount = value;
    }

    public final void setNotSelectedIndicatorColor(int value) {
        this.notSelectedIndicatorColor = value;
    }
}
