/*
 * Renders emoji wallpaper bitmaps in five layouts: concentric rings, a grid tilted 45 degrees, a
 * plain grid, a spaced grid and seven spiral arms. Each draw method creates a bitmap of the
 * requested size, fills it with the shared background color, then walks the shared emoji list with
 * getPosEmoji, so successive cells take successive emoji and wrap back to the first. The ring,
 * tilted and spaced layouts size text once through setTextSizePaint, which also sets center
 * alignment so the x given to drawText is a glyph's center; the plain grid refits per emoji and
 * the spiral sets sizes itself. The setters change what later draw calls read, and any exception
 * while drawing is printed and the partly drawn bitmap is returned.
 */
package com.android.launcher3.settings.wallpaper.model;

import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public final class EmojiSpiralDrawer {
    /**
     * Cycled in order by every layout; an empty or null list yields a bitmap holding only the
     * background color.
     */
    private List<String> emojis = CollectionsKt.listOf(
            "\uD83D\uDE03",
            "\uD83D\uDE0A",
            "\uD83D\uDE0D",
            "\uD83E\uDD70",
            "\uD83E\uDD29",
            "\uD83D\uDE0E"
    );
    private int backgroundColor = Color.parseColor("#079ecb");

    /**
     * Places one emoji per ring, with ring r centered r + 0.5 cells from the canvas center.
     * Example: 1080x1920 gives cellSize 135, and rings are added until the radius reaches 1920/2 +
     * 135 = 1095, so ring 9 (radius 1215) is the last. The bitmap is created outside the try, so a
     * zero or negative size throws to the caller.
     */
    public final Bitmap drawEmojiCircle(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                int cellSize = canvas.getWidth() / 8;
                // Fits text to 87% of a cell using only the first emoji, e.g. cellSize 135 gives a
                // target of 117.45 px; every ring reuses that size.
                setTextSizePaint(paint, this.emojis.get(0), ((cellSize * 87) / 100.0f) * 1.0f);
                Rect rect = new Rect();
                int emojiIndex = 0;
                for (int ring = 0; ring < 1000; ring++) {
                    // The emoji is taken once per ring, so all copies on a ring are the same emoji
                    // and the next ring moves to the next one.
                    String emoji = this.emojis.get(emojiIndex);
                    emojiIndex = getPosEmoji(emojiIndex, this.emojis);
                    if (ring == 0) {
                        paint.getTextBounds(emoji, 0, emoji.length(), rect);
                        float centerX = canvas.getWidth() / 2.0f;
                        // Adding half the glyph height lowers the baseline so the glyph's box sits
                        // roughly centered on the canvas center.
                        float centerY = (canvas.getHeight() / 2.0f) + (rect.height() / 2.0f);
                        canvas.drawText(emoji, centerX, centerY, paint);
                    } else {
                        float radius = ring * cellSize;
                        // Ring r holds 6r positions 360/(6r) degrees apart; e.g. ring 2 has 12
                        // positions 30 degrees apart.
                        float stepCount = ring * 6;
                        float angleStep = 360 / stepCount;
                        float stepValue = 0.0f;
                        int step = 0;
                        // Walks the ring six full turns, one emoji per step
                        while (stepValue < 6.0f * stepCount) {
                            canvas.save();
                            float angle = step * angleStep;
                            // Rotating the canvas about its center swings the point above center
                            // onto the ring; the opposite rotation about that point turns the
                            // glyph upright again, and save/restore clears both before the next
                            // step.
                            canvas.rotate(angle, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                            float x = canvas.getWidth() / 2.0f;
                            float y = ((canvas.getHeight() / 2.0f) - radius) - (cellSize / 2.0f);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            canvas.rotate((-1) * angle, x, y);
                            canvas.drawText(emoji, x, y + (rect.height() / 2.0f), paint);
                            canvas.restore();
                            stepValue += 1.0f;
                            step++;
                        }
                        // Tested after the ring is drawn, so the first ring reaching half the
                        // larger side plus one cell is still drawn.
                        if (radius >= (Math.max(canvas.getWidth(), canvas.getHeight()) / 2.0f) + cellSize) {
                            return bitmap;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Lays out four cells across, rotating the canvas -45 degrees about the origin and shifting it
     * left along the rotated axis; rows and columns run until twice the bitmap's height and width
     * so the tilted grid spans the bitmap, and each emoji is turned back upright.
     */
    public final Bitmap drawEmojiDiagonal(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                int canvasWidth = canvas.getWidth();
                int cellSize = canvasWidth / 4;
                setTextSizePaint(paint, this.emojis.get(0), ((cellSize * 87) / 100.0f) * 1.0f);
                Rect rect = new Rect();
                canvas.save();
                canvas.rotate(-45.0f);
                // Example: width 1080 gives cellSize 270 and a shift of -(1080 + 540 + 54) =
                // -1674.
                canvas.translate(((-canvas.getWidth()) - (cellSize * 2)) - (cellSize / 5.0f), 0.0f);
                int emojiIndex = 0;
                for (int row = 0; row < 1000; row++) {
                    int rowBottom = cellSize * (row + 1);
                    canvas.save();
                    for (int column = 0; column < 1000; column++) {
                        int x = (column * cellSize) + (cellSize / 2);
                        String emoji = this.emojis.get(emojiIndex);
                        paint.getTextBounds(emoji, 0, emoji.length(), rect);
                        // Rotating +45 about the cell center, drawing, then rotating -45 restores
                        // the row's transform without a save; the baseline rowBottom - (cellSize -
                        // h)/2 centers a glyph of height h within the row band.
                        canvas.rotate(45.0f, x, rowBottom - (cellSize / 2.0f));
                        canvas.drawText(emoji, x, rowBottom - ((cellSize - rect.height()) / 2.0f), paint);
                        canvas.rotate(-45.0f, x, rowBottom - (cellSize / 2.0f));
                        // The index carries across rows, so the emoji sequence continues instead
                        // of restarting each row.
                        emojiIndex = getPosEmoji(emojiIndex, this.emojis);
                        // Checked after drawing, so the cell whose center first reaches twice the
                        // width is still drawn.
                        if (x >= canvasWidth * 2) {
                            break;
                        }
                    }
                    // The outer restore further down removes the -45 rotation and the shift.
                    canvas.restore();
                    if (rowBottom >= canvas.getHeight() * 2) {
                        break;
                    }
                }
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Ten cells across, each emoji refitted to the full cell. Example: width 1000 gives cellSize
     * 100, and a glyph h px tall gets its baseline at row*100 + (h + 100)/2, about h/2 below the
     * cell's middle.
     */
    public final Bitmap drawEmojiGrid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                float cellSize = width / 10.0f;
                Rect rect = new Rect();
                int emojiIndex = 0;
                for (int row = 0; row < 1000; row++) {
                    for (int column = 0; column < 1000; column++) {
                        String emoji = this.emojis.get(emojiIndex);
                        emojiIndex = getPosEmoji(emojiIndex, this.emojis);
                        setTextSizePaint(paint, emoji, cellSize);
                        paint.getTextBounds(emoji, 0, emoji.length(), rect);
                        int textWidth = rect.width();
                        float x = (column * cellSize) + ((cellSize - textWidth) / 2.0f);
                        canvas.drawText(emoji, x, (row * cellSize) + ((rect.height() + cellSize) / 2.0f), paint);
                        // Tested after drawing, so the first cell whose x passes the width is
                        // drawn and then ends the row.
                        if (x > width) {
                            break;
                        }
                    }
                    // Uses the last drawn glyph's height to see whether the next row's baseline
                    // would fall below the bitmap, and returns before drawing it.
                    if (((row + 1) * cellSize) + ((rect.height() + cellSize) / 2.0f) > height) {
                        return bitmap;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Seven cells across with text fitted once to 87% of a cell, leaving a gap around each emoji.
     * Example: width 1080 gives cellSize 154; column 6 ends at 1078, under the width, so column 7
     * (center 1155) is still drawn and then ends the row.
     */
    public final Bitmap drawEmojiGridSpace(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                int cellSize = width / 7;
                setTextSizePaint(paint, this.emojis.get(0), ((cellSize * 87) / 100.0f) * 1.0f);
                Rect rect = new Rect();
                int emojiIndex = 0;
                for (int row = 0; row < 1000; row++) {
                    int rowBottom = (row + 1) * cellSize;
                    int column = 0;
                    while (column < 1000) {
                        int x = (column * cellSize) + (cellSize / 2);
                        String emoji = this.emojis.get(emojiIndex);
                        paint.getTextBounds(emoji, 0, emoji.length(), rect);
                        canvas.drawText(emoji, x, rowBottom - ((cellSize - rect.height()) / 2.0f), paint);
                        emojiIndex = getPosEmoji(emojiIndex, this.emojis);
                        if ((x + (cellSize / 2)) >= width) {
                            break;
                        } else {
                            column++;
                        }
                    }
                    // Checked after the row is drawn, so the row whose bottom first reaches the
                    // canvas height is drawn in full.
                    if (rowBottom >= canvas.getHeight()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Angles here are radians: arm k starts at ((k + 2) mod 7), i.e. 2, 3, 4, 5, 6, 0 and 1, and
     * each step adds 0.3 radians and 10 px of radius. Each arm restarts at the first emoji.
     * Without setTextSizePaint the paint keeps its default left alignment, so x is a glyph's left
     * edge.
     */
    public final Bitmap drawEmojiSpiral(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(this.backgroundColor);
            int centerX = width / 2;
            int centerY = height / 2;
            // A null list throws here and is caught below, leaving only the background.
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            for (int arm = 0; arm < 7; arm++) {
                int emojiIndex = 0;
                float angle = ((arm + 2.0f) % 7) / 1;
                float radius = 0.0f;
                // Skip the first few steps so the arm does not start at the center
                for (int skip = 0; skip < 5; skip++) {
                    angle += 0.3f;
                    radius += 10.0f;
                }
                // After the skips each arm's first drawn point is 50 px out and 1.5 radians past
                // its start angle.
                while (true) {
                    float x = centerX + (((float) Math.cos(angle)) * radius);
                    float y = centerY + (((float) Math.sin(angle)) * radius);
                    String emoji = this.emojis.get(emojiIndex);
                    emojiIndex = getPosEmoji(emojiIndex, this.emojis);
                    // Reduces to radius / 10, so text grows outward: 5 px at the first point, 48
                    // px at radius 480.
                    paint.setTextSize(48 - (48 - (radius / 10.0f)));
                    canvas.drawText(emoji, x, y, paint);
                    angle += 0.3f;
                    radius += 10.0f;
                    // An arm ends only when one step lands past both the right and bottom edges; a
                    // point past just one edge keeps the loop going.
                    if (x > width && y > height) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns the next index, wrapping to 0 past the end; with six emoji, pos 5 gives 0.
     * One-element and empty lists both give 0, which is why every caller checks emptiness before
     * reading.
     */
    public final int getPosEmoji(int pos, List<String> list) {
        if (list.size() == 1) {
            return 0;
        }
        int next = pos + 1;
        return next < list.size() ? next : 0;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the given list itself; later draws read it directly.
     */
    public final void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    /**
     * Measures the emoji at a 100 px reference size and scales so its bounds fill 95% of width in
     * both directions, taking the tighter ratio. Example: bounds 120x110 and width 100 give ratios
     * 95/120 and 95/110, so the size becomes about 79.2. The center alignment set here is what the
     * callers' x values assume.
     */
    public final void setTextSizePaint(Paint paint, String emoji, float width) {
        paint.setTextSize(100.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        paint.getTextBounds(emoji, 0, emoji.length(), rect);
        float widthRatio = (0.95f * width) / rect.width();
        float heightRatio = (0.95f * width) / rect.height();
        paint.setTextSize(Math.min(widthRatio * 100.0f, heightRatio * 100.0f));
    }
}
