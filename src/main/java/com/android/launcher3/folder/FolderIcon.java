/*
 * Builds a folder's home-page icon as a stacked rounded background and preview layer above a
 * one-line name. PreviewItemManager draws the preview. A tap closes other floating views and opens
 * a newly built Folder from the current FolderInfo; the open folder is kept in mFolder. The
 * preview item methods read that folder's pages, so they need openFolder to have run first, since
 * mFolder stays null until then.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;

import java.util.List;

/**
 * A folder on a home page: a rounded square showing its first apps small, with its name below.
 * A tap opens the folder.
 */
public class FolderIcon extends LinearLayout {
    private final Launcher mLauncher;
    private final FolderInfo mInfo;
    private final FolderGrid mLayoutRule = new FolderGrid();
    private final PreviewItemManager mPreviewItemManager = new PreviewItemManager(this);
    private final TextView mLabel;
    private Folder mFolder;

    /** The rounded square behind the small icons. */
    public final View backgroundView;
    /** Draws the small icons. */
    public final View previewView;

    private FolderIcon(Launcher launcher, FolderInfo info) {
        super(launcher);
        mLauncher = launcher;
        mInfo = info;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTag(info);
        DeviceProfile dp = launcher.getDeviceProfile();
        int size = dp.folderIconSizePx;
        mLayoutRule.init(size, dp.iconSizePx, false, dp.folderColumns);

        FrameLayout square = new FrameLayout(launcher);
        backgroundView = new View(launcher);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(launcher.getColor(R.color.folder_dark_bg_color));
        // Corners are rounded to a quarter of the size: a 64 px icon gets 16 px corners.
        bg.setCornerRadius(size / 4f);
        backgroundView.setBackground(bg);
        // The preview layer's drawing is handed entirely to PreviewItemManager.
        previewView = new View(launcher) {
            @Override
            protected void onDraw(Canvas canvas) {
                mPreviewItemManager.draw(canvas);
            }
        };
        // The background and preview have the same size and share the square, with the preview on
        // top.
        square.addView(backgroundView, size, size);
        square.addView(previewView, size, size);
        addView(square, size, size);

        mLabel = new TextView(launcher);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setSingleLine(true);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp.iconTextSizePx);
        mLabel.setPadding(0, dp.iconDrawablePaddingPx, 0, 0);
        addView(mLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        updateTitle();
        setContentDescription(info.title);

        setOnClickListener(v -> openFolder());
    }

    public static FolderIcon create(Launcher launcher, FolderInfo info) {
        return new FolderIcon(launcher, info);
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public void openFolder() {
        // Tapping an already open folder does nothing.
        if (mFolder != null && mFolder.isOpen()) {
            return;
        }
        // Other floating views close first, so only one is open at a time.
        mLauncher.closeFloatingViews();
        // A new Folder is built on each open, so it reflects the current contents and title.
        mFolder = new Folder(mLauncher, this);
        mFolder.animateOpen();
    }

    public void updateTitle() {
        mLabel.setText(mInfo.title);
        setContentDescription(mInfo.title);
    }

    public FolderGrid getLayoutRule() {
        return mLayoutRule;
    }

    /** How many apps the icon shows: one per preview slot. */
    public int getPreviewCount() {
        DeviceProfile dp = mLauncher.getDeviceProfile();
        // The slot count is the column count squared: 3 columns give 9 slots.
        return dp.folderColumns * dp.folderColumns;
    }

    /** The open folder's icons that the preview shows, from its first page. */
    public List<BubbleTextView> getPreviewItems() {
        return getPreviewItemsOnPage(0);
    }

    public List<BubbleTextView> getPreviewItemsOnPage(int page) {
        List<BubbleTextView> items = mFolder.getItemsOnPage(page);
        // At most one preview slot's worth of icons is returned. A page of 12 icons with 9 slots
        // gives the first 9; a page with fewer gives all of them.
        return items.subList(0, Math.min(items.size(), getPreviewCount()));
    }
}
