/*
 * A cell grid that hands every child to one ShortcutsAndWidgetsContainer, which places children by
 * their cell, and takes its own size from that container. It also keeps a list of folder shadow
 * renderers and draws their backgrounds in onDraw, below the icons.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.folder.FolderShadowRenderer;

import java.util.ArrayList;

/**
 * A grid of countX x countY cells of one size; its icons live in a ShortcutsAndWidgetsContainer
 * that places each at its cell.
 */
public class CellLayout extends ViewGroup {
    private final ShortcutsAndWidgetsContainer mShortcutsAndWidgets;
    private final ArrayList<FolderShadowRenderer> mFolderShadows = new ArrayList<>();

    public CellLayout(Context context, int countX, int countY, int cellWidth, int cellHeight) {
        super(context);
        // ViewGroups skip onDraw by default; without this line the folder shadows would never be
        // drawn.
        setWillNotDraw(false);
        mShortcutsAndWidgets = new ShortcutsAndWidgetsContainer(context, countX, countY, cellWidth, cellHeight);
        addView(mShortcutsAndWidgets);
    }

    public ShortcutsAndWidgetsContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Adds the view at (cellX, cellY); false when the cell is outside the grid. */
    public boolean addViewToCellLayout(View child, int cellX, int cellY) {
        // Example: in a 4 x 5 grid, cellX 4 or cellY 5 is rejected, since cells run from 0 to 3
        // and from 0 to 4.
        if (cellX < 0 || cellY < 0 || cellX >= mShortcutsAndWidgets.getCountX()
                || cellY >= mShortcutsAndWidgets.getCountY()) {
            return false;
        }
        // The layout params carry a zero size, so the cell position is the only placement
        // information given to the container.
        LayoutParams lp = new LayoutParams(cellX, cellY);
        mShortcutsAndWidgets.addView(child, lp);
        return true;
    }

    public void addFolderShadow(FolderShadowRenderer shadow) {
        mFolderShadows.add(shadow);
        invalidate();
    }

    public void removeFolderShadow(FolderShadowRenderer shadow) {
        // Removal matches by equals, and a renderer that was never added changes nothing.
        mFolderShadows.remove(shadow);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so each shadow lies behind the icons.
        for (FolderShadowRenderer shadow : mFolderShadows) {
            shadow.drawBackground(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mShortcutsAndWidgets, widthMeasureSpec, heightMeasureSpec);
        // The grid is exactly as big as its container measures itself.
        setMeasuredDimension(mShortcutsAndWidgets.getMeasuredWidth(), mShortcutsAndWidgets.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    /** A child's cell, and the pixel rectangle worked out from it. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /** When false the view is placed by hand and setupLp leaves x and y alone. */
        public boolean fixedToGrid = true;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY) {
            super(0, 0);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }
}
