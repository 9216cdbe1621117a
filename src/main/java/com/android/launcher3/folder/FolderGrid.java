/*
 * Lays out the folder icon's preview grid. init sets the width, cell size and column count, and
 * derives padding and spacing from the cell size. getScale fits that many cells, plus spacing,
 * into the padded width, and getPosition returns each index's top-left spot. init must run before
 * the others, since getScale divides by cellSize.
 */
package com.android.launcher3.folder;

public class FolderGrid {
    private int columns = 3;

    private final float[] positions = new float[2];

    private float width;

    private float availableSpace;

    private float cellSize;

    private float padding;

    private float spacing;

    private boolean reversed;

    public IconPosition getPosition(int index, IconPosition pos) {
        float scale = getScale();

        float x, y;
        // Indices at or past columns squared, for example 9 or more with 3 columns, are all
        // stacked at the center.
        if (index >= columns * columns) {
            x = y = (width / 2f) - (cellSize * scale / 2f);
        } else {
            computePosition(index, positions);
            x = positions[0];
            y = positions[1];
        }

        if (pos == null) {
            pos = new IconPosition(x, y, scale, 0f);
        } else {
            pos.setPosition(x, y, scale);
            pos.posAlpha = 0f;
        }

        return pos;
    }

    public float getCellSize() {
        return cellSize;
    }

    protected void computePosition(int index, float[] pos) {
        float scale = getScale();
        float totalSize = scale * cellSize;
        // index / columns steps down and index % columns steps across; with 3 columns, index 5
        // gives column 1 and row 2, or row 0 when reversed, which mirrors left to right.
        int column = index / columns;
        int row = index % columns;

        if (reversed) {
            row = columns - row - 1;
        }

        pos[0] = totalSize * row + padding + spacing * row;
        pos[1] = totalSize * column + padding + spacing * column;
    }

    public void init(int width, float cellSize, boolean reversed, int columns) {
        this.width = width;
        this.cellSize = cellSize;

        // For a 100 px cell, padding is 7.5 and spacing is 2.5.
        padding = 0.075f * cellSize;
        spacing = 0.025f * cellSize;

        this.columns = columns;

        availableSpace = width - (padding * 2f);
        this.reversed = reversed;
    }

    public float getScale() {
        // Example: width 300, cell 100, 3 columns gives (285 − 5) / 3 ≈ 93.3 px per cell, so the
        // scale is about 0.933.
        return (((availableSpace - spacing * (columns - 1)) / columns) / cellSize);
    }
}
