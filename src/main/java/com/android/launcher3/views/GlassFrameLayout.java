/*
 * A FrameLayout whose glass background, blur and edge are all painted by a BlurDrawer before its
 * children. Layout pushes the new size and the drawer's current radius into it, and
 * setDefaultColor recolours the drawer's background paint.
 */
package com.android.launcher3.views;

import glass.AngularGradientDrawer;

import glass.GlassView;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.Launcher;

import blur.BlurDrawer;

/**
 * <h1>玻璃布局</h1>
 */
public class GlassFrameLayout extends FrameLayout implements GlassView {

    private final Launcher launcher;
    private final BlurDrawer blurDrawer;

    public GlassFrameLayout(Context context) {
        this(context, null);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.launcher = Launcher.getLauncher(getContext());
        // The drawer is given the launcher and this view as its host.
        this.blurDrawer = new BlurDrawer(launcher, this);
    }

    public final BlurDrawer getBlurDrawer() {
        return blurDrawer;
    }

    @Override
    public AngularGradientDrawer getAngularGradientDrawer() {
        return blurDrawer.getAngularGradientDrawer();
    }

    /**
     * Drawn in dispatchDraw because a ViewGroup skips onDraw by default unless it has a
     * background; drawing before super keeps the glass under the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        final int width = getWidth();
        final int height = getHeight();
        blurDrawer.draw(canvas, width, height);

        super.dispatchDraw(canvas);
    }

    /**
     * invalidate is only allowed on the main thread; other threads go through postInvalidate.
     */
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

        // Runs only when bounds changed, and passes back whatever radius the drawer already holds.
        if (changed) {
            blurDrawer.updateBounds(getWidth(), getHeight(), blurDrawer.getRadius(), 0.0f, 0.0f);
        }
    }

    public final void setDefaultColor(int color) {
        blurDrawer.getBackgroundPaint().setColor(color);
        invalidateSafely();
    }

    protected final Launcher getLauncher() {
        return launcher;
    }
}
