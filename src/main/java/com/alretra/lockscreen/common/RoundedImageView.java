/*
 * Shows an image clipped to a rounded rectangle that fills the view. The corner radius comes from
 * a layout attribute or defaults to 18, and setRadius can change it later; each draw rebuilds the
 * clip path from the current size and radius before the image is drawn.
 */
package com.alretra.lockscreen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.util.AppLogger;

public class RoundedImageView extends AppCompatImageView {
    private float cornerRadius = 18.0f;

    private Path roundPath;
    private RectF bounds;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Styleable.RoundedImageView);
            // The attribute is read as a plain float, so the radius is in raw pixels with no
            // density scaling.
            cornerRadius = typedArray.hasValue(0) ? typedArray.getFloat(0, 18.0f) : 18.0f;
            typedArray.recycle();
        } else {
            cornerRadius = 18.0f;
        }
        // The path is created once here and then reset and refilled on every draw.
        roundPath = new Path();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            bounds = new RectF(0, 0, this.getWidth(), this.getHeight());
            roundPath.reset();
            roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping before the super call means the image is drawn only inside the rounded
            // outline.
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // A runtime error while clipping or drawing is logged and swallowed, so that frame
            // shows no image instead of crashing.
            AppLogger.log("RoundedImageView","Larger bitmap exception");
        }
    }

    public void setRadius(float radius) {
        this.cornerRadius = radius;
        // Redrawing is enough because onDraw rebuilds the path from cornerRadius every time.
        invalidate();
    }

}
