/*
 * Picks a representative color from a bitmap in two passes over a grid of sampled pixels. The
 * first pass sums saturation times value for each whole-degree hue, over pixels with alpha of at
 * least 128, and keeps the heaviest hue. The second pass groups the sampled colors of that hue by
 * a saturation/value key. It returns the sampled color that last raised the heaviest group's mass.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

public abstract class DominantColor {
    /**
     * minSampleSize must be positive, because it divides the pixel count.
     */
    public static int getDominantColorSampled(Bitmap bitmap, int minSampleSize) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // sampling step so that about minSampleSize pixels are visited
        int step = (int) Math.sqrt((double) ((height * width) / minSampleSize));
        // Small bitmaps round the step down to 0. An empty bitmap also lands here, visits nothing
        // and yields black.
        if (step < 1) {
            step = 1;
        }
        float[] hsv = new float[3];
        float[] bins = new float[360];
        // Holds exactly one slot per sampled pixel. For example, 100x100 with minSampleSize 20
        // gives step 22 (the square root of 500), so 5 columns times 5 rows, which is 25 slots.
        int[] distinct_colors = new int[((height + step - 1) / step) * ((width + step - 1) / step)];
        int max_hue = -1;
        int distinct_colors_used = 0;
        float max_mass = -1.0f;
        int max_enclose_color = Color.BLACK;
        // first pass: find the hue with the largest saturation * value mass
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                int pixel = bitmap.getPixel(x, y);
                if (((pixel >> 24) & 255) >= 128) {
                    // Sets alpha to 255, so every candidate is stored fully opaque.
                    int opaque = -16777216 | pixel;
                    Color.colorToHSV(opaque, hsv);
                    int hue = (int) hsv[0];
                    if (hue >= 0 && hue < 360) {
                        // Every qualifying sampled pixel becomes a candidate and adds to the
                        // hue bins.
                        if (distinct_colors_used < distinct_colors.length) {
                            distinct_colors[distinct_colors_used] = opaque;
                            distinct_colors_used++;
                        }
                        float float_rep = hsv[1] * hsv[2];
                        float bin_mass = bins[hue] + float_rep;
                        bins[hue] = bin_mass;
                        // The comparison is strict, so on equal mass the hue that reached it first
                        // keeps the lead.
                        if (bin_mass > max_mass) {
                            max_mass = bin_mass;
                            max_hue = hue;
                        }
                    }
                }
            }
        }
        // second pass: among the sampled colors of that hue, pick the heaviest saturation/value bucket
        SparseArray<Float> enclose_color_map = new SparseArray<>();
        float max_color_mass = -1.0f;
        for (int i = 0; i < distinct_colors_used; i++) {
            int color = distinct_colors[i];
            Color.colorToHSV(color, hsv);
            if (((int) hsv[0]) == max_hue) {
                float term_sat = hsv[1];
                float term_val = hsv[2];
                // Example: saturation 0.5 and value 0.8 give the key 50 + 8000 = 8050.
                int term_int = (int) (100.0f * term_sat) + (int) (10000.0f * term_val);
                float mass = term_sat * term_val;
                Float m = enclose_color_map.get(term_int);
                if (m != null) {
                    mass += m.floatValue();
                }
                enclose_color_map.put(term_int, Float.valueOf(mass));
                if (mass > max_color_mass) {
                    max_enclose_color = color;
                    max_color_mass = mass;
                }
            }
        }
        // Stays black when no pixel passed the alpha test, since max_hue is then -1 and no color
        // matches it.
        return max_enclose_color;
    }

    public static int getDominantColor(Bitmap bitmap) {
        return getDominantColorSampled(bitmap, 20);
    }
}
