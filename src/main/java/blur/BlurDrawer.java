/*
 * Paints a glass view's frosted layers in draw: a rounded fill in the background colour, the tint
 * over it while blur is enabled, and the angular gradient edge last. The setters change one
 * layer's state and invalidate the host. updateBounds feeds the gradient its geometry without
 * invalidating. The radius is kept here for the fills and passed on to the gradient drawer, so
 * both corners stay equal.
 */
package blur;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.launcher3.Launcher;

import glass.AngularGradientDrawer;
import glass.GlassView;

/**
 * Paints the frosted background of a glass view that cannot extend BlurWallpaperView: a rounded
 * fill in the background colour, the frosted tint over it while blur is enabled (the accent colour,
 * the launcher's blur dim colour until set), and the gradient edge on top.
 */
public class BlurDrawer {
    private final GlassView host;
    private final AngularGradientDrawer angularGradientDrawer;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean blurEnabled = true;
    private float radius;

    public BlurDrawer(Launcher launcher, GlassView host) {
        this.host = host;
        this.angularGradientDrawer = new AngularGradientDrawer(launcher);
        // Starts from the launcher's default and dim colours until setBackgroundColor or
        // setAccentColor replace them.
        backgroundPaint.setColor(launcher.getBlurDefaultColor());
        tintPaint.setColor(launcher.getBlurDimColor());
    }

    public AngularGradientDrawer getAngularGradientDrawer() {
        return angularGradientDrawer;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Forwarded so the gradient edge follows the same corner as the fills.
        angularGradientDrawer.setRadius(radius);
        host.invalidateSafely();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        host.invalidateSafely();
    }

    public void setAccentColor(int color) {
        tintPaint.setColor(color);
        host.invalidateSafely();
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        host.invalidateSafely();
    }

    /**
     * Unlike setRadius, this does not invalidate the host. The translation reaches only the
     * gradient edge; the fills always start at the origin.
     */
    public void updateBounds(int width, int height, float radius, float translateX, float translateY) {
        this.radius = radius;
        angularGradientDrawer.updateBounds(width, height, radius, translateX, translateY);
    }

    /**
     * width and height should match those given to updateBounds, or the edge and the fills
     * disagree.
     */
    public void draw(Canvas canvas, int width, int height) {
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, backgroundPaint);
        // With blur off, only the opaque background fill and the edge remain.
        if (blurEnabled) {
            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, tintPaint);
        }
        angularGradientDrawer.draw(canvas);
    }
}
