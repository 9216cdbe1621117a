/*
 * Custom view that draws either a supplied bitmap or, when none is set, a filled white rectangle
 * three quarters of the view's size. With useDefault set, the bitmap is scaled into a box three
 * quarters of the view's width and height and shifted to the middle; otherwise it fills the whole
 * view. The setters only store values, which onDraw reads on its next pass.
 */
package app.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultIconView extends View {

    /**
     * Anti-aliased white paint, used both to draw the bitmap and to fill the placeholder
     * rectangle.
     */
    private final Paint defaultIconPaint;
    /**
     * Reset at the start of every draw, so it never keeps a size from an earlier frame.
     */
    private final Rect iconBounds = new Rect();
    private Bitmap defaultIcon;
    private boolean useDefault;

    public DefaultIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultIconPaint.setColor(Color.WHITE);

    }

    // Default-argument constructor: bit 2 of the mask drops the attributes.
    public DefaultIconView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public final Bitmap getDefaultIcon() {
        return defaultIcon;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save and restore bracket the translate calls so the offset does not carry into later
        // drawing on this canvas.
        canvas.save();
        float w, h, px, py;

        if (useDefault) {
            // Example: a 100 by 80 view gives a 75 by 60 box drawn at offset 12.5, 10.
            w = getWidth() * 0.75F;
            h = getHeight() * 0.75F;
            iconBounds.set(0, 0, (int)w, (int)h);

            px = (getWidth() - w) / 2;
            py = (getHeight() - h) / 2;
            canvas.translate(px, py);
        } else {
            iconBounds.set(0, 0, getWidth(), getHeight());
        }


        if (defaultIcon != null) {
            // A null source rectangle means the whole bitmap is drawn, scaled to fit iconBounds.
            canvas.drawBitmap(defaultIcon, null, iconBounds, defaultIconPaint);
        } else {
            w = getWidth() * 0.75F;
            h = getHeight() * 0.75F;
            iconBounds.set(0, 0, (int)w, (int)h);

            px = (getWidth() - w) / 2;
            py = (getHeight() - h) / 2;
            canvas.translate(px, py);
            canvas.drawRect(iconBounds, defaultIconPaint);
        }

        canvas.restore();
    }

    public final void setDefault(boolean value) {
        useDefault = value;
    }

    public final void setDefaultIcon(Bitmap value) {
        defaultIcon = value;
    }

}
