/*
 * Plays occasional lightning strikes: an idle countdown of a random number of updates, then a
 * short flash in which one region of a bolt bitmap fades through a fixed alpha table while an
 * optional full-screen glow flickers through one of three tables. resetParams picks each strike's
 * position, width, rotation, bolt region, glow style and glow table, and it runs in the
 * constructor and again at the start of every strike. update advances either the countdown or the
 * frame counters, and draw reads those same counters to choose alphas, so the two share that
 * state.
 */
package com.android.launcher3.feature.weather.anim;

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

import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.BitmapUtils;

import java.util.ArrayList;
import java.util.Random;

public class ThunderAnim extends BaseAnim {

    private final Random random = new Random();

    /**
     * Bolt regions inside the bitmap; type indexes this list, so it must keep six entries to match
     * random.nextInt(6).
     */
    private final ArrayList<ItemJsonThunder> arrThunder = createThunderList();
    private final Paint paint;
    private final Paint pLight;
    private final int screenWidth;
    private final int[] mapLight;
    private final int[] mapLight1;
    private final int[] mapLight2;
    private final int[] mapThunder;
    private final Rect rBm;
    private final RectF rDraw;
    private Bitmap bm;
    private int start;
    private boolean action;
    private float width;
    private int type;
    private int countThunder;
    private int countLight;
    private int styleLight;
    private int map;
    private float centerX;
    private float centerY;
    private float rotate;

    public ThunderAnim(Context context, ItemWeather weather) {
        super(weather);
        bm = BitmapUtils.decodeAsset(context, "weather/thunder.png");
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLight = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Glow alpha per frame, chosen by map: mapLight ramps up and down and then spikes once
        // more, mapLight1 ramps without the spike, and mapLight2 flashes at frame 1 before a
        // delayed ramp.
        mapLight = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0};
        mapLight1 = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0};
        mapLight2 = new int[]{0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0};
        // Bolt alpha per frame over 24 entries: a fast rise, a hold at 255, then a slow fade to 0.
        mapThunder = new int[]{10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210, 195, 170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0};
        rBm = new Rect();
        rDraw = new RectF();
        resetParams();
    }

    /**
     * Each entry is left, top, right, bottom in bitmap pixels, plus a flag that adds 90 degrees to
     * the draw rotation.
     */
    private ArrayList createThunderList() {
        ArrayList arr = new ArrayList();
        arr.add(new ItemJsonThunder(2, 159, 869, 569, true));
        arr.add(new ItemJsonThunder(3, 569, 350, 889, false));
        arr.add(new ItemJsonThunder(387, 569, 720, 908, false));
        arr.add(new ItemJsonThunder(2, 2, 979, 159, true));
        arr.add(new ItemJsonThunder(871, 159, 956, 431, false));
        arr.add(new ItemJsonThunder(720, 569, 983, 868, false));
        return arr;
    }

    private void resetParams() {
        // Idle updates before the next strike, 200 to 349; because update fires only after
        // counting start below 0, the wait is start plus 2 updates.
        start = random.nextInt(150) + 200;

        // The centre x lies in the middle half of the screen width, and the centre y between a
        // quarter and half of that width; both bounds need a screen width of at least 4.
        centerX = screenWidth / 4f + random.nextInt(screenWidth / 2);
        centerY = screenWidth / 4f + random.nextInt(screenWidth / 4);

        // Rotation in degrees, from -29 to 30.
        rotate = 30 - random.nextInt(60);
        type = random.nextInt(6);

        // Bolt width is a quarter to just under half the screen width, and draw derives the height
        // from the region's aspect ratio.
        width = screenWidth / 4f + random.nextInt(screenWidth / 4);
        countThunder = 0;
        countLight = 0;
        // 0 draws no glow, 1 a vertical linear fade over one and a half screen widths, 2 a radial
        // glow around the strike centre.
        styleLight = random.nextInt(3);
        if (styleLight == 1) {
            pLight.setShader(new LinearGradient(0, 0, 0, screenWidth * 3 / 2f,
                    new int[]{Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")},
                    null, Shader.TileMode.CLAMP));
        } else if (styleLight == 2) {
            // The gradient is centred at the origin, and draw translates to centerX, centerY to
            // move it there.
            pLight.setShader(new RadialGradient(0, 0, screenWidth / 4f + random.nextInt(screenWidth / 10),
                    new int[]{Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")},
                    null, Shader.TileMode.CLAMP));
        }
        map = random.nextInt(3);
    }

    @Override
    public void release() {
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while idle.
        if (action) {
            // The glow tables have 14 entries against the bolt's 24, so the glow ends before the
            // bolt does.
            if (countLight < mapLight.length) {
                if (map == 0) {
                    pLight.setAlpha(mapLight[countLight]);
                } else {
                    pLight.setAlpha((map == 1) ? mapLight1[countLight] : mapLight2[countLight]);
                }

                if (styleLight == 1) {
//                    linear
                    canvas.drawPaint(pLight);
                } else if (styleLight == 2) {
//                    circle
                    canvas.save();
                    // drawPaint fills the whole canvas with the shader, so this translate only
                    // moves where the radial centre lands.
                    canvas.translate(centerX, centerY);
                    canvas.drawPaint(pLight);
                    canvas.restore();
                }
            }

//            draw thunder
            if (countThunder < mapThunder.length) {
                canvas.save();
                // The bolt's horizontal middle sits at centerX, and the rotation below turns it
                // about this top-left corner.
                canvas.translate(centerX - width / 2, centerY);

                ItemJsonThunder item = arrThunder.get(type);
                int right = item.r;
                int left = item.l;
                int bottom = item.b;
                int top = item.t;
                rBm.set(left, top, right, bottom);
                // Example: region 2 spans 333 by 339 pixels, so a width of 300 gives a height of
                // about 305.4.
                rDraw.set(0, 0, width, width * (bottom - top) / (right - left));
                canvas.rotate(item.rotated ? rotate + 90 : rotate);
                paint.setAlpha(mapThunder[countThunder]);
                canvas.drawBitmap(bm, rBm, rDraw, paint);

                canvas.restore();
            }
        }
    }

    @Override
    public void update() {
        // A strike lasts 26 updates: the counters start at 0, and action clears when countThunder
        // reaches 26, two past the bolt table, which leaves two frames with nothing drawn.
        if (action) {
            countLight++;
            countThunder++;

            if (countThunder >= mapThunder.length + 2) {
                action = false;
            }
        } else {
            if (start >= 0) {
                start--;
            } else {
                // A new strike randomises every parameter and zeroes both counters before action
                // turns on.
                resetParams();
                action = true;
            }
        }
    }

    /**
     * One bolt region in bitmap pixel coordinates, with its rotation flag.
     */
    class ItemJsonThunder {
        public int b;
        public int l;
        public int r;
        public boolean rotated;
        public int t;

        public ItemJsonThunder(int l, int t, int r, int b, boolean rotated) {
            this.b = b;
            this.l = l;
            this.r = r;
            this.rotated = rotated;
            this.t = t;
        }
    }
}
