/*
 * Lets a vertical column be dragged past its end and then springs it back. The intercept step
 * watches each drag. Once the drag passes the touch slop while no child can scroll further that
 * way, it claims the touch. The touch step then moves every child by a damped share of the
 * finger's travel. On release it animates the children back to zero and tells the listener the
 * direction, then the end. The two steps share downY and overScrolling, and ACTION_DOWN resets
 * them so every gesture starts fresh. When no child takes the touch at all, onTouchEvent starts
 * over-scrolling after the slop without asking the children.
 */
package com.android.launcher3.appsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import overscroll.OverScrollListener;

/**
 * A vertical column whose content can be dragged past its edge, iOS style: once no child can
 * scroll further in the drag's direction, the children follow the finger (damped) and spring
 * back on release, and the listener hears which way the content was pulled.
 */
public class OverScrollLayout extends LinearLayout {
    /**
     * Children move 0.4 of the finger's travel, so a 100 px drag shifts them 40 px.
     */
    private static final float DAMPING = 0.4f;
    /**
     * Distance in pixels the finger must travel before a drag counts, so taps and small jitters
     * never over-scroll.
     */
    private final int touchSlop;
    private float downY;
    private boolean overScrolling;
    private OverScrollListener listener;

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    /** True if a child can still scroll the way a drag of dy (positive: down) moves it. */
    private boolean canContentScroll(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            // A downward drag (dy > 0) is only used by a child that can still scroll up (-1). For
            // example, a list already at its top returns false, so a downward drag over-scrolls.
            if (getChildAt(i).canScrollVertically(dy > 0 ? -1 : 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            overScrolling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !overScrolling) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && !canContentScroll(dy)) {
                overScrolling = true;
                if (listener != null) {
                    listener.onOverScrollStart();
                }
            }
        }
        // Once this returns true, the rest of the gesture comes to onTouchEvent and the children
        // get ACTION_CANCEL.
        return overScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!overScrolling && Math.abs(ev.getY() - downY) > touchSlop) {
                    overScrolling = true;
                    if (listener != null) {
                        listener.onOverScrollStart();
                    }
                }
                if (overScrolling) {
                    // The offset is measured from downY, not added step by step, so the content
                    // tracks the finger: a drag back to -50 px places the children at -20 px.
                    setContentOffset((ev.getY() - downY) * DAMPING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScrolling) {
                    overScrolling = false;
                    // The direction comes from the final event's position relative to the down
                    // position.
                    float dy = ev.getY() - downY;
                    for (int i = 0; i < getChildCount(); i++) {
                        // Every child animates back to zero with the default animation settings,
                        // whatever its current offset.
                        getChildAt(i).animate().translationY(0).start();
                    }
                    if (listener != null) {
                        // Only a positive dy counts as down; zero or negative reports up. The
                        // listener always hears the direction before onOverScrollEnd.
                        if (dy > 0) {
                            listener.onOverScrollDown();
                        } else {
                            listener.onOverScrollUp();
                        }
                        listener.onOverScrollEnd();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }
}
