/*
 * Splash screen for the AI page. On creation it logs an impression, and when BaseSplashActivity
 * asks for the next action it either routes through the interstitial ad manager or continues at
 * once. startNextScreen then replaces this screen with AIPageActivity in a fresh task.
 */
package com.android.launcher3.bottompage;

import ads.AdManagerProvider;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseSplashActivity;
import com.android.launcher3.LauncherPrefs;
import com.elsanor.common.ai_lib.AIPageActivity;
import com.quaravex.eventlog.lib.data.EventFactory;

import kotlin.jvm.functions.Function1;

public final class SplashAiPageActivity extends BaseSplashActivity {
    @Override
    public void invokeNextAction(final Function1 nextAction) {
        // With ads allowed, the ad manager is told about this screen and runWithActivity is handed
        // a callback that continues with true; otherwise the action runs immediately with false.
        if (LauncherPrefs.canShowAds()) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_ai_page");
            AdManagerProvider.getInstance().getInterShowManager().runWithActivity(this, () -> SplashAiPageActivity.proceedAfterAd(nextAction));
            return;
        }
        nextAction.invoke(Boolean.FALSE);
    }

    private static final void proceedAfterAd(Function1 nextAction) {
        // Always passes true, marking that the action came through the ad path.
        nextAction.invoke(true);
    }

    @Override
    public void startNextScreen() {
        Intent intent = new Intent(this, AIPageActivity.class);
        intent.putExtra("extra_from_launcher", true);
        // Payment and in-app dialog extras are false here, unlike the launch from the bottom page,
        // which sets both to true.
        intent.putExtra("extra_auto_show_payment", false);
        intent.putExtra("extra_show_in_app_dialog", false);
        // NEW_TASK with CLEAR_TASK starts the AI page at the root of its task, and finish then
        // ends the splash itself.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventFactory.createImpressionEvent().setImpressionName("splash_ai_page").track(this);
    }
}
