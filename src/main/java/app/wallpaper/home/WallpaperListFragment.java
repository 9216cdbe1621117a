/*
 * Shows wallpaper groups in a RecyclerView and turns picker actions into calls on
 * WallpaperViewModel, then usually shows an interstitial whose callback opens
 * LockScreenWallpaperFragment. onCreateView inflates the layout, applies window insets and builds
 * the adapter over two lists, allGroups and iconGroups. onViewCreated then creates the view model,
 * subscribes to its groups and update LiveData and asks for a refresh. Each groups emission clears
 * and refills both lists in place and notifies the adapter, which therefore has to exist before
 * the first emission. Photo picking goes through an activity-result launcher registered in the
 * constructor and ends in onPhotoPicked.
 */
package app.wallpaper.home;

import app.wallpaper.adapter.WallpaperPickerAdapter;

import app.wallpaper.WallpaperViewModel;

import app.wallpaper.adapter.WallpaperActionListener;

import kotlin.Function;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import screen.ScreenAware;

import app.color.AppUtils;

import ads.AdManagerProvider;

import app.resources2.ResourceKeys;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;
import com.android.launcher3.settings.wallpaper.model.WallpaperItem;
import com.norravo.common.viewlib.wallpaper.model.WallpaperType;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WallpaperListFragment extends Fragment implements WallpaperActionListener, ScreenAware {
    public static final Companion Companion = new Companion(null);
    private WallpaperPickerAdapter adapter;
    /**
     * Groups that have at least one wallpaper item; rebuilt by every groups emission.
     */
    private final ArrayList<WallpaperGroup> allGroups;
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created; results arrive in onPhotoPicked.
     */
    private final ActivityResultLauncher photoPickerLauncher;
    /**
     * Groups with a non-null icon that either have items or have category "image"; filtered from
     * the raw emission, not from allGroups.
     */
    private final ArrayList<WallpaperGroup> iconGroups;
    /**
     * Null until observeViewModel runs; every use checks it and throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    private WallpaperViewModel viewModel;

    /**
     * Forwards picker results to handlePhotoPicked; equality compares function references to that
     * method, so two instances of this callback compare equal.
     */
    private final class PhotoPickedCallback implements ActivityResultCallback, FunctionAdapter {
        @Override
        public void onActivityResult(Object result) {
            onResult((ActivityResult) result);
        }

        @Override
        public final Function getFunctionDelegate() {
            return new kotlin.jvm.internal.FunctionReferenceImpl(1, WallpaperListFragment.this, WallpaperListFragment.class, "handlePhotoPicked", "handlePhotoPicked(Landroidx/activity/result/ActivityResult;)V", 0);
        }

        public final void onResult(ActivityResult result) {
            Intrinsics.checkNotNullParameter(result, "p0");
            handlePhotoPicked(WallpaperListFragment.this, result);
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof ActivityResultCallback) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WallpaperListFragment() {
        // The StartActivityForResult contract hands back the raw result code and Intent, which
        // onPhotoPicked inspects itself.
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoPickedCallback());
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026::handlePhotoPicked\n    )");
        this.photoPickerLauncher = launcher;
        this.allGroups = new ArrayList<>();
        this.iconGroups = new ArrayList<>();
    }

    /**
     * These static accessors let the nested callback and WallpaperUpdateObserver reach private
     * state; they return the live fields, not copies.
     */
    public static final WallpaperPickerAdapter getAdapter(WallpaperListFragment wallpaperListFragment) {
        return wallpaperListFragment.adapter;
    }

    public static final ArrayList getIconGroups(WallpaperListFragment wallpaperListFragment) {
        return wallpaperListFragment.iconGroups;
    }

    public static final ArrayList getAllGroups(WallpaperListFragment wallpaperListFragment) {
        return wallpaperListFragment.allGroups;
    }

    public static final WallpaperViewModel getViewModel(WallpaperListFragment wallpaperListFragment) {
        return wallpaperListFragment.viewModel;
    }

    /**
     * Static entry point used by PhotoPickedCallback; it only forwards to onPhotoPicked.
     */
    public static final void handlePhotoPicked(WallpaperListFragment wallpaperListFragment, ActivityResult result) {
        wallpaperListFragment.onPhotoPicked(result);
    }

    private final void onPhotoPicked(ActivityResult result) {
        Intent intent;
        Uri data;
        // Returns early unless the result code is RESULT_OK and both the intent and its data Uri
        // are non-null.
        if (result.getResultCode() != Activity.RESULT_OK || (intent = result.getData()) == null || (data = intent.getData()) == null) {
            return;
        }
        // Throws if a result arrives before observeViewModel has set viewModel, for example when
        // the fragment had no activity at that point.
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        wallpaperViewModel.setImageFromUri(data);
        // Unlike the other choices, the photo path skips the interstitial and switches straight to
        // LockScreenWallpaperFragment.
        AppUtils.replaceFragmentWithDefaults(this, LockScreenWallpaperFragment.class, 0, null, 6, null);
    }

    /**
     * Returns without subscribing when the fragment has no activity, leaving viewModel null so
     * later uses throw.
     */
    private final void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        this.viewModel = WallpaperViewModel.Companion.create(activity);
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        LiveData groupsLiveData = wallpaperViewModel.getGroupsData();
        // The view lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not end up with duplicate subscriptions.
        LifecycleOwner owner = getViewLifecycleOwner();
        final class GroupsChangedCallback extends Lambda implements Function1 {
            GroupsChangedCallback() {
                super(1);
            }

            /**
             * Example: for [A with 3 items and an icon, B with 0 items, category "image" and an
             * icon, C with 0 items and category "video"], allGroups becomes [A] and iconGroups
             * becomes [A, B]; C appears in neither list.
             */
            public final void onGroupsChanged(List<WallpaperGroup> list) {
                getAllGroups(WallpaperListFragment.this).clear();
                ArrayList allGroups = getAllGroups(WallpaperListFragment.this);
                // A null emission fails here with a NullPointerException before any filtering
                // happens, although allGroups has already been cleared.
                Intrinsics.checkNotNullExpressionValue(list, "groups");
                ArrayList nonEmptyGroups = new ArrayList();
                for (Object group : list) {
                    if (!((WallpaperGroup) group).getWallpaperItems().isEmpty()) {
                        nonEmptyGroups.add(group);
                    }
                }
                allGroups.addAll(nonEmptyGroups);
                getIconGroups(WallpaperListFragment.this).clear();
                ArrayList iconGroups = getIconGroups(WallpaperListFragment.this);
                ArrayList visibleGroups = new ArrayList();
                for (WallpaperGroup wallpaperGroup : list) {
                    // An empty group is kept only when its category is "image", and then only in
                    // iconGroups.
                    if (!wallpaperGroup.getWallpaperItems().isEmpty() || Intrinsics.areEqual(wallpaperGroup.getCategory(), "image")) {
                        visibleGroups.add(wallpaperGroup);
                    }
                }
                ArrayList groupsWithIcon = new ArrayList();
                for (Object candidate : visibleGroups) {
                    if (((WallpaperGroup) candidate).getIcon() != null) {
                        groupsWithIcon.add(candidate);
                    }
                }
                iconGroups.addAll(groupsWithIcon);
                WallpaperPickerAdapter wallpaperPickerAdapter = getAdapter(WallpaperListFragment.this);
                if (wallpaperPickerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    wallpaperPickerAdapter = null;
                }
                // A full refresh is used because both lists were replaced wholesale; the adapter
                // is non-null here because setupRecyclerView runs in onCreateView, before
                // onViewCreated subscribes.
                wallpaperPickerAdapter.notifyDataSetChanged();
            }

            @Override
            public Object invoke(Object groups) {
                onGroupsChanged((List) groups);
                return Unit.INSTANCE;
            }
        }
        // This function handles every groups emission through the LiveDataObserver wrapper below.
        final Function1 iconClickListener = new GroupsChangedCallback();
        groupsLiveData.observe(owner, new LiveDataObserver(iconClickListener));
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        LiveData updateLiveData = wallpaperViewModel2.getUpdateData();
        LifecycleOwner updateOwner = getViewLifecycleOwner();
        // Given the activity so it can finish it, and the fragment so it can read viewModel and
        // pop it.
        final WallpaperUpdateObserver wallpaperUpdateObserver = new WallpaperUpdateObserver(activity, this);
        updateLiveData.observe(updateOwner, new LiveDataObserver(wallpaperUpdateObserver));
        WallpaperViewModel wallpaperViewModel3 = this.viewModel;
        if (wallpaperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel3 = null;
        }
        // Triggers a reload only after both observers are in place.
        wallpaperViewModel3.refreshGroups();
    }

    private final void setupRecyclerView(View view) {
        View listView = view.findViewById(2131428283);
        Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.list)");
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same two list objects that onGroupsChanged clears and refills,
        // plus the fragment in two argument positions.
        this.adapter = new WallpaperPickerAdapter(this.allGroups, this.iconGroups, this, this);
        recyclerView.setAdapter(this.adapter);
        // The back and close buttons run identical logic in onBackButtonClick and
        // onCloseButtonClick.
        view.findViewById(2131427387).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WallpaperListFragment.onBackButtonClick(WallpaperListFragment.this, v);
            }
        });
        view.findViewById(2131428839).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WallpaperListFragment.onCloseButtonClick(WallpaperListFragment.this, v);
            }
        });
    }

    /**
     * When the view model reports locked, the whole activity finishes, or nothing happens if the
     * fragment is detached; otherwise only this fragment is popped. Throws if viewModel was never
     * set.
     */
    private static final void onBackButtonClick(WallpaperListFragment wallpaperListFragment, View view) {
        Intrinsics.checkNotNullParameter(wallpaperListFragment, "this$0");
        WallpaperViewModel wallpaperViewModel = wallpaperListFragment.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        if (wallpaperViewModel.isLocked()) {
            FragmentActivity activity = wallpaperListFragment.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        AppUtils.popBackStackSafely(wallpaperListFragment);
    }

    /**
     * Same behaviour as onBackButtonClick, so any change to one probably belongs in both.
     */
    private static final void onCloseButtonClick(WallpaperListFragment wallpaperListFragment, View view) {
        Intrinsics.checkNotNullParameter(wallpaperListFragment, "this$0");
        WallpaperViewModel wallpaperViewModel = wallpaperListFragment.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        if (wallpaperViewModel.isLocked()) {
            FragmentActivity activity = wallpaperListFragment.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        AppUtils.popBackStackSafely(wallpaperListFragment);
    }

    /**
     * Example: system-bar and cutout insets of left 0, top 24, right 0 and bottom 48 give the root
     * padding (0, 24, 0, 0), and the list keeps its own left, top and right padding but gets
     * bottom padding 48, so its last items can scroll clear of the bottom bar.
     */
    private static final WindowInsetsCompat applyWindowInsets(RecyclerView recyclerView, View view, WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "insets");
        androidx.core.graphics.Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(insets, "insets.getInsets(WindowI\u2026pat.Type.displayCutout())");
        view.setPadding(insets.left, insets.top, insets.right, 0);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), insets.bottom);
        // Returning CONSUMED stops the insets from being applied again further down the view tree.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Opening LockScreenWallpaperFragment is deferred to the Runnable given to the ad manager, so
     * when it runs depends on showInterstitial.
     */
    private final void showInterstitialOrFinish() {
        AdManagerProvider.getInstance().getAdManager().showInterstitial(getActivity(), new Runnable() {
            @Override
            public final void run() {
                openLockScreenWallpaper(WallpaperListFragment.this);
            }
        });
    }

    private static final void openLockScreenWallpaper(WallpaperListFragment wallpaperListFragment) {
        Intrinsics.checkNotNullParameter(wallpaperListFragment, "this$0");
        AppUtils.replaceFragmentWithDefaults(wallpaperListFragment, LockScreenWallpaperFragment.class, 0, null, 6, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131624184, container, false);
        // The list is looked up here so the insets lambda can capture it; setupRecyclerView looks
        // up the same view again.
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(2131428283);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> applyWindowInsets(recyclerView, v, insets));
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onCategorySelected(String category) {
        Intrinsics.checkNotNullParameter(category, "category");
        logEvent("open", "all_" + ResourceKeys.categoryKey(category.toString()));
        Pair[] pairs = {TuplesKt.to("extra_category", category)};
        AppUtils.replaceFragmentWithDefaults(this, AllWallpapersFragment.class, 0, androidx.core.os.BundleKt.bundleOf(pairs), 2, null);
    }

    @Override
    public void onDismiss() {
        logEvent("open", ResourceKeys.categoryKey("color"));
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        wallpaperViewModel.generateColorWallpaper();
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        wallpaperViewModel2.setWallpaperType(WallpaperType.COLOR);
        showInterstitialOrFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the ad manager the current screen is "wallpaper" on every resume, including
        // returns from the photo picker.
        AdManagerProvider.getInstance().getAdManager().setCurrentScreen(getScreen());
    }

    @Override
    public String getScreen() {
        return "wallpaper";
    }

    @Override
    public void onWallpaperSelected(WallpaperItem wallpaper, int itemCount) {
        Log.d("WallpaperListFragment", "wallpaperClick: " + wallpaper);
        if (wallpaper == null) {
            return;
        }
        String category = wallpaper.getCategory();
        if (Intrinsics.areEqual(category, "emoji")) {
            logEvent("open", ResourceKeys.itemKey("emoji"));
            WallpaperViewModel wallpaperViewModel = this.viewModel;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel = null;
            }
            wallpaperViewModel.loadEmojiWallpaper(wallpaper.getEmojis(), wallpaper.getColor(), wallpaper.getAlpha(), wallpaper.getPosition());
        } else if (Intrinsics.areEqual(category, "colors")) {
            logEvent("open", ResourceKeys.itemKey("color"));
            WallpaperViewModel wallpaperViewModel2 = this.viewModel;
            if (wallpaperViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel2 = null;
            }
            wallpaperViewModel2.setColorWallpaper(wallpaper.getColor(), wallpaper.getAlpha(), wallpaper.getPosition());
        } else {
            logEvent("open", ResourceKeys.itemKey("photo"));
            WallpaperViewModel wallpaperViewModel3 = this.viewModel;
            if (wallpaperViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel3 = null;
            }
            wallpaperViewModel3.applyWallpaper(wallpaper.getUrl());
        }
        showInterstitialOrFinish();
    }

    @Override
    public void onApply() {
        logEvent("open", ResourceKeys.categoryKey("emoji"));
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        wallpaperViewModel.generateEmojiWallpaper();
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        wallpaperViewModel2.setWallpaperType(WallpaperType.EMOJI);
        showInterstitialOrFinish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has built the adapter, so the groups callback can always notify
        // it.
        observeViewModel();
    }

    @Override
    public void onRefresh() {
        logEvent("open", ResourceKeys.categoryKey("photo"));
        try {
            this.photoPickerLauncher.launch(new Intent(getContext(), PhotoSelectActivity.class));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Activity not found!", Toast.LENGTH_SHORT).show();
        }
    }
}
