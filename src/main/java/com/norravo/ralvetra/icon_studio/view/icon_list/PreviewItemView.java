/*
 * Lays out the bitmaps in defaultIcons as a grid of cells three per row, filling each row from
 * left to right. Each cell is 75% of an equal share of the view's width and height. The space left
 * over is split into equal gaps around and between the cells. setDefaultIcon and setDefault
 * request a redraw. setPro only stores its flag.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom view that draws a grid of icon bitmaps.
 *
 * - If [setDefault] is true, the icons are not scaled.
 * - If [setDefault] is false, each icon is scaled up (1.25x).
 */
public final class PreviewItemView extends View {
    private final float gapRatio;
    private boolean pro;
    private boolean defaultFlag;
    private List defaultIcons;
    private final Rect bounds;
    private final Paint paint;
    private final int rowCount;
    private final int colCount;

    public PreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gapRatio = 0.08F;
        this.bounds = new Rect();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rowCount = 3;
        this.colCount = 3;
    }

    public final int getColCount() {
        return this.colCount;
    }



    public final List<Bitmap> getDefaultIcon() {
        return this.defaultIcons;
    }




    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setDefault(boolean value) {
        this.defaultFlag = value;
        this.invalidate();
    }

    public final void setDefaultIcon(List<Bitmap> defaultIcons) {
        this.defaultIcons = defaultIcons;
        this.invalidate();
    }

    public final void setPro(boolean pro) {
        this.pro = pro;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        int checkpoint = canvas.save();
        // Integer division runs before the 0.75 factor; for example, width 300 gives 300 / 3 =
        // 100, times 0.75 = 75. A width of 301 gives the same 75.
        float cellWidth = this.getWidth() / this.colCount * 0.75F;
        float cellHeight = this.getHeight() / this.rowCount * 0.75F;
        // Splits the leftover width into colCount + 1 gaps; for example, (300 - 3 * 75) / 4 =
        // 18.75, so gaps sit at both edges and between the cells.
        float hGap = ((float)this.getWidth() - (float)this.colCount * cellWidth) / ((float)this.colCount + 1.0F);
        float vGap = ((float)this.getHeight() - (float)this.rowCount * cellHeight) / ((float)this.rowCount + 1.0F);
        // One shared destination rectangle at the origin; drawBitmap stretches every bitmap into
        // it after the canvas is translated to the cell.
        this.bounds.set(0, 0, (int)cellWidth, (int)cellHeight);
        List defaultIcon = this.defaultIcons;
        if (defaultIcon != null) {
            int index = 0;
            Iterator iterator = defaultIcon.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                Bitmap bitmap = (Bitmap)item;

                // Index 4 gives row 4 / 3 = 1 and column 4 % 3 = 1, the centre cell.
                int row = index / this.rowCount;
                int col = index % this.colCount;
                // Continuing the example, column 1 gives x = 18.75 + 1 * (75 + 18.75) = 112.5.
                float x = hGap + (float)col * (cellWidth + hGap);
                float y = vGap + (float)row * (cellHeight + vGap);
                // A save for each item keeps one cell's scale and translate from building up on
                // the next cell.
                int itemCheckpoint = canvas.save();
                if (!this.defaultFlag) {
                    // Pivots the scale at a point one third of a cell into it; the scale is
                    // applied before the translate, so the offset is scaled too.
                    canvas.scale(1.25F, 1.25F, x + cellWidth / (float)this.colCount, y + cellHeight / (float)this.rowCount);
                }

                canvas.translate(x, y);
                canvas.drawBitmap(bitmap, null, this.bounds, this.paint);
                canvas.restoreToCount(itemCheckpoint);
                ++index;
            }
        }

        // Restores the canvas to its state before onDraw began.
        canvas.restoreToCount(checkpoint);
    }
}
