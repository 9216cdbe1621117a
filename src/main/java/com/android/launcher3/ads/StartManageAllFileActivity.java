/*
 * All-files-access step of onboarding that sends the user on to the launcher, the smart-suggestion
 * screen or the wallpaper screen.
 */
package com.android.launcher3.ads;

import android.content.Intent;

import com.android.launcher3.Launcher;

import storage.BaseManageAllFilesActivity;

public final class StartManageAllFileActivity extends BaseManageAllFilesActivity {
    @Override
    public void openLauncher() {
        finish();
        startActivity(new Intent(this, Launcher.class));
    }

    @Override
    public void openSmartSuggestion() {
        startActivity(new Intent(this, SmartSuggestionActivity.class));
    }

    @Override
    public void openWallpaper() {
        finish();
        startActivity(new Intent(this, StartWallpaperActivity.class));
    }
}
