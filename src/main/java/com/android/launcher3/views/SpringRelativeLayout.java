/*
 * Shifts the registered children vertically as a RecyclerView overscrolls. The edge effects from
 * createEdgeEffectFactory add each pull to one shared shift and apply it to every child whose id
 * was registered; a release or a fling animates the shift back to zero. Any new pull, or
 * resetSpring, cancels that animation so that only one source moves the views at a time.
 */
package com.android.launcher3.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout whose chosen children follow a list's overscroll: pulling past either end shifts them
 * by a damped part of the pull, and they spring back on release.
 */
public class SpringRelativeLayout extends RelativeLayout {
    /** Part of the pull distance the spring views move by. */
    private static final float DAMPING = 0.3f;

    /**
     * Checked on every shift, so a child added after its id was registered is still moved.
     */
    private final SparseBooleanArray springViewIds = new SparseBooleanArray();
    private float shift;
    private ValueAnimator releaseAnimator;

    public SpringRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The child with this id is shifted with the overscroll. */
    public void addSpringView(int id) {
        springViewIds.put(id, true);
    }

    /** Drops any overscroll shift at once, e.g. when the page arrives. */
    public void resetSpring() {
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
        }
        setShift(0f);
    }

    private void setShift(float value) {
        shift = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (springViewIds.get(child.getId())) {
                child.setTranslationY(value);
            }
        }
    }

    private void release() {
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
        }
        // Starts from the current shift, so a release in mid-pull springs back from wherever the
        // views are.
        releaseAnimator = ValueAnimator.ofFloat(shift, 0f);
        releaseAnimator.setDuration(250);
        releaseAnimator.addUpdateListener(a -> setShift((float) a.getAnimatedValue()));
        releaseAnimator.start();
    }

    /** Edge effects that move the spring views instead of drawing a glow. */
    public RecyclerView.EdgeEffectFactory createEdgeEffectFactory() {
        return new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                // Pulling down at the top moves the views down; pulling up at the bottom moves
                // them up.
                float sign = direction == DIRECTION_TOP ? 1f : direction == DIRECTION_BOTTOM ? -1f : 0f;
                return new EdgeEffect(getContext()) {
                    @Override
                    public void onPull(float deltaDistance, float displacement) {
                        if (releaseAnimator != null) {
                            releaseAnimator.cancel();
                        }
                        // deltaDistance is a fraction of the list height: a 0.1 pull at the top of
                        // a 1000px list adds 0.1 * 1000 * 0.3 = 30px downward. Left and right
                        // edges have sign 0 and add nothing.
                        setShift(shift + sign * deltaDistance * view.getHeight() * DAMPING);
                    }

                    @Override
                    public void onPull(float deltaDistance) {
                        // The one-argument pull takes the same path with a centred displacement,
                        // which the shift ignores.
                        onPull(deltaDistance, 0.5f);
                    }

                    @Override
                    public void onRelease() {
                        release();
                    }

                    @Override
                    public void onAbsorb(int velocity) {
                        // A fling that reaches the edge adds no shift; it only springs back any
                        // shift already there.
                        release();
                    }

                    @Override
                    public boolean draw(Canvas canvas) {
                        // Returning false draws no glow and asks for no further frame.
                        return false;
                    }
                };
            }
        };
    }
}
