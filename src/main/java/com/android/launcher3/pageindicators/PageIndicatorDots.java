/*
 * Draws one dot per page in a horizontal row centred in the view: the active page's dot uses the
 * active paint and the rest use the inactive one. Each setter changes the count, active index,
 * colours, sizes or whether dots draw at all, then invalidates so onDraw repaints with the new
 * state.
 */
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot filled brighter.
 */
public class PageIndicatorDots extends View {
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDotRadius;
    private int mNumPages;
    private int mActivePage;

    public PageIndicatorDots(Context context) {
        this(context, null);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 3.5dp in pixels; setMarkerSizes later replaces it with a raw pixel radius.
        mDotRadius = 3.5f * getResources().getDisplayMetrics().density;
        mActivePaint.setColor(Color.WHITE);
        // White at half alpha.
        mInactivePaint.setColor(0x80FFFFFF);
    }

    public void setMarkersCount(int numMarkers) {
        mNumPages = numMarkers;
        // A single page needs no indicator.
        setVisibility(numMarkers > 1 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    public void setActiveMarker(int activePage) {
        mActivePage = activePage;
        invalidate();
    }

    public int getActiveMarker() {
        return mActivePage;
    }

    public int getMarkersCount() {
        return mNumPages;
    }

    // Styling for sheets that page through cards (views): colours, sizes, and whether dots show.
    private boolean mMarkersEnabled = true;
    /**
     * -1 means unset, and onDraw then spaces dot centres by four radii. A gap of zero or less
     * passed to setMarkerSizes falls back the same way.
     */
    private float mMarkerGap = -1;

    public void setMarkersEnabled(boolean enabled) {
        mMarkersEnabled = enabled;
        invalidate();
    }

    public void setActiveColor(int color) {
        mActivePaint.setColor(color);
        invalidate();
    }

    public void setInActiveColor(int color) {
        mInactivePaint.setColor(color);
        invalidate();
    }

    /** Dot radius and the distance between dot centres, in pixels. */
    public void setMarkerSizes(int radius, int gap) {
        mDotRadius = radius;
        mMarkerGap = gap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mMarkersEnabled) return;
        float gap = mMarkerGap > 0 ? mMarkerGap : mDotRadius * 4;
        // Centres the row: with width 200, three pages and gap 14, startX is (200 - 28) / 2 = 86,
        // so the dots sit at 86, 100 and 114. With no pages the loop draws nothing, and an active
        // index outside 0 to count-1 leaves every dot inactive.
        float startX = (getWidth() - gap * (mNumPages - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mNumPages; i++) {
            canvas.drawCircle(startX + i * gap, y, mDotRadius, i == mActivePage ? mActivePaint : mInactivePaint);
        }
    }
}
