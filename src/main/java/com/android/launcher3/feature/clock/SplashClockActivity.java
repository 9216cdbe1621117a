/*
 * Splash screen for the clock feature that logs a "clock_splash" impression when created. When the
 * base splash flow asks for the next step, it may first show an interstitial ad, gated by the
 * "enable_clock_inter_splash" config flag. It then forwards the launching intent to ClockActivity
 * with a starting tab chosen from the intent action, and finishes so the splash leaves the back
 * stack.
 */
package com.android.launcher3.feature.clock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.launcher3.BaseSplashActivity;
import com.elsanor.clockios.lib.ClockActivity;
import com.quaravex.eventlog.lib.data.EventFactory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ads.AdManagerProvider;
import ads.AppConfig;

public final class SplashClockActivity extends BaseSplashActivity {
    private static final String TAG = "SplashClockActivityScreen";
    public static final Companion Companion = new Companion(null);

    /**
     * Runs once the ad manager finishes the "clock" tagged run, and passes true to signal that the
     * ad path was taken.
     */
    private static final void proceedAfterAd(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "$nextAction");
        nextAction.invoke(Boolean.TRUE);
    }

    @Override
    public void invokeNextAction(final Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");
        boolean enabled = AppConfig.getInstance().getBoolean("enable_clock_inter_splash");
        Log.i(TAG, "initAds: " + enabled);
        if (enabled) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_clock");
            AdManagerProvider.getInstance().getInterShowManager().runWithTag(this, "clock", () -> proceedAfterAd(nextAction));
            return;
        }
        // With the flag off, no ad is requested and the callback gets false at once.
        nextAction.invoke(Boolean.FALSE);
    }

    @Override
    public void startNextScreen() {
        // Reuses the incoming intent, so its extras and data reach ClockActivity along with the
        // new target class.
        Intent intent = getIntent();
        intent.setClass(this, ClockActivity.class);
        String action = getIntent().getAction();
        if (action != null) {
            // Switches on the string hash, then equals confirms the match, so a different action
            // with a colliding hash adds no extra. Example: SHOW_ALARMS sets tab_extra to 1 and
            // SHOW_TIMERS to 3; any other action leaves the default tab.
            switch (action.hashCode()) {
                case 1654313835:
                    if (action.equals("android.intent.action.SHOW_TIMERS")) {
                        intent.putExtra("tab_extra", 3);
                        break;
                    }
                    break;
                case 1112785375:
                    if (action.equals("android.intent.action.SHOW_ALARMS")) {
                        intent.putExtra("tab_extra", 1);
                        break;
                    }
                    break;
            }
        }
        // NEW_TASK together with CLEAR_TASK clears any existing task before the clock screen
        // starts, so back from it does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventFactory.createImpressionEvent().setImpressionName("clock_splash").track(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
