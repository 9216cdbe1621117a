/*
 * Fits a source icon image into the shape of a reference mask bitmap. The constructor traces the
 * mask's outline twice. The alpha-120 outline is thinned to every twelfth point and kept as test
 * points, then the edges are recomputed at alpha 255 for masking. trim crops the source to a
 * square around its alpha-120 content, scales it to the mask size and checks that test points
 * pulled toward the center land on non-transparent pixels; it then binary-searches an enlargement.
 * composeResult draws the enlarged source centered and copies the mask's alpha onto pixels outside
 * the alpha-255 outline.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;

public class IconTrimmer {
    /**
     * Reference mask. Its size and outline drive every bound, and composeResult takes its alpha
     * outside the outline.
     */
    private Bitmap bitmap;
    /**
     * bottomPoints and topPoints hold one Point per column from left to right, with the last and
     * first qualifying y. leftPoints and rightPoints hold the qualifying rows on columns left and
     * right. Each computeEdges call refills all four.
     */
    private ArrayList bottomPoints = new ArrayList();
    /**
     * Midpoint of left and right, used as the center for both x and y when test points are scaled.
     */
    private int centerX;
    private ColorDistanceMatcher colorMatcher;
    private int left;
    private ArrayList leftPoints = new ArrayList();
    private int right;
    private ArrayList rightPoints = new ArrayList();
    /**
     * Every twelfth point of the four edge lists, taken from the alpha-120 pass. A later
     * computeEdges call does not refresh it.
     */
    private ArrayList sampledPoints = new ArrayList();
    private ArrayList topPoints = new ArrayList();
    private int width;
    private int height;

    /**
     * Only the first pixel counts: it matches when its alpha reaches minAlpha.
     */
    private static class AlphaThresholdMatcher implements PixelMatcher {
        private int minAlpha;

        @Override
        public boolean matches(int... colors) {
            return Color.alpha(colors[0]) >= this.minAlpha;
        }

        public AlphaThresholdMatcher(int minAlpha) {
            this.minAlpha = minAlpha;
        }
    }

    private static class ColorDistanceMatcher implements PixelMatcher {
        /**
         * A squared RGB distance under 1200 counts as similar, and compareAlpha has no effect.
         * Example: channel differences of 20, 20 and 19 give 1161 (similar), while 20, 20 and 20
         * give 1200 (not similar).
         */
        private boolean isSimilarColor(int color1, int color2, boolean compareAlpha) {
            int redDiff = ((color1 & 16777215) >> 16) - ((16777215 & color2) >> 16);
            int greenDiff = ((color1 & 65535) >> 8) - ((color2 & 65535) >> 8);
            int blueDiff = (color1 & 255) - (color2 & 255);
            return ((float) (((redDiff * redDiff) + (greenDiff * greenDiff)) + (blueDiff * blueDiff))) < 1200.0f;
        }

        @Override
        public boolean matches(int... colors) {
            return isDifferentColor(false, colors);
        }

        /**
         * Needs at least three colors. Returns true when the first differs from either the second
         * or the third.
         */
        public boolean isDifferentColor(boolean compareAlpha, int... colors) {
            return !isSimilarColor(colors[0], colors[1], compareAlpha) || !isSimilarColor(colors[0], colors[2], compareAlpha);
        }
    }

    private interface PixelMatcher {
        boolean matches(int... colors);
    }

    /**
     * Call order matters: collectEdgePoints must run after the alpha-120 pass and before the
     * alpha-255 pass overwrites the edge lists and bounds.
     */
    public IconTrimmer(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.colorMatcher = new ColorDistanceMatcher();
        // The row at index width/2 needs a pixel with alpha of 120 or more; otherwise left stays
        // -1 and the getPixel calls in computeEdges throw.
        computeEdges(120);
        collectEdgePoints();
        computeEdges(255);
    }

    private void addSampledPoints(ArrayList points) {
        int total = points.size();
        // Example: 50 points keep indices 0, 12, 24, 36 and 48.
        for (int i = 0; i < total; i += 12) {
            this.sampledPoints.add(points.get(i));
        }
    }

    private void copyPixelAlpha(Bitmap target, int x, int y) {
        int color = Color.alpha(this.bitmap.getPixel(x, y)) << 24;
        // Only y is clamped to the target. x must already lie within the target width, which holds
        // when the target has the mask's size.
        int clampedY = y < target.getHeight() ? y : target.getHeight() - 1;
        // Keeps the target's RGB and replaces only its alpha with the mask's.
        target.setPixel(x, clampedY, (target.getPixel(x, clampedY) & 16777215) | color);
    }

    /**
     * Scans columns from x = 0 for the first match on the pixels at rows ys, then scans from the
     * last column down to column 1 for the last match. A side that is not found stays -1. The
     * right scan is skipped when there is no left bound, and a match only at column 0 gives {0,
     * -1}.
     */
    private int[] findHorizontalBounds(Bitmap image, PixelMatcher matcher, int... ys) {
        int[] xBounds = {-1, -1};
        int count = image.getWidth();
        int x = 0;
        while (x < count && xBounds[0] == -1) {
            if (matcher.matches(getRowPixels(image, x, ys))) {
                xBounds[0] = x;
            }
            x++;
        }
        if (xBounds[0] != -1) {
            int xEnd = count - 1;
            while (xEnd > 0 && xBounds[1] == -1) {
                int length = ys.length;
                int[] pixels = new int[length];
                for (int i = 0; i < length; i++) {
                    pixels[i] = image.getPixel(xEnd, ys[i]);
                }
                if (matcher.matches(pixels)) {
                    xBounds[1] = xEnd;
                }
                xEnd--;
            }
        }
        return xBounds;
    }

    /**
     * Same scan as findHorizontalBounds, but along y, reading the columns in xs.
     */
    private int[] findVerticalBounds(Bitmap image, PixelMatcher matcher, int... xs) {
        int[] yBounds = {-1, -1};
        int count = image.getHeight();
        int y = 0;
        while (y < count && yBounds[0] == -1) {
            if (matcher.matches(getColumnPixels(image, y, xs))) {
                yBounds[0] = y;
            }
            y++;
        }
        if (yBounds[0] != -1) {
            int yEnd = count - 1;
            while (yEnd > 0 && yBounds[1] == -1) {
                int length = xs.length;
                int[] pixels = new int[length];
                for (int i = 0; i < length; i++) {
                    pixels[i] = image.getPixel(xs[i], yEnd);
                }
                if (matcher.matches(pixels)) {
                    yBounds[1] = yEnd;
                }
                yEnd--;
            }
        }
        return yBounds;
    }

    /**
     * Reads column x at each row listed in ys.
     */
    private int[] getRowPixels(Bitmap image, int x, int[] ys) {
        int length = ys.length;
        int[] pixels = new int[length];
        for (int i = 0; i < length; i++) {
            pixels[i] = image.getPixel(x, ys[i]);
        }
        return pixels;
    }

    /**
     * Reads row y at each column listed in xs.
     */
    private int[] getColumnPixels(Bitmap image, int y, int[] xs) {
        int length = xs.length;
        int[] pixels = new int[length];
        for (int i = 0; i < length; i++) {
            pixels[i] = image.getPixel(xs[i], y);
        }
        return pixels;
    }

    /**
     * Example: with a 192 px source and original and scale 0.9, a 213 px image is drawn at offset
     * -10, overflowing each side by about 10 px before the mask is restored. FILTER_BITMAP_FLAG
     * enables bitmap filtering.
     */
    private Bitmap composeResult(Bitmap source, Bitmap original, float scale) {
        // Dividing by scale enlarges the image when scale is below 1.
        Bitmap scaled = Bitmap.createScaledBitmap(source, (int) ((((float) source.getWidth()) * 1.0f) / scale), (int) ((((float) source.getHeight()) * 1.0f) / scale), true);
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(scaled, (float) ((original.getWidth() - scaled.getWidth()) / 2), (float) ((original.getHeight() - scaled.getHeight()) / 2), paint);
        // restore the original mask outside the detected icon shape
        for (int px = 0; px < this.left; px++) {
            for (int py = 0; py < this.height; py++) {
                copyPixelAlpha(result, px, py);
            }
        }
        for (int px = this.right + 1; px < this.width; px++) {
            for (int py = 0; py < this.height; py++) {
                copyPixelAlpha(result, px, py);
            }
        }
        // Within the bounds, rows above each column's first opaque y and below its last take the
        // mask's alpha. A column with no opaque pixel records 0 for both, so row 0 keeps the drawn
        // alpha and every row from 1 down takes the mask's.
        Iterator topIterator = this.topPoints.iterator();
        while (topIterator.hasNext()) {
            Point topPoint = (Point) topIterator.next();
            for (int py = 0; py < topPoint.y; py++) {
                copyPixelAlpha(result, topPoint.x, py);
            }
        }
        Iterator bottomIterator = this.bottomPoints.iterator();
        while (bottomIterator.hasNext()) {
            Point bottomPoint = (Point) bottomIterator.next();
            for (int py = bottomPoint.y + 1; py < this.height; py++) {
                copyPixelAlpha(result, bottomPoint.x, py);
            }
        }
        return result;
    }

    /**
     * Clears first, so repeated calls never duplicate points.
     */
    private void collectEdgePoints() {
        this.sampledPoints.clear();
        addSampledPoints(this.leftPoints);
        addSampledPoints(this.rightPoints);
        addSampledPoints(this.topPoints);
        addSampledPoints(this.bottomPoints);
    }

    private boolean isBorderClear(Bitmap image, float scale) {
        int transparentCount = 0;
        Iterator it = this.sampledPoints.iterator();
        while (it.hasNext()) {
            Point point = (Point) it.next();
            // Moves each point toward or away from the center by scale, as x' = x*scale -
            // centerX*(scale-1). Example: centerX 96, x 10 and scale 0.95 give 9.5 + 4.8 = 14.3,
            // so 14. An out-of-range result makes getPixel throw, and trim catches that.
            if (Color.alpha(image.getPixel((int) ((((float) point.x) * scale) - (((float) this.centerX) * (scale - 1.0f))), (int) ((((float) point.y) * scale) - (((float) this.centerX) * (scale - 1.0f))))) < 60) {
                transparentCount++;
            }
        }
        // Clear means at most one test point lands on a pixel with alpha below 60.
        if (transparentCount < 2) {
            return true;
        }
        return false;
    }

    private Bitmap cropIcon(Bitmap source) {
        int imgHeight = source.getHeight();
        int imgWidth = source.getWidth();
        AlphaThresholdMatcher matcher = new AlphaThresholdMatcher(120);
        // Scans the row at index imgWidth/2, falling back to row imgWidth/3. If both fail, the
        // horizontal bounds collapse to column 0.
        int[] bounds = findHorizontalBounds(source, matcher, imgWidth / 2);
        int cropBottom = 0;
        int cropLeft = bounds[0];
        int cropRight = bounds[1];
        if (cropLeft < 0 || cropRight < 0) {
            int[] fallbackBounds = findHorizontalBounds(source, matcher, imgWidth / 3);
            cropLeft = fallbackBounds[0];
            cropRight = fallbackBounds[1];
            if (cropLeft < 0 || cropRight < 0) {
                cropRight = 0;
                cropLeft = 0;
            }
        }
        // The vertical bounds use column imgHeight/2, then column imgWidth/3. If both fail, top
        // and bottom stay 0, which gives a one-pixel span.
        int[] verticalBounds = findVerticalBounds(source, matcher, imgHeight / 2);
        int cropTop = verticalBounds[0];
        int foundBottom = verticalBounds[1];
        if (cropTop >= 0 && foundBottom >= 0) {
            cropBottom = foundBottom;
        } else {
            int[] fallbackVertical = findVerticalBounds(source, matcher, imgWidth / 3);
            cropTop = fallbackVertical[0];
            int fallbackBottom = fallbackVertical[1];
            if (cropTop >= 0 && fallbackBottom >= 0) {
                cropBottom = fallbackBottom;
            } else {
                cropTop = 0;
            }
        }
        int hSpan = (cropRight - cropLeft) + 1;
        int vSpan = (cropBottom - cropTop) + 1;
        float ratio = ((float) hSpan) / ((float) imgWidth);
        // make the crop square by trimming the longer side evenly
        if (hSpan != vSpan) {
            if (hSpan < vSpan) {
                int offset = (vSpan - hSpan) / 2;
                cropTop += offset;
                cropBottom -= offset;
                ratio = ((float) ((cropBottom - cropTop) + 1)) / ((float) imgWidth);
            } else {
                // Example: hSpan 180 and vSpan 170 on a 192 px image trim 5 from each side,
                // leaving 170 and a ratio of 170/192 = 0.885. An odd difference leaves the spans
                // one apart, and the min in cropSize absorbs that.
                int offset = (hSpan - vSpan) / 2;
                cropLeft += offset;
                cropRight -= offset;
                ratio = ((float) ((cropRight - cropLeft) + 1)) / ((float) imgHeight);
            }
        }
        Matrix matrix = new Matrix();
        int cropSize = Math.min((cropRight - cropLeft) + 1, (cropBottom - cropTop) + 1);
        Bitmap trimmed = Bitmap.createBitmap(source, cropLeft, cropTop, cropSize, cropSize, matrix, true);
        // Resized to the mask size, so test-point coordinates line up with the mask's.
        Bitmap result = Bitmap.createScaledBitmap(trimmed, this.width, this.height, true);
        // Rejects content spanning under 76 percent of the image; for example, 140 of 192 px gives
        // 0.73.
        if (ratio < 0.76f) {
            return null;
        }
        return result;
    }

    private float shrink(float scale) {
        // A lower scale means a larger output in composeResult. For example, 1.0 becomes 0.93, so
        // a 192 px source is drawn at 206 px.
        return scale * 0.93f;
    }

    /**
     * Bisects between min and max, where trim passes min 1.0 and max 0.95, and applies the
     * isBorderClear test at each midpoint. A pass moves toward min (less enlargement) and a
     * failure moves toward max. Rounds 0 to 3 make four tests. The last returns composeResult with
     * shrink of the final midpoint if it passed, or of max if not. Example: the first midpoint is
     * 0.975, and if it passes, the next interval is 1.0 to 0.975, with midpoint 0.9875.
     */
    private Bitmap searchScale(Bitmap source, float min, float max, int round) {
        boolean acceptable;
        int transparentCount = 0;
        Iterator it = this.sampledPoints.iterator();
        while (it.hasNext()) {
            Point point = (Point) it.next();
            if (Color.alpha(source.getPixel((int) ((point.x * ((min + max) / 2.0f)) - (((float) this.centerX) * ((((min + max) / 2.0f) - 1.0f)))), (int) ((point.y * ((min + max) / 2.0f)) - (((float) this.centerX) * ((((min + max) / 2.0f) - 1.0f)))))) < 60) {
                transparentCount++;
            }
        }
        if (transparentCount < 2) {
            acceptable = true;
        } else {
            acceptable = false;
        }
        if (acceptable) {
            if (round + 1 < 4) {
                return searchScale(source, min, (max + min) / 2.0f, round + 1);
            }
            return composeResult(source, this.bitmap, shrink((min + max) / 2.0f));
        } else if (round + 1 < 4) {
            return searchScale(source, (min + max) / 2.0f, max, round + 1);
        } else {
            return composeResult(source, this.bitmap, shrink(max));
        }
    }

    public void computeEdges(int alphaThreshold) {
        // Does nothing when bitmap is null, leaving the earlier fields as they were.
        if (this.bitmap != null) {
            this.topPoints.clear();
            this.bottomPoints.clear();
            this.leftPoints.clear();
            this.rightPoints.clear();
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            AlphaThresholdMatcher matcher = new AlphaThresholdMatcher(alphaThreshold);
            int[] bounds = findHorizontalBounds(this.bitmap, matcher, this.width / 2);
            this.left = bounds[0];
            this.right = bounds[1];
            this.centerX = (this.left + this.right) / 2;
            for (int y = 0; y < this.height; y++) {
                if (Color.alpha(this.bitmap.getPixel(this.left, y)) >= alphaThreshold) {
                    this.leftPoints.add(new Point(this.left, y));
                }
                if (Color.alpha(this.bitmap.getPixel(this.right, y)) >= alphaThreshold) {
                    this.rightPoints.add(new Point(this.right, y));
                }
            }
            for (int x = this.left; x <= this.right; x++) {
                int firstY = 0;
                int lastY = 0;
                for (int y = 0; y < this.height; y++) {
                    int pixel = this.bitmap.getPixel(x, y);
                    // firstY 0 doubles as "not found yet". A qualifying pixel at y = 0 therefore
                    // leaves firstY at 0, and the next qualifying y becomes firstY.
                    if (firstY == 0 && Color.alpha(pixel) >= alphaThreshold) {
                        firstY = y;
                    } else if (firstY != 0 && Color.alpha(pixel) >= alphaThreshold) {
                        lastY = y;
                    }
                }
                // Added for every column, even when none qualified; both y values are then 0.
                this.topPoints.add(new Point(x, firstY));
                this.bottomPoints.add(new Point(x, lastY));
            }
        }
    }

    /**
     * Returns null when the crop is rejected, when test points scaled by 0.95 are not clear, or on
     * any exception. If the points are also clear at 1.0, the result is an unscaled composite;
     * otherwise the scale is searched between 1.0 and 0.95.
     */
    public Bitmap trim(Bitmap source) {
        try {
            Bitmap cropped = cropIcon(source);
            if (cropped == null) {
                return null;
            }
            if (isBorderClear(cropped, 0.95f)) {
                if (isBorderClear(cropped, 1.0f)) {
                    return composeResult(cropped, this.bitmap, 1.0f);
                }
                return searchScale(cropped, 1.0f, 0.95f, 0);
            }
        } catch (Exception e) {
            // trimming failed; fall through and report no result
        }
        return null;
    }
}
