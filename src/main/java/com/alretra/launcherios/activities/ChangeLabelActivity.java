/*
 * Shows every launchable app of the current user with its icon and lets the user edit or reset
 * each app's label in a dialog. A label override is stored through Utilities as soon as it
 * changes. A copy of the matching workspace shortcut is queued in changedShortcuts, and the queue
 * is pushed to the model only when Save is tapped; Save then forces a reload and closes the
 * screen. Icons are built by the inner IconLoader, a java.util.Observable that does the work on an
 * IExecutor worker thread and notifies this activity's observer on the main thread.
 */
package com.alretra.launcherios.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.IconProvider;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.ShortcutInfo;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.compat.LauncherAppsCompat;
import com.alretra.launcher3.graphics.LauncherIcons;
import com.alretra.launcher3.model.UpdateShortcutTask;
import com.alretra.launcherios.CustomIconProvider;
import com.alretra.launcherios.activities.adapter.LabelActionListener;
import com.alretra.launcherios.activities.adapter.LabelAdapter;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.activities.model.AppInfoHolder;
import com.alretra.launcherios.weather.data.ExecutorImpl;
import com.alretra.launcherios.weather.data.IExecutor;
import com.alretra.launcherios.weather.data.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChangeLabelActivity extends BaseActivity2 implements View.OnClickListener, LabelActionListener {
    private RecyclerView recyclerView;
    private LauncherAppState appState;
    private TextView labelView;
    private LabelAdapter adapter;
    // Shortcuts whose label was changed; pushed to the model on save.
    private static final ArrayList<ShortcutInfo> changedShortcuts = new ArrayList<>();
    private ArrayList<ShortcutInfo> workspaceItems;
    private boolean hasWorkspaceItems;

    private ViewGroup rootView;

    /**
     * Gets IconLoader's result on the main thread. Only an ArrayList reaches the adapter, so the
     * null posted on failure leaves the list empty; either way the loading state is hidden.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            try {
                if (data != null && data instanceof ArrayList) {
                    adapter.setData((List) data);

                }
            } catch (Exception e) {
            }
            showLoading(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_label);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.action_save).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_apps);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        labelView = (TextView) findViewById(R.id.action_bar_label);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LabelAdapter(this, this, adapterConfig);
        recyclerView.setAdapter(adapter);

        appState = LauncherAppState.getInstance(this);
        int fillResIconDpi = appState.getInvariantDeviceProfile().fillResIconDpi;
        workspaceItems = appState.getModel().getWorkspaceItem();
        // The list is static and so outlives earlier instances of this activity; clearing it means
        // only this session's edits are pushed on save.
        changedShortcuts.clear();
        hasWorkspaceItems = workspaceItems != null && !workspaceItems.isEmpty();
        showLoading(true);

        // The observer is added before start so the posted result always has a listener.
        IconLoader loader = new IconLoader(this, fillResIconDpi);
        loader.addObserver(observer);
        loader.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_back) {
            super.onBackPressed();
        } else if (id == R.id.action_save) {
            // The UpdateShortcutTask is queued only when something changed and the workspace had
            // items at creation; forceReload runs regardless. Back skips this step, but the label
            // overrides stored through Utilities stay in place.
            if (!changedShortcuts.isEmpty() && hasWorkspaceItems) {
                appState.getModel().enqueueModelUpdateTask(new UpdateShortcutTask(changedShortcuts));
            }
            appState.getModel().forceReload();
            finish();
        }
    }

    /**
     * Queues a copy of the package's workspace shortcut, if any, then removes the label override. Any
     * exception ends the method silently, so steps after a throwing one are skipped.
     */
    @Override
    public void resetLabel(int position, LauncherActivityInfo activityInfo) {
        try {
            String packageName = activityInfo.getComponentName().getPackageName();
            ShortcutInfo shortcut = findShortcut(activityInfo);
            if (shortcut != null) {
                changedShortcuts.add(new ShortcutInfo(shortcut));
            }
            Utilities.clearAlternativeTitle(this, packageName);
            // The row is rebound so it shows the label without the cleared override.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first workspace shortcut with the same target package. It returns null for a
     * null or empty list, for no match, or if any step throws.
     */
    private ShortcutInfo findShortcut(LauncherActivityInfo activityInfo) {
        try {
            if (workspaceItems != null && !workspaceItems.isEmpty()) {
                for (ShortcutInfo item : workspaceItems) {
                    if (item.getTargetComponent().getPackageName()
                            .equals(activityInfo.getComponentName().getPackageName())) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Compares against the label shown when the dialog opened. Unchanged text records nothing,
     * while any other text, the empty string included, is stored and queued. The dialog is
     * dismissed on every path, including when an exception occurs.
     */
    private void onSaveLabel(EditText editText, String oldLabel, LauncherActivityInfo activityInfo,
                             String packageName, int position, Dialog dialog, View view) {
        try {
            String newLabel = editText.getText().toString();
            if (!oldLabel.equals(newLabel)) {
                ShortcutInfo shortcut = findShortcut(activityInfo);
                if (shortcut != null) {
                    changedShortcuts.add(new ShortcutInfo(shortcut));
                }
                Utilities.setAlternativeTitle(this, packageName, newLabel);
                adapter.notifyItemChanged(position);
            }
            dialog.dismiss();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    private void showLabelDialog(int position, LauncherActivityInfo activityInfo) {
        String packageName = activityInfo.getComponentName().getPackageName();
        String alternativeTitle = Utilities.getAlternativeTitle(this, packageName);
        // The dialog starts with the stored override, or else the app's label from PackageManager.
        // If both are null, onSaveLabel's equals call throws and its catch just dismisses the
        // dialog, so nothing is saved.
        String label = alternativeTitle == null ? loadDefaultLabel(this, packageName) : alternativeTitle;

        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.label_change_dialog);
        EditText editText = (EditText) dialog.findViewById(com.karumi.dexter.R.id.content);
        editText.setText(label);
        TextView okButton = (TextView) dialog.findViewById(R.id.ok_button);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(view -> {
            onSaveLabel(editText, label, activityInfo, packageName, position, dialog, view);
        });
        cancelButton.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void editLabel(int position, LauncherActivityInfo activityInfo) {
        // A null activity opens no dialog.
        if (activityInfo != null) {
            showLabelDialog(position, activityInfo);
        }
    }

    /**
     * Returns null when the package is unknown or its label is not a String, because the cast
     * failure is caught too.
     */
    public String loadDefaultLabel(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            return null;
        }
    }

    // Loads app icons on a worker thread and notifies observers on the main thread.
    public class IconLoader extends Observable {
        private Context context;
        private IExecutor executor;
        private IconProvider iconProvider;
        private int iconDpi;
        private int roundCorner;

        /**
         * The loader has its own CustomIconProvider and reads the same icon_round_corner
         * dimension, so its icons match ChangeIconActivity's.
         */
        public IconLoader(Context context, int dpi) {
            this.context = context;
            executor = new ExecutorImpl(new MainThreadImpl());
            iconProvider = new CustomIconProvider(context);
            this.iconDpi = dpi;
            roundCorner = context.getResources().getDimensionPixelSize(R.dimen.icon_round_corner);
        }

        /**
         * Runs on the worker thread. It builds the same rounded icons as
         * ChangeIconActivity.loadAppItems, and if any exception occurs it posts null in place of a
         * partial list.
         */
        private void loadIcons() {
            try {
                List<AppInfoHolder> result = new ArrayList<>();
                List<LauncherActivityInfo> list = LauncherAppsCompat.getInstance(this.context).getActivityList(null,
                        Process.myUserHandle());
                for (LauncherActivityInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    Bitmap fullIcon = iconProvider.getIcon(info, iconDpi);
                    Bitmap finalIcon = LauncherIcons.createScaledBitmapWithoutShadow(fullIcon, this.context,
                            iconProvider.isCustom(info.getComponentName().getPackageName()));
                    RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(
                            ChangeLabelActivity.this.getResources(), finalIcon);
                    bitmapDrawable.setCornerRadius(roundCorner);
                    AppInfoHolder item = new AppInfoHolder(info, bitmapDrawable);
                    result.add(item);
                }
                postResult(result);
            } catch (Exception e) {
                postResult(null);
            }
        }

        /**
         * java.util.Observable.notifyObservers does nothing unless setChanged was called first, so
         * each notification sets the flag.
         */
        private void notifyResult(Object data) {
            setChanged();
            notifyObservers(data);
        }

        /**
         * Moves the notification to the main thread, where the observer updates the adapter and
         * views.
         */
        private void postResult(final Object data) {
            executor.getMainThread().execute(() -> notifyResult(data));
        }

        /**
         * Each call queues a new full scan on the worker thread.
         */
        public void start() {
            executor.getWorkThread().execute(this::loadIcons);
        }
    }


}
