/*
 * Shows every launchable app of the current user with a rounded icon and lets the user replace
 * that icon with a bundled asset or a picked image, or reset it. The list is built on an RxJava io
 * thread and handed to the adapter on the main thread. showIconPicker stores the chosen row in
 * pendingItem and pendingPosition, opens IconSelectActivity, and onPickerResult later uses those
 * fields to build the new icon. Every apply or reset path records the override through Utilities
 * and, when a workspace shortcut of the same package exists, rewrites its IconCache entry and
 * database row and asks the model to update and reload. All subscriptions sit in one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.alretra.launcherios.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.IconCache;
import com.alretra.launcher3.IconProvider;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.ShortcutInfo;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.compat.LauncherAppsCompat;
import com.alretra.launcher3.compat.UserManagerCompat;
import com.alretra.launcher3.graphics.LauncherIcons;
import com.alretra.launcher3.model.UpdateShortcutTask;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcherios.CustomIconProvider;
import com.alretra.launcherios.activities.adapter.IconAdapter;
import com.alretra.launcherios.activities.adapter.IconActionListener;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.activities.model.AppInfoHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChangeIconActivity extends BaseActivity2 implements
        IconActionListener, View.OnClickListener {

    // Apps whose icons are drawn live and cannot be replaced.
    public static final String[] LIVE_ICON_PACKAGES = {"com.google.android.calendar",
            "com.samsung.android.calendar", "com.sec.android.app.clockpackage",
            "com.google.android.deskclock", "com.android.deskclock"};
    private RecyclerView iconList;
    private TextView actionBarLabel;
    private IconAdapter iconAdapter;
    private IconCache iconCache;
    private IconProvider iconProvider;
    /**
     * Row chosen in showIconPicker, read by the picker result handlers and set back to null once
     * an icon is applied or fails.
     */
    private AppInfoHolder pendingItem;
    /**
     * Adapter position of pendingItem, used to refresh just that row when a picked icon is ready.
     */
    private int pendingPosition;
    private ArrayList<ShortcutInfo> workspaceItems;
    /**
     * Snapshot taken in onCreate; refreshShortcut queues an UpdateShortcutTask only when this is
     * true.
     */
    private boolean hasWorkspaceItems;
    private LauncherAppState appState;

    private ViewGroup rootView;
    private int roundCorner;
    /**
     * Taken from the device profile's fillResIconDpi and used for every icon lookup, so all rows
     * are rendered at one density.
     */
    private int iconDpi;

    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();


    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it is started; onPickerResult receives the result.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);

    /**
     * Runs on the main thread with the list from loadAppItems, then hides the loading state.
     */
    private void showIcons(List data) {
        iconAdapter.setData(data);
        showLoading(false);
    }

    /**
     * Runs on an io thread. The override is cleared before the package icon is loaded through the
     * icon provider at iconDpi. A NameNotFoundException from the package lookup reaches
     * resetIcon's empty error handler, so the row keeps its old icon.
     */
    private RoundedBitmapDrawable buildResetIcon(String packageName, AppInfoHolder appInfoHolder)
            throws PackageManager.NameNotFoundException {
        Utilities.clearAlternativeIcon(this, packageName);
        ShortcutInfo resetShortcut = findShortcut(appInfoHolder.activityInfo);
        Bitmap decorated = LauncherIcons.createScaledBitmapWithoutShadow(iconProvider.getIconViaPackage(packageName,
                iconDpi), this, false);
        // Only the first workspace shortcut whose target package matches is rewritten; see
        // findShortcut.
        if (resetShortcut != null) {

            // The cache row takes both the full bitmap and a low-res copy made from it.
            Bitmap smallIcon = iconCache.generateLowResIcon(decorated);
            ContentValues cv = iconCache.newContentValues(decorated, smallIcon,
                    resetShortcut.title.toString(), resetShortcut.getTargetComponent().getPackageName());
            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    resetShortcut.getTargetComponent().getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            // The in-memory shortcut is updated first, then the database row keyed by component,
            // package info and user serial number, then the model is told to refresh.
            iconCache.updateShortcutInfo(resetShortcut, decorated);
            iconCache.addIconToDB(cv, resetShortcut.getTargetComponent(), pinfo,
                    UserManagerCompat.getInstance(this)
                            .getSerialNumberForUser(resetShortcut.user));
            refreshShortcut(resetShortcut);
        }
        // roundCorner is a pixel size read from the icon_round_corner dimension.
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), decorated);
        bitmapDrawable.setCornerRadius(roundCorner);
        return bitmapDrawable;
    }

    private void updateItemIcon(AppInfoHolder appInfoHolder, int position, RoundedBitmapDrawable icon) {
        appInfoHolder.icon = icon;
        iconAdapter.refreshItem(position);
    }

    /**
     * fromCallable defers loadAppItems until subscription, so the whole scan runs on the scheduler
     * chosen by subscribeOn.
     */
    private io.reactivex.rxjava3.core.Observable<List<AppInfoHolder>> loadItems() {
        return io.reactivex.rxjava3.core.Observable.fromCallable(this::loadAppItems);
    }

    /**
     * The single changed shortcut is queued as a model update only if the workspace had items at
     * creation; forceReload is requested in either case.
     */
    private void refreshShortcut(ShortcutInfo info) {
        ArrayList<ShortcutInfo> changed = new ArrayList<>();
        changed.add(info);
        if (hasWorkspaceItems) {
            appState.getModel().enqueueModelUpdateTask(new UpdateShortcutTask(changed));
        }
        appState.getModel().forceReload();
    }

    /**
     * Sends the flattened component name and the package name as extras. Any exception while
     * launching is swallowed, so nothing opens and pendingItem stays set.
     */
    private void launchIconPicker(AppInfoHolder item) {
        try {
            Intent intent = new Intent(this, IconSelectActivity.class);
            intent.putExtra("extra_component_name", item.activityInfo.getComponentName().flattenToString());
            intent.putExtra("extra_package_name", item.activityInfo.getComponentName().getPackageName());
            pickerLauncher.launch(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Linear scan that returns the first workspace shortcut whose target package equals the
     * activity's package. It returns null when the list is null or empty, when nothing matches, or
     * when any step throws.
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
     * Without a pending row there is nothing to apply, so the picked URI is ignored.
     */
    private void applyCustomIconFromUri(Uri uri) {
        if (pendingItem == null) {
            return;
        }

        // The bitmap is built and saved on an io thread; onCustomIconReady or onCustomIconError
        // then runs on the main thread.
        io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Observable.fromCallable(() -> buildCustomIcon(uri))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomIconReady, this::onCustomIconError);
        disposables.add(disposable);
    }

    /**
     * Drops the pending row so a later result cannot apply to it. The row keeps its previous icon.
     */
    private void onCustomIconError(Throwable throwable) {
        pendingItem = null;
    }

    /**
     * Loads the picked image, scales it, writes it as PNG to the package's custom icon file and
     * records that file's absolute path as the override. After that it updates the cache the same
     * way as the reset path. Quality 100 has no effect for PNG, which is lossless.
     */
    private RoundedBitmapDrawable buildCustomIcon(Uri uri)
            throws IOException, PackageManager.NameNotFoundException {
        Bitmap fullBitmap = LauncherIcons.createScaledBitmapWithoutShadow(
                Utilities.loadDrawable(this, uri), this, true);
        // pendingItem was set on the main thread in showIconPicker and is read here on the io
        // thread.
        String packageName = pendingItem.activityInfo.getComponentName().getPackageName();
        File file = Utilities.getCustomIconFile(this, packageName);
        FileOutputStream os = new FileOutputStream(file);
        fullBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        Utilities.setAlternativeIcon(this, packageName, file.getAbsolutePath());

        ShortcutInfo resetShortcut = findShortcut(pendingItem.activityInfo);
        if (resetShortcut != null) {

            Bitmap smallIcon = iconCache.generateLowResIcon(fullBitmap);
            ContentValues cv = iconCache.newContentValues(fullBitmap, smallIcon, resetShortcut.title.toString(),
                    resetShortcut.getTargetComponent().getPackageName());
            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    resetShortcut.getTargetComponent().getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            iconCache.updateShortcutInfo(resetShortcut, fullBitmap);
            iconCache.addIconToDB(cv, resetShortcut.getTargetComponent(), pinfo,
                    UserManagerCompat.getInstance(this)
                            .getSerialNumberForUser(resetShortcut.user));
            refreshShortcut(resetShortcut);
        }

        RoundedBitmapDrawable icon = RoundedBitmapDrawableFactory.create(getResources(), fullBitmap);
        icon.setCornerRadius(roundCorner);
        // The stream is closed only after the cache work, once the PNG has already been written
        // through it.
        os.close();
        return icon;
    }

    /**
     * Main-thread callback: it sets the new drawable on the pending row, redraws that row and
     * clears the pending row.
     */
    private void onCustomIconReady(RoundedBitmapDrawable drawable) {
        pendingItem.icon = drawable;
        iconAdapter.refreshItem(pendingPosition);
        pendingItem = null;
    }

    /**
     * The picker's asset name gets the "custom/" prefix. For example "a.png" becomes
     * "custom/a.png", which is both stored as the override and loaded with getBitmapFromAsset.
     */
    private RoundedBitmapDrawable buildAssetIcon(String path, String packageName)
            throws PackageManager.NameNotFoundException {
        path = "custom/" + path;
        Utilities.setAlternativeIcon(this, packageName, path);

        // This reads pendingItem on the io thread. onPickerResult has already checked it for null
        // before scheduling.
        ShortcutInfo resetShortcut = findShortcut(pendingItem.activityInfo);
        Bitmap decorated = Utilities.getBitmapFromAsset(this, path);
        if (resetShortcut != null) {
            Bitmap smallIcon = iconCache.generateLowResIcon(decorated);
            ContentValues cv = iconCache.newContentValues(decorated, smallIcon,
                    resetShortcut.title.toString(), resetShortcut.getTargetComponent().getPackageName());
            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    resetShortcut.getTargetComponent().getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            iconCache.updateShortcutInfo(resetShortcut, decorated);
            iconCache.addIconToDB(cv, resetShortcut.getTargetComponent(), pinfo,
                    UserManagerCompat.getInstance(this)
                            .getSerialNumberForUser(resetShortcut.user));
            refreshShortcut(resetShortcut);
        }
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), decorated);
        bitmapDrawable.setCornerRadius(roundCorner);
        return bitmapDrawable;
    }

    /**
     * This resets both pending fields, while onCustomIconReady clears only pendingItem.
     */
    private void onAssetIconReady(RoundedBitmapDrawable drawable) {
        pendingItem.icon = drawable;
        iconAdapter.refreshItem(pendingPosition);
        pendingItem = null;
        pendingPosition = 0;
    }

    private void onAssetIconError(Throwable throwable) {
        pendingItem = null;
        pendingPosition = 0;
    }

    /**
     * Queries launchable activities for this process's user with a null package name and skips
     * null entries. Each icon is fetched at iconDpi, scaled with a flag telling whether the
     * package has a custom icon, and wrapped in a rounded drawable.
     */
    private List loadAppItems() {
        List<AppInfoHolder> result = new ArrayList<>();
        List<LauncherActivityInfo> list = LauncherAppsCompat.getInstance(this).getActivityList(null,
                Process.myUserHandle());
        for (LauncherActivityInfo info : list) {
            if (info == null) {
                continue;
            }
            Bitmap fullIcon = iconProvider.getIcon(info, iconDpi);
            Bitmap finalIcon = LauncherIcons.createScaledBitmapWithoutShadow(fullIcon, this,
                    iconProvider.isCustom(info.getComponentName().getPackageName()));

            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), finalIcon);
            bitmapDrawable.setCornerRadius(roundCorner);
            AppInfoHolder item = new AppInfoHolder(info, bitmapDrawable);
            result.add(item);
        }
        return result;
    }

    /**
     * Records the row before the live-icon check, so a rejected live package still stays pending.
     * If reading the package name throws, the method returns without opening the picker.
     */
    @Override
    public void showIconPicker(int position, AppInfoHolder item) {
        AnalyticConstants.pushActionEvent(this, "icon_select", "show_picker");
        try {
            pendingItem = item;
            pendingPosition = position;

            if (isLiveIconPackage(item.activityInfo.getComponentName().getPackageName())) {
                Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            return;
        }
        launchIconPicker(item);
    }

    /**
     * Acts only on RESULT_OK with an intent and a non-empty extra_path. extra_is_asset chooses how
     * the path is read: as an asset name, or as a URI string to parse.
     */
    public void onPickerResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            boolean isAsset = activityResult.getData().getBooleanExtra("extra_is_asset", false);
            String data = activityResult.getData().getStringExtra("extra_path");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (isAsset) {
                if (pendingItem == null) {
                    return;
                }
                String packageName = pendingItem.activityInfo.getComponentName().getPackageName();

                // Checked again here because the pending row could be a live-icon package;
                // showIconPicker keeps that row pending even when it refuses it.
                if (isLiveIconPackage(packageName)) {
                    Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
                    return;
                }

                io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Observable
                        .fromCallable(() -> buildAssetIcon(data, packageName))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAssetIconReady, this::onAssetIconError);
                disposables.add(disposable);

            } else {
                Uri uri = Uri.parse(data);
                applyCustomIconFromUri(uri);
            }
        }
    }

    /**
     * Exact string match against LIVE_ICON_PACKAGES, so "com.android.deskclock" returns true and
     * any other package returns false. A null argument throws.
     */
    public boolean isLiveIconPackage(String packageName) {
        String[] packages = LIVE_ICON_PACKAGES;

        for (String livePackage : packages) {
            if (packageName.equals(livePackage)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon);
        AnalyticConstants.pushABTestEvent(this, "change_ic_imp");
        // iconProvider, iconDpi and roundCorner must all be set before the loadItems subscription
        // below, because loadAppItems reads them on the io thread.
        iconProvider = new CustomIconProvider(this);

        rootView = (ViewGroup) findViewById(R.id.root_view);
        actionBarLabel = (TextView) findViewById(R.id.action_bar_label);
        findViewById(R.id.action_back).setOnClickListener(this);

        iconList = (RecyclerView) findViewById(com.karumi.dexter.R.id.list_item);

        iconList.setLayoutManager(new LinearLayoutManager(this));
        iconAdapter = new IconAdapter(this, this, adapterConfig);
        iconList.setAdapter(iconAdapter);

        appState = LauncherAppState.getInstance(this);
        iconCache = appState.getIconCache();

        iconDpi = appState.getInvariantDeviceProfile().fillResIconDpi;

        // This reads the model's workspace items once. findShortcut and refreshShortcut rely on
        // this snapshot for the activity's whole lifetime.
        workspaceItems = appState.getModel().getWorkspaceItem();
        hasWorkspaceItems = workspaceItems != null && !workspaceItems.isEmpty();
        roundCorner = getResources().getDimensionPixelSize(R.dimen.icon_round_corner);

        showLoading(true);

        // Errors are dropped by the empty handler. showLoading(false) is called only from
        // showIcons, so a failed load leaves the loading state shown.
        io.reactivex.rxjava3.disposables.Disposable disposable = loadItems()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showIcons, t -> {
                });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending load or apply, so no callback touches the adapter after
        // destruction.
        disposables.clear();
    }

    /**
     * The callback gets the item and position captured here rather than the pending fields, so a
     * reset does not disturb a pending picker result. Errors are ignored.
     */
    @Override
    public void resetIcon(int position, AppInfoHolder item) {
        AnalyticConstants.pushActionEvent(this, "icon_select", "reset_btn");
        String packageName = item.activityInfo.getComponentName().getPackageName();

        if (isLiveIconPackage(packageName)) {
            Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
            return;
        }

        io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Observable
                .fromCallable(() -> buildResetIcon(packageName, item))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawable -> updateItemIcon(item, position, drawable), t -> {
                });
        disposables.add(disposable);
    }

    @Override
    public void onClick(View view) {
        // Only the back action is handled; clicks from any other view do nothing.
        if (view.getId() == R.id.action_back) {
            super.onBackPressed();
        }
    }
}
