/*
 * Launcher activity that recreates itself when pref_override_theme differs from the value read at
 * creation, and strips empty workspace screens once after that recreation. onStart detects the
 * change, writes pref_reload_workspace and calls recreate. The next onCreate reads and removes
 * that flag, and clearPendingExecutor then uses it to strip empty screens once.
 */
package com.alretra.launcherios;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.compat.WallpaperManagerCompat;
import com.alretra.launcher3.config.BaseFlags;
import com.alretra.launcher3.util.ViewOnDrawExecutor;

public class NexusLauncherActivity extends Launcher {
    private boolean qsbFlagPending = false;
    private NexusLauncherHelper helper = new NexusLauncherHelper(this);

    private String initialThemeOverride;
    private boolean reloadWorkspace;

    /**
     * Always false, so onCreate stores false in BaseFlags.QSB_ON_FIRST_SCREEN, and the check in
     * onStart recreates only if something else has changed that flag.
     */
    private boolean isQsbOnFirstScreen() {
        return false;
    }

    private String getThemeOverride() {
        return Utilities.getPrefs(this).getString("pref_override_theme", "");
    }


    @Override
    public void clearPendingExecutor(ViewOnDrawExecutor executor) {
        super.clearPendingExecutor(executor);
        if (reloadWorkspace) {
            reloadWorkspace = false;
            getWorkspace().stripEmptyScreens();
        }
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseFlags.QSB_ON_FIRST_SCREEN = isQsbOnFirstScreen();

        // Captured before super.onCreate for comparison in onStart; a missing key yields an empty
        // string.
        initialThemeOverride = getThemeOverride();
        SharedPreferences prefs = Utilities.getPrefs(this);
        super.onCreate(savedInstanceState);

        reloadWorkspace = prefs.getBoolean("pref_reload_workspace", false);
        if (reloadWorkspace) {
            // Removed at once, so the reload happens only on the first creation after a recreate.
            prefs.edit().remove("pref_reload_workspace").apply();
            setWorkspaceLoading(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean shouldRecreate = false;
        if (!initialThemeOverride.equals(getThemeOverride())) {
            shouldRecreate = true;
            WallpaperManagerCompat.getInstance(this).updateAllListeners();
        } else if (BaseFlags.QSB_ON_FIRST_SCREEN != isQsbOnFirstScreen()) {
            shouldRecreate = true;
        }
        if (shouldRecreate) {
            Utilities.getPrefs(this).edit().putBoolean("pref_reload_workspace", true).apply();
            recreate();
        }

    }

    @Override
    public void recreate() {
        // Below Nougat the activity restarts by finishing and relaunching its own intent instead.
        if (Utilities.ATLEAST_NOUGAT) {
            super.recreate();
        } else {
            finish();
            startActivity(getIntent());
        }
    }
}
