package ads;

import android.app.Activity;
import android.content.Intent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.ads.CustomOnboardingActivity;

/**
 * The splash's last step: loads the start ad and opens the next screen, the onboarding pages on
 * the first start and the launcher on every later one, closing the splash.
 */
public final class AdsLoader {
    private AdsLoader() {
    }

    public static void load(Activity activity) {
        // No ad network is linked (see AdManagerProvider), so there is no start ad to wait for.
        Class<?> next = Launcher.class;
        if (!LauncherPrefs.isOnboardingShown(activity)) {
            LauncherPrefs.setOnboardingShown(activity);
            next = CustomOnboardingActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
