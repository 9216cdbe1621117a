/*
 * Smart-suggestion step of onboarding; each of its two exits finishes this screen and then opens
 * either the launcher or the wallpaper activity.
 */
package com.android.launcher3.ads;

import android.content.Intent;

import com.android.launcher3.Launcher;

import onboarding.BaseSmartSuggestionActivity;

public final class SmartSuggestionActivity extends BaseSmartSuggestionActivity {
    @Override
    public void openLauncher() {
        finish();
        startActivity(new Intent(this, Launcher.class));
    }

    @Override
    public void openWallpaper() {
        finish();
        startActivity(new Intent(this, StartWallpaperActivity.class));
    }
}
