/*
 * Text view that paints its text twice per frame: first with a soft ambient shadow, then with a
 * key shadow shifted down. The shadow settings come from the same attributes the bubble text view
 * reads. When ShadowInfo says to skip the double shadow, one normal draw is done.
 */
package com.alretra.launcherios.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alretra.launcher3.views.DoubleShadowBubbleTextView;

public class DoubleShadowTextView extends TextView {
    private final DoubleShadowBubbleTextView.ShadowInfo shadowInfo;

    public DoubleShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.shadowInfo = new DoubleShadowBubbleTextView.ShadowInfo(context, attrs, defStyleAttr);
        // The view's own shadow radius is the larger of key blur plus key offset and ambient blur.
        // For example, blur 4 and offset 2 against ambient 5 gives 6.
        setShadowLayer(Math.max(this.shadowInfo.keyShadowBlur + this.shadowInfo.keyShadowOffset,
                this.shadowInfo.ambientShadowBlur),
                0, 0, this.shadowInfo.keyShadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shadowInfo.skipDoubleShadow(this)) {
            TextPaint paint = getPaint();
            paint.setShadowLayer(shadowInfo.ambientShadowBlur, 0, 0, shadowInfo.ambientShadowColor);
            super.onDraw(canvas);
            // The key pass offsets only vertically. This shadow setting stays on the paint after
            // onDraw returns.
            getPaint().setShadowLayer(shadowInfo.keyShadowBlur, 0.0F, shadowInfo.keyShadowOffset, shadowInfo.keyShadowColor);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }

    }
}
