/*
 * Lets the user re-categorise installed apps. IconLoader builds the app list with rounded icons
 * and a type on a worker thread, then hands it to the observer on the main thread, which fills the
 * adapter and ends the loading state. Tapping a row records the item and its position and opens a
 * dialog of types. Picking one updates that row and stores the type for the package. Leaving the
 * screen forces the launcher model to reload so the new types are used.
 */
package com.alretra.launcherios.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.IconProvider;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.compat.LauncherAppsCompat;
import com.alretra.launcher3.graphics.LauncherIcons;
import com.alretra.launcherios.CustomIconProvider;
import com.alretra.launcherios.activities.adapter.AppListAdapter;
import com.alretra.launcherios.activities.adapter.AppTypeAdapter;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.activities.model.AppItem;
import com.alretra.launcherios.weather.data.ExecutorImpl;
import com.alretra.launcherios.weather.data.IExecutor;
import com.alretra.launcherios.weather.data.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AppLibActivity extends BaseActivity2 implements AppListAdapter.OnTypeSelectedListener,
        AppTypeAdapter.OnItemClickListener {

    private View rootView;
    private AppListAdapter appAdapter;
    private TextView labelText;
    private Dialog typeDialog;
    private PackageManager packageManager;
    private LauncherAppState appState;
    private AppItem selectedItem;
    private int selectedPosition;

    /**
     * A null argument means loading failed. In that case the adapter keeps its contents, but
     * loading is still turned off because setLoading sits outside the try.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            try {
                if (arg != null && arg instanceof ArrayList) {
                    ArrayList<AppItem> appItems = (ArrayList<AppItem>) arg;
                    appAdapter.setApps(appItems);
                }

            } catch (Exception e) {}
            setLoading(false);
        }
    };

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Nothing needs saving here, since each choice is stored as soon as it is made. Leaving runs
     * the reload in onBackPressed.
     */
    private void onSaveClicked(View view) {
        onBackPressed();
    }

    /**
     * A new dialog is built on every call, and typeDialog always points to the latest one so
     * onTypeSelected can dismiss it.
     */
    private void showTypeDialog(int currentType) {

        typeDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.app_lib_dialog, null);
        RecyclerView rvType = view.findViewById(R.id.app_list_type);
        rvType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        AppTypeAdapter adapter = new AppTypeAdapter(this, this);
        adapter.setSelectedType(currentType);
        rvType.setAdapter(adapter);
        typeDialog.setContentView(view);
        typeDialog.show();
    }

    /**
     * Returns -1 below Android O, because ApplicationInfo.category exists only from API 26. A
     * stored override wins unless it equals 100. Otherwise the system category is returned, and
     * any lookup failure also gives -1.
     */
    public int resolveItemType(LauncherActivityInfo info) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return -1;
            String packageName = info.getComponentName().getPackageName();
            int alternativeType = Utilities.getAlternativeType(this, packageName);
            if (alternativeType != 100) {
                return alternativeType;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,0);
            return appInfo.category;
        } catch (Exception e) {}
        return -1;
    }

    /**
     * Observable that loads the app list once per start(). Observers must be added before start(),
     * since the result is sent only once.
     */
    public class IconLoader extends Observable {
        private Context context;
        private IExecutor executor;
        private IconProvider iconProvider;
        private int iconDpi;
        private int roundCornerRadius;

        public IconLoader(Context context, int iconDpi) {
            this.context = context;
            executor = new ExecutorImpl(new MainThreadImpl());
            iconProvider = new CustomIconProvider(context);
            this.iconDpi = iconDpi;

            roundCornerRadius = context.getResources()
                    .getDimensionPixelSize(R.dimen.icon_round_corner);
        }

        /**
         * Runs on the work thread. It passes null as the package and asks for the current user's
         * activities, skipping null entries. Any exception posts null, so the observer still ends
         * the loading state.
         */
        private void loadIcons() {
            try {
                ArrayList<AppItem> appList = new ArrayList<AppItem>();
                List<LauncherActivityInfo> list = LauncherAppsCompat.getInstance(context)
                        .getActivityList(null, Process.myUserHandle());
                for (LauncherActivityInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    Drawable icon = iconProvider.getIcon(info, iconDpi);
                    // Whether the provider supplies a custom icon for the package decides the
                    // roundRect flag passed to the bitmap helper.
                    boolean roundRect = iconProvider.isCustom(info.getComponentName()
                            .getPackageName());
                    Bitmap bitmap = LauncherIcons.createScaledBitmapWithoutShadow(icon, context, roundRect);
                    RoundedBitmapDrawable roundedIcon = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedIcon.e(roundCornerRadius);
                    // The type is looked up per app inside the loop, so each app costs a package
                    // manager query.
                    int type = resolveItemType(info);
                    AppItem appItem = new AppItem(info, type, roundedIcon);
                    appList.add(appItem);
                }
                postResult(appList);
            } catch (Exception e) {
                postResult(null);
            }
        }

        /**
         * Observable only notifies when its changed flag is set, so setChanged must come first or
         * observers get nothing.
         */
        private void notifyResult(Object result) {
            setChanged();
            notifyObservers(result);
        }

        /**
         * Moves delivery to the main thread, because the observer updates the RecyclerView
         * adapter.
         */
        private void postResult(Object result) {
            executor.getMainThread().execute(() -> notifyResult(result));
        }

        public void start() {
           executor.getWorkThread().execute(() -> loadIcons());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lib);
        findViewById(R.id.action_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.action_save).setOnClickListener(this::onSaveClicked);
        rootView = findViewById(R.id.root_view);
        labelText = findViewById(R.id.action_bar_label);
        packageManager = getPackageManager();
        RecyclerView listApp = findViewById(R.id.list_item);
        listApp.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        appAdapter = new AppListAdapter(this, this);
        listApp.setAdapter(appAdapter);
        appState = LauncherAppState.getInstance(this);

        // The icon density from the device profile is passed on so the loaded icons match what the
        // launcher draws.
        int iconDpi = appState.getInvariantDeviceProfile().fillResIconDpi;
        setLoading(true);
        IconLoader iconLoader = new IconLoader(this, iconDpi);
        iconLoader.addObserver(observer);
        iconLoader.start();
    }

    @Override
    public void onTypeSelected(int type) {
        // The type is written to the cached item and to storage only if a row was tapped first.
        if (typeDialog != null) typeDialog.dismiss();
        if (selectedItem != null){
            String packageName = selectedItem.info.getComponentName().getPackageName();
            selectedItem.type = type;
            appAdapter.notifyItemChanged(selectedPosition);
            Utilities.setAlternativeType(this, packageName, type);
        }
    }

    @Override
    public void onBackPressed() {
        // Reloads the launcher model after leaving, so the launcher picks up types changed here.
        super.onBackPressed();
        appState.getModel().forceReload();
    }

    @Override
    public void onItemClicked(int position, AppItem item) {
        selectedItem = item;
        selectedPosition = position;
        showTypeDialog(item.type);
    }
}
