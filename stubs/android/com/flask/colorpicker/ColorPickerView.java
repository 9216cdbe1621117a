// Stand-in for the colour picker library's ColorPickerView (com.github.QuadFlask:colorpicker), which no
// reachable registry serves: a hue/saturation wheel; a touch picks the colour under the finger, at the
// lightness its LightnessSlider sets.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final float[] hsv = {0f, 0f, 1f};
    private LightnessSlider lightnessSlider;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color, boolean fromUser) {
        Color.colorToHSV(color, hsv);
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        changed(fromUser);
    }

    public void setLightness(float lightness) {
        hsv[2] = Math.max(0f, Math.min(1f, lightness));
        changed(true);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    private void changed(boolean notify) {
        invalidate();
        if (notify) {
            for (OnColorChangedListener l : listeners) l.onColorChanged(getSelectedColor());
        }
    }

    /** Picks the hue from the angle and the saturation from the distance to the wheel's centre. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (r <= 0) return false;
        float dx = event.getX() - cx, dy = event.getY() - cy;
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        if (lightnessSlider != null) lightnessSlider.setColor(getSelectedColor());
        changed(true);
        return true;
    }

    /**
     * The stub paints a smooth hue sweep that fades to grey at the centre and picks any point by
     * touch, whereas the library draws its wheel as separate colour circles and picks among them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (r <= 0) return;
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 30f, 1f, hsv[2]});
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        int grey = Color.HSVToColor(new float[]{0f, 0f, hsv[2]});
        Shader radial = new RadialGradient(cx, cy, r, grey, grey & 0x00ffffff, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, wheelPaint);
    }
}
