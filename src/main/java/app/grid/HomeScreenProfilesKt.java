/*
 * Computes a HomeScreenProfile for the activity's screen: it picks grid counts and icon size from
 * the screen shape and device class, then sizes square cells and the padding for the workspace and
 * hot seat. The helpers share mutable state: cellSize, rowCount, colCount and hotSeatCount live in
 * Ref.IntRef holders, and hotSeatPadding and workspacePadding are Rects that the helpers overwrite
 * as a side effect of measuring. Each measure reads the current cell size, so the order of calls
 * decides which size a result is based on. createProfile runs layoutCells twice and reads the
 * holders only afterwards.
 */
package app.grid;

import app.iconpack.IconPackExtensions;
import app.resources.ids.BoolIds;
import systembars.EdgeToEdgeFlags;
import ui.ViewHelper;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class HomeScreenProfilesKt {
    /**
     * Screens whose short-to-long side ratio is at least 0.8 and whose short side is at least 1600
     * px use a fixed 6 by 4 grid and their own database; others take counts by device class.
     * Example: a 1080 by 2400 phone gives a ratio of 0.45, so 3 rows, 4 columns, 4 hot seat slots
     * and an icon of (int)(1080 * 0.153) = 165 px.
     */
    public static final HomeScreenProfile createProfile(Activity activity, Rect insets) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Rect screenBounds = ViewHelper.getScreenBounds(activity);
        int width = screenBounds.width();
        int height = screenBounds.height();
        Ref.IntRef colCount = new Ref.IntRef();
        Ref.IntRef rowCount = new Ref.IntRef();
        Ref.IntRef hotSeatCount = new Ref.IntRef();
        Ref.IntRef cellSize = new Ref.IntRef();
        Rect hotSeatPadding = new Rect();
        Rect workspacePadding = new Rect();
        boolean isLandscape = activity.getResources().getBoolean(BoolIds.isLandscape);
        boolean isTablet = activity.getResources().getBoolean(BoolIds.isTablet);
        boolean isLargeTablet = activity.getResources().getBoolean(BoolIds.isLargeTablet);
        boolean isPhone = !isTablet && !isLargeTablet;
        // The hot seat becomes a vertical side bar only on a phone in landscape.
        boolean isVerticalBar = isLandscape && !isTablet && !isLargeTablet;
        boolean isSeascape = false;
        int minSize = Math.min(width, height);
        int maxSize = Math.max(width, height);
        String dbName;
        int iconSize;
        if (minSize / (float) maxSize >= 0.8f && minSize >= 1600) {
            rowCount.element = 4;
            colCount.element = 6;
            hotSeatCount.element = 6;
            iconSize = (int) (minSize * 0.1f);
            dbName = isLandscape ? "launcher_fold_landscape.db" : "launcher_fold.db";
        } else {
            rowCount.element = isPhone ? 3 : 4;
            colCount.element = isPhone ? 4 : isTablet ? 5 : 6;
            hotSeatCount.element = colCount.element;
            iconSize = (int) (minSize * (isPhone ? 0.153f : 0.1f));
            dbName = isLandscape ? "launcher_landscape.db" : "launcher.db";
        }
        int hotSeatMargin = IconPackExtensions.intDpToPx(isVerticalBar ? 10 : 20, activity) + EdgeToEdgeFlags.getStatusBarHeight(activity);
        int hotSeatHeight = IconPackExtensions.intDpToPx(22, activity);
        int hotSeatPaddingHorizontal = IconPackExtensions.intDpToPx(8, activity);
        int widgetPadding = isLandscape ? 0 : IconPackExtensions.dpToPx(5.5f, activity);
        int hotSeatPaddingVerticalSmall = isLandscape ? IconPackExtensions.intDpToPx(16, activity) : IconPackExtensions.dpToPx(5.5f, activity);
        int paddingLeft = IconPackExtensions.intDpToPx(8, activity);
        int paddingRight = IconPackExtensions.intDpToPx(8, activity);
        int hotSeatPaddingHorizontalFinal = IconPackExtensions.intDpToPx(24, activity);
        int gutterPadding = IconPackExtensions.intDpToPx(2, activity);
        // In the horizontal branch of layoutWorkspacePadding this is always paddingRight, since
        // that branch runs only when isVerticalBar is false.
        int gutterPaddingFinal = isVerticalBar ? 0 : paddingRight;
        // Only a phone in landscape turned to 270 degrees is seascape, which puts the bar and its
        // extra workspace padding on the left.
        if (isVerticalBar && activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            isSeascape = true;
        }

        Ref.IntRef cellSizeRef = cellSize;
        Ref.IntRef rowCountRef = rowCount;
        Ref.IntRef colCountRef = colCount;
        int widthFinal = width;
        // the second pass lays out again starting from the sizes of the first
        layoutCells(
                isLandscape, height, hotSeatMargin, hotSeatPaddingHorizontal, cellSizeRef, rowCountRef, widthFinal, widgetPadding, colCountRef, insets, hotSeatCount, isVerticalBar, hotSeatHeight, isSeascape, hotSeatPadding, hotSeatPaddingVerticalSmall, paddingLeft, workspacePadding, paddingRight, hotSeatPaddingHorizontalFinal, isTablet, gutterPadding, gutterPaddingFinal
        );
        layoutCells(
                isLandscape, height, hotSeatMargin, hotSeatPaddingHorizontal, cellSizeRef, rowCountRef, widthFinal, widgetPadding, colCountRef, insets, hotSeatCount, isVerticalBar, hotSeatHeight, isSeascape, hotSeatPadding, hotSeatPaddingVerticalSmall, paddingLeft, workspacePadding, paddingRight, hotSeatPaddingHorizontalFinal, isTablet, gutterPadding, gutterPaddingFinal
        );
        // The counts and cell size are read from the holders only after both passes, so they carry
        // the values of the second pass.
        return new HomeScreenProfile(iconSize, cellSizeRef.element, colCountRef.element, rowCountRef.element, hotSeatCount.element, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, widthFinal, height, dbName, insets);
    }

    /**
     * Writes hotSeatPadding and returns that same Rect. As a side bar it spans hotSeatMargin at
     * the top and whatever height the slots leave at the bottom; as a row it is centred by
     * splitting the leftover width in two. Example: width 1080, cell 240 and 4 slots give (1080 -
     * 960) / 2 = 60 px on each side.
     */
    private static final Rect placeHotSeatPadding(boolean isVerticalBar, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int hotSeatMargin, boolean isSeascape, Rect hotSeatPadding, Rect insets, int hotSeatPaddingVerticalSmall, int width, int paddingLeft, Rect workspacePadding, int widgetPadding) {
        if (isVerticalBar) {
            int bottom = height - (cellSize.element * hotSeatCount.element) - hotSeatMargin;
            if (isSeascape) {
                hotSeatPadding.set(insets.left + hotSeatPaddingVerticalSmall, hotSeatMargin, hotSeatPaddingVerticalSmall, bottom);
            } else {
                hotSeatPadding.set(hotSeatPaddingVerticalSmall, hotSeatMargin, insets.right + hotSeatPaddingVerticalSmall, bottom);
            }
        } else {
            int horizontalPadding = (width - (cellSize.element * hotSeatCount.element)) / 2;
            hotSeatPadding.set(horizontalPadding, paddingLeft, horizontalPadding, insets.bottom + workspacePadding.left + widgetPadding);
        }
        return hotSeatPadding;
    }

    /**
     * A side bar takes no height from the grid, so only the fixed gap is returned; otherwise the
     * row height is one cell plus the hot seat's top and bottom padding plus that gap. The call
     * also rewrites hotSeatPadding with the current cell size.
     */
    private static final int measureHeight(boolean isVerticalBar, int hotSeatPaddingHorizontal, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int hotSeatMargin, boolean isSeascape, Rect hotSeatPadding, Rect insets, int hotSeatPaddingVerticalSmall, int width, int paddingLeft, Rect workspacePadding, int widgetPadding) {
        if (isVerticalBar) {
            return hotSeatPaddingHorizontal;
        }
        Rect hotSeatRect = placeHotSeatPadding(isVerticalBar, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding);
        return cellSize.element + hotSeatRect.top + hotSeatRect.bottom + hotSeatPaddingHorizontal;
    }

    /**
     * Adds the fixed 22dp hotSeatHeight to the measured hot seat height.
     */
    private static final int measureExtent(int hotSeatHeight, boolean isVerticalBar, int hotSeatPaddingHorizontal, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int hotSeatMargin, boolean isSeascape, Rect hotSeatPadding, Rect insets, int hotSeatPaddingVerticalSmall, int width, int paddingLeft, Rect workspacePadding, int widgetPadding) {
        return measureHeight(isVerticalBar, hotSeatPaddingHorizontal, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding) + hotSeatHeight;
    }

    /**
     * Rewrites workspacePadding for the current cell size and returns the summed horizontal
     * padding as x and the summed vertical padding as y; each caller in layoutCells reads only x.
     */
    private static final Point measureWorkspacePadding(Rect workspacePadding, boolean isVerticalBar, int hotSeatMargin, int paddingRight, int hotSeatPaddingVerticalSmall, boolean isSeascape, Ref.IntRef cellSize, int hotSeatPaddingHorizontalFinal, boolean isTablet, int width, Ref.IntRef colCount, int height, Ref.IntRef rowCount, int paddingLeft, int gutterPadding, int gutterPaddingFinal) {
        layoutWorkspacePadding(isVerticalBar, workspacePadding, hotSeatMargin, paddingRight, hotSeatPaddingVerticalSmall, isSeascape, cellSize, hotSeatPaddingHorizontalFinal, isTablet, width, colCount, height, rowCount, paddingLeft, gutterPadding, gutterPaddingFinal);
        return new Point(workspacePadding.left + workspacePadding.right, workspacePadding.top + workspacePadding.bottom);
    }

    private static final void layoutCells(
            boolean isLandscape, int height, int hotSeatMargin, int hotSeatPaddingHorizontal, Ref.IntRef cellSize, Ref.IntRef rowCount,
            int width, int widgetPadding, Ref.IntRef colCount, Rect insets, Ref.IntRef hotSeatCount, boolean isVerticalBar,
            int hotSeatHeight, boolean isSeascape, Rect hotSeatPadding, int hotSeatPaddingVerticalSmall,
            int paddingLeft, Rect workspacePadding, int paddingRight, int hotSeatPaddingHorizontalFinal,
            boolean isTablet, int gutterPadding, int gutterPaddingFinal
    ) {
        // In landscape the cell size comes from the height and the row count; in portrait it comes
        // from the width and the column count. The other count is then derived from the new cell
        // size.
        if (isLandscape) {
            // hotSeatMargin includes the status bar height, so this is the height left below it.
            int availableHeight = height - hotSeatMargin;
            // measured twice: the second pass uses the cell size of the first
            cellSize.element = (availableHeight - measureExtent(hotSeatHeight, isVerticalBar, hotSeatPaddingHorizontal, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding) - hotSeatPaddingHorizontal) / rowCount.element;
            cellSize.element = (availableHeight - measureExtent(hotSeatHeight, isVerticalBar, hotSeatPaddingHorizontal, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding) - hotSeatPaddingHorizontal) / rowCount.element;
        } else {
            // The workspace padding is measured with the cell size before this step, and the
            // tablet padding depends on it; the second computation on the next lines repeats the
            // step with the new size.
            int availableWidth = width - measureWorkspacePadding(workspacePadding, isVerticalBar, hotSeatMargin, paddingRight, hotSeatPaddingVerticalSmall, isSeascape, cellSize, hotSeatPaddingHorizontalFinal, isTablet, width, colCount, height, rowCount, paddingLeft, gutterPadding, gutterPaddingFinal).x;
            // widgetPadding is 5.5dp in portrait, taken once from each side.
            int horizontalPadding = widgetPadding * 2;
            cellSize.element = (availableWidth - horizontalPadding) / colCount.element;
            cellSize.element = (width - measureWorkspacePadding(workspacePadding, isVerticalBar, hotSeatMargin, paddingRight, hotSeatPaddingVerticalSmall, isSeascape, cellSize, hotSeatPaddingHorizontalFinal, isTablet, width, colCount, height, rowCount, paddingLeft, gutterPadding, gutterPaddingFinal).x - horizontalPadding) / colCount.element;
        }
        if (isLandscape) {
            // The column count fits as many cells as the width allows after padding and side
            // insets, never fewer than one.
            colCount.element = Math.max((width - measureWorkspacePadding(workspacePadding, isVerticalBar, hotSeatMargin, paddingRight, hotSeatPaddingVerticalSmall, isSeascape, cellSize, hotSeatPaddingHorizontalFinal, isTablet, width, colCount, height, rowCount, paddingLeft, gutterPadding, gutterPaddingFinal).x - (widgetPadding * 2) - insets.right - insets.left) / cellSize.element, 1);
        } else {
            // The row count fits as many cells as the height allows after the hot seat and top
            // margin, never fewer than one.
            rowCount.element = Math.max((height - measureExtent(hotSeatHeight, isVerticalBar, hotSeatPaddingHorizontal, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding) - hotSeatMargin) / cellSize.element, 1);
        }
        // A side bar holds one slot per row; a bottom row holds one slot per column.
        hotSeatCount.element = isVerticalBar ? rowCount.element : colCount.element;
        // Both paddings are rewritten last so they match the final cell size and counts.
        layoutWorkspacePadding(isVerticalBar, workspacePadding, hotSeatMargin, paddingRight, hotSeatPaddingVerticalSmall, isSeascape, cellSize, hotSeatPaddingHorizontalFinal, isTablet, width, colCount, height, rowCount, paddingLeft, gutterPadding, gutterPaddingFinal);
        placeHotSeatPadding(isVerticalBar, cellSize, hotSeatCount, height, hotSeatMargin, isSeascape, hotSeatPadding, insets, hotSeatPaddingVerticalSmall, width, paddingLeft, workspacePadding, widgetPadding);
    }

    /**
     * Every caller passes hotSeatMargin as top, paddingRight as bottom and
     * hotSeatPaddingVerticalSmall as left. For the side bar, the bar side gets shift = left + cell
     * + left. Example: left 48 and cell 200 give 296 px.
     */
    private static final void layoutWorkspacePadding(boolean isVerticalBar, Rect workspacePadding, int top, int bottom, int left, boolean isSeascape, Ref.IntRef cellSize, int hotSeatPaddingHorizontalFinal, boolean isTablet, int width, Ref.IntRef colCount, int height, Ref.IntRef rowCount, int paddingLeft, int gutterPadding, int gutterPaddingFinal) {
        if (isVerticalBar) {
            workspacePadding.top = top;
            workspacePadding.bottom = bottom;
            workspacePadding.left = left;
            workspacePadding.right = left;
            // leave room for the vertical hot seat on the side it is shown
            int shift = left + (cellSize.element + left);
            if (isSeascape) {
                workspacePadding.left = shift;
            } else {
                workspacePadding.right = shift;
            }
        } else {
            // The bottom padding always leaves one cell plus 24dp for the hot seat row.
            int cell = cellSize.element;
            int bottomPadding = hotSeatPaddingHorizontalFinal + cell;
            if (isTablet) {
                int columns = colCount.element;
                // On tablets the horizontal padding is what remains after the cells and gaps as
                // wide as a cell, capped at 14% of the width. Example: width 1600, 5 columns, cell
                // 150: 1600 - 1350 = 250, capped at 224, so 112 per side.
                int horizontalPadding = (int) Math.min(Math.max(0, width - (columns * cell + (columns - 1) * cell)), width * 0.14f);
                // Spare height after the margins, the hot seat and each row counted as two cells
                // is split evenly above and below, and is never negative.
                int verticalSpace = Math.max(0, height - top - bottomPadding - rowCount.element * 2 * cellSize.element - paddingLeft - gutterPadding);
                int paddingX = horizontalPadding / 2;
                int paddingY = verticalSpace / 2;
                workspacePadding.set(paddingX, top + paddingY, paddingX, bottomPadding + paddingY);
            } else {
                workspacePadding.set(gutterPaddingFinal, top, gutterPaddingFinal, bottomPadding);
            }
        }
    }
}
