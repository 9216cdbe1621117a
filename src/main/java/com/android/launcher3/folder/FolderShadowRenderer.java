/*
 * Draws a tinted background bitmap behind a folder icon and animates its size while the renderer
 * is attached to a CellLayout. setup must run first, because it loads the bitmap, the icon size
 * and the anchor point, builds the stroke gradient and creates the initial bounds. showAtCell and
 * hideAnimated each run a 100 ms scale animation through animateScale. Each frame of that
 * animation rebuilds bounds from scale, and its start and end hooks attach the renderer to a
 * layout or remove it. drawBackground paints the bitmap into those bounds, and every state change
 * invalidates both the host view and the layout.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Property;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.R;

public class FolderShadowRenderer {
    /**
     * This Property wrapper lets a property-based animator drive the stroke alpha, and every set
     * triggers a repaint.
     */
    private static final Property<FolderShadowRenderer, Integer> STROKE_ALPHA = new Property<FolderShadowRenderer, Integer>(
            Integer.class, "strokeAlpha") {
        @Override
        public Integer get(FolderShadowRenderer object) {
            return object.strokeAlphaValue;
        }

        @Override
        public void set(FolderShadowRenderer object, Integer value) {
            object.strokeAlphaValue = value;
            object.invalidateViews();
        }
    };
    /**
     * This works the same way as STROKE_ALPHA, but for the shadow alpha.
     */
    private static final Property<FolderShadowRenderer, Integer> SHADOW_ALPHA = new Property<FolderShadowRenderer, Integer>(
            Integer.class, "shadowAlpha") {
        @Override
        public Integer get(FolderShadowRenderer object) {
            return object.shadowAlphaValue;
        }

        @Override
        public void set(FolderShadowRenderer object, Integer value) {
            object.shadowAlphaValue = value;
            object.invalidateViews();
        }
    };
    private final PorterDuffXfermode keepInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * A unit-radius gradient centred at the origin: it stays opaque black up to 0.999 and then
     * turns transparent, which gives a hard-edged disc.
     */
    private final RadialGradient shadowGradient = new RadialGradient(
            0, 0, 1, new int[]{0xFF000000, 0xFF000000, 0x000000}, new float[]{0f, 0.999f, 1}, Shader.TileMode.CLAMP
    );
    private final PorterDuffXfermode cutOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int cellX;
    public int cellY;
    /**
     * The current draw scale, moved by animateScale; at 1 the bounds are exactly iconSize square.
     */
    float scale = 1;
    int iconSize;
    /**
     * Together with centerY, this is the top-left corner of the unscaled square, and
     * getLeftPosition and getTopPosition offset from it.
     */
    int centerX;
    int centerY;
    private View hostView;
    private CellLayout cellLayout;
    private RadialGradient strokeGradient = null;
    private int strokeAlphaValue = 225;
    private int shadowAlphaValue = 255;

    private Rect bounds;
    private ValueAnimator animator;
    private float targetScale = 1;

    private Bitmap bitmap;
    private float density;
    private int color;
    public boolean visible = true;

    private void animateScale(final float toScale, float overshootScale, Runnable startAction, Runnable endAction) {

        final float startScale = scale;
        // Cancelling fires the old animator's end listener, which runs its end action and nulls
        // the field. That happens before the new animator is assigned below, so the new one is not
        // wiped out.
        if (animator != null) {
            animator.cancel();
        }
        animator = LauncherAnimUtils.ofFloat(0, 1);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float fraction = animation.getAnimatedFraction();
                // The scale is blended linearly from the value captured at start; for example,
                // going from 1 to 1.2 at fraction 0.5 gives 1.1.
                scale = fraction * toScale + (1 - fraction) * startScale;
                // The existing Rect is reused once setup or an earlier frame has created it.
                if (bounds != null) {
                    bounds.set(
                            getLeftPosition(), getTopPosition(),
                            getLeftPosition() + (int) (iconSize * scale), getTopPosition() + (int) (iconSize * scale)
                    );
                } else {
                    bounds = new Rect(
                            getLeftPosition(), getTopPosition(),
                            getLeftPosition() + (int) (iconSize * scale),
                            getTopPosition() + (int) (iconSize * scale)
                    );
                }

                invalidateViews();
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startAction != null) {
                    startAction.run();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
                // Clearing the field lets the next animateScale call skip the cancel.
                animator = null;
            }
        });
        this.animator.setDuration(100);
        this.animator.start();
    }

    /**
     * Detaches the renderer from its current layout, if it has one, and resets visible. Only
     * hostView is invalidated afterwards, because cellLayout is already null by then.
     */
    private void removeFromLayout() {
        if (cellLayout != null) {
            cellLayout.removeFolderShadow(this);
        }
        cellLayout = null;
        visible = true;
        invalidateViews();
    }

    private void attachToLayout(CellLayout layout, int cellX, int cellY) {
        // The renderer registers only when the layout changes, so re-attaching to the same layout
        // does not add it twice.
        if (cellLayout != layout) {
            layout.addFolderShadow(this);
        }
        cellLayout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
        invalidateViews();
    }

    public void showAtCell(final CellLayout layout, final int cellX, final int cellY) {

        // The renderer grows to 1.2 and joins the layout as soon as the animation starts.
        animateScale(1.2f, 1.5f, new Runnable() {
            @Override
            public void run() {
                attachToLayout(layout, cellX, cellY);
            }
        }, null);
    }

    public void hideAnimated() {

        // The current layout and cell are captured now so the start hook re-attaches to the same
        // place, where no second add happens. The end hook then removes the renderer once the
        // scale is back at 1.
        CellLayout layout = cellLayout;
        int cellX = this.cellX;
        int cellY = this.cellY;
        animateScale(1f, 1f, new Runnable() {
            @Override
            public void run() {
                attachToLayout(layout, cellX, cellY);
            }
        }, new Runnable() {
            @Override
            public void run() {
                removeFromLayout();
            }
        });
    }

    public void drawBackground(Canvas canvas) {

        if (bitmap != null) {
            // The paint's SRC_IN filter recolours the bitmap's opaque pixels with the fill colour,
            // and this alpha dims the result.
            paint.setAlpha(180);
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    public void drawOverlay(Canvas canvas) {

    }

    public void drawForeground(Canvas canvas) {

    }

    public int getFillColor() {
        // targetScale stays 1 in this class, which gives an alpha of 160. The cap of 225 would
        // only apply once 160 times targetScale went above it, roughly above a targetScale of
        // 1.41.
        int alpha = (int) Math.min(225, 160 * targetScale);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    int getLeftPosition() {
        // The corner moves outward by the growth of the radius so the square grows evenly on every
        // side. For example, iconSize 100 at scale 1.2 gives a radius of 50, a scaled radius of
        // 60, a left edge of centerX minus 10 and a width of 120.
        return centerX - (getScaledRadius() - getRadius());
    }

    int getTopPosition() {
        return centerY - (getScaledRadius() - getRadius());
    }

    int getRadius() {
        return iconSize / 2;
    }

    int getScaledRadius() {
        return (int) (scale * getRadius());
    }

    /**
     * Called whenever the renderer needs to repaint.
     */
    void invalidateViews() {

        if (hostView != null) {
            hostView.invalidate();
        }
        if (cellLayout != null) {
            cellLayout.invalidate();
        }
    }

    public void recycleBitmap() {
        // Only a live bitmap is recycled and dropped; a bitmap that is already recycled keeps its
        // reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Sets up the renderer
     *
     * @param hostView the view that is invalidated when the renderer changes.
     */
    public void setup(Launcher launcher, View hostView, int startAngle, int totalAngle) {

        this.hostView = hostView;
        // The colour has to be set before getFillColor builds the filter on the next line.
        color = launcher.getColor(R.color.folder_dark_bg_color);
        paint.setColorFilter(new PorterDuffColorFilter(getFillColor(), PorterDuff.Mode.SRC_IN));
        iconSize = launcher.getDeviceProfile().iconSizePx;
        // The previous bitmap is released first so repeated setup calls do not hold two bitmaps at
        // once.
        recycleBitmap();
        bitmap = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.bg_folder_view);
        centerX = launcher.getDeviceProfile().getFolderCenterX();
        centerY = launcher.getDeviceProfile().getFolderCenterY();

        density = launcher.getResources().getDisplayMetrics().density;
        // Putting the inner stop at radius divided by outerRadius makes the stroke fade out over
        // one dp. For example, a radius of 50 and a density of 2 give an outer radius of 52 and a
        // stop of about 0.96.
        float radius = getScaledRadius();
        float outerRadius = radius + density;
        strokeGradient = new RadialGradient(
                0, 0, 1,
                new int[]{
                        Color.argb(40, 0, 0, 0), 0
                },
                new float[]{radius / outerRadius, 1},
                Shader.TileMode.CLAMP
        );
        // The initial bounds depend on iconSize, the centre and scale, so they are built only
        // after all of those are set.
        bounds = new Rect(
                getLeftPosition(), getTopPosition(),
                getLeftPosition() + (int) (iconSize * scale), getTopPosition() + (int) (iconSize * scale)
        );

        invalidateViews();
    }

}
