/*
 * A LinearLayout that paints its own glass backing before its children. The backing is the slice
 * of the downscaled blurred wallpaper lying behind it on screen, clipped to rounded corners and
 * tinted by the dim colour. When no blurred slice is drawn, a plain rounded rect in the background
 * colour takes its place. An optional angular gradient edge goes on top, then the children.
 * Setters store state, forward radius and edge width to the edge drawer, and mostly request a
 * redraw; background and blur are alternatives here rather than layers, and there is no blur alpha
 * or shift.
 */
package com.android.launcher3.views;

import glass.AngularGradientDrawer;

import glass.GlassView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import util.DimenUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.android.launcher3.Launcher;

public class GlassLinearLayout extends LinearLayout implements GlassView {
    private final Launcher launcher;

    /**
     * Fallback fill; its colour starts at defaultBackgroundColor's default of 0, fully
     * transparent, until setDefaultBackgroundColor is called.
     */
    private final Paint backgroundPaint;

    private final AngularGradientDrawer angularGradientDrawer;
    /**
     * drawEdge starts false, so no edge is drawn until setDrawEdge(true).
     */
    private boolean drawEdge;
    private float edgeWidth;

    private Bitmap blurWallpaper;
    private boolean hasBlur;

    /**
     * Reused on every draw to avoid allocating inside dispatchDraw.
     */
    private final Rect srcRect;
    private final Rect dstRect;
    private final Path clipPath;

    private int defaultBackgroundColor;

    private float radius;

    private int dimColorFilter;
    /**
     * Tints the bitmap with the dim colour in SRC_ATOP mode; nothing in this class changes its
     * alpha, so the blur is drawn fully opaque.
     */
    private final Paint blurPaint;

    /**
     * Buffer for getLocationOnScreen, with x at index 0 and y at index 1.
     */
    private final int[] location;

    public GlassLinearLayout(Context context) {
        this(context, null);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.launcher = Launcher.getLauncher(getContext());
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(defaultBackgroundColor);
        this.angularGradientDrawer = new AngularGradientDrawer(getContext());
        edgeWidth = DimenUtils.dpToPx(1, launcher);
        this.hasBlur = true;
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.clipPath = new Path();

        this.dimColorFilter = this.launcher.getBlurDimColor();
        this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setColorFilter(new PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP));

        this.location = new int[2];
    }

    @Override
    public AngularGradientDrawer getAngularGradientDrawer() {
        return angularGradientDrawer;
    }

    /**
     * Drawn in dispatchDraw so it runs even though a ViewGroup skips onDraw by default, and before
     * super so the children sit on top.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int width = getWidth(), height = getHeight();
        int wallpaperWidth = launcher.getDeviceProfile().widthPx;
        int wallpaperHeight = launcher.getDeviceProfile().heightPx;

        // Stays true unless the bitmap is actually drawn, so a missing or recycled bitmap, or
        // hasBlur false, falls back to the plain background.
        boolean needDraw = true;
        if (hasBlur && !(getBlurWallpaper() == null)) {
            Bitmap blurWallpaper = getBlurWallpaper();
            Intrinsics.checkNotNull(blurWallpaper);
            if (!blurWallpaper.isRecycled()) {
                int count = canvas.save();
                try {
                    getLocationOnScreen(location);

                    // Product of this layout's scale and that of every View ancestor, so the
                    // sampled extent matches the drawn size.
                    float scaleX = getScaleXRecursive(this);
                    float scaleY = getScaleYRecursive(this);

                    // Same mapping as in BlurWallpaperView. Example: a 400x200 layout at (0, 2300)
                    // on a 1080x2400 screen has bottom 2500, clipped to 2400, so srcRect is (0,
                    // 276, 48, 288) and dstRect is (0, 0, 400, 100), the visible top half.
                    int left = RangesKt.coerceAtLeast(this.location[0], 0);
                    int top = RangesKt.coerceAtLeast(this.location[1], 0);
                    int right = this.location[0] + ((int) (scaleX * width));
                    int bottom = this.location[1] + ((int) (scaleY * height));
                    int wallpaperRight = RangesKt.coerceAtMost(right, wallpaperWidth);
                    int wallpaperBottom = RangesKt.coerceAtMost(bottom, wallpaperHeight);
                    // The blurred wallpaper bitmap is 0.12 times the size of the screen.
                    srcRect.set(
                            (int) (left * 0.12f),
                            (int) (top * 0.12f),
                            (int) (wallpaperRight * 0.12f),
                            (int) (wallpaperBottom * 0.12f)
                    );
                    if (srcRect.isEmpty()) return;

                    dstRect.set(
                            left - location[0],
                            top - location[1],
                            width - right + wallpaperRight,
                            height - bottom + wallpaperBottom
                    );

                    // Clips to the same rounded shape that the fallback background uses.
                    clipPath.reset();
                    clipPath.addRoundRect(0f, 0f, (float) width, (float) height, radius, radius, Path.Direction.CW);
                    canvas.clipPath(clipPath);

                    Bitmap wallpaperBitmap = getBlurWallpaper();
                    Intrinsics.checkNotNull(wallpaperBitmap);
                    canvas.drawBitmap(wallpaperBitmap, srcRect, dstRect, blurPaint);
                    needDraw = false;
                } finally {
                    canvas.restoreToCount(count);
                }
            }
        }
        if (needDraw) {
            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, backgroundPaint);
        }

        // The edge goes over the blur or the fallback and under the children.
        if (drawEdge) angularGradientDrawer.draw(canvas);

        super.dispatchDraw(canvas);
    }

    /**
     * dispatchDraw reads the bitmap through this overridable getter rather than through the field.
     */
    public Bitmap getBlurWallpaper() {
        return blurWallpaper;
    }

    public final int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public final int getDimColorFilter() {
        return dimColorFilter;
    }

    public final boolean getDrawEdge() {
        return drawEdge;
    }

    public final float getEdgeWidth() {
        return edgeWidth;
    }

    public final boolean getHasBlur() {
        return hasBlur;
    }

    protected final Launcher getLauncher() {
        return launcher;
    }

    public final float getRadius() {
        return radius;
    }

    @Override
    public void invalidateSafely() {
        if (Looper.getMainLooper().isCurrentThread()) {
            invalidate();
        }else {
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Runs only on a bounds change; later radius changes reach the drawer through
            // setRadius.
            angularGradientDrawer.updateBounds(getWidth(), getHeight(), radius, 0f, 0f);
        }
    }

    /**
     * A null bitmap makes the next draw use the plain background.
     */
    public void setBlurWallpaper(Bitmap bitmap) {
        this.blurWallpaper = bitmap;
        invalidateSafely();
    }

    public final void setDefaultBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
        this.backgroundPaint.setColor(defaultBackgroundColor);
        invalidateSafely();
    }

    /**
     * Replaces the tint filter but, unlike the other setters, requests no redraw; the new colour
     * shows on the next draw.
     */
    public final void setDimColorFilter(int color) {
        this.dimColorFilter = color;
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP);
        blurPaint.setColorFilter(colorFilter);
    }

    public final void setDrawEdge(boolean drawEdge) {
        this.drawEdge = drawEdge;
        invalidateSafely();
    }

    public final void setEdgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
        angularGradientDrawer.setEdgeWidth(edgeWidth);
        invalidateSafely();
    }

    public final void setHasBlur(boolean hasBlur) {
        this.hasBlur = hasBlur;
        invalidateSafely();
    }

    /**
     * Stored here for the clip and the fallback, and passed to the edge drawer so the edge follows
     * the same corners.
     */
    public final void setRadius(float radius) {
        this.radius = radius;
        angularGradientDrawer.setRadius(radius);
        invalidateSafely();
    }

    /**
     * Multiplies scaleX up the chain of View parents and returns 1 once a parent is not a View;
     * for example, 0.8 under 0.5 gives 0.4.
     */
    private float getScaleXRecursive(View view) {
        if (view == null) return 1f;
        float scaleX = view.getScaleX();
        ViewParent parent = view.getParent();
        View viewP;
        if (parent instanceof View) {
            viewP = (View) view.getParent();
        } else {
            viewP = null;
        }

        return scaleX * getScaleXRecursive(viewP);
    }

    /**
     * Same walk as getScaleXRecursive, using scaleY.
     */
    private float getScaleYRecursive(View view) {
        if (view == null) return 1f;
        float scaleX = view.getScaleY();
        ViewParent parent = view.getParent();
        View viewP;
        if (parent instanceof View) {
            viewP = (View) view.getParent();
        } else {
            viewP = null;
        }

        return scaleX * getScaleYRecursive(viewP);
    }
}
