/*
 * Paints a folder's first items inside its icon. draw caps the item count at the preview count,
 * gets each index's slot from the folder's grid rule through computePosition, scales the cell size
 * by the slot's depth, and draws a copy of the item's icon in that square.
 */
package com.android.launcher3.folder;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;

/**
 * Draws the small icons of a folder's first apps inside its icon, one per FolderGrid slot.
 */
public class PreviewItemManager {
    private final FolderIcon mIcon;
    /**
     * Reused for every slot of every draw, so drawing allocates no position objects; each slot
     * overwrites the last one's values.
     */
    private final IconPosition mTmp = new IconPosition(0, 0, 0, 0);

    public PreviewItemManager(FolderIcon icon) {
        mIcon = icon;
    }

    /** The slot of item index out of count items, in the preview's pixels. */
    public void computePosition(int index, int count, IconPosition out) {
        mIcon.getLayoutRule().getPosition(index, out);
    }

    public void invalidatePreview() {
        mIcon.previewView.invalidate();
    }

    public void draw(Canvas canvas) {
        FolderInfo info = mIcon.getFolderInfo();
        FolderGrid grid = mIcon.getLayoutRule();
        int count = Math.min(info.contents.size(), mIcon.getPreviewCount());
        for (int i = 0; i < count; i++) {
            ItemInfo item = info.contents.get(i);
            Drawable icon = item.icon;
            if (icon == null) {
                continue;
            }
            computePosition(i, count, mTmp);
            // A 40px cell at depth 0.8 gives a 32px square.
            int size = Math.round(grid.getCellSize() * mTmp.posZ);
            int x = Math.round(mTmp.posX);
            int y = Math.round(mTmp.posY);
            // A mutated copy takes the new bounds, so the item's shared icon keeps its own. An
            // icon without constant state is drawn directly and keeps these bounds afterwards.
            Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
            copy.setBounds(x, y, x + size, y + size);
            copy.draw(canvas);
        }
    }
}
