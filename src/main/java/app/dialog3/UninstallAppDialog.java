/*
 * Builds an uninstall dialog around one header binding that shows the given icon and name, plus a
 * native ad in an orientation-dependent frame. onCreate fills the header and posts
 * showUninstallControls to the main looper. It then hides the unused ad frame and shows the ad.
 * After the delay, that step swaps the status views for a thumbnail that dismisses the dialog.
 * onDeviceProfileChanged repeats the frame choice and shows the ad again with a newly built
 * config.
 */
package app.dialog3;

import ads.AdManagerProvider;
import ads.AppConfig;
import ads.banner.BannerConfig;
import ads.banner.BannerEventListener;
import ads.banner.BannerOrientation;
import ads.banner.BannerSize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.LottieHeaderBinding;
import screen.ScreenAware;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;

/**
 * Shows the app icon and name, then after getTimeout() milliseconds swaps in the close control
 * and allows cancelling.
 */
public final class UninstallAppDialog extends InsetsAwareDialog implements ScreenAware {

    /**
     * Passed to the ad manager through onMessage in onCreate and onDeviceProfileChanged.
     */
    @Override
    public String getScreen() {
        return "uninstall_app";
    }

    private final Bitmap appIcon;
    private final String appName;
    /**
     * Set in onCreate and read by each later step, so it is unset before onCreate runs.
     */
    private LottieHeaderBinding binding;

    @Override
    public void onInsetsChanged(Rect insets) {
        View root = binding.getRoot();
        root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    public UninstallAppDialog(Context context, String appName, Bitmap appIcon) {
        super(context, 2132017449);
        // A null argument throws here, before anything is stored.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appName, "appName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        this.appName = appName;
        this.appIcon = appIcon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LottieHeaderBinding headerBinding = LottieHeaderBinding.inflate(getLayoutInflater());
        this.binding = headerBinding;
        ConstraintLayout rootView = headerBinding.getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootView, "inflate(layoutInflater).\u2026ing = this\n        }.root");
        setContentView(rootView);
        // The dialog stays non-cancellable until showUninstallControls runs after the delay.
        setCancelable(false);
        setupInsets();
        headerBinding.iconImage.setImageBitmap(appIcon);
        headerBinding.titleText.setText(appName);
        // Nothing else in this class shows primaryText or overlayImage again, so they stay hidden.
        headerBinding.primaryText.setVisibility(View.GONE);
        headerBinding.overlayImage.setVisibility(View.GONE);
        (new Handler(Looper.getMainLooper())).postDelayed(
                () -> showUninstallControls(this), getTimeout());
        // The task posted above holds a reference to this dialog and runs once, getTimeout()
        // milliseconds after being posted.
        LottieHeaderBinding binding = null;
        FrameLayout frameLayout = null;
        // isLandscape false: frameContainer2 is hidden and the ad goes in frameContainer; isLandscape true:
        // frameContainer is hidden and the ad goes in frameContainer2.
        if (!Launcher.getLauncher(getContext()).getDeviceProfile().isLandscape) {
            binding = this.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                frameLayout = binding.frameContainer2;
            }
            // frameContainer2 is read through this.binding and the ad frame through headerBinding;
            // here both refer to the same binding object.
            View view = frameLayout;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.nativeAdFrameRight");
            view.setVisibility(View.GONE);
            frameLayout = headerBinding.frameContainer;
        } else {
            binding = this.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            View view = binding.frameContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.nativeAdFrame");
            view.setVisibility(View.GONE);
            binding = this.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                frameLayout = binding.frameContainer2;
            }
        }

        FrameLayout frameTop = frameLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameTop, "if(!deviceProfile.isLand\u2026iveAdFrameRight\n        }");
        // Uses the same install_app manager key as InstallProgressDialog but reports this dialog's
        // own screen name.
        BannerEventListener eventListener = AdManagerProvider.getInstance().getCachedNativeManager("install_app");
        eventListener.onMessage(getScreen());
        // The load callback is registered with LANDSCAPE here and only here; onDeviceProfileChanged does not register
        // it.
        eventListener.onLoadFinished(BannerOrientation.LANDSCAPE, () ->doNothing() );
        BannerConfig.BannerConfigBuilder configBanner = new BannerConfig.BannerConfigBuilder();
        // Unlike InstallProgressDialog, this config sets no height, padding or colors. It sets
        // only a MEDIUM size, a radius taken from a dimension resource and clickability from the
        // show_stroke_native_scan flag.
        BannerConfig bannerConfig = configBanner.setSize(BannerSize.MEDIUM).
                setRadius(this.getContext().getResources().
                                getDimensionPixelSize(2131165789)).
                setClickable(
                        AppConfig.getInstance().getBoolean("show_stroke_native_scan")).
                build();
        eventListener.showMain(frameTop, bannerConfig);
    }

    /**
     * Runs once on the main thread after the delay. It hides secondaryText and animationView,
     * shows tertiaryText and thumbnailImage, and turns thumbnailImage into the dismiss control.
     */
    private static final void showUninstallControls(UninstallAppDialog this$0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        LottieHeaderBinding binding = this$0.binding;
        // Each access reads the field again and throws if it is null; the assignment after the
        // throw call is never reached.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.secondaryText.setVisibility(View.GONE);
        binding = this$0.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.animationView.setVisibility(View.GONE);
        binding = this$0.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.tertiaryText.setVisibility(View.VISIBLE);
        binding = this$0.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.thumbnailImage.setVisibility(View.VISIBLE);
        binding = this$0.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The listener is set only once the thumbnail becomes visible, so tapping to dismiss works
        // only after the delay.
        binding.thumbnailImage.setOnClickListener(view -> UninstallAppDialog.onCancelClicked(this$0, view));
        // From here on, back presses and outside touches also dismiss the dialog.
        this$0.setCancelable(true);
    }

    private static final void onCancelClicked(UninstallAppDialog this$0, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    /**
     * Empty callback for onLoadFinished in onCreate.
     */
    private static final void doNothing() {
        // no op
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        // Reads binding directly, so a profile change that arrives before onCreate throws a
        // NullPointerException.
        FrameLayout frameTop = null;
        FrameLayout view = null;
        // Same frame choice as onCreate, with isLandscape read from the launcher's current profile.
        boolean isLandscape = Launcher.getLauncher(this.getContext()).getDeviceProfile().isLandscape;
        if (!isLandscape) {
            view = binding.frameContainer2;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.nativeAdFrameRight");
            view.setVisibility(View.GONE);
            frameTop = binding.frameContainer;
        } else {
            view = binding.frameContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.nativeAdFrame");
            view.setVisibility(View.GONE);
            frameTop = binding.frameContainer2;
        }

        FrameLayout adFrame = frameTop;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adFrame, "if(!deviceProfile.isLand\u2026iveAdFrameRight\n        }");
        // The chosen frame is made visible again because an earlier orientation may have hidden
        // it.
        adFrame.setVisibility(View.VISIBLE);
        BannerEventListener manager = AdManagerProvider.getInstance().getCachedNativeManager("install_app");
        // The manager receives the main event and this screen's name before the ad is shown again
        // with a freshly built config.
        manager.onEvent("main");
        manager.onMessage(getScreen());
        BannerConfig.BannerConfigBuilder configBanner = new BannerConfig.BannerConfigBuilder();
        BannerConfig bannerConfig = configBanner.setSize(BannerSize.MEDIUM).
                setRadius(getContext().
                                getResources().getDimensionPixelSize(2131165789)).
                        setClickable(AppConfig.getInstance().
                        getBoolean("show_stroke_native_scan")).build();
        manager.showMain(adFrame, bannerConfig);
    }
}
