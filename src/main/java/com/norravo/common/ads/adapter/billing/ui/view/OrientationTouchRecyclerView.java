/*
 * A RecyclerView that tracks whether it is scrolling and decides per gesture whether to intercept
 * touches. On ACTION_MOVE it intercepts only when the layout manager can scroll along the
 * gesture's dominant axis, measured from the down point. When no layout manager is set, it behaves
 * like a plain RecyclerView.
 */
package com.norravo.common.ads.adapter.billing.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class OrientationTouchRecyclerView extends RecyclerView {
    private boolean scrolling;
    private float touchDownX;
    private float touchDownY;

    private final void registerScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is SCROLL_STATE_IDLE, so the flag is true during both dragging and
                // settling.
                OrientationTouchRecyclerView.this.scrolling = newState != 0;
            }
        });
    }

    public OrientationTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        registerScrollListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The down coordinates are stored for every gesture, because ACTION_MOVE measures
                // its deltas from them.
                this.touchDownX = ev.getX();
                this.touchDownY = ev.getY();
                // A touch while scrolling is passed on as an ACTION_UP copy.
                if (this.scrolling) {
                    // The copy keeps the original coordinates and changes only the action. Only
                    // the copy is passed on; the original event is not.
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    newEvent.setAction(MotionEvent.ACTION_UP);
                    return super.onInterceptTouchEvent(newEvent);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - this.touchDownX;
                // Example: dx = 10, dy = 30 counts as vertical. A tie such as dx = dy = 20 falls
                // to the horizontal branch.
                float dy = ev.getY() - this.touchDownY;
                // Only intercept when the layout manager can scroll along the dominant direction.
                if (Math.abs(dy) > Math.abs(dx)) {
                    return layoutManager.canScrollVertically() ? super.onInterceptTouchEvent(ev) : false;
                } else {
                    return layoutManager.canScrollHorizontally() ? super.onInterceptTouchEvent(ev) : false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
