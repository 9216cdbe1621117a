/*
 * Stacks a folder's page grids in one frame and shows only the current page. A horizontal fling
 * moves one page forward or back, and the listener is told the new index. The gesture detector
 * sees every event, so it can intercept when a fling is recognised.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.launcher3.CellLayout;

import java.util.ArrayList;

/**
 * A folder's pages of apps, one CellLayout each; a horizontal fling turns the page.
 */
public class FolderPagedView extends FrameLayout {
    public interface OnPageChangedListener {
        void onPageChanged(int page);
    }

    private final ArrayList<CellLayout> mPages = new ArrayList<>();
    private final GestureDetector mFlingDetector;
    private int mCurrentPage;
    private OnPageChangedListener mListener;

    public FolderPagedView(Context context) {
        super(context);
        mFlingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are mostly vertical are ignored.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocityX) goes to the next page. A step past either
                // end is ignored by setCurrentPage.
                setCurrentPage(mCurrentPage + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void addPage(CellLayout page) {
        mPages.add(page);
        addView(page);
        // Only the page whose index equals the current page starts visible; page 0 while the
        // current page is still 0.
        page.setVisibility(mPages.size() - 1 == mCurrentPage ? VISIBLE : INVISIBLE);
    }

    public int getPageCount() {
        return mPages.size();
    }

    public CellLayout getPageAt(int index) {
        return mPages.get(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // Out-of-range or unchanged pages are ignored, and the listener is not called for them.
        if (page < 0 || page >= mPages.size() || page == mCurrentPage) {
            return;
        }
        // The old page is hidden before the index moves, so exactly one page stays visible.
        mPages.get(mCurrentPage).setVisibility(INVISIBLE);
        mCurrentPage = page;
        mPages.get(page).setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onPageChanged(page);
        }
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The frame intercepts only when the detector reports the event as handled, such as a
        // recognised fling.
        return mFlingDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mFlingDetector.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here, so the detector sees the whole
        // gesture through to the up event.
        return true;
    }
}
