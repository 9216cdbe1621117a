/*
 * Draws an occasional lightning strike over the weather view: after a random idle countdown it
 * picks a bolt shape, position, angle, size, sky-flash style and fade table, plays a short flash,
 * then goes idle again. onUpdate is the per-tick clock that counts down start and advances the two
 * frame counters, while onDrawView only reads that state and draws nothing unless action is set.
 * The bolt art comes from six regions of one asset bitmap, scaled to a random width that keeps its
 * aspect ratio. After onDeleteView releases the bitmap, only the sky flash can still be drawn.
 */
package com.alretra.launcherios.weather.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.weather.model.ItemWeather;

import java.util.ArrayList;
import java.util.Random;

public class ThunderAnim extends BaseAnim {

    private final Random random = new Random();

    /**
     * Pixel bounds of the six bolt images inside thunder.png; type picks one by index 0..5.
     */
    private final ArrayList<ItemJsonThunder> arrThunder = makeArr();
    /**
     * Screen width in pixels; every position and size in makeData scales from it.
     */
    private final int w;
    private Bitmap bm;
    private final Paint paint;
    private final Paint pLight;
    /**
     * Sky-flash alpha for each tick, one entry per onUpdate step; map chooses which of the three
     * 14-entry tables is used.
     */
    private final int[] mapLight;
    private final int[] mapLight1;
    private final int[] mapLight2;
    /**
     * Bolt alpha for each tick: 24 entries that ramp up, hold at full, then fade to zero.
     */
    private final int[] mapThunder;

    private int start;
    private float x, y;
    private float rotate;
    private int type;
    private float width;
    private int countLight, countThunder;
    private boolean action;
    private int styleLight; // 0 - none, 1 - linear gradient, 2 - radial gradient
    private int map; // 0, 1, 2

    public ThunderAnim(Context context, ItemWeather itemWeather) {
        super(itemWeather);
        bm = Utilities.getBitmapFromAsset(context, "weather/thunder.png");
        w = context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLight = new Paint(Paint.ANTI_ALIAS_FLAG);
        mapLight = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0};
        mapLight1 = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0};
        mapLight2 = new int[]{0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0};
        mapThunder = new int[]{10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210,
                195, 170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0};
        makeData();
    }

    private ArrayList<ItemJsonThunder> makeArr() {
        ArrayList<ItemJsonThunder> list = new ArrayList<>();
        list.add(new ItemJsonThunder(2, 159, 869, 569, true));
        list.add(new ItemJsonThunder(3, 569, 350, 889, false));
        list.add(new ItemJsonThunder(387, 569, 720, 908, false));
        list.add(new ItemJsonThunder(2, 2, 979, 159, true));
        list.add(new ItemJsonThunder(871, 159, 956, 431, false));
        list.add(new ItemJsonThunder(720, 569, 983, 868, false));

        return list;
    }


    private void makeData() {
        // Idle countdown of 200..349 ticks; with 200 the strike begins on the 202nd idle tick,
        // because onUpdate fires only once start has dropped below zero.
        start = 200 + random.nextInt(150);
        // x lies in [w/4, 3w/4) and y in [w/4, w/2); for w = 1080 that is x 270..809 and y
        // 270..539. Random.nextInt needs a positive bound, so w must be at least 4.
        x = w / 4.0f + random.nextInt(w / 2);
        y = w / 4.0f + random.nextInt(w / 4);
        // Tilt in degrees, from -29 to 30.
        rotate = 30 - random.nextInt(60);
        type = random.nextInt(6);
        // Drawn bolt width, from w/4 up to just under w/2.
        width = w / 4.0f + random.nextInt(w / 4);
        countLight = 0;
        countThunder = 0;
        // With style 0 no shader is set and onDrawView skips the flash; any earlier shader stays
        // on pLight but is not drawn.
        styleLight = random.nextInt(3);
        if (styleLight == 1) {
            // Vertical fade from near-opaque white at the top to almost clear 1.5 screen widths
            // down; CLAMP keeps the last colour below that.
            pLight.setShader(new LinearGradient(0, 0, 0, 3.0f * w / 2, new int[]{
                    Color.parseColor("#eeffffff"),
                    Color.parseColor("#7effffff"),
                    Color.parseColor("#3effffff"),
                    Color.parseColor("#05ffffff")
            }, null, Shader.TileMode.CLAMP));
        } else if (styleLight == 2) {
            // Circle centred on the paint origin, which onDrawView moves to (x, y); the radius is
            // w/4 plus up to w/10 more, so here w must be at least 10.
            pLight.setShader(new RadialGradient(0, 0, w / 4.0f + random.nextInt(w / 10), new int[]{
                    Color.parseColor("#eeffffff"),
                    Color.parseColor("#7effffff"),
                    Color.parseColor("#3effffff"),
                    Color.parseColor("#05ffffff")
            }, null, Shader.TileMode.CLAMP));
        }

        map = random.nextInt(3);
    }

    @Override
    public void onDeleteView() {
        // The null check makes repeated calls do nothing more, and onDrawView also checks bm, so
        // no frame draws a recycled bitmap.
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
    }

    /**
     * Reused on every frame so drawing allocates no rectangles.
     */
    private final Rect rBm = new Rect();
    private final RectF rDraw = new RectF();

    @Override
    public void onDrawView(Canvas canvas) {
        if (!action) return;
        // The sky flash stops after 14 ticks while the bolt runs for 24, so the bolt fades out
        // after the light.
        if (countLight < mapLight.length) {
            if (map == 0) {
                pLight.setAlpha(mapLight[countLight]);
            } else if (map == 1) {
                pLight.setAlpha(mapLight1[countLight]);
            } else {
                pLight.setAlpha(mapLight2[countLight]);
            }
            if (styleLight == 1) {
                // drawPaint fills the whole clip, so the shader alone decides where the light
                // shows.
                canvas.drawPaint(pLight);
            } else if (styleLight == 2) {
                canvas.save();
                // Translating moves the radial centre from the origin to (x, y).
                canvas.translate(x, y);
                canvas.drawPaint(pLight);
                canvas.restore();
            }
        }
        if (countThunder < mapThunder.length && bm != null) {
            canvas.save();
            // The pivot is the bolt's top-left corner, placed so the bolt is centred horizontally
            // on x.
            canvas.translate(x - width / 2, y);
            ItemJsonThunder item = arrThunder.get(type);

            rBm.set(item.l, item.t, item.r, item.b);
            // Height keeps the source aspect ratio: type 0 is 867x410, so width 300 gives about
            // 141.9.
            rDraw.set(0, 0, width, (width * (item.b - item.t)) / (item.r - item.l));
            // Regions flagged ro get an extra 90 degrees of rotation.
            if (item.ro) {
                canvas.rotate(rotate + 90);
            } else {
                canvas.rotate(rotate);
            }

            paint.setAlpha(mapThunder[countThunder]);
            canvas.drawBitmap(bm, rBm, rDraw, paint);
            canvas.restore();
        }

    }

    @Override
    public void onUpdate() {
        // Both counters advance together; the strike ends on the tick countThunder reaches 26, two
        // past the table, and the idle countdown then resumes from the start value makeData set.
        if (action) {
            countLight++;
            countThunder++;
            if (countThunder >= mapThunder.length+2) {
                action = false;
            }
            return;
        }
        if (start < 0) {
            // Fresh random parameters are chosen as each strike begins, so strikes differ and
            // start is refilled for the next idle period.
            makeData();
            this.action = true;
            return;
        }
        start--;
    }

    /**
     * Source rectangle of one bolt image in the asset as left, top, right and bottom pixels, plus
     * a flag that adds 90 degrees of rotation.
     */
    class ItemJsonThunder {

        public int b;
        public int l;
        public int r;
        public boolean ro;

        public ItemJsonThunder(int l, int t, int r, int b, boolean ro) {
            this.b = b;
            this.l = l;
            this.r = r;
            this.ro = ro;
            this.t = t;
        }

        public int t;
    }
}
