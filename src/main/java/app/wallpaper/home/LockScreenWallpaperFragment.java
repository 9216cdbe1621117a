/*
 * Shows a lock-screen wallpaper preview with a clock, a date and a swipeable pager of preview
 * bitmaps, and lets the user confirm, cancel, or switch between image, color and emoji content.
 * onCreateView inflates and binds the views, wires the click and inset listeners, and loads a
 * banner. onViewCreated gets the WallpaperViewModel from the activity, subscribes to its LiveData
 * streams and registers a time receiver, which onDestroyView unregisters. Wallpaper updates pass
 * through applyWallpaperType, applyBitmaps and applyTypeLabel, while the isUpdatingWallpaper flag
 * stops the pager callback from sending those changes back as user selections. The isUserScrolling
 * and showDefaultLabel flags decide whether the type label shows generic or per-page text.
 */
package app.wallpaper.home;

import app.wallpaper.adapter.PreviewPagerAdapter;
import ads.AdManagerProvider;
import skin.ViewSkinner;
import app.callbacks.ActivityCallback;
import app.wallpaper.color.WallpaperColorFragment;
import app.emoji.EmojiPickerFragment;
import app.resources2.ResourceKeys;
import screen.ScreenAware;
import app.color.AppUtils;
import app.wallpaper.LockComponentViewModel;
import app.wallpaper.WallpaperViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.view.ClockTextView;
import com.android.launcher3.settings.wallpaper.view.PagerIndicatorView;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.norravo.common.viewlib.wallpaper.model.WallpaperType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements ScreenAware so that getScreen supplies the "wallpaper" tag, which is used both on the
 * banner frame and when reporting to the interstitial manager on resume.
 */
public final class LockScreenWallpaperFragment extends Fragment implements ScreenAware {
    private PagerIndicatorView indicator;
    private ImageView chooseImage;
    private TextViewCustomFont emptyWidgetView;
    private WallpaperViewModel wallpaperViewModel;
    private View cancelButton;
    /**
     * Set to true when the pager reports a drag and reset only in setupPager; once it is true,
     * each later user page selection clears showDefaultLabel.
     */
    private boolean isUserScrolling;
    private TextView confirmButton;
    private PreviewPagerAdapter wallpaperAdapter;
    private WallpaperColorFragment colorDialog;
    private LockComponentViewModel lockScreenViewModel;
    private TextView typeTextView;
    private ImageView optionButton;
    private FrameLayout adFrame;
    /**
     * Resolved through InterLoadManagerInit on the first getInterLoadManager call and cached after
     * that; onResume asks AdManagerProvider directly instead of using this field.
     */
    private final Lazy interLoadManager = LazyKt.lazy(InterLoadManagerInit.INSTANCE);
    private ViewPager2 wallpaperPager;
    /**
     * While true, applyTypeLabel shows the generic label text instead of the per-page one;
     * onPageSelected clears it only after a user drag.
     */
    private boolean showDefaultLabel = true;
    /**
     * True only while the wallpaper data observer is applying an update, so onPageSelected ignores
     * the page changes caused by adapter refreshes and setCurrentItem.
     */
    private boolean isUpdatingWallpaper;
    private LinearLayout widgetContainer;
    /**
     * This dialog and the emoji and color dialogs are created in bindViews and shown through
     * AppUtils.showDialogSafely under fixed tags.
     */
    private WallpaperConfirmDialog confirmDialog;
    private TextViewCustomFont dateView;
    private ImageView lockIcon;
    private ClockTextView clockView;

    /**
     * Registered as a field initializer, which runs before the fragment is created, as the
     * activity result API requires; each result is routed to handlePhotoPicked.
     */
    private final ActivityResultLauncher photoPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handlePhotoPicked
    );
    private EmojiPickerFragment emojiDialog;
    /**
     * Redraws the clock and date on each time broadcast, taking the date format from the current
     * lock item and using format 0 when no item is set. It reads wallpaperViewModel, which
     * observeViewModel must assign before registerTimeReceiver runs; onViewCreated calls them in
     * that order.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            LockScreenWallpaperFragment.this.updateClockView();
            WallpaperViewModel wallpaperViewModel = LockScreenWallpaperFragment.this.wallpaperViewModel;
            WallpaperViewModel wallpaperViewModel2;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel2 = null;
            } else {
                wallpaperViewModel2 = wallpaperViewModel;
            }
            LockScreenItem lockScreenItem = (LockScreenItem) wallpaperViewModel2.getLockItemData().getValue();

            LockScreenWallpaperFragment.this.updateDateView(
                    lockScreenItem != null ? lockScreenItem.getFormatDate() : 0
            );
        }
    };
    /**
     * Time in milliseconds of the last accepted confirm tap; it starts at 0, so the first tap
     * always passes the one-second check.
     */
    private long lastClickTime;

    /**
     * Inflates the layout without attaching it, triggers the interstitial manager with a null
     * argument, binds views and listeners, and then loads the banner only when an activity is
     * attached. bindViews must run before the banner step, because it is what assigns adFrame.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131624185, container, false);
        this.getInterLoadManager().runAction(null);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        this.bindViews(rootView);
        // Insets go to the inner container view rather than the root, and the listener returns
        // them as consumed, so child views receive none.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> applyInsets(rootView, v, insets));
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            ViewSkinner adManager = AdManagerProvider.getInstance().getAdManager();
            FrameLayout frameLayout = this.adFrame;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adFrame");
                frameLayout = null;
            }
            // The frame is tagged with the screen name before loadBanner is given it.
            frameLayout.setTag(this.getScreen());
            adManager.loadBanner(fragmentActivity, frameLayout);
        }
        return rootView;
    }

    /**
     * The receiver is registered in onViewCreated only when a context exists. unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, so the call is
     * wrapped and any exception is dropped.
     */
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Context context = this.getContext();
            if (context != null) {
                context.unregisterReceiver(this.timeChangeReceiver);
            }
        } catch (Exception ignore) {
        }
    }

    public void onResume() {
        super.onResume();
        // Reports this screen to the interstitial manager on every resume, including returns from
        // the photo picker.
        AdManagerProvider.getInstance().getInterLoadManager().onMessage(this.getScreen());
    }

    public String getScreen() {
        return "wallpaper";
    }

    /**
     * Order matters: observeViewModel assigns wallpaperViewModel, which both the date lookup below
     * and the time receiver read. If no activity is attached the field stays unset, and the check
     * below throws UninitializedPropertyAccessException.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        this.observeViewModel();
        this.updateClockView();

        WallpaperViewModel wallpaperViewModel = this.wallpaperViewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
            wallpaperViewModel = null;
        }

        LockScreenItem lockScreenItem = (LockScreenItem) wallpaperViewModel.getLockItemData().getValue();

        // A missing lock item falls back to date format 0, the same default the time receiver
        // uses.
        this.updateDateView(lockScreenItem != null ? lockScreenItem.getFormatDate() : 0);
        this.registerTimeReceiver();
    }

    private final ActivityCallback getInterLoadManager() {
        return (ActivityCallback) this.interLoadManager.getValue();
    }

    /**
     * Looks up every view field, sets up the pager, attaches the confirm, cancel and option
     * listeners, and creates the three dialog fragments. Any field whose view findViewById did not
     * find stays null, and the first later read of it throws UninitializedPropertyAccessException.
     */
    private final void bindViews(View root) {
        this.wallpaperPager = (ViewPager2) root.findViewById(R.id.wallpaper_pager);
        this.lockIcon = (ImageView) root.findViewById(R.id.icon_lock);
        this.dateView = (TextViewCustomFont) root.findViewById(R.id.date);
        this.clockView = (ClockTextView) root.findViewById(R.id.timing);
        this.widgetContainer = (LinearLayout) root.findViewById(R.id.widget_container);
        this.emptyWidgetView = (TextViewCustomFont) root.findViewById(R.id.empty_widget);
        this.confirmButton = (TextView) root.findViewById(R.id.confirm_button);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        this.chooseImage = (ImageView) root.findViewById(R.id.choose_image);
        this.optionButton = (ImageView) root.findViewById(R.id.options);
        this.indicator = (PagerIndicatorView) root.findViewById(R.id.indicator);
        this.typeTextView = (TextView) root.findViewById(R.id.wallpaper_type);
        this.adFrame = (FrameLayout) root.findViewById(R.id.banner_ad_frame);

        this.setupPager();

        TextView textView = this.confirmButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
            textView = null;
        }
        textView.setOnClickListener((v) -> onConfirmClick(this, v));

        View view = this.cancelButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            view = null;
        }
        view.setOnClickListener((v) -> onCancelClick(this, v));

        ImageView optionView = this.optionButton;
        if (optionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
            optionView = null;
        }
        optionView.setOnClickListener((v) -> onOptionClick(this, v));

        ImageView lockIconView = this.lockIcon;
        if (lockIconView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lockIcon");
            lockIconView = null;
        }
        lockIconView.setVisibility(View.VISIBLE);

        TextView confirmView = this.confirmButton;
        if (confirmView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
            confirmView = null;
        }

        // The confirm label depends on whether the fragment was opened from a preview, that is, on
        // the extra_from_preview argument.
        confirmView.setText(
                this.isFromPreview() ? 2131952706 : 2131951673
        );

        // New dialog instances are made each time bindViews runs, so a recreated view never reuses
        // the dialog objects of the previous view.
        emojiDialog = new EmojiPickerFragment();
        colorDialog = new WallpaperColorFragment();
        confirmDialog = new WallpaperConfirmDialog();
    }

    /**
     * When opened from a preview, applies the lock wallpaper directly; otherwise it shows the
     * confirm dialog through the activity's fragment manager, and does nothing if no activity is
     * attached. Example: taps at 5000 ms and 5800 ms give a diff of 800, so the second tap is
     * dropped; a third tap at 6100 ms gives a diff of 1100 against the unchanged 5000 and is
     * accepted.
     */
    private static final void onConfirmClick(LockScreenWallpaperFragment fragment, View view) {
        long now = System.currentTimeMillis();
        long diff = now - fragment.lastClickTime;
        // Ignore taps within one second of the previous one, unless the clock went backwards
        if (diff > 1000L || now < fragment.lastClickTime) {

            fragment.lastClickTime = now;
            fragment.logEvent("click", "done");

            if (fragment.isFromPreview()) {
                WallpaperViewModel wallpaperViewModel = fragment.wallpaperViewModel;
                WallpaperViewModel wallpaperViewModel2;
                if (wallpaperViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                    wallpaperViewModel2 = null;
                } else {
                    wallpaperViewModel2 = wallpaperViewModel;
                }

                wallpaperViewModel2.applyLockWallpaper();
            } else {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    WallpaperConfirmDialog dialog = fragment.confirmDialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmDialog");
                        dialog = null;
                    }

                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "it.supportFragmentManager");

                    AppUtils.showDialogSafely(dialog, supportFragmentManager, "confirm_dialog");
                }
            }
        }
    }

    /**
     * Chooses between popping this fragment and finishing the activity. When isLocked is false,
     * the fragment is popped. When it is true, the activity is finished, except when the lock id
     * is 0 and no path has been selected, in which case the fragment is popped instead. With no
     * activity attached, the finish branch does nothing.
     */
    private static final void onCancelClick(LockScreenWallpaperFragment fragment, View view) {
        fragment.logEvent("click", "cancel");

        WallpaperViewModel wallpaperViewModel = fragment.wallpaperViewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
            wallpaperViewModel = null;
        }

        LockScreenItem lockScreenItem = (LockScreenItem) wallpaperViewModel.getLockItemData().getValue();
        // A missing lock item counts as id 0, which makes the selected-path check below the
        // deciding case.
        long lockId = lockScreenItem != null ? lockScreenItem.getLockId() : 0L;
        WallpaperViewModel wallpaperViewModel2 = fragment.wallpaperViewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
            wallpaperViewModel2 = null;
        }
        if (wallpaperViewModel2.isLocked()) {

            if (lockId == 0L) {
                WallpaperViewModel wallpaperViewModel3 = fragment.wallpaperViewModel;
                if (wallpaperViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                    wallpaperViewModel3 = null;
                }

                if (wallpaperViewModel3.getSelectedPath() == null) {
                    AppUtils.popBackStackSafely(fragment);
                    return;
                }
            }

            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
        } else {
            AppUtils.popBackStackSafely(fragment);
        }
    }

    /**
     * Logs the color category key and opens the same color dialog that a COLOR type update opens.
     */
    private static final void onOptionClick(LockScreenWallpaperFragment fragment, View view) {
        fragment.logEvent("click", ResourceKeys.categoryKey("color"));
        fragment.showColorDialog();
    }

    /**
     * Missing arguments and a missing key both count as not coming from a preview.
     */
    private final boolean isFromPreview() {
        Bundle args = this.getArguments();

        if (args != null) {
            return args.getBoolean("extra_from_preview", false);
        }
        return false;
    }

    /**
     * Does nothing when no activity is attached, which leaves wallpaperViewModel unset. Otherwise
     * it builds the wallpaper view model from the activity and a LockComponentViewModel scoped to
     * this fragment, then subscribes five observers tied to the view lifecycle, so they stop when
     * the view is destroyed.
     */
    private final void observeViewModel() {
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
            this.wallpaperViewModel = companion.create(activity);
            this.lockScreenViewModel = (LockComponentViewModel) new ViewModelProvider(this).get(LockComponentViewModel.class);

            WallpaperViewModel wallpaperViewModel = this.wallpaperViewModel;
            WallpaperViewModel wallpaperViewModel2;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel2 = null;
            } else {
                wallpaperViewModel2 = wallpaperViewModel;
            }

            wallpaperViewModel2.getWallpaperData().observe(this.getViewLifecycleOwner(), (wallpaperData) -> {
                // The three apply steps run under isUpdatingWallpaper so that pager callbacks they
                // trigger do not reach selectBitmap. The type goes first to set up the buttons,
                // the bitmaps then move the pager, and the label reads the final position last.
                isUpdatingWallpaper = true;
                applyWallpaperType(wallpaperData.getType(), wallpaperData.getColorInt());
                applyBitmaps(wallpaperData.getBitmaps(), wallpaperData.getPosition());
                applyTypeLabel(wallpaperData.getType(), wallpaperData.getPosition());
                isUpdatingWallpaper = false;
            });
            WallpaperViewModel wallpaperViewModel3 = this.wallpaperViewModel;
            if (wallpaperViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel3 = null;
            }

            // Null, IMAGE and other types return without doing anything. COLOR and EMOJI open
            // their dialog and then call clearLockId.
            wallpaperViewModel3.getTypeData().observe(this.getViewLifecycleOwner(), (wallpaperType) -> {
                if (wallpaperType == null) {
                    return;
                }

                switch (wallpaperType) {
                    case IMAGE:
                        return;
                    case COLOR:
                        showColorDialog();
                        break;
                    case EMOJI:
                        showEmojiDialog();
                        break;
                    default:
                        return;
                }

                WallpaperViewModel localViewModel = this.wallpaperViewModel;
                WallpaperViewModel viewModel = localViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                    viewModel = null;
                }

                // Reached only after a COLOR or EMOJI dialog was requested, because every other
                // case returns earlier.
                viewModel.clearLockId();
            });
            WallpaperViewModel wallpaperViewModel4 = this.wallpaperViewModel;
            if (wallpaperViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel4 = null;
            }

            // Null items are ignored; otherwise the date format and the widget area follow the new
            // item.
            wallpaperViewModel4.getLockItemData().observe(this.getViewLifecycleOwner(), (lockScreenItem) -> {

                if (lockScreenItem != null) {
                    updateDateView(lockScreenItem.getFormatDate());
                    showLockWidget(lockScreenItem);
                }
            });

            WallpaperViewModel wallpaperViewModel5 = this.wallpaperViewModel;
            if (wallpaperViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel5 = null;
            }

            // Acts only when isUpdated is true. In locked mode it finishes the activity.
            // Otherwise, when an interstitial is requested, refreshUpdateData and the back-stack
            // pop run inside the callback given to runWithActivity; if not, the fragment is popped
            // at once.
            wallpaperViewModel5.getUpdateData().observe(this.getViewLifecycleOwner(), (wallpaperUpdateData) -> {
                if (wallpaperUpdateData.isUpdated()) {
                    WallpaperViewModel localViewModel = this.wallpaperViewModel;
                    WallpaperViewModel viewModel = localViewModel;
                    if (localViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                        viewModel = null;
                    }

                    if (viewModel.isLocked()) {
                        // Uses the activity captured when observeViewModel ran, not a fresh
                        // getActivity lookup.
                        FragmentActivity it = activity;
                        it.finish();
                    } else if (wallpaperUpdateData.getShouldShowInter()) {
                        this.getInterLoadManager().runWithActivity(this.getActivity(), () -> {
                            WallpaperViewModel localViewModel2 = this.wallpaperViewModel;
                            WallpaperViewModel viewModel2 = localViewModel2;
                            if (localViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                                viewModel2 = null;
                            }

                            viewModel2.refreshUpdateData();
                            AppUtils.popBackStackSafely(this);
                        });
                    } else {
                        AppUtils.popBackStackSafely(this);
                    }
                }
            });

            WallpaperViewModel wallpaperViewModel6 = this.wallpaperViewModel;
            if (wallpaperViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                wallpaperViewModel6 = null;
            }

            // While loading is true, the confirm, cancel and image buttons are disabled together
            // with the clock, date and widget area; they are enabled again when it turns false.
            wallpaperViewModel6.getLoadingData().observe(this.getViewLifecycleOwner(), (isLoading) -> {
                boolean isEnabled = !isLoading;
                TextView textView = this.confirmButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
                    textView = null;
                }

                textView.setEnabled(isEnabled);
                TextViewCustomFont dateTextView = this.dateView;
                if (dateTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateView");
                    dateTextView = null;
                }

                dateTextView.setEnabled(isEnabled);
                ClockTextView clockTextView = this.clockView;
                if (clockTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clockView");
                    clockTextView = null;
                }

                clockTextView.setEnabled(isEnabled);
                LinearLayout container = this.widgetContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetContainer");
                    container = null;
                }

                container.setEnabled(isEnabled);
                View cancelView = this.cancelButton;
                if (cancelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
                    cancelView = null;
                }

                cancelView.setEnabled(isEnabled);
                ImageView imageView = this.chooseImage;
                ImageView chooseImageView = imageView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    chooseImageView = null;
                }

                chooseImageView.setEnabled(isEnabled);
            });
        }
    }

    /**
     * The first parameter is the root view captured in onCreateView. System bar and display cutout
     * insets are combined and applied as padding on the container; for example, a 24 px status bar
     * and a 48 px navigation bar give top padding 24 and bottom padding 48.
     */
    private static final WindowInsetsCompat applyInsets(View view, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");

        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(systemBars, "insets.getInsets(WindowI\u2026pat.Type.displayCutout())");
        View container = view.findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(container, "rootView.findViewById<View>(R.id.container)");
        container.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Shown only while an activity is attached, under the tag color_dialog, through
     * AppUtils.showDialogSafely.
     */
    private final void showColorDialog() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            WallpaperColorFragment dialog = this.colorDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorDialog");
                dialog = null;
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "it.supportFragmentManager");

            AppUtils.showDialogSafely(dialog, fm, "color_dialog");
        }
    }

    /**
     * Shown only while an activity is attached, under the tag emoji_dialog; it can be reached from
     * a type update or from the chooser in EMOJI mode.
     */
    private final void showEmojiDialog() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            EmojiPickerFragment emojiDialog = this.emojiDialog;
            if (emojiDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiDialog");
                emojiDialog = null;
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "it.supportFragmentManager");

            AppUtils.showDialogSafely(emojiDialog, fm, "emoji_dialog");
        }
    }

    /**
     * Any exception thrown while building or launching the intent is caught and reported with a
     * short toast instead of being passed on.
     */
    private final void launchPhotoPicker() {
        try {
            Intent intent = new Intent(this.getContext(), PhotoSelectActivity.class);
            this.photoPickerLauncher.launch(intent);
        } catch (Exception ignore) {
            Toast.makeText(this.getContext(), "Activity not found!", Toast.LENGTH_SHORT).show();
        }
    }

    private final void handlePhotoPicked(ActivityResult result) {
        // Proceeds only when the result code is RESULT_OK and the result carries an intent with a
        // data URI. Any other case is ignored silently.
        if (result.getResultCode() != Activity.RESULT_OK)
            return;

        android.content.Intent data = result.getData();
        if (data != null) {
            Uri uri;
            if ((uri = data.getData()) != null) {
                WallpaperViewModel wallpaperViewModel = this.wallpaperViewModel;
                WallpaperViewModel wallpaperViewModel2;

                if (wallpaperViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                    wallpaperViewModel2 = null;
                } else {
                    wallpaperViewModel2 = wallpaperViewModel;
                }

                // The view model receives the picked URI; the bitmaps that follow arrive through
                // the wallpaper data observer.
                wallpaperViewModel2.setImageFromUri(uri);
            }
        }
    }

    /**
     * TIME_TICK fires every minute and reaches only receivers registered at runtime, like this
     * one. A null handler delivers broadcasts on the main thread. Nothing is registered when no
     * context is available.
     */
    private final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        Context context = this.getContext();
        if (context != null) {
            context.registerReceiver(this.timeChangeReceiver, filter, (String) null, (Handler) null);
        }
    }

    /**
     * Formats the current time as 24-hour HH:mm in the default time zone; for example, 9:05 PM
     * shows as 21:05.
     */
    private final void updateClockView() {
        DateFormat format = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String timeString = format.format(calendar.getTime());

        ClockTextView clockTextView = this.clockView;
        if (clockTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clockView");
            clockTextView = null;
        }

        clockTextView.setText(timeString);
    }

    /**
     * The integer picks a pattern through AppUtils.getDateFormat, and the current date in the
     * default time zone is formatted with it.
     */
    private final void updateDateView(int currentDateFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String dateString = AppUtils.getDateFormat(currentDateFormat).format(calendar.getTime());

        TextViewCustomFont dateTextView = this.dateView;
        if (dateTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateView");
            dateTextView = null;
        }

        dateTextView.setText(dateString);
    }

    /**
     * Clears the widget container and hides the empty placeholder; the item's fields are not read
     * here.
     */
    private final void showLockWidget(LockScreenItem item) {
        LinearLayout container = this.widgetContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widgetContainer");
            container = null;
        }

        container.removeAllViews();
        TextViewCustomFont emptyView = this.emptyWidgetView;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyWidgetView");
            emptyView = null;
        }

        emptyView.setVisibility(View.GONE);
    }

    /**
     * Attaches a new PreviewPagerAdapter and resets both scroll flags before the callback is
     * registered. onPageSelected forwards each selection not caused by a data update to
     * selectBitmap. A drag reported earlier by onPageScrollStateChanged turns off the default
     * label, so later labels show per-page text.
     */
    private final void setupPager() {
        this.wallpaperAdapter = new PreviewPagerAdapter();
        ViewPager2 pager = this.wallpaperPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperPager");
            pager = null;
        }

        PreviewPagerAdapter adapter = this.wallpaperAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
            adapter = null;
        }

        pager.setAdapter(adapter);
        this.showDefaultLabel = true;
        this.isUserScrolling = false;
        ViewPager2 callbackPager = this.wallpaperPager;
        if (callbackPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperPager");
            callbackPager = null;
        }

        callbackPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page changes caused by a data update are not user selections
                if (LockScreenWallpaperFragment.this.isUpdatingWallpaper) {
                    return;
                }

                // isUserScrolling is never cleared here, so once a drag has happened, every later
                // selection keeps showDefaultLabel false.
                if (LockScreenWallpaperFragment.this.isUserScrolling) {
                    LockScreenWallpaperFragment.this.showDefaultLabel = false;
                }

                WallpaperViewModel viewModel = LockScreenWallpaperFragment.this.wallpaperViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperViewModel");
                    viewModel = null;
                }

                // The position indexes the bitmap list most recently passed to the adapter in
                // applyBitmaps.
                viewModel.selectBitmap(position);
            }

            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Only the dragging state sets the flag; settling and idle states leave it as it
                // is.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    LockScreenWallpaperFragment.this.isUserScrolling = true;
                }
            }
        });
    }

    /**
     * IMAGE shows the photo chooser and hides the option button but keeps its space; COLOR hides
     * the chooser and shows the option button as a swatch of colorInt; EMOJI shows both, with the
     * chooser opening the emoji dialog and the option button showing the swatch. Tints and
     * swatches need a context and are skipped without one.
     */
    private final void applyWallpaperType(WallpaperType type, int colorInt) {
        switch (type) {
            case IMAGE: {
                ImageView imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                imageView.setImageResource(2131231535);
                Context context = this.getContext();
                if (context != null) {
                    ImageView tintView = this.chooseImage;
                    if (tintView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                        tintView = null;
                    }

                    tintView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131100642)));
                }

                imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                // The click listener is replaced on every update, so the chooser always acts for
                // the latest type.
                imageView.setOnClickListener((v) -> {
                    this.logEvent("open", "select_photo");
                    this.launchPhotoPicker();
                });

                imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                imageView.setVisibility(View.VISIBLE);
                ImageView optionView = this.optionButton;
                if (optionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
                    optionView = null;
                }

                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between types.
                optionView.setVisibility(View.INVISIBLE);

                break;
            }
            case COLOR: {
                Context context = this.getContext();
                if (context != null) {
                    ImageView drawableView = this.optionButton;
                    if (drawableView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
                        drawableView = null;
                    }

                    Drawable colorDrawable = this.createColorDrawable(context, colorInt);
                    drawableView.setImageDrawable(colorDrawable);
                }

                ImageView imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                // In COLOR mode the chooser keeps its space and its old listener but cannot be
                // seen or clicked.
                imageView.setVisibility(View.INVISIBLE);

                ImageView optionView = this.optionButton;
                if (optionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
                    optionView = null;
                }

                optionView.setVisibility(View.VISIBLE);

                break;
            }
            case EMOJI: {
                ImageView imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                imageView.setImageResource(2131232004);
                Context context = this.getContext();
                if (context != null) {
                    ImageView tintView = this.chooseImage;
                    if (tintView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                        tintView = null;
                    }

                    tintView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131100642)));
                    ImageView drawableView = this.optionButton;
                    if (drawableView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
                        drawableView = null;
                    }

                    Drawable colorDrawable = this.createColorDrawable(context, colorInt);
                    drawableView.setImageDrawable(colorDrawable);
                }

                imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                imageView.setOnClickListener((v) -> {
                    this.logEvent("open", ResourceKeys.categoryKey("emoji"));
                    this.showEmojiDialog();
                });

                imageView = this.chooseImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseImage");
                    imageView = null;
                }

                imageView.setVisibility(View.VISIBLE);

                ImageView optionView = this.optionButton;
                if (optionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("optionBtn");
                    optionView = null;
                }

                optionView.setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /**
     * Builds an oval filled with colorInt and outlined by a stroke whose width and color come from
     * resources.
     */
    private final Drawable createColorDrawable(Context context, int colorInt) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colorInt);
        drawable.setStroke(context.getResources().getDimensionPixelSize(2131165340), ContextCompat.getColor(context, 2131100642));

        return (Drawable) drawable;
    }

    /**
     * Picks a string resource from the type and page position: COLOR has labels for positions 0 to
     * 2, EMOJI for 0 to 4, and IMAGE has none. Example: COLOR at position 3 leaves resId at 0, so
     * the label is hidden; EMOJI at position 4 picks a label, but the generic text is shown until
     * the user has dragged.
     */
    private final void applyTypeLabel(WallpaperType type, int position) {
        int resId = 0;
        switch (type) {
            case IMAGE:
                break;
            case COLOR:
                switch (position) {
                    case 0:
                        resId = 2131952944;
                        break;
                    case 1:
                        resId = 2131952883;
                        break;
                    case 2:
                        resId = 2131952794;
                        break;
                    default:
                        break;
                }

                break;
            case EMOJI:
                switch (position) {
                    case 0:
                        resId = 2131952787;
                        break;
                    case 1:
                        resId = 2131952404;
                        break;
                    case 2:
                        resId = 2131952326;
                        break;
                    case 3:
                        resId = 2131952693;
                        break;
                    case 4:
                        resId = 2131952797;
                }

                break;
        }

        // A resId of 0 means no label applies, so the view is removed from the layout instead of
        // being left blank.
        if (resId != 0) {
            TextView labelView = this.typeTextView;
            if (labelView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typeTextView");
                labelView = null;
            }

            // The generic label stays until the user has swiped to another page
            labelView.setText(this.showDefaultLabel ? 2131952826 : resId);
            labelView = this.typeTextView;
            if (labelView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typeTextView");
                labelView = null;
            }

            labelView.setVisibility(View.VISIBLE);
        } else {
            TextView labelView = this.typeTextView;
            if (labelView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typeTextView");
                labelView = null;
            }

            labelView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the bitmaps to the adapter, then posts notifyDataSetChanged to the pager's inner
     * RecyclerView, its first child, so the refresh runs later on the UI thread. If that child is
     * not a RecyclerView, no refresh is posted and over-scroll is left unchanged.
     */
    private final void applyBitmaps(List<Bitmap> bitmaps, int position) {
        ViewPager2 pager = this.wallpaperPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperPager");
            pager = null;
        }

        View firstChild = pager.getChildAt(0);
        RecyclerView recyclerView = firstChild instanceof RecyclerView ? (RecyclerView) firstChild : null;
        PreviewPagerAdapter adapter = this.wallpaperAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
            adapter = null;
        }

        adapter.setBitmaps(bitmaps);
        if (recyclerView != null) {
            recyclerView.post(() -> {
                PreviewPagerAdapter postAdapter = this.wallpaperAdapter;
                if (postAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
                    postAdapter = null;
                }

                postAdapter.notifyDataSetChanged();
            });
        }

        // A single bitmap hides the indicator and turns off over-scroll. Any other count,
        // including an empty list with item count 0, shows the indicator with that count and
        // selection and moves the pager to the position.
        if (bitmaps.size() == 1) {
            PagerIndicatorView indicatorView = this.indicator;
            if (indicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicatorView = null;
            }

            indicatorView.setVisibility(View.INVISIBLE);
            if (recyclerView != null) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } else {
            PagerIndicatorView indicatorView = this.indicator;
            if (indicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicatorView = null;
            }

            indicatorView.setVisibility(View.VISIBLE);
            indicatorView = this.indicator;
            if (indicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicatorView = null;
            }

            indicatorView.setItemCount(bitmaps.size());
            indicatorView = this.indicator;
            if (indicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                indicatorView = null;
            }

            indicatorView.setSelectedPosition(position);
            ViewPager2 currentPager = this.wallpaperPager;
            if (currentPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperPager");
                currentPager = null;
            }

            // The pager is moved only when it is on another page, and without animation; the
            // onPageSelected call this causes arrives under isUpdatingWallpaper and is ignored.
            if (currentPager.getCurrentItem() != position) {
                ViewPager2 targetPager = this.wallpaperPager;
                if (targetPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperPager");
                    targetPager = null;
                }

                targetPager.setCurrentItem(position, false);
            }

            if (recyclerView != null) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        }
    }
}
