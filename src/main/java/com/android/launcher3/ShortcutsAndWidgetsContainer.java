/*
 * Lays out children on a fixed grid: every child is measured to exactly one cell, and the
 * container measures to countX by countY cells. Measuring writes each child's pixel position into
 * its CellLayout.LayoutParams, and layout reads those values back, so onMeasure must run before
 * onLayout for positions to be current. Cell size and cell count are fixed at construction.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a CellLayout's icons and places each one at the pixels of its cell.
 */
public class ShortcutsAndWidgetsContainer extends ViewGroup {
    private final int mCountX;
    private final int mCountY;
    private final int mCellWidth;
    private final int mCellHeight;

    public ShortcutsAndWidgetsContainer(Context context, int countX, int countY, int cellWidth, int cellHeight) {
        super(context);
        mCountX = countX;
        mCountY = countY;
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Fills in the child's size and, when it follows the grid, its position from its cell. */
    public void setupLp(View child) {
        // Children must carry CellLayout.LayoutParams; any other params type throws
        // ClassCastException here.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Every child gets exactly one cell's size, whatever cell it sits in.
        lp.width = mCellWidth;
        lp.height = mCellHeight;
        // When fixedToGrid is false, lp.x and lp.y are left as they are, so the child keeps
        // whatever position was set elsewhere.
        if (lp.fixedToGrid) {
            // Example: with 120 px cells, cellX 2 and cellY 1 put the child at x 240, y 120.
            lp.x = lp.cellX * mCellWidth;
            lp.y = lp.cellY * mCellHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            setupLp(child);
            child.measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
        }
        // The parent's specs are ignored; for example, 4 by 5 cells of 120 by 150 px measure 480
        // by 750.
        setMeasuredDimension(mCountX * mCellWidth, mCountY * mCellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Positions are relative to this container, and l, t, r and b are unused.
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only CellLayout.LayoutParams count as valid, matching the casts in setupLp and onLayout.
        return p instanceof CellLayout.LayoutParams;
    }
}
