/*
 * Splash screen for the icon pack screen, with the same flow as the AI page splash: an impression
 * on creation, an optional interstitial, then IconPackActivity in a fresh task. It also queues a
 * thumbnail data migration job, but only the first time the activity is created.
 */
package com.android.launcher3.bottompage;

import ads.AdManagerProvider;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseSplashActivity;
import com.android.launcher3.LauncherPrefs;
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity;
import com.norravo.ralvetra.icon_studio.data.IconThumbDataMigrateWorker;
import com.quaravex.eventlog.lib.data.EventFactory;

import kotlin.jvm.functions.Function1;

public final class SplashIconPackActivity extends BaseSplashActivity {
    @Override
    public void invokeNextAction(Function1 nextAction) {
        // When ads can be shown, the ad manager gets this screen's name and continues through
        // runWithActivity with true; otherwise the next action runs at once with false.
        if (LauncherPrefs.canShowAds()) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_icon_pack");


            AdManagerProvider.getInstance().getInterShowManager().runWithActivity(this, () -> SplashIconPackActivity.proceedAfterAd(nextAction));
        } else {
            nextAction.invoke(false);
        }
    }

    private static final void proceedAfterAd(Function1 nextAction) {
        nextAction.invoke(true);
    }

    @Override
    public void startNextScreen() {
        Intent intent = new Intent(this, IconPackActivity.class);
        intent.putExtra("extra_from_launcher", true);
        intent.putExtra("extra_auto_show_payment", false);
        intent.putExtra("extra_show_in_app_dialog", false);
        // Clears any existing task so IconPackActivity starts at its root with payment and in-app
        // dialog flags off, then the splash finishes.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventFactory.createImpressionEvent().setImpressionName("splash_icon_pack").track(this);
        // Only on a fresh start: a recreated activity receives a saved bundle, so rotation or
        // process restore does not queue the migration again.
        if ((savedInstanceState == null)) {
            IconThumbDataMigrateWorker.Companion.enqueueMigration(getApplicationContext());
        }
    }
}
