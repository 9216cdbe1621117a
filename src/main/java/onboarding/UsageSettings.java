/*
 * Starts the platform usage-access settings activity with the caller's Context and returns at
 * once, without waiting for the user's choice.
 */
package onboarding;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system screen where the user grants this app usage access. */
public final class UsageSettings {
    private UsageSettings() {
    }

    public static void open(Context context) {
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
