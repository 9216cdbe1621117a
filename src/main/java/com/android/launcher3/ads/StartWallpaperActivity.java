/*
 * Wallpaper step of onboarding: once a choice is reported, it closes itself and starts the
 * launcher with that choice attached as an extra.
 */
package com.android.launcher3.ads;

import android.content.Intent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherIntents;

import onboarding.BaseStartWallpaperActivity;

public final class StartWallpaperActivity extends BaseStartWallpaperActivity {
    @Override
    public String getScreen() {
        return "start_page_wallpaper";
    }

    @Override
    public void onWallpaperChosen(int wallpaperChoice) {
        finish();
        Intent launcherIntent = new Intent(this, Launcher.class);
        // The choice is forwarded unchanged under EXTRA_START_WALLPAPER.
        launcherIntent.putExtra(LauncherIntents.EXTRA_START_WALLPAPER, wallpaperChoice);
        // New task that clears the existing one, so the launcher becomes the root.
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launcherIntent);
    }
}
