/*
 * One interface holds shared constant values: boxed integers and floats, empty points, an
 * animation-params instance, a color filter, an empty array, the default typeface, a one-pixel
 * alpha-only bitmap and a text value.
 */
package app.view;

import app.animation.AnimationParams;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface Defaults {
    Integer INT_1 = 1;
    Integer INT_2 = 2;
    Integer INT_3 = 3;
    Integer INT_4 = 4;
    Integer INT_5 = 5;
    /**
     * The PointF constants are mutable objects shared by every user, so a write to their fields
     * changes them for all readers.
     */
    PointF POINT_1 = new PointF();
    PointF POINT_2 = new PointF();
    Float FLOAT_1 = 15f;
    Float FLOAT_2 = 16f;
    Float FLOAT_3 = 17f;
    PointF POINT_3 = new PointF();
    PointF POINT_4 = new PointF();
    Float FLOAT_4 = 0f;
    PointF POINT_5 = new PointF();
    AnimationParams PARAMS = new AnimationParams();
    Float FLOAT_5 = 1f;
    /**
     * FLOAT_6 and FLOAT_7 refer to the same Float as FLOAT_4, and FLOAT_22 to FLOAT_24 reuse
     * FLOAT_1 to FLOAT_3.
     */
    Float FLOAT_6 = FLOAT_4;
    Float FLOAT_7 = FLOAT_6;
    Float FLOAT_8 = 2f;
    Float FLOAT_9 = 3f;
    Float FLOAT_10 = 4f;
    Float FLOAT_11 = 5f;
    Float FLOAT_12 = 6f;
    Float FLOAT_13 = 7f;
    Float FLOAT_14 = 8f;
    Float FLOAT_15 = 9f;
    Float FLOAT_16 = 10f;
    Float FLOAT_17 = 11f;
    Float FLOAT_18 = 12f;
    Float FLOAT_19 = 12.1f;
    Float FLOAT_20 = 13f;
    Float FLOAT_21 = 14f;
    Float FLOAT_22 = FLOAT_1;
    Float FLOAT_23 = FLOAT_2;
    Float FLOAT_24 = FLOAT_3;
    Float FLOAT_25 = 18f;
    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] INT_ARRAY = new Integer[0];
    Typeface TYPEFACE = Typeface.DEFAULT;
    Bitmap BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

    /**
     * Set by a method call, so TEXT gets its value when the interface initializes and is not
     * inlined as a compile-time constant.
     */
    CharSequence TEXT = dynamicText();

    static CharSequence dynamicText() {
        return "dynamic_text";
    }
}
