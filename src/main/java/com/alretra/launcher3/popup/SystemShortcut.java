/*
 * Popup-menu actions for launcher items: each subclass holds an icon and a label resource id and
 * builds a click listener bound to a launcher and the item the popup was opened for. Delete
 * removes ordinary items at once, but for widgets it first shows a confirmation dialog, which
 * calls back onRemove. Most listeners close the topmost floating view (the popup) first and
 * swallow any exception thrown by their steps.
 */
package com.alretra.launcher3.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AbstractFloatingView;
import com.alretra.launcher3.ItemInfo;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.LauncherAppWidgetInfo;
import com.alretra.launcherios.widget.RemoveCallback;
import com.alretra.launcherios.widget.RemoveWidgetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class SystemShortcut extends ItemInfo {

    /**
     * Only resource ids are stored and resolved on each call, so one instance can serve contexts
     * with different themes or locales.
     */
    private final int mIconResId;
    private final int mLabelResId;

    public SystemShortcut(int iconResId, int labelResId) {
        mIconResId = iconResId;
        mLabelResId = labelResId;
    }

    /**
     * Returns an icon Drawable to represent the shortcut, styled for {@code context}.
     */
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(mIconResId, context.getTheme());
    }

    /**
     * Returns the shortcut's label to display to the user, localized for {@code context}.
     */
    public String getLabel(Context context) {
        return context.getString(mLabelResId);
    }

    /**
     * Returns a new OnClickListener with context bound to the onClick(View) method.
     */
    public abstract View.OnClickListener getOnClickListener(Launcher target, ItemInfo itemInfo);

    /**
     * The dialog calls back through the no-argument onRemove, so the launcher, item and view of
     * the pending removal are kept in fields; a later widget click overwrites them before an
     * earlier dialog is confirmed.
     */
    public static class Delete extends SystemShortcut implements RemoveCallback {

        /**
         * Formatted into the dialog title; unless setTitle is called before the click, the initial
         * value is used.
         */
        private String mTitle = "";
        private Launcher mLauncher;
        private ItemInfo mItemInfo;
        private View mView;

        public Delete() {
            super(R.drawable.ic_delete_shortcut, R.string.remove_drop_target_label);
        }

        /**
         * Used for any item, not only widgets: deletes the item from the workspace, drops a
         * leftover empty screen, logs the action, and sends an analytics event with the flattened
         * component name only when the item has an intent with a component. Any exception stops
         * the remaining steps and is discarded.
         */
        private void removeWidget(Launcher launcher, ItemInfo itemInfo, View itemView) {
            try {
                launcher.getWorkspace().deleteItem(itemInfo);
                launcher.getWorkspace().removeExtraEmptyScreen(true, true);
                launcher.getUserEventDispatcher().logActionOnControl(0, 5, itemView);
                Bundle bundle = new Bundle();
                if (itemInfo.getIntent() != null &&
                        itemInfo.getIntent().getComponent() != null) {
                    bundle.putString("app_package_name",
                            itemInfo.getIntent().getComponent().flattenToString());
                    FirebaseAnalytics.getInstance(launcher)
                            .logEvent("app_uninstall_event", bundle);
                }
            } catch (Exception exception) {
                // ignore
            }
        }

        private void showRemoveWidgetDialog(Launcher launcher) {
            RemoveWidgetDialog dialog = new RemoveWidgetDialog(launcher,
                    launcher.getString(R.string.title_remove_widget_dialog, mTitle), this);
            dialog.show();
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            // Unlike the other shortcuts, this listener checks the top open view for null before
            // closing it.
            return (view) -> {
                final AbstractFloatingView topOpenView =
                        AbstractFloatingView.getTopOpenView(launcher);
                // Widgets wait for confirmation; the fields are filled before the dialog is shown
                // so onRemove can act on this item.
                if (itemInfo instanceof LauncherAppWidgetInfo) {
                    mLauncher = launcher;
                    mItemInfo = itemInfo;
                    mView = view;
                    if (topOpenView != null) {
                        topOpenView.close(true);
                    }
                    showRemoveWidgetDialog(launcher);
                } else {
                    if (topOpenView != null) {
                        topOpenView.close(true);
                    }
                    // Non-widget items skip the dialog and are removed straight away.
                    removeWidget(launcher, itemInfo, view);
                }
            };
        }

        @Override
        public void onRemove() {
            // Relies on the fields set by the widget branch of the listener.
            removeWidget(mLauncher, mItemInfo, mView);
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }

    public static class Hidden extends SystemShortcut {

        public Hidden() {
            super(R.drawable.ic_shortcut_hidden, R.string.hidden_button_text);
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            return (view) -> {
                try {
                    // Closing the popup is the first step inside the try, so if it throws, none of
                    // the hiding steps run.
                    AbstractFloatingView.getTopOpenView(launcher).close(true);
                    // The item is first marked with state 1 through the model writer, then taken
                    // off the home screen view and out of the in-memory model, in that order.
                    launcher.getModelWriter().modifyItemSate(itemInfo, 1);
                    launcher.getWorkspace().removeFromHome(itemInfo);
                    LauncherAppState.getInstance(launcher).getModel().removeWorkspaceItem(itemInfo);
                } catch (Exception exception) {
                    // ignore
                }
            };
        }
    }

    public static class AppInfo extends SystemShortcut {

        public AppInfo() {
            super(R.drawable.ic_info_no_shadow, R.string.app_info_drop_target_label);
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            return (view) -> {
                try {
                    AbstractFloatingView.getTopOpenView(launcher).close(true);
                    // Bounds and launch options taken from the tapped view are passed so the
                    // details screen opens from the item's position.
                    launcher.startDetailsActivityForInfo(itemInfo, launcher.getViewBounds(view),
                            launcher.getActivityLaunchOptions(view));
                    // Logged only after the details activity was started without an exception.
                    launcher.getUserEventDispatcher().logActionOnControl(0, 7, view);
                } catch (Exception exception) {
                    // ignore
                }
            };
        }
    }

    public static class ReArrange extends SystemShortcut {

        public ReArrange() {
            super(R.drawable.ic_arrange_shortcut, R.string.arrange_item);
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            return (view) -> {
                try {
                    AbstractFloatingView.getTopOpenView(launcher).close(true);
                    // The popup is closed before entering rearrange mode; if closing throws, the
                    // mode is not entered.
                    launcher.enterReArrangeMode();
                } catch (Exception exception) {
                    // ignore
                }
            };
        }
    }

    public static class AddOrRemoveBg extends SystemShortcut {

        public AddOrRemoveBg() {
            super(R.drawable.ic_bg_widget, R.string.add_or_remove_background);
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            return (view) -> {
                try {
                    AbstractFloatingView.getTopOpenView(launcher).close(true);
                    // The launcher decides from the item what happens to its background; this
                    // listener only closes the popup and delegates.
                    launcher.updatedBgWidget(itemInfo);
                } catch (Exception exception) {
                    // ignore
                }
            };
        }
    }
}
