/*
 * Builds and shows a floating menu for an app icon. showForIcon checks the icon's tag, closes
 * other floating views, fills a new popup with rows through populate and addShortcut, adds it to
 * the drag layer and places it by its measured size. Two rows launch system intents for the app's
 * package, while the hide row marks the app hidden in the icon config repository and reloads the
 * app list. Every row closes the popup first; handleClose removes it from the drag layer and runs
 * the close callback once.
 */
package com.android.launcher3.popup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;

/**
 * The menu a long-press on an app icon opens next to it: app info, remove (uninstall) and hide.
 */
public class PopupContainerWithArrow extends AbstractFloatingView {
    /**
     * A bit flag: isOfType matches any type mask that has this bit set, so a mask of 3 matches and
     * 1 does not.
     */
    public static final int TYPE_ACTION_POPUP = 1 << 1;

    private final Launcher mLauncher;
    private Runnable mOnCloseCallback;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF2FFFFFF);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        setBackground(bg);
    }

    /**
     * Opens the popup for an icon whose tag is an app; returns null (and opens nothing) for any
     * other view.
     */
    public static PopupContainerWithArrow showForIcon(View icon) {
        Launcher launcher = Launcher.getLauncher(icon.getContext());
        if (launcher == null || !(icon.getTag() instanceof ItemInfo)
                || ((ItemInfo) icon.getTag()).getTargetComponent() == null) {
            return null;
        }
        // Any other floating view is closed before this one is added, so only one is open at a
        // time.
        launcher.closeFloatingViews();
        PopupContainerWithArrow popup = new PopupContainerWithArrow(launcher, null);
        popup.populate((ItemInfo) icon.getTag());
        // Set before adding because handleClose returns early while this is false, and it would
        // then never remove the popup.
        popup.mIsOpen = true;
        launcher.getDragLayer().addView(popup, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        popup.placeNextTo(icon);
        return popup;
    }

    private void populate(ItemInfo info) {
        String pkg = info.getTargetComponent().getPackageName();
        addShortcut(R.string.app_info_drop_target_label, new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null)), info);
        addShortcut(R.string.remove_drop_target_label, new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", pkg, null)), info);
        // The hide row gets a null intent, but its click listener is replaced just below, so that
        // intent is never used.
        TextView hide = addShortcut(R.string.hidden_button_text, null, info);
        hide.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shortcut_hidden, 0, 0, 0);
        hide.setCompoundDrawablePadding(hide.getPaddingTop());
        hide.setOnClickListener(v -> {
            close(true);
            hideApp(info.getTargetComponent());
        });
    }

    /**
     * The app's icon_config row is marked hidden (a row is made for an app without one); the
     * home screen then loads its apps again, without it. Settings > Hidden apps brings it back.
     */
    private void hideApp(ComponentName cn) {
        IconConfigRepository repository = IconConfigRepository.Companion.obtain(getContext());
        AppItem config = repository.getConfigSync(cn);
        // An app with no saved config gets a new entry holding a launcher intent for its
        // component, so it can still be saved as hidden.
        if (config == null) {
            config = new AppItem(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(cn), null, null, true);
        }
        Launcher launcher = mLauncher;
        // Whatever thread the callback arrives on, the reload runs on the UI thread: it loads all
        // apps from the model and replaces the store's list.
        repository.disableAndSave(config, result -> launcher.runOnUiThread(() -> {
            LauncherAppState appState = LauncherAppState.getInstance(launcher);
            appState.getAllAppsStore().setApps(appState.getModel().loadAllApps());
        }));
    }

    private TextView addShortcut(int labelRes, Intent intent, ItemInfo info) {
        TextView row = new TextView(getContext());
        int pad = (int) (getResources().getDisplayMetrics().density * 14);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(labelRes);
        row.setOnClickListener(v -> {
            close(true);
            // FLAG_ACTIVITY_NEW_TASK is added to the row's own intent on each click. The popup is
            // closed before the activity starts.
            mLauncher.startActivitySafely(v, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), info);
        });
        addView(row);
        return row;
    }

    /** Above the icon when there is room, else below it; kept inside the drag layer. */
    private void placeNextTo(View icon) {
        // Measured at its natural size so that its height and width are known before any layout
        // pass.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        Rect r = new Rect();
        mLauncher.getDragLayer().getViewRect(icon, r);
        // An icon top of 300 with a 400px popup gives -100, so the popup goes below the icon, at
        // its bottom edge, instead.
        int y = r.top - getMeasuredHeight();
        if (y < 0) {
            y = r.bottom;
        }
        // X is clamped between 0 and the layer width minus the popup width: in a 1080px layer, a
        // 600px popup at icon left 700 moves to 480.
        int maxX = Math.max(0, mLauncher.getDragLayer().getWidth() - getMeasuredWidth());
        setX(Math.max(0, Math.min(r.left, maxX)));
        setY(y);
    }

    /** Runs once, when the popup closes. */
    public void setOnCloseCallback(Runnable callback) {
        mOnCloseCallback = callback;
    }

    @Override
    protected void handleClose(boolean animate) {
        if (!mIsOpen) {
            return;
        }
        mLauncher.getDragLayer().removeView(this);
        if (mOnCloseCallback != null) {
            mOnCloseCallback.run();
            // Cleared after it runs, so a second close never runs it again.
            mOnCloseCallback = null;
        }
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_ACTION_POPUP) != 0;
    }
}
