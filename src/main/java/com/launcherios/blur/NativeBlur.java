/*
 * Blurs bitmaps in place by plain box averaging on int pixel arrays. blur copies the top rows into
 * an array and runs pass along every row into a scratch array. It then runs pass down every column
 * back into the first array and writes the result to the bitmap, so the bitmap must be mutable.
 * gradientBlur keeps a sharp copy, blurs the whole bitmap through blur with radius 10, and blends
 * each row between the two copies with mix.
 */
package com.launcherios.blur;

import android.graphics.Bitmap;

/**
 * Blurs a mutable bitmap in place (the app's native blur, here in Java): a horizontal then a
 * vertical box pass of the given radius over the first {@code height} rows.
 */
public final class NativeBlur {
    private NativeBlur() {
    }

    public static void blur(Bitmap bitmap, int radius, int height) {
        int w = bitmap.getWidth();
        int h = Math.min(height, bitmap.getHeight());
        if (radius < 1 || w == 0 || h == 0) return;
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, radius, 1, w);
        // The second pass swaps roles: runs of h pixels, step w apart, one per column, reading the
        // row-blurred scratch array.
        pass(tmp, px, h, w, radius, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Averages each run of {@code len} pixels (step {@code step}); {@code lines} runs, {@code stride} apart. */
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, bl = 0, n = 0;
                // The window is cut at the run ends and n counts only the pixels taken, so with
                // radius 2 the first pixel averages 3 samples, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; bl += c & 0xff; n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (bl / n);
            }
        }
    }

    /**
     * A gradient blur in place: rows within {@code start} px of the solid edge are fully blurred,
     * then the blur fades out linearly, reaching none {@code end} px before the other edge. The
     * solid edge is the top for orientation 0 (the blur fades toward the bottom), else the bottom.
     */
    public static void gradientBlur(Bitmap bitmap, int start, int end, int orientation) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) return;
        int[] sharp = new int[w * h];
        bitmap.getPixels(sharp, 0, w, 0, 0, w, h);
        blur(bitmap, 10, h);
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Example: h 100, start 20, end 30 give fade 50, so a row 45 px from the solid edge gets
        // weight 0.5 and rows from 70 on get 0. The floor of 1 avoids division by zero when start
        // plus end reaches h.
        int fade = Math.max(1, h - end - start);
        for (int y = 0; y < h; y++) {
            int d = orientation == 0 ? y : h - 1 - y;
            float weight = d < start ? 1f : Math.max(0f, 1f - (d - start) / (float) fade);
            for (int x = y * w; x < (y + 1) * w; x++) {
                px[x] = mix(sharp[x], px[x], weight);
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int mix(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            // Each byte, alpha included, moves from the sharp value toward the blurred one by t
            // and is rounded; t of 1 gives the blurred pixel.
            out |= (Math.round(a + (b - a) * t) & 0xff) << shift;
        }
        return out;
    }
}
