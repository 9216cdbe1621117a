/*
 * Holds one computed home screen layout: icon and cell sizes in pixels, grid and hot seat counts,
 * padding rects, orientation flags, screen size, a database file name and window insets. Instances
 * are built once with every value and no field is ever reassigned. equals, hashCode and toString
 * cover all fourteen fields, including rowCount, hotSeatCount, isLandscape and dbFile, which have
 * no getter. The four Rect fields hold the objects passed in, so their values are compared by
 * content but can still be changed through them.
 */
package app.grid;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenProfile {
    /**
     * Icon size in pixels, taken from the shorter screen side.
     */
    private final int iconSize;
    /**
     * Side of one square workspace cell in pixels.
     */
    private final int cellSize;
    private final int colCount;
    private final int rowCount;
    /**
     * Number of hot seat slots; equals rowCount in the vertical bar layout and colCount otherwise.
     */
    private final int hotSeatCount;
    private final Rect workspacePadding;
    private final Rect hotSeatPadding;
    /**
     * True when the hot seat is drawn as a vertical bar at the side instead of a row at the
     * bottom.
     */
    private final boolean isVerticalBar;
    private final boolean isLandscape;
    /**
     * True when the vertical bar sits on the left, the display being rotated 270 degrees.
     */
    private final boolean isSeascape;
    private final int width;
    private final int height;
    /**
     * File name chosen by screen shape and orientation, so each layout keeps its own database.
     */
    private final String dbFile;
    private final Rect insets;

    /**
     * Only the four object parameters are null-checked; the int and boolean values are stored as
     * given, without range checks.
     */
    public HomeScreenProfile(int iconSize, int cellSize, int colCount, int rowCount, int hotSeatCount,
            Rect workspacePadding, Rect hotSeatPadding, boolean isVerticalBar,
            boolean isLandscape, boolean isSeascape, int width, int height,
            String dbFile, Rect insets) {
        Intrinsics.checkNotNullParameter(workspacePadding, "workspacePadding");
        Intrinsics.checkNotNullParameter(hotSeatPadding, "hotSeatPadding");
        Intrinsics.checkNotNullParameter(dbFile, "dbFile");
        Intrinsics.checkNotNullParameter(insets, "insets");
        this.iconSize = iconSize;
        this.cellSize = cellSize;
        this.colCount = colCount;
        this.rowCount = rowCount;
        this.hotSeatCount = hotSeatCount;
        this.workspacePadding = workspacePadding;
        this.hotSeatPadding = hotSeatPadding;
        this.isVerticalBar = isVerticalBar;
        this.isLandscape = isLandscape;
        this.isSeascape = isSeascape;
        this.width = width;
        this.height = height;
        this.dbFile = dbFile;
        this.insets = insets;
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final int getCellSize() {
        return cellSize;
    }

    public final int getColCount() {
        return colCount;
    }

    public final int getHeight() {
        return height;
    }

    public final Rect getHotSeatPadding() {
        return hotSeatPadding;
    }

    public final Rect getInsets() {
        return insets;
    }

    /**
     * Compares all fourteen fields in declaration order; the Rect fields and dbFile go through
     * Intrinsics.areEqual, which uses their equals, so rects are compared by coordinates.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeScreenProfile)) return false;
        HomeScreenProfile o = (HomeScreenProfile) other;
        if (iconSize != o.iconSize) return false;
        if (cellSize != o.cellSize) return false;
        if (colCount != o.colCount) return false;
        if (rowCount != o.rowCount) return false;
        if (hotSeatCount != o.hotSeatCount) return false;
        if (!Intrinsics.areEqual(workspacePadding, o.workspacePadding)) return false;
        if (!Intrinsics.areEqual(hotSeatPadding, o.hotSeatPadding)) return false;
        if (isVerticalBar != o.isVerticalBar) return false;
        if (isLandscape != o.isLandscape) return false;
        if (isSeascape != o.isSeascape) return false;
        if (width != o.width) return false;
        if (height != o.height) return false;
        if (!Intrinsics.areEqual(dbFile, o.dbFile)) return false;
        if (!Intrinsics.areEqual(insets, o.insets)) return false;
        return true;
    }

    public final Rect getWorkspacePadding() {
        return workspacePadding;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean isSeascape() {
        return isSeascape;
    }

    public final boolean isVerticalBar() {
        return isVerticalBar;
    }

    /**
     * Combines the same fields as equals, in the same order, with the usual 31 multiplier, so
     * equal profiles always hash alike. Because Rect hashes its coordinates, changing a stored
     * Rect changes the hash of a profile already used as a map key.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(iconSize);
        result = 31 * result + Integer.hashCode(cellSize);
        result = 31 * result + Integer.hashCode(colCount);
        result = 31 * result + Integer.hashCode(rowCount);
        result = 31 * result + Integer.hashCode(hotSeatCount);
        result = 31 * result + workspacePadding.hashCode();
        result = 31 * result + hotSeatPadding.hashCode();
        result = 31 * result + Boolean.hashCode(isVerticalBar);
        result = 31 * result + Boolean.hashCode(isLandscape);
        result = 31 * result + Boolean.hashCode(isSeascape);
        result = 31 * result + Integer.hashCode(width);
        result = 31 * result + Integer.hashCode(height);
        result = 31 * result + dbFile.hashCode();
        result = 31 * result + insets.hashCode();
        return result;
    }

    /**
     * Prints every field by name, Rect fields as their own string form.
     */
    @Override
    public String toString() {
        return "HomeScreenProfile(iconSize=" + iconSize
                + ", cellSize=" + cellSize
                + ", colCount=" + colCount
                + ", rowCount=" + rowCount
                + ", hotSeatCount=" + hotSeatCount
                + ", workspacePadding=" + workspacePadding
                + ", hotSeatPadding=" + hotSeatPadding
                + ", isVerticalBar=" + isVerticalBar
                + ", isLandscape=" + isLandscape
                + ", isSeascape=" + isSeascape
                + ", width=" + width
                + ", height=" + height
                + ", dbFile=" + dbFile
                + ", insets=" + insets
                + ")";
    }
}
