/*
 * Coordinates a rewarded ad per request around a single cached instance that forScreen retargets
 * to a screen name. loadAd marks a load as pending and, once the ad manager reports it loaded,
 * clears the flag, closes any loading dialog and runs pendingAction. showRewardDialog shows the ad
 * at once when nothing is pending; otherwise it shows a loading dialog, stores a TimeoutCallback
 * as pendingAction and posts a timeout. Whichever of the load callback and the timeout runs first
 * decides whether the ad appears.
 */
package app.iconpack;

import admanager.AdCallback;
import admanager.AdManager;

import app.dialog.LoadingDialog;
import app.resources.ids.StringIds;

import ads.AppConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class RewardHelper {

    /**
     * Cleared only by the load callback; while true, showRewardDialog waits for the load instead
     * of showing the ad.
     */
    private boolean adPending;
    private String screen = "";
    private LoadingDialog loadingDialog;
    private Handler timeoutHandler;
    /**
     * Run by the load callback; its current value decides what a finished load does, from nothing
     * at all to showing the ad.
     */
    private Function0 pendingAction = DefaultAction.INSTANCE;

    private final Lazy adManager = LazyKt.lazy(AdManagerInitializer.INSTANCE);

    private AdManager getAdManager() {
        Object value = adManager.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (AdManager) value;
    }

    public void loadAd(Activity activity) {
        loadAd(activity, true);
    }

    public void loadAd(Activity activity, boolean force) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Set before the request so a showRewardDialog call made during the load waits for it.
        adPending = true;
        getAdManager().setScreen(screen);
        getAdManager().loadRewardAd(activity, force, new AdCallback() {
            @Override
            public void onLoaded() {
                adPending = false;
                dismissLoading();
                pendingAction.invoke();
            }
        });
    }

    public void showRewardDialog(
            Activity activity, Function0 onNextAction
    ) {
        showRewardDialog(activity, true, onNextAction);
    }

    public void showRewardDialog(
            Activity activity, boolean force, Function0 onNextAction
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onNextAction, "onNextAction");
        if (adPending) {
            dismissLoading();
            String loadingMessage = activity.getString(StringIds.loadingAd);
            Intrinsics.checkNotNullExpressionValue(loadingMessage, "getString(...)");
            loadingDialog = new LoadingDialog(activity, loadingMessage);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // Drops an earlier request's timeout so only the newest request can fire one.
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            timeoutHandler = handler;
            // If the load finishes before the timeout, this callback cancels the timeout and shows
            // the ad for this request.
            pendingAction = new TimeoutCallback(handler, RewardHelper.this, activity, force, onNextAction)
            ;

            // Stops waiting for the ad once the configured time has passed.
            handler.postDelayed(
                    () -> {
                        // With no configured value this runs 15,000 ms after posting; swapping in
                        // a no-op means a later load only clears the flag and dialog, so neither
                        // the ad nor onNextAction runs for this request.
                        pendingAction = TimeoutAction.INSTANCE;
                        dismissLoading();
                        Toast.makeText(activity, activity.getString(StringIds.adLoadTimeout), Toast.LENGTH_SHORT).show();
                    },
                    AppConfig.getInstance().getLongOrDefault("icon_pack_reward_time_out", 15_000L));
        } else {
            // No load is pending, so the ad is requested for display straight away.
            showAd(activity, force, onNextAction);
        }
    }

    public void dismissLoading() {
        // Checks isShowing first, unlike dismissDialog; the reference is kept either way.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showAd(Activity activity, boolean force, Function0 onNextAction) {
        getAdManager().setScreen(screen);
        // A fresh listener per show, since its reward flag is only ever set.
        getAdManager().showRewardAd(activity, force, new DismissListener(onNextAction, activity, this, force));
    }

    void setPendingAction(Function0 pendingAction) {
        this.pendingAction = pendingAction;
    }

    void showAdAndRun(Activity activity, boolean force, Function0 onNextAction) {
        showAd(activity, force, onNextAction);
    }

    public final static RewardHelper.Companion Companion = new RewardHelper.Companion(null);

    public static RewardHelper forScreen(String screen) {
        return Companion.forScreen(screen);
    }

    public static final class Companion {
        private static RewardHelper instance;

        private static final String TAG = "RewardHelper";

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final RewardHelper getInstance() {
            return instance;
        }

        public static final void setInstance(RewardHelper value) {
            instance = value;
        }

        public final RewardHelper forScreen(String screen) {
            Intrinsics.checkNotNullParameter(screen, "screen");
            if (Companion.getInstance() == null) {
                Companion.setInstance(new RewardHelper());
            }
            // Each call overwrites the screen on the shared instance, e.g. forScreen("a") then
            // forScreen("b") leaves both callers' references sending "b".
            Companion.getInstance().screen = screen;
            return Companion.getInstance();
        }
    }
}
