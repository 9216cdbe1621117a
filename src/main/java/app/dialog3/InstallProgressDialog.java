/*
 * Abstract full-screen dialog with a progress bar and a native ad placed according to screen
 * orientation. onCreate inflates the layout and builds an animator that takes progress from 0 to
 * 100 over getTimeout() milliseconds, using one of three random curves. It then styles the window,
 * calls the subclass's setupContent and places the ad. The animator writes progress through
 * ProgressProperty into setProgress, which updates the bar and the footer text.
 * onDeviceProfileChanged places the ad again. onDetachedFromWindow cancels the job and the
 * animator and closes the ad manager.
 */
package app.dialog3;

import android.view.ViewGroup;
import ads.AdManagerProvider;
import ads.AppConfig;
import ads.banner.BannerConfig;
import ads.banner.BannerEventListener;
import ads.banner.BannerOrientation;
import ads.banner.BannerSize;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.DetailScreenBinding;
import screen.ScreenAware;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public abstract class InstallProgressDialog extends InsetsAwareDialog implements ScreenAware {

    /**
     * Set from outside through setJob and cancelled when the dialog leaves the window.
     */
    private Job job;
    /**
     * The current percent, which runs from 0 to 100 while animated and mirrors what the bar shows.
     */
    private int progress;

    /**
     * Created on the first getViewModel call as a scope on the main dispatcher; there is one per
     * dialog.
     */
    private final Lazy viewModel = LazyKt.lazy(ScopeFactory.INSTANCE);

    /**
     * Assigned in onCreate; getProgressAnimator throws until then.
     */
    protected ObjectAnimator progressAnimator;

    /**
     * Assigned in onCreate; onInsetsChanged and setProgress read it, so they need onCreate to have
     * run.
     */
    public DetailScreenBinding binding;

    @Override
    public void onInsetsChanged(Rect insets) {
        View root = binding.getRootView();
        root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    public InstallProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called near the end of onCreate, once binding, animator and window are ready and before the
     * ad is shown.
     */
    public abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DetailScreenBinding.inflate(getLayoutInflater());
        ConstraintLayout rootView = binding.getRootView();
        setContentView(rootView);

        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        setupInsets();

        (progressAnimator = ObjectAnimator.ofInt(this, new ProgressProperty(int.class), 0, 100))
                .setDuration(getTimeout());
        Interpolator interpolator;
        // Picks one of three curves at random
        switch(kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(0, 2), kotlin.random.Random.Default)) {
            // random over IntRange(0, 2) includes both ends, so case 0, case 1 and the default
            // branch can each be chosen.
            case 0:
                interpolator = new PathInterpolator(0.71f, 0.23f, 0.30f, 0.80f);
                break;
            case 1:
                interpolator = new PathInterpolator(0.81f, 0.90f, 0.93f, 0.23f);
                break;
            default:
                interpolator = new PathInterpolator(0.02f, 0.69f, 0.89f, 0.31f);
                break;
        }

        // The curve maps elapsed time to progress, so the bar speeds up and slows down differently
        // from run to run. Each curve still ends at 100 when the duration ends.
        progressAnimator.setInterpolator(interpolator);
        configureWindow();
        setupContent();
        // Passing true makes showNativeAd register the load-finished callback;
        // onDeviceProfileChanged passes false.
        showNativeAd(true);
    }

    public final DetailScreenBinding getBinding() {
        return binding;
    }

    /**
     * One color fills the window background, status bar and navigation bar, and the window fills
     * the screen both ways.
     */
    public final void configureWindow() {
        int colorId = getContext().getColor(2131100505);
        Window window = getWindow();
        // checkNotNull throws if the dialog has no window; each step below fetches and checks the
        // window again.
        kotlin.jvm.internal.Intrinsics.checkNotNull(window);
        // This flag is needed for the status bar and navigation bar colors set below to be drawn.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Window window1 = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window1);
        window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Window window2 = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window2);
        window2.setBackgroundDrawable(new ColorDrawable(colorId));
        Window window3 = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window3);
        window3.setNavigationBarColor(colorId);
        Window window4 = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window4);
        window4.setStatusBarColor(colorId);
        Window window5 = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window5);
        // FLAG_FULLSCREEN hides the status bar while this window is shown.
        window5.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Display cutout modes exist from API 28; SHORT_EDGES lets the window extend into a cutout
        // on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window6 = getWindow();
            kotlin.jvm.internal.Intrinsics.checkNotNull(window6);
            window6.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Empty callback passed to onLoadFinished in showNativeAd.
     */
    private static final void doNothing() {
        // no op
    }

    /**
     * Lets ObjectAnimator write progress through setProgress. A null dialog reads as 0 and is
     * skipped on set, and a null value sets 0.
     */
    public static final class ProgressProperty extends Property<InstallProgressDialog, Integer> {

        ProgressProperty(Class<Integer> type) {
            super(type, "progress");
        }

        @Override
        public Integer get(InstallProgressDialog dialog) {
            return dialog != null ? dialog.getProgress() : 0;
        }

        @Override
        public void set(InstallProgressDialog dialog, Integer newValue) {
            if (dialog != null) {
                dialog.setProgress(newValue != null ? newValue : 0);
            }
        }
    }

    protected final void setProgressAnimator(ObjectAnimator objectAnimator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectAnimator, "<set-?>");
        this.progressAnimator = objectAnimator;
    }

    protected final ObjectAnimator getProgressAnimator() {
        ObjectAnimator objectAnimator = this.progressAnimator;
        if (objectAnimator != null) {
            return objectAnimator;
        }
        // Throws when onCreate has not yet assigned the animator, so the return below is not
        // reached.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("objectAnimator");
        return null;
    }

    protected final int getProgress() {
        return progress;
    }

    protected final void setProgress(int value) {
        // Stores the value, then shows it on the bar and as text; for example, 42 becomes "42%".
        progress = value;
        getBinding().progressBar.setProgress(value);
        getBinding().footerText.setText(value + "%");
    }

    public final void showNativeAd(boolean isNotRefresh) {
        // Orientation comes from the launcher's current device profile, which is read again on
        // each call.
        DeviceProfile deviceProfile = Launcher.getLauncher(getContext()).getDeviceProfile();
        // When deviceProfile.isLandscape is false the ad goes to frameTop and frameBottom is set to GONE
        // (8); when true, the reverse.
        FrameLayout frameTop = !deviceProfile.isLandscape ? getBinding().frameTop : getBinding().frameBottom;
        if (!deviceProfile.isLandscape) {
            FrameLayout frameLayout = getBinding().frameBottom;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.nativeAdFrameRight");
            frameLayout.setVisibility(View.GONE);
        } else {
            FrameLayout frameLayout = getBinding().frameTop;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.nativeAdFrame");
            frameLayout.setVisibility(View.GONE);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameTop, "if(!deviceProfile.isLand\u2026iveAdFrameRight\n        }");
        int paddingFrame = getContext().getColor(2131100507);
        // Both dialogs in this package request their manager under the same install_app key.
        BannerEventListener manager = AdManagerProvider.getInstance().getCachedNativeManager("install_app");
        manager.onMessage(getScreen());
        // onCreate passes true and onDeviceProfileChanged passes false, so the callback is
        // registered at creation but not on profile changes.
        if (isNotRefresh) {
            manager.onLoadFinished(BannerOrientation.ALL, () -> doNothing());
        }
        BannerConfig.BannerConfigBuilder configBanner = new BannerConfig.BannerConfigBuilder();
        // Height is 40% of deviceProfile.heightPx when not landscape, truncated: 1001 gives 400;
        // otherwise it is all of it.
        configBanner.setHeight(!deviceProfile.isLandscape ? (int) ((float) deviceProfile.heightPx * 0.4f) : deviceProfile.heightPx);
        BannerConfig build = configBanner.setSize(BannerSize.MEDIUM_CLASSIC_AUTO_LAYOUT).
                setRadius(0).setClickable(
                        AppConfig.getInstance().
                                getBoolean("show_stroke_native_scan")).
                setShowDivider(true).setPadding(paddingFrame).setBackgroundColor(
                        getContext().getColor(2131100487)).
                setTextColor(getContext().getColor(2131100489)).
                setShadowEnabled(true).build();
        manager.showMain(frameTop, build);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Job job = this.job;
        if (job != null) {
            // A null cause cancels the job with a default cancellation exception.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // This needs onCreate to have run, since getProgressAnimator throws when the animator is
        // unset.
        if (getProgressAnimator().isRunning()) {
            getProgressAnimator().cancel();
        }
        // Closes the install_app manager when the dialog leaves the window.
        AdManagerProvider.getInstance().getCachedNativeManager("install_app").close();
    }

    public final CoroutineScope getViewModel() {
        // The first call creates the scope through ScopeFactory; later calls return that same
        // scope.
        return (CoroutineScope) this.viewModel.getValue();
    }

    /**
     * Factory for the lazy viewModel; each invoke creates a new scope on the main dispatcher.
     */
    static final class ScopeFactory extends Lambda implements kotlin.jvm.functions.Function0 {

        public static final ScopeFactory INSTANCE = new ScopeFactory();

        ScopeFactory() {
            super(0);
        }

        @Override
        public final CoroutineScope invoke() {
            return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        }
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        BannerEventListener manager = AdManagerProvider.getInstance().getCachedNativeManager("install_app");
        // The manager receives the main event before the ad is placed again, without its load
        // callback being registered again.
        manager.onEvent("main");
        showNativeAd(false);
    }

    public final Job getJob() {
        return this.job;
    }

    public final void setBinding(DetailScreenBinding detailScreenBinding) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailScreenBinding, "<set-?>");
        this.binding = detailScreenBinding;
    }

    /**
     * No null check here, unlike setBinding; onDetachedFromWindow skips a null job.
     */
    public final void setJob(Job job) {
        this.job = job;
    }
}
