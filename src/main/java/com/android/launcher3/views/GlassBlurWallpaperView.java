/*
 * Adds an angular gradient edge on top of the blurred panel drawn by BlurWallpaperView and keeps
 * that edge's corner radius in step with the panel. The radius lives in this class and is pushed
 * to the edge drawer by each setRadius, while layout changes push the new size.
 */
package com.android.launcher3.views;

import glass.AngularGradientDrawer;

import glass.GlassView;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.launcher3.Launcher;

public final class GlassBlurWallpaperView extends BlurWallpaperView implements GlassView {

    private final Launcher launcher;

    /**
     * Draws the edge; it gets radius and edge width from the setters here and its size from
     * onLayout.
     */
    private final AngularGradientDrawer angularGradientDrawer;

    private boolean drawEdge;

    private float edgeWidth;

    private float radius;

    public GlassBlurWallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassBlurWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GlassBlurWallpaperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        this.angularGradientDrawer = new AngularGradientDrawer(viewContext);
        this.launcher = Launcher.getLauncher(getContext());

        // The edge is drawn by default; the edgeWidth field stays 0 until setEdgeWidth is called.
        this.drawEdge = true;
    }

    public final boolean getDrawEdge() {
        return drawEdge;
    }

    public final float getEdgeWidth() {
        return edgeWidth;
    }

    /**
     * The radius is kept here because setRadius here never calls the base setter. Base drawing
     * reads getRadius(), so it sees this value.
     */
    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public AngularGradientDrawer getAngularGradientDrawer() {
        return this.angularGradientDrawer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Base drawing comes first so the edge is painted over it; an early return inside the base
        // onDraw still reaches the edge line.
        super.onDraw(canvas);

        if (this.drawEdge) this.angularGradientDrawer.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are refreshed only when the layout changed; radius changes made after layout
        // reach the drawer through setRadius instead.
        if (changed) angularGradientDrawer.updateBounds(getWidth(), getHeight(), getRadius(), 0, 0);
    }

    public final void setDrawEdge(boolean drawEdge) {
        this.drawEdge = drawEdge;
        invalidateSafely();
    }

    public final void setEdgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
        this.angularGradientDrawer.setEdgeWidth(edgeWidth);
        invalidateSafely();
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        this.angularGradientDrawer.setRadius(radius);
        invalidateSafely();
    }
}
