/*
 * Draws a rounded panel showing the part of a downscaled, blurred wallpaper bitmap that lies
 * behind the view on screen, over a solid fallback colour. Each onDraw fills the rounded rect with
 * the default paint. If blur is on and alpha is above zero, it then turns the view's screen
 * position, plus the vertical shift and the combined scale of its ancestors, into a source
 * rectangle in the bitmap. It draws that slice clipped to the same corners. Setters store state
 * and request a redraw through invalidateSafely, and the static Property objects let animators
 * drive radius, dim colour and blur alpha through those setters.
 */
package com.android.launcher3.views;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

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
import android.util.Property;
import android.view.View;
import android.view.ViewParent;

import com.android.launcher3.Launcher;

public class BlurWallpaperView extends View {

    /**
     * Animatable radius, routed through the overridable getRadius and setRadius so that a subclass
     * keeping its own radius is animated as well.
     */
    private static final Property<BlurWallpaperView, Float> radiusProperty = new Property<BlurWallpaperView, Float>(float.class, "radius_property") {
        @Override
        public Float get(BlurWallpaperView blurWallpaperView) {
            return blurWallpaperView.getRadius();
        }

        @Override
        public void set(BlurWallpaperView blurWallpaperView, Float value) {
            blurWallpaperView.setRadius(value);
        }
    };

    /**
     * Animates the dim colour; each set goes through setDimColorFilter, which builds a new colour
     * filter per frame.
     */
    private static final Property<BlurWallpaperView, Integer> dimColorProperty = new Property<BlurWallpaperView, Integer>(int.class, "dim_color_property") {
        @Override
        public Integer get(BlurWallpaperView object) {
            return object.getDimColorFilter();
        }

        @Override
        public void set(BlurWallpaperView object, Integer value) {
            object.setDimColorFilter(value);
        }
    };

    /**
     * Animates blur alpha as a 0 to 1 fraction, which setBlurAlpha turns into a paint alpha.
     */
    private static final Property<BlurWallpaperView, Float> blurAlphaProperty = new Property<BlurWallpaperView, Float>(float.class, "blur_alpha_property") {
        @Override
        public Float get(BlurWallpaperView object) {
            return object.getBlurAlpha();
        }

        @Override
        public void set(BlurWallpaperView object, Float value) {
            object.setBlurAlpha(value);
        }
    };

    /**
     * Exposes the three Property objects to callers in Kotlin companion style; it is constructed
     * with a null marker.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Filled over the whole rounded rect on every draw, so it shows wherever the blurred bitmap is
     * absent, recycled, clipped off or translucent.
     */
    private final Paint defaultPaint;
    /**
     * Paints the bitmap slice; its SRC_ATOP filter tints only the bitmap's own pixels with the dim
     * colour, and its alpha follows blurAlpha.
     */
    private final Paint blurPaint;

    private final Launcher launcher;

    /**
     * srcRect, dstRect and clipPath are reused on every draw instead of being allocated inside
     * onDraw.
     */
    private final Rect srcRect;
    private final Rect dstRect;
    private final Path clipPath;


    private float radius;

    private int dimColorFilter;

    private float blurAlpha;

    /**
     * Pixel offset added to the on-screen top before mapping into the wallpaper, which moves the
     * sampled region vertically.
     */
    private float shift;

    private Bitmap blurWallpaper;

    private boolean hasBlur;

    /**
     * Reused buffer for getLocationOnScreen, with x at index 0 and y at index 1.
     */
    private final int[] location;

    public BlurWallpaperView(Context context) {
        this(context, null);
    }

    public BlurWallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BlurWallpaperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.launcher = Launcher.getLauncher(getContext());
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.clipPath = new Path();

        this.defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Colours come from the launcher; blurAlpha starts fully opaque, hasBlur on, and radius
        // and shift at zero.
        this.defaultPaint.setColor(this.launcher.getBlurDefaultColor());

        this.dimColorFilter = this.launcher.getBlurDimColor();
        this.blurAlpha = 1.0f;
        this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.blurPaint.setColorFilter(new PorterDuffColorFilter(this.dimColorFilter, PorterDuff.Mode.SRC_ATOP));

        this.hasBlur = true;

        this.location = new int[2];
    }

    public final float getBlurAlpha() {
        return blurAlpha;
    }

    public final Bitmap getBlurWallpaper() {
        return blurWallpaper;
    }

    public final int getDimColorFilter() {
        return dimColorFilter;
    }

    public final boolean getHasBlur() {
        return hasBlur;
    }

    public float getRadius() {
        return radius;
    }

    public final float getShift() {
        return shift;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        canvas.drawRoundRect(0f, 0f, (float) width, (float) height, getRadius(), getRadius(), this.defaultPaint);

        // Skips the blur when alpha is zero or less, blur is off, or the bitmap is missing or
        // recycled, leaving only the background.
        if (this.blurAlpha > 0.0f && this.hasBlur) {
            Bitmap bitmap = this.blurWallpaper;
            if (bitmap != null) {
                Intrinsics.checkNotNull(bitmap);
                if (!bitmap.isRecycled()) {
                    // Saved so the clip below is undone in finally, including on the early return.
                    int count = canvas.save();
                    try {
                        int wallpaperWidth = this.launcher.getDeviceProfile().widthPx;
                        int wallpaperHeight = this.launcher.getDeviceProfile().heightPx;

                        getLocationOnScreen(location);
                        location[1] = (int) (location[1] + this.shift);

                        // Product of this view's scale and that of every View ancestor, so the
                        // sampled extent matches the size actually drawn on screen.
                        float scaleXRecursive = getScaleXRecursive(this);
                        float scaleYRecursive = getScaleYRecursive(this);

                        // Clamps the on-screen rectangle to the screen size from the device
                        // profile. Example: a 300x100 view at (100, 200) with scale 1 on a
                        // 1080x2400 screen gives left 100, top 200, right 400 and bottom 300, none
                        // of them clipped.
                        int left = RangesKt.coerceAtLeast(this.location[0], 0);
                        int top = RangesKt.coerceAtLeast(this.location[1], 0);
                        int right = this.location[0] + ((int) (width * scaleXRecursive));
                        int bottom = this.location[1] + ((int) (height * scaleYRecursive));

                        int wallpaperRight = RangesKt.coerceAtMost(right, wallpaperWidth);
                        int wallpaperBottom = RangesKt.coerceAtMost(bottom, wallpaperHeight);

                        // The blurred wallpaper bitmap is 0.12 times the size of the screen.
                        srcRect.set(
                                (int) (left * 0.12f),
                                (int) (top * 0.12f),
                                (int) (wallpaperRight * 0.12f),
                                (int) (wallpaperBottom * 0.12f)
                        );
                        // For the example, srcRect is (12, 24, 48, 36). It is empty when the view
                        // lies wholly off screen, or is so small that the 0.12 scaling rounds its
                        // width or height to zero; then only the background is drawn.
                        if (srcRect.isEmpty()) return;

                        // Local destination, trimmed by the same amounts that were clipped from
                        // the screen rect. Example: the same view at x -50 has left 0 and right
                        // 250, so dst spans x 50 to 300, the 250 visible pixels; at x 900, right
                        // 1200 clips to 1080 and dst spans 0 to 180.
                        dstRect.set(
                                left - location[0],
                                top - location[1],
                                width - right + wallpaperRight,
                                height - bottom + wallpaperBottom
                        );
                        // Clips to the same rounded shape as the background so the bitmap does not
                        // paint past the corners.
                        clipPath.reset();
                        clipPath.addRoundRect(0f, 0f, (float) width, (float) height, getRadius(), getRadius(), Path.Direction.CW);
                        canvas.clipPath(clipPath);

                        bitmap = this.blurWallpaper;
                        Intrinsics.checkNotNull(bitmap);
                        canvas.drawBitmap(bitmap, srcRect, dstRect, this.blurPaint);
                    } finally {
                        canvas.restoreToCount(count);
                    }
                }
            }
        }
    }

    /**
     * Converts the fraction to 0..255 and clamps it: 0.5 gives 127, 1.2 gives 255 and a negative
     * value gives 0.
     */
    public final void setBlurAlpha(float blurAlpha) {
        this.blurAlpha = blurAlpha;
        this.blurPaint.setAlpha(RangesKt.coerceIn((int) (blurAlpha * 255), 0, 255));
        invalidateSafely();
    }

    public final void setBlurWallpaper(Bitmap bitmap) {
        this.blurWallpaper = bitmap;
        invalidateSafely();
    }

    public final void setDefaultColor(int color) {
        this.defaultPaint.setColor(color);
        invalidateSafely();
    }

    /**
     * Replaces the filter on blurPaint; because dimColorProperty calls this, it runs on every
     * animation frame.
     */
    public final void setDimColorFilter(int dimColorFilter) {
        this.dimColorFilter = dimColorFilter;
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(this.dimColorFilter, PorterDuff.Mode.SRC_ATOP);

        blurPaint.setColorFilter(porterDuffColorFilter);
        invalidateSafely();
    }

    /**
     * Unlike the other setters, this one requests no redraw; the change shows on the next draw.
     */
    public final void setHasBlur(boolean hasBlur) {
        this.hasBlur = hasBlur;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSafely();
    }

    public final void setShift(float shift) {
        this.shift = shift;
        invalidateSafely();
    }

    /**
     * invalidate has to run on the main thread; from any other thread postInvalidate queues the
     * redraw onto it, so the setters can be called from any thread.
     */
    public final void invalidateSafely() {
        if (Looper.getMainLooper().isCurrentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Multiplies the view's scaleX by that of every View ancestor and stops with 1 at the first
     * parent that is not a View, such as the view root. Example: 0.9 inside a parent at 0.5 gives
     * 0.45.
     */
    private final float getScaleXRecursive(View view) {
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
    private final float getScaleYRecursive(View view) {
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

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Property getBlurAlphaProperty() {
            return blurAlphaProperty;
        }

        public final Property getDimColorProperty() {
            return dimColorProperty;
        }

        public final Property getRadiusProperty() {
            return radiusProperty;
        }
    }
}
