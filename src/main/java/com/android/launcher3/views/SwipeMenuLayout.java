/*
 * Reveals a menu by scrolling the whole layout. onLayout parks the menu just right of the visible
 * width, the touch handlers scroll between 0 and the menu's width, and on release a Scroller
 * animates to fully open or fully closed, advanced each frame by computeScroll. Children are
 * captured once after inflation, so the menu is whatever the second child is at that time.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A row whose first child is the content and whose second child is a menu laid out just past the
 * content's end: a horizontal swipe scrolls the menu in, a release snaps it fully open or closed.
 */
public class SwipeMenuLayout extends FrameLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private View mContentView;
    private View mMenuView;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getMContentView() {
        return mContentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        // With no second child menuWidth is 0, so every scroll clamps to 0 and the row never
        // opens.
        mMenuView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMenuView != null) {
            int width = right - left;
            // Placed at x = width, past the right edge, so scrolling by up to its width brings it
            // into view.
            mMenuView.layout(width, mMenuView.getTop(), width + mMenuView.getMeasuredWidth(), mMenuView.getBottom());
        }
    }

    private int menuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Keeps the parent list from taking the gesture once a horizontal drag is
                    // recognised.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left scrolls right: with scrollX 50 and the finger going from
                // 300 to 260, x is 90, then clamped between 0 and the menu width. The first move
                // after interception scrolls by the whole distance from the down point, because
                // mLastX still holds that point.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Snaps open only when more than half the menu shows: with a 200px menu, scrollX
                // 120 opens fully and 90 closes.
                smoothScrollTo(getScrollX() * 2 > menuWidth() ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
