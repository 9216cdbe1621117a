/*
 * Builds an open folder as a panel with three parts: an editable name, a pager of app grids, and a
 * page indicator. The panel is centred in a full-screen frame. Its size is computed up front from
 * the device profile, so the getRealFolder methods work before layout. animateOpen adds a scrim
 * and the folder to the drag layer and plays the opening animation. handleClose saves any new name
 * first, then removes both views at once or after the closing animation. A tap on an app launches
 * it and closes the folder without animation; a tap on the frame around the panel closes it with
 * animation.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Insettable;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.views.ScrimView;

import java.util.ArrayList;
import java.util.List;

/**
 * An open folder: its name (editable, saved when the folder closes) above pages of its apps,
 * over a dimmed home screen. A tap beside the panel or HOME closes it; an app long-pressed there
 * can be dragged out (Launcher.onIconLongClick).
 */
public class Folder extends AbstractFloatingView implements Insettable {
    /**
     * Bit flag matched by isOfType with a mask.
     */
    public static final int TYPE_FOLDER = 1;

    public final Launcher launcher;
    public final FolderIcon folderIcon;
    public final FolderInfo info;
    public final FolderPagedView pagedView;
    public final ViewGroup panel;
    public final EditText headerView;
    public final PageIndicatorDots footerView;
    public final ScrimView scrimView;

    private final int mPanelWidth;
    private final int mPanelHeight;

    Folder(Launcher launcher, FolderIcon icon) {
        super(launcher, null);
        this.launcher = launcher;
        this.folderIcon = icon;
        this.info = icon.getFolderInfo();
        setGravity(Gravity.CENTER);
        DeviceProfile dp = launcher.getDeviceProfile();
        int cellWidth = dp.cellWidthPx;
        // Cell height holds the icon, its padding and two lines of label text.
        int cellHeight = dp.iconSizePx + dp.iconDrawablePaddingPx + Math.round(dp.iconTextSizePx * 2);
        int padding = dp.getCellPaddingPx();

        panel = new android.widget.LinearLayout(launcher);
        ((android.widget.LinearLayout) panel).setOrientation(VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(launcher.getColor(R.color.folder_dark_bg_color));
        bg.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.bg_round_rectangle_radius));
        panel.setBackground(bg);

        headerView = new EditText(launcher);
        headerView.setText(info.title);
        headerView.setTextColor(Color.WHITE);
        headerView.setGravity(Gravity.CENTER);
        headerView.setSingleLine(true);
        headerView.setBackground(null);
        headerView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done saves the name and drops focus. Returning false leaves the action unconsumed, so
        // the platform's default Done handling still runs.
        headerView.setOnEditorActionListener((v, actionId, event) -> {
            commitTitle();
            headerView.clearFocus();
            return false;
        });
        // Header height is 2.5 times the text size.
        int headerHeight = Math.round(headerView.getTextSize() * 2.5f);
        panel.addView(headerView, new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        pagedView = new FolderPagedView(launcher);
        int perPage = dp.folderRows * dp.folderColumns;
        for (int i = 0; i < info.contents.size(); i++) {
            // A new page opens at every multiple of perPage. With a 3×3 folder, items 0 and 9
            // start pages 0 and 1.
            if (i % perPage == 0) {
                pagedView.addPage(new CellLayout(launcher, dp.folderColumns, dp.folderRows, cellWidth, cellHeight));
            }
            ItemInfo item = info.contents.get(i);
            BubbleTextView app = new BubbleTextView(launcher);
            app.setTextColor(Color.WHITE);
            app.applyFromItemInfo(item, dp, true);
            app.setOnClickListener(v -> {
                launcher.startActivitySafely(v, item.intent, item);
                // The folder closes without animation once the app is started.
                close(false);
            });
            app.setOnLongClickListener(launcher::onIconLongClick);
            int rank = i % perPage;
            // Rank maps to column rank % columns and row rank / columns. For example, item 10 in a
            // 3×3 folder lands on page 1, rank 1, which is column 1, row 0.
            pagedView.getPageAt(i / perPage).addViewToCellLayout(app, rank % dp.folderColumns, rank / dp.folderColumns);
        }
        panel.addView(pagedView, new android.widget.LinearLayout.LayoutParams(
                cellWidth * dp.folderColumns, cellHeight * dp.folderRows));

        footerView = new PageIndicatorDots(launcher);
        // One marker per page; each page change moves the active marker.
        footerView.setMarkersCount(pagedView.getPageCount());
        pagedView.setOnPageChangedListener(footerView::setActiveMarker);
        int footerHeight = dp.pageIndicatorSizePx;
        panel.addView(footerView, new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));

        // Panel size is the grid plus padding on both sides, and for height the header and footer
        // as well.
        mPanelWidth = cellWidth * dp.folderColumns + 2 * padding;
        mPanelHeight = headerHeight + cellHeight * dp.folderRows + footerHeight + 2 * padding;
        addView(panel, new LayoutParams(mPanelWidth, mPanelHeight));

        scrimView = new ScrimView(launcher);
        // A tap beside the panel closes the folder; the panel keeps its own taps.
        panel.setClickable(true);
        setOnClickListener(v -> close(true));
    }

    void animateOpen() {
        // Marking the folder open first lets handleClose act even if it is called during the
        // opening animation.
        mIsOpen = true;
        // The scrim is added before the folder so it sits beneath it in the drag layer.
        launcher.getDragLayer().addView(scrimView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        launcher.getDragLayer().addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new FolderAnimator(this, true).createFolderAnimation().start();
    }

    /** A new name replaces the old one on the folder and its icon; an empty one is ignored. */
    private void commitTitle() {
        // A name of only spaces trims to empty and is ignored.
        String title = headerView.getText().toString().trim();
        if (!TextUtils.isEmpty(title) && !title.contentEquals(info.title)) {
            info.title = title;
            folderIcon.updateTitle();
            // The new name is saved only when it actually changed.
            launcher.saveFolders();
        }
    }

    @Override
    protected void handleClose(boolean animate) {
        // A folder that was never opened does nothing on close.
        if (!mIsOpen) {
            return;
        }
        // The name is saved on every close, animated or not.
        commitTitle();
        if (!animate) {
            removeFromDragLayer();
            return;
        }
        // The views stay attached until the closing animation ends.
        Animator close = new FolderAnimator(this, false).createFolderAnimation();
        close.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromDragLayer();
            }
        });
        close.start();
    }

    private void removeFromDragLayer() {
        launcher.getDragLayer().removeView(scrimView);
        launcher.getDragLayer().removeView(this);
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any requested type mask that includes the folder bit.
        return (type & TYPE_FOLDER) != 0;
    }

    @Override
    public void setInsets(Rect insets) {
        // The folder is centred on the whole screen; insets do not move it.
    }

    public int getItemCount() {
        return info.contents.size();
    }

    public List<BubbleTextView> getItemsOnPage(int page) {
        ArrayList<BubbleTextView> items = new ArrayList<>();
        // An out-of-range page gives an empty list.
        if (page < 0 || page >= pagedView.getPageCount()) {
            return items;
        }
        ViewGroup container = pagedView.getPageAt(page).getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast holds because the constructor adds only BubbleTextViews to the pages.
            items.add((BubbleTextView) container.getChildAt(i));
        }
        return items;
    }

    /** The panel's place and size when open, known before it is laid out. */
    public float getRealFolderX() {
        // For example, a 1080 px wide drag layer and a 600 px panel give x = 240.
        return (launcher.getDragLayer().getWidth() - mPanelWidth) / 2f;
    }

    public float getRealFolderY() {
        return (launcher.getDragLayer().getHeight() - mPanelHeight) / 2f;
    }

    public int getRealFolderWidth() {
        return mPanelWidth;
    }

    public int getRealFolderHeight() {
        return mPanelHeight;
    }
}
