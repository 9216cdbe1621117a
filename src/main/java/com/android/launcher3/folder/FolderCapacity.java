/*
 * Holds the folder's row and column counts from DeviceProfile and answers whether an item index
 * fits. Until setItems runs, overflow is false and canPlace accepts any index below 999. setItems
 * marks overflow for more than 999 items and sets cellsPerRow from the row count.
 */
package com.android.launcher3.folder;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.DeviceProfile;

public class FolderCapacity {
    private boolean overflow = false;

    private int cellsPerRow;

    private final int[] dimensions = new int[2];

    private final int rows;
    private final int columns;

    private final int capacity;

    public FolderCapacity (DeviceProfile p) {
        rows = p.folderRows;
        columns = p.folderColumns;

        dimensions[0] = rows;
        dimensions[1] = columns;

        capacity = rows * columns;
    }

    public boolean canPlace(int index) {
        return isWithinBounds(0, index);
    }

    /**
     * The second branch divides by cellsPerRow, so setItems must run first; otherwise a zero value
     * throws ArithmeticException.
     */
    public boolean isWithinBounds (int stamp, int index) {
        return stamp <= 0 && !overflow ? (index < 999)
                : (index % cellsPerRow < cellsPerRow) && (index / cellsPerRow < cellsPerRow);
    }

    public void setItems (FolderInfo folderInfo) {
        int size = folderInfo.contents.size();
        cellsPerRow = dimensions[0];

        overflow = size > 999;
    }

}
