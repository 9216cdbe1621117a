/*
 * Clips a damping view to a rectangle with rounded top corners and square bottom corners, then
 * paints an optional solid strip along the bottom edge. onMeasure builds the clip path from the
 * measured size. draw can rebuild that path scaled by the parent's scale, then clips and lets the
 * superclass draw. It restores the canvas before painting the strip, so the strip lies outside the
 * clip.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;

import theme.ThemeUtils;

public class DampingTopRoundCornerView extends DampingView {
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, so only the two top corners are rounded.
     */
    private float[] radii;
    private final Paint scrimPaint;
    private int navBarScrimHeight = 0;

    public DampingTopRoundCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DampingTopRoundCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int cornerRadius = getResources()
                .getDimensionPixelSize(R.dimen.damping_top_corner_rounded_radius);
        this.radii = new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0, 0, 0, 0
        };
        this.scrimPaint = new Paint();
        // The color is resolved from a theme attribute once at construction, so a later theme
        // change does not update it.
        this.scrimPaint.setColor(ThemeUtils.getAttrColor(context, 2130968623));
    }


    @Override
    public void draw(Canvas canvas) {
        int checkPoint = canvas.save();
        // Rebuild the clip with the parent's scale applied
        if (!LauncherPrefs.IGNORE_PARENT_SCALE && getParent() instanceof View) {
            View parent = (View) getParent();
            // Example: a 400 by 800 view under a parent scaled 0.9 gets a 360 by 720 clip
            // rectangle. The static flag can switch this rebuild off.
            bounds.set(0, 0, getWidth() * parent.getScaleX(), getHeight() * parent.getScaleY());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // When the rebuild is skipped, clipPath still holds the path built in onMeasure.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(checkPoint);
        // The strip covers the last navBarScrimHeight pixels of the height; zero or a negative
        // value draws nothing.
        if (navBarScrimHeight > 0) {
            canvas.drawRect(0, getHeight() - navBarScrimHeight, getWidth(), getHeight(), scrimPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    public void setNavBarScrimHeight(int scrimHeight) {
        // An unchanged height skips the redraw.
        if (navBarScrimHeight != scrimHeight) {
            navBarScrimHeight = scrimHeight;
            invalidate();
        }
    }
}
