/*
 * Drives a lock screen wallpaper preview screen. onCreateView inflates the layout, bindViews
 * caches the views and wires the pager and click listeners, and initViewModel observes two
 * LiveData streams from a view model created with the host activity. The visibility stream
 * switches between the preview controls and a permission prompt. The items stream feeds the
 * adapter and, one main-thread post later, sizes the page indicator and moves the pager to the
 * selected or default lock id. Clicks store the chosen lock id in the view model before this
 * fragment is replaced, and page changes restyle the Set Default button through selectPage.
 */
package app.wallpaper.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.os.BundleKt;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.view.CustomPageIndicator;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.norravo.common.viewlib.wallpaper.util.WallpaperUtilKt;

import ads.AdManagerProvider;
import ads.AppConfig;
import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;
import ads.banner.BannerLayoutListener;
import ads.banner.BannerSize;

import app.resources2.ResourceKeys;

import app.ads.NativeSettingsIds;
import app.color.AppUtils;
import app.wallpaper.WallpaperViewModel;
import app.wallpaper.adapter.LockScreenAdapter;

import screen.ScreenAware;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

/**
 * Shows a ViewPager of lock screen wallpapers with Set Default / Set New buttons.
 */
public final class WallpaperPreviewFragment extends Fragment implements ScreenAware {

    /**
     * Has no members; the public constructor taking a DefaultConstructorMarker only delegates to
     * the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The adapter gets two callbacks, and each receives the lock id of an item. The first stores
     * the id and opens WallpaperHomeFragment with the id under extra_lock_id. The second stores
     * the id, clears update data, loads that lock item and opens LockScreenWallpaperFragment with
     * extra_from_preview set to true.
     */
    private final LockScreenAdapter adapter = new LockScreenAdapter(
            new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long lockId) {
                    WallpaperPreviewFragment.this.logEvent("click", ResourceKeys.editKey("home"));
                    // Every read of viewModel is followed by a check that throws
                    // UninitializedPropertyAccessException if initViewModel has not assigned it.
                    // The null assignment after the throw is never reached.
                    WallpaperViewModel vm = WallpaperPreviewFragment.getViewModel(WallpaperPreviewFragment.this);
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        vm = null;
                    }

                    vm.setSelectedIdValue(lockId);
                    AppUtils.replaceFragmentWithDefaults(
                            WallpaperPreviewFragment.this, WallpaperHomeFragment.class, 0,
                            BundleKt.bundleOf(TuplesKt.to("extra_lock_id", lockId)), 2, null
                    );
                    return Unit.INSTANCE;
                }
            },
            new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long lockId) {
                    WallpaperPreviewFragment.this.logEvent("click", ResourceKeys.editKey("lock"));
                    WallpaperViewModel vm = WallpaperPreviewFragment.getViewModel(WallpaperPreviewFragment.this);
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        vm = null;
                    }

                    // The sequence is: set the selection, clear earlier update data, load the item
                    // with true as the second argument, and only then swap fragments.
                    vm.setSelectedIdValue(lockId);
                    vm = WallpaperPreviewFragment.getViewModel(WallpaperPreviewFragment.this);
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        vm = null;
                    }

                    vm.resetUpdateData();
                    vm = WallpaperPreviewFragment.getViewModel(WallpaperPreviewFragment.this);
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        vm = null;
                    }

                    vm.loadLockItem(lockId, true);
                    AppUtils.replaceFragmentWithDefaults(
                            WallpaperPreviewFragment.this, LockScreenWallpaperFragment.class, 0,
                            BundleKt.bundleOf(TuplesKt.to("extra_from_preview", Boolean.TRUE)), 2, null
                    );
                    return Unit.INSTANCE;
                }
            }
    );

    /**
     * The view fields are assigned in bindViews and are null before it runs. Each read is checked
     * and throws UninitializedPropertyAccessException while the field is still unset.
     */
    private TextViewCustomFont setDefaultButton;
    /**
     * Bound to the main looper. ItemsObserver posts through it, so indicator and pager updates run
     * in a later UI-thread message than the adapter update.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View permissionLabel;
    private View permissionMessage;
    private View setNewButton;
    private CustomPageIndicator indicator;
    private ViewPager2 previewPager;
    /**
     * Assigned only in initViewModel, and only when the fragment has an activity. Every handler
     * that reads it throws if that never happened.
     */
    private WallpaperViewModel viewModel;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Receives each list emitted by the items LiveData. It hands the list to the adapter at once,
     * then posts applyItems so the indicator and pager are adjusted afterwards.
     */
    private final class ItemsObserver extends Lambda implements Function1 {
        ItemsObserver() {
            super(1);
        }

        /**
         * Picks a target lock id: the selected id, or the context's default lock id when the
         * selection is 0. It resets the selection to 0 so the selected id is used only once, then
         * finds the target's position with a linear scan. Example: with item ids [5, 9, 12] and
         * selected id 9, the scan returns index 1. With selection 0 and a default of 12, it
         * returns 2.
         */
        private void applyItems(WallpaperPreviewFragment fragment, List list) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            CustomPageIndicator indicator = WallpaperPreviewFragment.getIndicator(fragment);
            if (indicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicator = null;
            }
            // The count follows the list size, and is 0 for a null list. The invalidate below
            // redraws the indicator with the new count.
            indicator.setItemsCount(list != null ? list.size() : 0);

            View indicatorView = WallpaperPreviewFragment.getIndicator(fragment);
            if (indicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicatorView = null;
            }
            indicatorView.invalidate();
            // Without a context no target can be resolved, so index stays null and the pager is
            // left untouched.
            Context context = fragment.getContext();
            Integer index;
            if (context != null) {
                long targetId;
                WallpaperViewModel vm1 = WallpaperPreviewFragment.getViewModel(fragment);
                if (vm1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    vm1 = null;
                }
                Integer foundIndex = null;

                // A selected id of 0 means no selection, so the default lock id read from the
                // context is used instead.
                if (vm1.getSelectedId() == 0L) {
                    targetId = WallpaperUtilKt.getDefaultLockId(context);
                } else {
                    WallpaperViewModel vm2 = WallpaperPreviewFragment.getViewModel(fragment);
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        vm2 = null;
                    }

                    targetId = vm2.getSelectedId();
                }

                WallpaperViewModel vm3 = WallpaperPreviewFragment.getViewModel(fragment);
                if (vm3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    vm3 = null;
                }

                // clears the selection back to its default value
                vm3.setSelectedIdValue(0L);
                // The selection is cleared before the scan, so it is consumed even when the target
                // is not in the list.
                if (list != null) {
                    Iterator iterator = list.iterator();
                    int searchIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Reaching the end without a match yields -1, which is still passed on
                            // as the index below.
                            searchIndex = -1;
                            break;
                        }

                        // Ids are compared as longs and the loop stops at the first match, so
                        // duplicate ids resolve to the earliest position.
                        if (((LockScreenItem) iterator.next()).getLockId() == targetId) {
                            break;
                        }

                        ++searchIndex;
                    }
                    // A null list leaves foundIndex null, so the pager block below is skipped.
                    foundIndex = Integer.valueOf(searchIndex);
                }

                index = foundIndex;
            } else {
                index = null;
            }

            if (index != null) {
                ViewPager2 pager3 = WallpaperPreviewFragment.getPreviewPager(fragment);
                if (pager3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                    pager3 = null;
                }

                // index is unboxed for the comparison. If the pager is already on that page, no
                // page change takes place and onPageSelected will not restyle the button, so
                // selectPage is called directly. Otherwise the jump without animation goes through
                // the page callback.
                if (pager3.getCurrentItem() != index) {
                    ViewPager2 pager4 = WallpaperPreviewFragment.getPreviewPager(fragment);
                    if (pager4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                        pager4 = null;
                    }

                    pager4.setCurrentItem(index, false);
                } else {
                    WallpaperPreviewFragment.selectPage(fragment, index);
                }
            }

        }

        @Override
        public Object invoke(Object items) {
            this.onItemsChanged((List) items);
            return Unit.INSTANCE;
        }

        /**
         * The null check throws NullPointerException if the LiveData emits null, before the
         * adapter sees it. The post defers applyItems until after this call returns.
         */
        public final void onItemsChanged(List list) {
            Log.d("WallpaperPreviewFrag", "initViewModel: observed");
            LockScreenAdapter itemsAdapter = WallpaperPreviewFragment.getAdapter(WallpaperPreviewFragment.this);
            Intrinsics.checkNotNullExpressionValue(list, "items");
            itemsAdapter.setItems(list);
            Handler mainHandler = WallpaperPreviewFragment.getHandler(WallpaperPreviewFragment.this);
            WallpaperPreviewFragment fragment = WallpaperPreviewFragment.this;
            mainHandler.post(() -> {
                applyItems(fragment, list);
            });
        }
    }

    /**
     * Reads the adapter item on the pager's current page. Unless that item is already the default
     * lock, the view model is asked to make it the default. When there is no context the default
     * cannot be read, so the request is sent anyway. Nothing happens if the adapter has no item at
     * that page.
     */
    private static final void onSetDefaultClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.logEvent("select", "default");
        ViewPager2 pager = fragment.previewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            pager = null;
        }
        LockScreenItem item = fragment.adapter.getItem(
                pager.getCurrentItem()
        );

        if (item != null) {
            Context it = fragment.getContext();
            if (it == null || item.getLockId() != WallpaperUtilKt.getDefaultLockId(it)) {
                WallpaperViewModel vm1 = fragment.viewModel;
                if (vm1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    vm1 = null;
                }

                // The PreviewPageSync passed here re-reads the pager's page when invoked, so the
                // button is restyled for whatever page is shown at that time.
                vm1.setDefaultWallpaper(item.getLockId(), new PreviewPageSync(fragment));
            }
        }
    }

    /**
     * Finishes the host activity, or does nothing once the fragment is detached. onCloseClick
     * behaves the same way.
     */
    private static final void onBackClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity it = fragment.getActivity();
        if (it != null) {
            it.finish();
        }
    }

    private static final void onCloseClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity it = fragment.getActivity();
        if (it != null) {
            it.finish();
        }
    }

    /**
     * Stores the lock id of the item on the current page as the selection, then clears update data
     * and the lock item and opens WallpaperListFragment. The id is 0 when the items list is null
     * or the page is past its end.
     */
    private static final void onSetNewClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.logEvent("open", "list");
        WallpaperViewModel vm = fragment.viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            vm = null;
        }

        WallpaperViewModel itemsVm = fragment.viewModel;
        if (itemsVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            itemsVm = null;
        }

        // Reads the LiveData's current value rather than the adapter's list, so the value is null
        // before the first emission.
        List items = (List) itemsVm.getItemsData().getValue();
        long lockId;
        if (items != null) {
            ViewPager2 pager = fragment.previewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                pager = null;
            }

            int current = pager.getCurrentItem();
            // Only the upper bound is checked. For example, with 3 items, page 3 or beyond maps to
            // no item and a lock id of 0.
            LockScreenItem it = current < items.size() ? (LockScreenItem) items.get(current) : null;
            if (it != null) {
                lockId = it.getLockId();
            } else {
                lockId = 0L;
            }
        } else {
            lockId = 0L;
        }

        // The selection is written even when it is 0, replacing any earlier value.
        vm.setSelectedIdValue(lockId);
        WallpaperViewModel updateVm = fragment.viewModel;
        if (updateVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            updateVm = null;
        }

        updateVm.resetUpdateData();
        WallpaperViewModel lockVm = fragment.viewModel;
        if (lockVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            lockVm = null;
        }

        lockVm.resetLockItem();
        AppUtils.replaceFragmentWithDefaults(fragment, WallpaperListFragment.class, 0, null, 6, null);
    }

    /**
     * Both permission views trigger the same request flow.
     */
    private static final void onPermissionLabelClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.requestPermission();
    }

    private static final void onPermissionMessageClick(WallpaperPreviewFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.requestPermission();
    }

    /**
     * The returned name is also set as the tag of the ad container in onCreateView.
     */
    @Override
    public String getScreen() {
        return "wallpaper";
    }

    /**
     * Pads the root view by the combined system bar and display cutout insets. It returns
     * CONSUMED, so no insets remain for the views below it.
     */
    private static final WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets it = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(it, "insets.getInsets(WindowI…pat.Type.displayCutout())");
        v.setPadding(it.left, it.top, it.right, it.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Does nothing when the fragment is detached. The app-open manager is told to skip its next
     * show before the screen is left for either the settings page or the permission dialog. When
     * shouldShowRequestPermissionRationale returns true, the app's system details page is opened;
     * otherwise the media permission is requested with request code 1.
     */
    private final void requestPermission() {
        this.logEvent("click", "request_permission");
        FragmentActivity it = this.getActivity();
        if (it != null) {
            AdManagerProvider.getInstance().getAppOpenManager().skipNextShow();
            if (it.shouldShowRequestPermissionRationale(AppUtils.getMediaPermission())) {
                // The package URI built from the activity's package name points the details screen
                // at this app.
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(
                        Uri.fromParts("package", it.getPackageName(), null)
                );
                it.startActivity(settingsIntent);
            } else {
                ActivityCompat.requestPermissions(
                        it, new String[]{AppUtils.getMediaPermission()}, 1
                );
            }
        }
    }

    /**
     * Restyles the Set Default button for the item at position. If its lock id equals the default
     * lock id from the context, the button gets a transparent background, all-caps text and font
     * 0. Otherwise it gets a drawable background, mixed-case text and font 6. Each branch sets its
     * own text, color and size. Nothing changes when the adapter has no item there or the fragment
     * has no context.
     */
    private final void updateDefaultButton(int position) {
        LockScreenItem item = this.adapter.getItem(position);
        if (item != null) {
            Context it = this.getContext();
            if (it != null) {
                Intrinsics.checkNotNullExpressionValue(it, "context");
                // The default is read again on every call, so the style follows a changed default
                // without extra state in the fragment.
                if (item.getLockId() == WallpaperUtilKt.getDefaultLockId(it)) {
                    TextView view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    // A transparent color leaves the button with no background in the "already
                    // default" state.
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setText(2131951958);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setAllCaps(true);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setTextColor(ContextCompat.getColor(it, 2131100288));
                    TextViewCustomFont customFontView = this.setDefaultButton;
                    if (customFontView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        customFontView = null;
                    }

                    customFontView.setFont(0);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    // The dimension is read as whole pixels and applied with COMPLEX_UNIT_PX, so
                    // the size is not scaled a second time as it would be with sp.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getResources().getDimensionPixelSize(2131166179));
                } else {
                    TextView view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setBackgroundResource(2131231112);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setText(2131952751);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setTextColor(ContextCompat.getColor(it, 2131099730));
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setAllCaps(false);
                    TextViewCustomFont customFontView = this.setDefaultButton;
                    if (customFontView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        customFontView = null;
                    }

                    customFontView.setFont(6);
                    view = this.setDefaultButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        view = null;
                    }

                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getResources().getDimensionPixelSize(2131166178));
                }
            }
        }
    }

    /**
     * Caches each view, installs the adapter and page callback on the pager, and attaches all
     * click listeners. Each cached findViewById result is null-checked, and the check throws
     * NullPointerException if the layout lacks that view.
     */
    private void bindViews(View view) {
        View found = view.findViewById(2131428711);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.set_new_button)");
        this.setNewButton = found;
        found = view.findViewById(2131429071);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.wallpaper_permission_label)");
        this.permissionLabel = found;
        found = view.findViewById(2131429072);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.w…paper_permission_message)");
        this.permissionMessage = found;
        found = view.findViewById(2131428707);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.set_default_btn)");
        this.setDefaultButton = (TextViewCustomFont) found;
        found = view.findViewById(2131428204);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.indicator_layout)");
        this.indicator = (CustomPageIndicator) found;
        found = view.findViewById(2131428543);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.preview_pager)");
        this.previewPager = (ViewPager2) found;
        ViewPager2 pager = this.previewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            pager = null;
        }

        // The adapter is created with the fragment, so the same instance and its callbacks are
        // attached to every new view.
        pager.setAdapter(this.adapter);
        pager = this.previewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            pager = null;
        }

        // onPageScrolled moves the indicator continuously with the drag offset. onPageSelected
        // restyles the Set Default button once for each newly selected page.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CustomPageIndicator view = WallpaperPreviewFragment.getIndicator(WallpaperPreviewFragment.this);
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indicator");
                    view = null;
                }

                view.setPositionOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                WallpaperPreviewFragment.selectPage(WallpaperPreviewFragment.this, position);
            }
        });
        found = this.setDefaultButton;
        View clickTarget = found;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
            clickTarget = null;
        }

        WallpaperPreviewFragment fragment = this;
        clickTarget.setOnClickListener(v -> {
            onSetDefaultClick(fragment, v);
        });
        // The close and back-title views are looked up here each time and are not kept in fields.
        clickTarget = view.findViewById(2131427387);
        clickTarget.setOnClickListener(v -> {
            onCloseClick(fragment, v);
        });
        View backTitleView = view.findViewById(2131428839);
        TextView backTitle = (TextView) backTitleView;
        FragmentActivity activity = this.getActivity();
        // Uses the back_title extra from the activity intent when present, otherwise a fixed
        // string resource.
        Intent intent = activity != null ? activity.getIntent() : null;
        String title = null;
        if (intent != null) {
            title = intent.getStringExtra("back_title");
        }

        if (title != null) {
            backTitle.setText(title);
        } else {
            backTitle.setText(2131952761);
        }
        backTitle.setOnClickListener(v -> {
            onBackClick(fragment, v);
        });

        found = this.setNewButton;
        clickTarget = found;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
            clickTarget = null;
        }

        clickTarget.setOnClickListener(v -> {
            onSetNewClick(fragment, v);
        });
        found = this.permissionLabel;
        clickTarget = found;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
            clickTarget = null;
        }

        clickTarget.setOnClickListener(v -> {
            onPermissionLabelClick(fragment, v);
        });
        found = this.permissionMessage;
        clickTarget = found;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
            clickTarget = null;
        }

        clickTarget.setOnClickListener(v -> {
            onPermissionMessageClick(fragment, v);
        });
    }

    /**
     * Does nothing without an activity, which leaves viewModel unset so later reads throw. Both
     * observers are tied to the view lifecycle owner, so LiveData removes them when the view is
     * destroyed, and a new pair is added on each onCreateView.
     */
    private final void initViewModel() {
        FragmentActivity it = this.getActivity();
        if (it != null) {
            this.viewModel = WallpaperViewModel.Companion.create(it);

            WallpaperViewModel vm = this.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                vm = null;
            }

            LiveData liveData = vm.getVisibleData();
            LifecycleOwner owner = this.getViewLifecycleOwner();
            // When the value is true, shows the pager, indicator and both buttons and hides the
            // permission label and message with GONE. When false, it shows the label and message,
            // hides the set-new button with GONE, and makes the pager, Set Default button and
            // indicator INVISIBLE so they keep their layout space.
            final class PermissionObserver extends Lambda implements Function1 {
                PermissionObserver() {
                    super(1);
                }

                @Override
                public Object invoke(Object hasPermission) {
                    this.onPermissionChanged((Boolean) hasPermission);
                    return Unit.INSTANCE;
                }

                public final void onPermissionChanged(Boolean hasPermission) {
                    // A null emission throws NullPointerException here before any view changes.
                    Intrinsics.checkNotNullExpressionValue(hasPermission, "hasPermission");
                    if (hasPermission) {
                        View target = setNewButton;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                        target = permissionLabel;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
                            target = null;
                        }

                        target.setVisibility(View.GONE);
                        target = permissionMessage;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
                            target = null;
                        }

                        target.setVisibility(View.GONE);
                        target = previewPager;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                        target = setDefaultButton;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                        target = indicator;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indicator");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                    } else {
                        View target = setNewButton;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
                            target = null;
                        }

                        target.setVisibility(View.GONE);
                        target = permissionLabel;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                        target = permissionMessage;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
                            target = null;
                        }

                        target.setVisibility(View.VISIBLE);
                        target = previewPager;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                            target = null;
                        }

                        target.setVisibility(View.INVISIBLE);
                        target = setDefaultButton;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                            target = null;
                        }

                        target.setVisibility(View.INVISIBLE);
                        target = indicator;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indicator");
                            target = null;
                        }

                        target.setVisibility(View.INVISIBLE);
                    }
                }
            }
            liveData.observe(owner, new FunctionObserver(new PermissionObserver()));
            vm = this.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                vm = null;
            }

            // Items are observed after visibility. If the LiveData already holds a list, the
            // observer receives it once the owner reaches at least STARTED.
            liveData = vm.getItemsData();
            owner = this.getViewLifecycleOwner();
            ItemsObserver observer = new ItemsObserver();
            liveData.observe(owner, new FunctionObserver(observer));
        }
    }

    /**
     * Inflates the root without attaching it to container, installs the insets listener, binds
     * views and starts observing. When attached to an activity, it also configures and renders the
     * ad container.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view;
        boolean onTablet;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131624201, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(
                rootView, (v, insets) -> {
                    return applyWindowInsets(v, insets);
                }
        );
        View inflaterView = rootView;
        // bindViews must run first, because both observers registered by initViewModel read the
        // view fields it assigns.
        this.bindViews(inflaterView);
        this.initViewModel();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentActivity fragmentActiv = activity;
            // A boolean resource decides the branch below. When it is true, the config gets GONE
            // and no explicit height; when false, it gets a computed height and INVISIBLE.
            onTablet = this.getResources().getBoolean(2131034123);
            BannerLayoutListener listener = AdManagerProvider.getInstance().getActivityNativeManager();
            LifecycleOwner owner = this.getViewLifecycleOwner();


            FrameLayout layout = inflaterView.findViewById(2131428408);
            layout.setTag(this.getScreen());
            Unit applied = Unit.INSTANCE;
            // The title is the native settings id only when the config flag
            // show_native_wallpaper_preview is true, and is otherwise empty.
            BannerConfig.BannerConfigBuilder configBuilder = (new BannerConfig.BannerConfigBuilder()).setTitle(
                    AppConfig.getInstance().getBoolean("show_native_wallpaper_preview") ? NativeSettingsIds.getHomeSettingsId() : ""
            );
            configBuilder = configBuilder.setSize(BannerSize.MEDIUM);
            if (!onTablet) {
                Resources resources = fragmentActiv.getResources();
                // The height is 36% of the display height in pixels, truncated toward zero. For
                // example, 2400 px gives 864.
                configBuilder.setHeight(
                        (int)((float)resources.getDisplayMetrics().heightPixels * 0.36F)
                );
                configBuilder.setVisibility(BannerDisplayMode.INVISIBLE);
            } else {
                configBuilder.setVisibility(BannerDisplayMode.GONE);
            }

            BannerConfig config = configBuilder.build();
            // The activity native manager receives the activity, the view lifecycle owner, the
            // tagged container and the built config.
            listener.renderLayoutMinimal(fragmentActiv, owner, layout, config);
        }

        view = inflaterView;
        return view;
    }

    /**
     * These static accessors let the nested observers, the adapter callbacks and PreviewPageSync
     * reach private state. They return the raw fields, so a null result means bindViews or
     * initViewModel has not run yet.
     */
    public static final WallpaperViewModel getViewModel(WallpaperPreviewFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * onPageSelected, applyItems and PreviewPageSync each restyle the button through this method.
     */
    public static final void selectPage(WallpaperPreviewFragment fragment, int position) {
        fragment.updateDefaultButton(position);
    }

    public static final View getSetNewButton(WallpaperPreviewFragment fragment) {
        return fragment.setNewButton;
    }

    public static final View getPermissionLabel(WallpaperPreviewFragment fragment) {
        return fragment.permissionLabel;
    }

    public static final View getPermissionMessage(WallpaperPreviewFragment fragment) {
        return fragment.permissionMessage;
    }

    public static final ViewPager2 getPreviewPager(WallpaperPreviewFragment fragment) {
        return fragment.previewPager;
    }

    public static final TextViewCustomFont getSetDefaultButton(WallpaperPreviewFragment fragment) {
        return fragment.setDefaultButton;
    }

    public static final CustomPageIndicator getIndicator(WallpaperPreviewFragment fragment) {
        return fragment.indicator;
    }

    public static final LockScreenAdapter getAdapter(WallpaperPreviewFragment fragment) {
        return fragment.adapter;
    }

    public static final Handler getHandler(WallpaperPreviewFragment fragment) {
        return fragment.handler;
    }
}
