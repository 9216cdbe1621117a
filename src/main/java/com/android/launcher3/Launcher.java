/*
 * Hosts the home screen and drives its whole model. Installed apps come from LauncherAppState's
 * model into the AllAppsStore, and onAppsUpdated splits them into folders, dock and paged grid
 * cells. The ViewPager2 adapter and the dock then build views from mPages and mHotseatItems.
 * Package broadcasts, an applied icon pack and profile changes all lead back through loadApps or
 * onAppsUpdated. The zero, bottom and search page handlers hang off one StateManager, and a
 * long-press starts a drag that can build or change folders, which are persisted as JSON in the
 * launcher's preferences.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.bottompage.BottomPageAnimator;
import com.android.launcher3.bottompage.BottomPageContainerView;
import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.folder.FolderCapacity;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.views.WallpaperScrimView;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import app.zeropage.ZeroPageStateHandler;

import launcher.dialog.OptionsDialog;
import onboarding.BaseStartWallpaperActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The HOME activity: the installed apps as icons on swipeable pages, a page indicator and the
 * dock. A tap on an icon starts its app.
 */
public class Launcher extends BaseActivity implements AllAppsStore.OnUpdateListener {
    private DragLayer mDragLayer;
    private ViewPager2 mWorkspace;
    private PageIndicatorDots mPageIndicator;
    private LinearLayout mHotseat;
    private final StateManager mStateManager = new StateManager();
    private BottomPageAnimator mBottomPageAnimator;
    private final ArrayList<DeviceProfile.OnDeviceProfileChangeListener> mDpChangeListeners = new ArrayList<>();
    /**
     * Holds one list per home page, with items in cell order, row by row; every onAppsUpdated
     * rebuilds it and PageAdapter reads it.
     */
    private final List<List<ItemInfo>> mPages = new ArrayList<>();
    private final List<ItemInfo> mHotseatItems = new ArrayList<>();
    /**
     * Set by the first onAppsUpdated; isHelloCloseAllowed and isWorkspaceLocked read it.
     */
    private boolean mLoaded;
    /**
     * True between onStart and onStop; onNewIntent animates the return to page 0 only then.
     */
    private boolean mStarted;
    /**
     * Starts at 0; onResume sets a page transformer only when the stored mode differs from it.
     */
    private int mTransitionMode;

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry the package name as the data URI's scheme-specific part.
            if (intent.getData() != null) {
                // Updates (EXTRA_REPLACING) skip the scanner. The scanner runs before loadApps, so
                // for a removal the store still holds the removed app's title and icon.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    startScanner(intent.getAction(), intent.getData().getSchemeSpecificPart());
                }
                // Dropping the package's cached entries before loadApps makes the reload read its
                // current label and icon.
                getIconCache().removeIconsForPkg(intent.getData().getSchemeSpecificPart());
            }
            // Any add, remove or change, with or without data, reloads the app list.
            loadApps();
        }
    };

    /**
     * A new app (not an update) opens the scanner screen on its package; a removed app the home
     * screen showed opens it with the label and icon the home screen had for it.
     */
    private void startScanner(String action, String pkg) {
        Intent scan = new Intent(this, com.android.launcher3.scaning.ScannerActivity.class);
        // Only ADDED and REMOVED open the scanner; a CHANGED broadcast returns at the next check.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            startActivity(scan.setAction("action_package_added").putExtra("extra_package_added", pkg));
            return;
        }
        if (!Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return;
        }
        // Looks for the first app of that package the store still lists; when none matches,
        // nothing starts.
        for (ItemInfo app : getAllAppsStore().getApps()) {
            if (app.getTargetComponent().getPackageName().equals(pkg)) {
                // The icon is rasterised as a square at the home icon size, or sent as null when
                // the app had no icon.
                int size = mDeviceProfile.iconSizePx;
                startActivity(scan.setAction("action_package_remove").putExtra("extra_label", String.valueOf(app.title))
                        .putExtra("extra_icon_bitmap", app.icon == null ? null : DrawableKt.toBitmap(app.icon, size, size, null)));
                return;
            }
        }
    }

    /**
     * Walks the ContextWrapper chain until it meets the Launcher; returns null when the chain
     * holds none.
     */
    public static Launcher getLauncher(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Launcher fromContext(Context context) {
        return getLauncher(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because onAppsUpdated, bindHotseat and the page adapter read the grid and
        // sizes from it.
        mDeviceProfile = LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this);
        setContentView(R.layout.launcher_root);
        mDragLayer = findViewById(R.id.launcher_drag_layer);
        mWorkspace = findViewById(R.id.launcher_workspace);
        mPageIndicator = findViewById(R.id.launcher_page_indicator);
        mHotseat = findViewById(R.id.launcher_hotseat);
        // The bottom page below the workspace, shown in state BOTTOM_PAGE.
        BottomPageContainerView bottomPage = findViewById(R.id.launcher_bottom_page);
        mBottomPageAnimator = new BottomPageAnimator(this);
        mBottomPageAnimator.setContainer(bottomPage);
        // Each page handler registers with the one StateManager, which moves them between launcher
        // states.
        mStateManager.addStateHandler(mBottomPageAnimator);
        setupZeroPage();
        // The drag layer's touch layers come from LauncherOverrides; the bottom and zero page
        // handlers they drive are already registered at this point.
        mDragLayer.setup(app.launcher2.LauncherOverrides.getLayers(this));
        setupSearchPage();

        // System bar insets go to the drag layer, which passes them to its children; returning
        // CONSUMED stops the framework from dispatching them further.
        ViewCompat.setOnApplyWindowInsetsListener(mDragLayer, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mDragLayer.setInsets(new Rect(bars.left, bars.top, bars.right, bars.bottom));
            return WindowInsetsCompat.CONSUMED;
        });

        // The adapter reads mPages, which stays empty until the first onAppsUpdated.
        mWorkspace.setAdapter(new PageAdapter());
        mWorkspace.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mPageIndicator.setActiveMarker(position);
            }
        });

        // Registered before the first loadApps, so the pages are filled from its result.
        getAllAppsStore().addUpdateListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        ContextCompat.registerReceiver(this, mPackageReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        loadApps();
        // The wallpaper is set only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            applyStartWallpaper();
        }
    }

    /** The start page's "Use the launcher wallpaper" sets the launcher's default wallpaper; "Keep my wallpaper" leaves it. */
    private void applyStartWallpaper() {
        // A missing extra counts as CHOICE_KEEP, so a plain HOME start leaves the wallpaper alone.
        if (getIntent().getIntExtra(LauncherIntents.EXTRA_START_WALLPAPER, BaseStartWallpaperActivity.CHOICE_KEEP)
                != BaseStartWallpaperActivity.CHOICE_LAUNCHER) {
            return;
        }
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        try {
            // The drawable is rendered at the display's full pixel size before it is set; a failed
            // write shows a toast.
            WallpaperManager.getInstance(this).setBitmap(DrawableKt.toBitmap(
                    ContextCompat.getDrawable(this, R.drawable.default_wallpaper), dm.widthPixels, dm.heightPixels, null));
        } catch (java.io.IOException e) {
            Toast.makeText(this, R.string.something_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadApps() {
        // Replaces the store's app list; the store's update listeners, this activity included,
        // then rebuild.
        getAllAppsStore().setApps(LauncherAppState.getInstance(this).getModel().loadAllApps());
    }

    private IconCache getIconCache() {
        return LauncherAppState.getInstance(this).getIconCache();
    }

    /**
     * The system's default phone, messages, browser and camera apps go to the dock; every other
     * app fills the pages in label order, numRows x numColumns per page.
     */
    @Override
    public void onAppsUpdated() {
        List<ItemInfo> apps = getAllAppsStore().getApps();
        mHotseatItems.clear();
        // Works on a copy and leaves the store's list untouched. Folder members are removed first,
        // so they never reach the dock or the pages. removeAll matches by identity, since ItemInfo
        // has no equals of its own; this works because bindFolders puts the store's own objects
        // into folders.
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>(apps);
        workspaceItems.removeAll(bindFolders(apps));
        for (Intent dockIntent : dockIntents()) {
            // Stops once the dock holds numHotseatIcons apps; intents that resolve to nothing are
            // skipped.
            if (mHotseatItems.size() >= mDeviceProfile.inv.numHotseatIcons) {
                break;
            }
            ResolveInfo ri = getPackageManager().resolveActivity(dockIntent, 0);
            if (ri == null || ri.activityInfo == null) {
                continue;
            }
            // Takes the first remaining app of the resolved handler's package, so cellX is its
            // dock slot in the order of dockIntents. The removal inside the loop is followed by
            // break, so the loop never continues over the changed list.
            for (ItemInfo info : workspaceItems) {
                ComponentName cn = info.getTargetComponent();
                if (cn.getPackageName().equals(ri.activityInfo.packageName)) {
                    info.container = ItemInfo.CONTAINER_HOTSEAT;
                    info.cellX = mHotseatItems.size();
                    mHotseatItems.add(info);
                    workspaceItems.remove(info);
                    break;
                }
            }
        }

        InvariantDeviceProfile inv = mDeviceProfile.inv;
        int perPage = inv.numRows * inv.numColumns;
        // Each folder goes back to its place, the earliest first so a later one is not pushed on.
        mFolders.sort((a, b) -> Integer.compare(rankOf(a), rankOf(b)));
        for (FolderInfo folder : mFolders) {
            // Ranks past the end of the list land at its end. Example with ranks 2 and 5:
            // inserting 2 first and then 5 leaves both at their ranks, while the reverse order
            // would push the rank-5 folder to index 6.
            workspaceItems.add(Math.min(rankOf(folder), workspaceItems.size()), folder);
        }
        mPages.clear();
        // Cells follow list order: on 6 by 4 (24 per page), index 30 goes to page 1, row 1, column
        // 2. Folders are set to the desktop container here; their member apps are not in this list
        // and keep the folder container.
        for (int i = 0; i < workspaceItems.size(); i++) {
            ItemInfo info = workspaceItems.get(i);
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = i / perPage;
            info.cellX = (i % perPage) % inv.numColumns;
            info.cellY = (i % perPage) / inv.numColumns;
            // Indexes rise by one, so a new page is needed exactly when screenId reaches the
            // current page count.
            if (info.screenId == mPages.size()) {
                mPages.add(new ArrayList<>());
            }
            mPages.get(info.screenId).add(info);
        }
        // There is always at least one page, so the pager and the indicator have something to show
        // even with no apps.
        if (mPages.isEmpty()) {
            mPages.add(new ArrayList<>());
        }
        mWorkspace.getAdapter().notifyDataSetChanged();
        mPageIndicator.setMarkersCount(mPages.size());
        mPageIndicator.setActiveMarker(mWorkspace.getCurrentItem());
        bindHotseat();
        mLoaded = true;
    }

    /**
     * List order is dock order: phone, messages, browser, camera, each resolved through the
     * package manager.
     */
    private List<Intent> dockIntents() {
        ArrayList<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Intent.ACTION_DIAL));
        intents.add(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
        intents.add(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
        intents.add(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        return intents;
    }

    private void bindHotseat() {
        mHotseat.removeAllViews();
        for (ItemInfo info : mHotseatItems) {
            // As tall as the icon: the empty label's line would leave a band under it in the dock.
            mHotseat.addView(createIcon(info, false), new LinearLayout.LayoutParams(0,
                    mDeviceProfile.iconSizePx, 1f));
        }
    }

    /**
     * Every icon starts info.intent on tap and offers the popup and drag on long press; showLabel
     * is false only in the dock.
     */
    private BubbleTextView createIcon(ItemInfo info, boolean showLabel) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.setTextColor(Color.WHITE);
        icon.applyFromItemInfo(info, mDeviceProfile, showLabel);
        icon.setOnClickListener(v -> startActivitySafely(v, info.intent, info));
        icon.setOnLongClickListener(this::onIconLongClick);
        return icon;
    }

    /** A long-pressed app icon (on a home page, in the dock or in an open folder) opens its popup and can be dragged. */
    public boolean onIconLongClick(View v) {
        // A drag can only start from a view whose popup opened. A null popup leaves no drag source
        // and returns false, so the long press is not consumed.
        mDragSource = PopupContainerWithArrow.showForIcon(v) != null ? v : null;
        return mDragSource != null;
    }

    /** Starts the item's app; an app that is gone or refuses to start shows a message instead. */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        // Only ActivityNotFoundException and SecurityException become a toast; other exceptions
        // propagate.
        try {
            // App animation (animation settings): the app opens growing out of the view tapped.
            startActivity(intent, v != null && LauncherPrefs.isAppAnimationEnabled(this)
                    ? ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle() : null);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.launcher_activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An icon pack applied elsewhere clears the icon cache, and the reload redraws every icon
        // in it.
        if (getIconCache().applyPendingIconPack()) loadApps();
        // The transition may have been changed in the settings meanwhile.
        int mode = LauncherPrefs.getWorkspaceTransition(this);
        if (mode != mTransitionMode) {
            mTransitionMode = mode;
            mWorkspace.setPageTransformer(WorkspacePageTransformer.forMode(mode));
        }
        // An icon or label size changed in the general settings meanwhile: the home is laid out anew.
        if (LauncherPrefs.getPrefs(this).getBoolean("pending_update_app_icon_size_change", false)) {
            // The flag is removed before the relayout, so one settings change triggers one
            // relayout.
            LauncherPrefs.getPrefs(this).edit().remove("pending_update_app_icon_size_change").apply();
            onDeviceProfileChanged();
        }
        // Full screen (general settings) hides the status bar over the home screen.
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(getWindow(), mDragLayer);
        if (LauncherPrefs.isFullScreenEnabled(this)) {
            bars.hide(WindowInsetsCompat.Type.statusBars());
        } else {
            bars.show(WindowInsetsCompat.Type.statusBars());
        }
        // The zero page's clock, weather and photo widgets resume their updates.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_APP_RESUMED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with ACTION_APP_RESUMED, so the zero page widgets stop their updates while the
        // launcher is paused.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_APP_PAUSED"));
    }

    /** The result of the zero page's configure activity (request 2000) goes to the widget it added. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            getZeroPageContainer().onWidgetResult(data);
        }
    }

    /**
     * The permission a zero page widget asked for: the photo (request 102) and calendar (100) widgets redraw,
     * the weather (101) loads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults counts as denied for the photo and calendar requests.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_PHOTO_PERMISSION_GRANTED"));
        } else if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_CALENDAR_PERMISSION_GRANTED"));
        } else if (requestCode == 101 && LauncherPrefs.hasLocationPermission(this)) {
            // This is checked through LauncherPrefs rather than grantResults, so the weather loads
            // whenever location access is held once the request returns.
            WeatherRepository.Companion.getInstance(this).loadWeather();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStarted = false;
    }

    /** HOME pressed while the launcher shows: close what floats above and go to the first page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeFloatingViews();
            mStateManager.goToState(LauncherState.NORMAL);
            // Animated only while started; a HOME press from another app jumps to page 0 without
            // the swipe.
            mWorkspace.setCurrentItem(0, mStarted);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener and receiver registrations made in onCreate.
        getAllAppsStore().removeUpdateListener(this);
        unregisterReceiver(mPackageReceiver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the profile for the new configuration and lays the home screen out again.
        onDeviceProfileChanged();
    }

    private void onDeviceProfileChanged() {
        // Makes a fresh DeviceProfile from the same invariant grid; the listeners get it, and then
        // onAppsUpdated places every item again with the new sizes.
        mDeviceProfile = mDeviceProfile.inv.getDeviceProfile(this);
        // Iterates a copy, so a listener may add or remove itself during the callback.
        for (DeviceProfile.OnDeviceProfileChangeListener listener : new ArrayList<>(mDpChangeListeners)) {
            listener.onDeviceProfileChanged(mDeviceProfile);
        }
        onAppsUpdated();
    }

    /** The in-launcher options dialog showing, if any. */
    public OptionsDialog dialog;

    public void onDialogShown(OptionsDialog shown) {
        dialog = shown;
    }

    public void onDialogDismissed(OptionsDialog dismissed) {
        // Cleared only when the dismissed dialog is the one recorded, so a late dismissal of an
        // older dialog keeps a newer one.
        if (dialog == dismissed) {
            dialog = null;
        }
    }

    /** Opens the list of clocks kept under the name, for a clock widget in edit mode. */
    public void openClockConfig(String configName) {
        app.clock.picker.ClockSettingDialog dialog = new app.clock.picker.ClockSettingDialog(this);
        dialog.loadClocks(configName);
        dialog.show();
    }

    public void closeFloatingViews() {
        AbstractFloatingView.closeAllOpenViews(this);
    }

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mDpChangeListeners.add(listener);
    }

    public void removeOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mDpChangeListeners.remove(listener);
    }

    public int getPageIndicatorBottomMargin() {
        return mDeviceProfile.getPageIndicatorBottomMargin();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public StateManager getStateManager() {
        return mStateManager;
    }

    public boolean isInState(LauncherState state) {
        return mStateManager.getState() == state;
    }

    public AllAppsStore getAllAppsStore() {
        return LauncherAppState.getInstance(this).getAllAppsStore();
    }

    public boolean isLauncherLoaded() {
        return mLoaded;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** The fill of blurred views where no blurred wallpaper shows, by theme. */
    public int getBlurDefaultColor() {
        return ContextCompat.getColor(this, Utilities.isDarkTheme(this) ? R.color.blur_default_dark : R.color.blur_default_light);
    }

    /** The tint blurred views lay over the blurred wallpaper, by theme. */
    public int getBlurDimColor() {
        return ContextCompat.getColor(this, Utilities.isDarkTheme(this) ? R.color.blur_dim_dark : R.color.blur_dim_light);
    }

    // Launcher surfaces (views): the accent of blurred edit texts, and when the hello screen may close.
    /** The theme's accent colour. */
    public int getAccentColor() {
        return theme.ThemeUtils.getAttrColor(this, android.R.attr.colorAccent);
    }

    /** The hello screen covers the first load: it may close once the apps are loaded. */
    public boolean isHelloCloseAllowed() {
        return mLoaded;
    }

    // The zero page left of home (state ZERO_PAGE): its container over the workspace, the state
    // handler sliding it in and out, and the wallpaper layer its blurred band samples.
    private ZeroPageContainerView mZeroPage;
    private ZeroPageStateHandler mZeroPageStateHandler;
    public WallpaperScrimView scrimView;

    private void setupZeroPage() {
        scrimView = new WallpaperScrimView(this);
        scrimView.setVisibility(View.INVISIBLE);
        // Inserted at index 0, so the scrim sits beneath every other drag layer child; it starts
        // invisible.
        mDragLayer.addView(scrimView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mZeroPage = findViewById(R.id.launcher_zero_page);
        // Goes through the getter, so a handler made while the layout inflated is reused; by the
        // next line the field is non-null.
        getZeroPageStateHandler().setContainer(mZeroPage);
        mStateManager.addStateHandler(mZeroPageStateHandler);
    }

    public ZeroPageContainerView getZeroPageContainer() {
        return mZeroPage;
    }

    /** Made on first use: the container asks for it while the layout is still being inflated. */
    public ZeroPageStateHandler getZeroPageStateHandler() {
        if (mZeroPageStateHandler == null) {
            mZeroPageStateHandler = new ZeroPageStateHandler(this);
        }
        return mZeroPageStateHandler;
    }

    /** While the zero page is in edit mode, the home pages under it do not swipe. */
    public void setZeroPageEditing(boolean editing) {
        // Turns off user swiping only; programmatic page changes still work.
        mWorkspace.setUserInputEnabled(!editing);
    }

    /** Loads the installed apps again; the app lists' listeners (suggestions) then refresh. */
    public void reloadApps() {
        loadApps();
    }

    // The touch controllers the drag layer feeds (LauncherOverrides.getLayers): a swipe right on
    // the first home page opens the zero page, a swipe up from the bottom edge the bottom page.
    public ViewPager2 getWorkspace() {
        return mWorkspace;
    }

    public BottomPageAnimator getBottomPageAnimator() {
        return mBottomPageAnimator;
    }

    /** A floating view (popup, sheet, hint) is open over the home pages. */
    public boolean isFloatingViewOpen() {
        return AbstractFloatingView.getTopOpenView(this) != null;
    }

    /** The home pages are not loaded yet. */
    public boolean isWorkspaceLocked() {
        return !mLoaded;
    }

    /** The settings hub's switch for the bottom page; on until first written. */
    public boolean isBottomPageEnabled() {
        return LauncherPrefs.getPrefs(this).getBoolean(LauncherPrefs.KEY_BOTTOM_PAGE, true);
    }

    // The search page over the home screen, shown while the launcher is in state SEARCH; back
    // leaves it (or first clears its query).
    private com.android.launcher3.appsearch.AppSearchContainerView mSearchPage;
    private com.android.launcher3.appsearch.SearchPageStateHandler mSearchPageStateHandler;

    private void setupSearchPage() {
        mSearchPage = findViewById(R.id.launcher_search_page);
        mSearchPageStateHandler = new com.android.launcher3.appsearch.SearchPageStateHandler(this, mSearchPage);
        mStateManager.addStateHandler(mSearchPageStateHandler);
    }

    public com.android.launcher3.appsearch.AppSearchContainerView getSearchPage() {
        return mSearchPage;
    }

    /** Shows and hides the search page with the state; a swipe to it from the last home page spans its shift range. */
    public com.android.launcher3.appsearch.SearchPageStateHandler getSearchPageStateHandler() {
        return mSearchPageStateHandler;
    }

    /** Back closes what floats on top (popup, folder, widget sheet) first, then leaves the zero page's edit mode. */
    @Override
    public void onBackPressed() {
        if (isFloatingViewOpen()) {
            AbstractFloatingView.getTopOpenView(this).close(true);
            return;
        }
        // Then the zero page's edit mode (its container's own key handler never has the focus).
        if (mZeroPage.isEditing()) {
            // onPageChanged is what ends the edit mode here, and this press of back stops there.
            mZeroPage.onPageChanged();
            return;
        }
        if (isInState(LauncherState.SEARCH)) {
            mSearchPage.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    // Home folders, kept in the launcher's preferences as [{title, rank, apps}] with rank the
    // folder's place on the home pages (page, row and column in one number).
    private static final String KEY_HOME_FOLDERS = "home_folders";
    /**
     * Null until the first bindFolders loads the folders from preferences; after that the
     * in-memory list is the source, and saveFolders writes it back.
     */
    private List<FolderInfo> mFolders;

    private int rankOf(ItemInfo info) {
        InvariantDeviceProfile inv = mDeviceProfile.inv;
        // Example on the 6 by 4 grid: page 1, row 2, column 3 gives 24 + 8 + 3 = 35, and
        // loadFolders turns 35 back into the same cell.
        return info.screenId * inv.numRows * inv.numColumns + info.cellY * inv.numColumns + info.cellX;
    }

    /** Fills the folders with the installed apps they hold; an app gone leaves its folder, an empty one goes. */
    private List<ItemInfo> bindFolders(List<ItemInfo> apps) {
        if (mFolders == null) {
            mFolders = loadFolders();
        }
        HashMap<ComponentName, ItemInfo> byComponent = new HashMap<>();
        for (ItemInfo app : apps) {
            // Maps apps by component; the store's own ItemInfo objects are what the folders end up
            // holding.
            byComponent.put(app.getTargetComponent(), app);
        }
        ArrayList<ItemInfo> inFolders = new ArrayList<>();
        boolean changed = false;
        for (Iterator<FolderInfo> it = mFolders.iterator(); it.hasNext(); ) {
            FolderInfo folder = it.next();
            // Each folder is rebuilt from its saved entries, keeping their order but swapping in
            // the freshly loaded app objects.
            ArrayList<ItemInfo> old = new ArrayList<>(folder.contents);
            folder.contents.clear();
            for (ItemInfo item : old) {
                ItemInfo app = byComponent.get(item.getTargetComponent());
                // An app no longer installed, or one already placed in an earlier folder, is
                // dropped and marks the folders for saving.
                if (app != null && !inFolders.contains(app)) {
                    // folder.add also sets the app's container to CONTAINER_FOLDER, which dropOn
                    // checks later.
                    folder.add(app);
                    inFolders.add(app);
                } else {
                    changed = true;
                }
            }
            // A folder left with no apps is removed from the list.
            if (folder.contents.isEmpty()) {
                it.remove();
            }
        }
        if (changed) {
            saveFolders();
        }
        // Returns every app now in a folder, for onAppsUpdated to keep off the dock and the pages.
        return inFolders;
    }

    private List<FolderInfo> loadFolders() {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        InvariantDeviceProfile inv = mDeviceProfile.inv;
        try {
            // A missing key reads as an empty array, so a first run has no folders.
            JSONArray saved = new JSONArray(LauncherPrefs.getPrefs(this).getString(KEY_HOME_FOLDERS, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject o = saved.getJSONObject(i);
                FolderInfo folder = new FolderInfo(o.getString("title"));
                int rank = o.getInt("rank");
                // Runs rankOf in reverse: 35 on 6 by 4 gives page 1, row 2 (11 / 4) and column 3.
                folder.screenId = rank / (inv.numRows * inv.numColumns);
                folder.cellY = rank % (inv.numRows * inv.numColumns) / inv.numColumns;
                folder.cellX = rank % inv.numColumns;
                JSONArray items = o.getJSONArray("apps");
                for (int j = 0; j < items.length(); j++) {
                    // These are placeholders holding only the component; bindFolders replaces them
                    // with installed apps or drops them.
                    folder.add(new ItemInfo(ComponentName.unflattenFromString(items.getString(j))));
                }
                folders.add(folder);
            }
        } catch (JSONException e) {
            // Nothing readable was saved: no folders.
        }
        // Folders parsed before a malformed entry are kept; reading stops at that entry.
        return folders;
    }

    /** Stores the folders; a folder renamed in its open view calls this too. */
    public void saveFolders() {
        JSONArray saved = new JSONArray();
        try {
            for (FolderInfo folder : mFolders) {
                JSONArray items = new JSONArray();
                for (ItemInfo item : folder.contents) {
                    items.put(item.getTargetComponent().flattenToString());
                }
                // The rank comes from the folder's current page and cell, so the positions
                // assigned by the last onAppsUpdated are what gets stored.
                saved.put(new JSONObject().put("title", String.valueOf(folder.title))
                        .put("rank", rankOf(folder)).put("apps", items));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes in the background; the in-memory mFolders is already current.
        LauncherPrefs.getPrefs(this).edit().putString(KEY_HOME_FOLDERS, saved.toString()).apply();
    }

    // A long-pressed icon (its popup open) can be dragged: once the finger moves past the touch
    // slop, the popup closes
    // and a copy of the icon follows it through the drag layer. Let go over another icon on the
    // page, it makes a folder of both in that cell; over a folder, it joins it (within its capacity);
    // an app dragged out of its folder and let go elsewhere goes back on the home pages.
    private View mDragSource;
    /**
     * Holds the floating copy shown while dragging; null until the finger passes the touch slop.
     */
    private ImageView mDragView;
    /**
     * Records where the first MOVE of the drag landed, as the origin for the slop test.
     */
    private PointF mDragStart;

    public boolean isDragging() {
        // True from a long-press that opened a popup until the next non-MOVE event.
        return mDragSource != null;
    }

    /** The touch of a drag, from the drag layer; a new touch ends a drag that never moved. */
    public void onDragTouch(MotionEvent ev) {
        int size = mDeviceProfile.iconSizePx;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (mDragView == null) {
                if (mDragStart == null) {
                    // The first MOVE after the long-press sets the origin, so the slop is measured
                    // from there.
                    mDragStart = new PointF(ev.getX(), ev.getY());
                }
                // Below the scaled touch slop the popup stays open and nothing moves.
                if (Math.hypot(ev.getX() - mDragStart.x, ev.getY() - mDragStart.y)
                        < ViewConfiguration.get(this).getScaledTouchSlop()) {
                    return;
                }
                closeFloatingViews();
                mDragView = new ImageView(this);
                android.graphics.drawable.Drawable icon = ((ItemInfo) mDragSource.getTag()).icon;
                // A new mutated drawable from the constant state keeps the copy from sharing state
                // with the cached icon that other views show; a drawable without constant state is
                // used as it is.
                mDragView.setImageDrawable(icon == null || icon.getConstantState() == null ? icon
                        : icon.getConstantState().newDrawable().mutate());
                mDragLayer.addView(mDragView, new FrameLayout.LayoutParams(size, size));
                // The original is hidden, not removed, so it can simply reappear when the drag
                // ends.
                mDragSource.setVisibility(View.INVISIBLE);
            }
            // Centres the copy under the finger; dividing by 2f keeps the half pixel for odd
            // sizes.
            mDragView.setX(ev.getX() - size / 2f);
            mDragView.setY(ev.getY() - size / 2f);
            return;
        }
        // Any other action ends the drag and clears the state first; a drag that never passed the
        // slop ends here with nothing else done.
        View source = mDragSource;
        mDragSource = null;
        mDragStart = null;
        if (mDragView == null) {
            return;
        }
        mDragLayer.removeView(mDragView);
        mDragView = null;
        source.setVisibility(View.VISIBLE);
        // Only a lift drops the app; a cancel just returns the icon to its place.
        if (action == MotionEvent.ACTION_UP) {
            // Only the current home page is searched, so dock icons are never drop targets.
            dropOn((ItemInfo) source.getTag(), findItemAt(getCurrentPageView(), source, (int) ev.getX(), (int) ev.getY()));
        }
    }

    private View getCurrentPageView() {
        // ViewPager2's first child is its internal RecyclerView. The page view can be null when it
        // is not laid out, which findItemAt treats as no target.
        RecyclerView pages = (RecyclerView) mWorkspace.getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(mWorkspace.getCurrentItem());
    }

    /** The icon or folder (other than the dragged one) under the point, in drag layer coordinates. */
    private View findItemAt(View view, View source, int x, int y) {
        // Skips the dragged view and everything inside it.
        if (view == null || view == source) {
            return null;
        }
        if (view.getTag() instanceof ItemInfo) {
            Rect r = new Rect();
            // Bounds are taken in drag layer coordinates, the same space as the event's x and y.
            mDragLayer.getViewRect(view, r);
            // A tagged view is checked as a whole and its children are not searched, so a folder
            // icon counts as one target.
            return r.contains(x, y) ? view : null;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order; the first hit wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItemAt(((ViewGroup) view).getChildAt(i), source, x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dropOn(ItemInfo dragged, View target) {
        if (target == null) {
            // Dropped on nothing: an app from a folder leaves all folders and returns to the
            // pages, and any other app stays where it was.
            if (dragged.container == ItemInfo.CONTAINER_FOLDER) {
                mFolders.forEach(f -> f.contents.remove(dragged));
                saveFolders();
                onAppsUpdated();
            }
            return;
        }
        FolderInfo folder;
        if (target.getTag() instanceof FolderInfo) {
            folder = (FolderInfo) target.getTag();
            FolderCapacity capacity = new FolderCapacity(mDeviceProfile);
            capacity.setItems(folder);
            // A full folder rejects the drop, and the app keeps its place.
            if (!capacity.canPlace(folder.contents.size())) {
                return;
            }
        } else {
            // Dropped on a plain icon: a new folder takes that icon's cell and holds it first,
            // with the dragged app second.
            ItemInfo other = (ItemInfo) target.getTag();
            folder = new FolderInfo(getString(R.string.folder_default_name));
            folder.screenId = other.screenId;
            folder.cellX = other.cellX;
            folder.cellY = other.cellY;
            folder.add(other);
            mFolders.add(folder);
        }
        // The app is removed from every folder first, so an app moved between folders, or dropped
        // back on its own folder, is held only once.
        mFolders.forEach(f -> f.contents.remove(dragged));
        folder.add(dragged);
        saveFolders();
        // Saves and lays the home out again; bindFolders then drops any folder the move left
        // empty.
        onAppsUpdated();
    }

    /** One home page: numRows rows of numColumns icons each. */
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout page = (LinearLayout) holder.itemView;
            // Views are rebuilt on every bind, since the pages change wholesale on each
            // onAppsUpdated.
            page.removeAllViews();
            InvariantDeviceProfile inv = mDeviceProfile.inv;
            List<ItemInfo> items = mPages.get(position);
            for (int row = 0; row < inv.numRows; row++) {
                LinearLayout rowView = new LinearLayout(page.getContext());
                rowView.setGravity(Gravity.CENTER_VERTICAL);
                for (int col = 0; col < inv.numColumns; col++) {
                    int index = row * inv.numColumns + col;
                    // Cells past the page's items get a blank View, so the columns keep their
                    // width; folders get a FolderIcon and apps a labelled icon.
                    View cell = index >= items.size() ? new View(page.getContext())
                            : items.get(index) instanceof FolderInfo
                            ? FolderIcon.create(Launcher.this, (FolderInfo) items.get(index))
                            : createIcon(items.get(index), true);
                    // Zero width with weight 1 splits each row evenly between the columns.
                    rowView.addView(cell, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                // Rows likewise split the page height evenly.
                page.addView(rowView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }
    }
}
