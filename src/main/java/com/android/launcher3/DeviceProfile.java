/*
 * Derives the home screen's pixel sizes once from the display metrics, the grid settings in
 * InvariantDeviceProfile and the icon preferences in LauncherPrefs. Every size is final, so a
 * change of display or preference needs a new instance, announced through
 * OnDeviceProfileChangeListener. Cell width, icon size and the 4 dp drawable padding are the units
 * from which the cell padding, dock height and zero page sizes are built.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Pixel sizes of the home screen for the current display: icon and label sizes, the dock height
 * and the page indicator's place.
 */
public class DeviceProfile {
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile dp);
    }

    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;
    public final int iconSizePx;
    public final float iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int hotseatBarSizePx;
    public final int pageIndicatorSizePx;
    /** Folders show 3 x 3 apps a page; their icon is as big as an app icon. */
    public final int folderRows = 3;
    public final int folderColumns = 3;
    public final int folderIconSizePx;
    /** Width of one workspace cell: the screen width shared by the columns. */
    public final int cellWidthPx;
    /** Edge of a square cell as the general settings preview draws it: one cell's width. */
    public final int cellSize;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        // Example: inv.iconSize 100 at a 120 percent preference gives iconSizePx 120.
        iconSizePx = Math.round(inv.iconSize * LauncherPrefs.getIconSizePercent(context) / 100f);
        // With flexible label size the label gives up a quarter of what the icon grows (and takes a
        // quarter of what it shrinks), as the general settings preview shows it.
        iconTextSizePx = inv.iconTextSize * dm.scaledDensity
                - (LauncherPrefs.isFlexibleIconTextSizeEnabled(context) ? (iconSizePx - inv.iconSize) / 4 : 0);
        iconDrawablePaddingPx = InvariantDeviceProfile.dpToPx(res, 4);
        pageIndicatorSizePx = InvariantDeviceProfile.dpToPx(res, 24);
        // The dock is the icon's height plus 32 dp.
        hotseatBarSizePx = iconSizePx + InvariantDeviceProfile.dpToPx(res, 32);
        // Example: a 1080 px width over 4 columns gives 270 px cells; the remainder of the
        // division is dropped.
        cellWidthPx = widthPx / inv.numColumns;
        cellSize = cellWidthPx;
        folderIconSizePx = iconSizePx;
    }

    /** Space between a cell's edge and its icon. */
    public int getCellPaddingPx() {
        // Example: (270 - 120) / 2 = 75 px. An icon wider than its cell gives 0 instead of a
        // negative offset.
        return Math.max(0, (cellWidthPx - iconSizePx) / 2);
    }

    /** Where the icon sits inside its cell view: centred across, at the top. */
    public int getIconOffsetX() {
        return getCellPaddingPx();
    }

    public int getIconOffsetY() {
        return 0;
    }

    /** An open folder is centred on the screen. */
    public int getFolderCenterX() {
        return widthPx / 2;
    }

    public int getFolderCenterY() {
        return heightPx / 2;
    }

    public int getPageIndicatorBottomMargin() {
        // The margin equals the dock's height, so the indicator sits just above the dock.
        return hotseatBarSizePx;
    }

    /** Zero page: the margin around a widget inside its cells (8 dp). */
    public int getHorizontalPadding() {
        return iconDrawablePaddingPx * 2;
    }

    /** Zero page: the space below the search bar row (16 dp). */
    public int getBottomPadding() {
        return iconDrawablePaddingPx * 4;
    }

    /** Zero page: the size of the search bar and of the add / done buttons, two cells wide. */
    public android.graphics.Point getSearchBarSize() {
        // Two cell widths minus the 8 dp padding on both sides; the height is the 24 dp indicator
        // size plus 8 dp.
        return new android.graphics.Point(cellWidthPx * 2 - getHorizontalPadding() * 2,
                pageIndicatorSizePx + iconDrawablePaddingPx * 2);
    }
}
