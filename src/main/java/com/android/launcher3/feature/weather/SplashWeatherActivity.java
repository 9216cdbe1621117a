/*
 * Splash screen for the weather feature. It logs an impression when created, and it picks an
 * interstitial or a banner ad flow from a remote config flag before it hands control back. The ad
 * manager calls the chosen flow's callback, which tells the base splash to continue, and
 * startNextScreen then replaces this screen with WeatherActivityDetail.
 */
package com.android.launcher3.feature.weather;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseSplashActivity;
import com.quaravex.eventlog.lib.data.EventFactory;

import kotlin.jvm.functions.Function1;

import ads.AdManagerProvider;
import ads.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SplashWeatherActivity extends BaseSplashActivity {

    @Override
    public void invokeNextAction(final Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");

        // When the flag is on, the interstitial manager gets the "splash_weather" message and runs
        // with this activity; otherwise the banner manager gets the same message.
        if (AppConfig.getInstance().getBoolean("show_inter_splash_weather")) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_weather");
            AdManagerProvider.getInstance().getInterShowManager().runWithActivity(this, () -> notifyInterSplashDone(nextAction));
        } else {
            AdManagerProvider.getInstance().getBannerManager().onMessage("splash_weather");
            AdManagerProvider.getInstance().getBannerManager().onActivityUpdate(this, () -> notifySplashDone(nextAction));
        }
    }

    @Override
    public void startNextScreen() {
        Intent intent = new Intent(this, WeatherActivityDetail.class);
        // NEW_TASK together with CLEAR_TASK starts the detail screen in a fresh task with nothing
        // behind it, so Back cannot return to the splash; finish() ends this instance as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventFactory.createImpressionEvent().setImpressionName("weather_splash").track(this);
    }

    /**
     * Throws if the action is null and otherwise passes TRUE; notifyInterSplashDone below does the
     * same and differs only in which ad flow calls it.
     */
    private static void notifySplashDone(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "$nextAction");
        nextAction.invoke(Boolean.TRUE);
    }

    private static void notifyInterSplashDone(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "$nextAction");
        nextAction.invoke(Boolean.TRUE);
    }
}
