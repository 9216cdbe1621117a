/*
 * Places up to nine folder preview items on a three-column grid inside a square area shrunk to 70%
 * of the space given. init must run first, because it sets the shrunk area, the baseline cell size
 * and scale, and the centering offset that computePreviewItemDrawingParams and scaleForItem read.
 */
package com.alretra.launcher3.folder;

public class ClippedFolderIconLayoutRule implements FolderIcon.PreviewLayoutRule {
    private static final int ICONS_PER_ROW = 3;

    private int mPreviewOffsetX;
    private int mPreviewOffsetY;
    private float mIconSize;

    private float mBaselineIconScale;
    private int mBaselineIconSize;

    private float mAvailableSpace;
    private float mRadius;
    private boolean mIsRtl;

    @Override
    public int maxNumItems() {
        // Nine items fill the three-by-three grid exactly.
        return 9;
    }

    @Override
    public int getEnterIndex() {
        return -3;
    }

    @Override
    public int getExitIndex() {
        return -2;
    }

    @Override
    public float getIconSize() {
        return mIconSize;
    }

    @Override
    public void init(int availableSpace, float intrinsicIconSize, boolean rtl) {
        mAvailableSpace = availableSpace * 0.7f;
        mRadius = (mAvailableSpace * 1.33f) / 2.0f;
        mIconSize = intrinsicIconSize;
        // With availableSpace 200, mAvailableSpace is 140 and each cell is (140 - 40) / 3 = 33
        // after truncation.
        mBaselineIconSize = (int) ((mAvailableSpace - 40) / ICONS_PER_ROW);
        mIsRtl = rtl;
        // Three icons at intrinsic size times this scale span the shrunk area; for example, an
        // intrinsic size of 40 gives 140 / 120 ≈ 1.167.
        mBaselineIconScale = mAvailableSpace / (ICONS_PER_ROW * mIconSize);

        // With 200 and 140 this gives (200 - 140 - 10) / 2 = 25, and Y uses the same offset.
        mPreviewOffsetX = (int) ((availableSpace - mAvailableSpace - 10f) / 2);
        mPreviewOffsetY = mPreviewOffsetX;
    }

    @Override
    public boolean hasEnterExitIndices() {
        return true;
    }

    @Override
    public PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int currentNumItems,
                                                                    PreviewItemDrawingParams params) {
        float offsetL, offsetT;
        float finalScale;

        int iconSize = mBaselineIconSize;

        // Items are laid out in a grid of ICONS_PER_ROW columns
        int row = index / ICONS_PER_ROW;
        int col = index % ICONS_PER_ROW;
        // Cells are spaced by cell size plus 20; index 4 is row 1, column 1, so both offsets are
        // 25 + 53 = 78.
        offsetL = mPreviewOffsetX + col * (iconSize + 20f);
        offsetT = mPreviewOffsetY + row * (iconSize + 20f);
        finalScale = mBaselineIconScale;

        float x = offsetL;
        float y = offsetT;
        // A passed-in params object is overwritten and returned instead of allocating a new one.
        if (params == null) {
            params = new PreviewItemDrawingParams(x, y, finalScale, 0);
        } else {
            params.transX = x;
            params.transY = y;
            params.scale = finalScale;
            params.overlayAlpha = 0;
        }
        return params;
    }

    @Override
    public float scaleForItem(int index, int currentNumItems) {
        float result = 1.0f;
        if (currentNumItems <= 2) {
            // Up to 2 items use the largest size
            result = .58f;
        } else if (currentNumItems == 3) {
            // 3 items use a smaller size
            result = .53f;
        } else {
            result = .48f;
        }
        return result * mBaselineIconScale;
    }
}
