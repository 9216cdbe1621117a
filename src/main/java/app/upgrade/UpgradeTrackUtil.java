/*
 * Sends an upgrade-page analytics event to Firebase, tagged with the number of whole days since
 * install. Nothing is sent when the remote flag disables it or when local config is in use.
 */
package app.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class UpgradeTrackUtil {

    public static final void logEvent(Context context, String event) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        if (AppConfig.getInstance().getBoolean("disable_upgrade_page_log")) {
            return;
        }
        if (AppConfig.getInstance().isUseLocalConfig()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            long installedMillis = AppConfig.getInstallTime(context);
            // 86400000 ms is one day, and the division truncates, so 47 hours after install gives
            // 1.
            int days = (int) ((System.currentTimeMillis() - installedMillis) / 86400000);
            bundle.putString("active_day", days+"");
            FirebaseAnalytics.getInstance(context).logEvent("upgrade_track_" + event, bundle);
        } catch (Exception ex) {
            Log.e("UpgradeTrackUtil", "pushBottomPageEvent: ", ex);
        }
    }
}
