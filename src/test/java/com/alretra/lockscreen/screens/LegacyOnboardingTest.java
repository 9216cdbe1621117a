/*
 * Covers two legacy first-run flows. In the first, WelcomeActivity's checkbox and continue button
 * lead to the launcher. In the second, AppPermissionActivity's start pages apply a chosen
 * wallpaper, which WallpaperEditorTest.RecordingWallpaperManager records, and the last page opens
 * the system home settings. The second test grants only READ_MEDIA_IMAGES. It waits in wall-clock
 * time, because the wallpaper is recorded outside the main looper's idle.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alretra.lockscreen.screens.permisions.AppPermissionActivity;
import com.android.launcher3.Launcher;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.wallpaper.WallpaperEditorTest;

/** The legacy first-run pages end in the current launcher or the system's home settings. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOnboardingTest {

    @Test
    public void welcomeContinueOpensTheLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The checkbox is ticked before continue is pressed.
        welcome.findViewById(R.id.check_box_curent).performClick();
        welcome.findViewById(R.id.continue_button).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** On a phone that grants images (not storage), the wallpaper chosen on the start pages is applied. */
    @Test
    @Config(shadows = WallpaperEditorTest.RecordingWallpaperManager.class)
    public void theWallpaperChosenOnTheStartPagesIsAppliedAndTheLastPageOpensHomeSettings() throws Exception {
        // The recording shadow keeps a static set, so it is cleared first. Otherwise an entry left
        // by an earlier test could end the wait below early.
        WallpaperEditorTest.RecordingWallpaperManager.set.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppPermissionActivity pages = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.check_box).performClick();
        pages.findViewById(R.id.start_launcher_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.continue_btn).performClick();
        // Polls for up to 20 seconds in 20 ms sleeps instead of idling the looper, and stops as
        // soon as the set holds an entry. On timeout the assertion after the loop fails.
        for (long end = System.currentTimeMillis() + 20_000; WallpaperEditorTest.RecordingWallpaperManager.set.isEmpty()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(WallpaperEditorTest.RecordingWallpaperManager.set.isEmpty());
        // Idles once more to run whatever the wallpaper step posted back, before the last button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.default_btn).performClick();
        Intent next;
        // Other intents may be queued ahead of the home settings one. The loop pops them until it
        // finds ACTION_HOME_SETTINGS or the queue runs dry, which leaves next null.
        do {
            next = shadowOf(pages).getNextStartedActivity();
        } while (next != null && !Settings.ACTION_HOME_SETTINGS.equals(next.getAction()));
        assertNotNull(next);
        assertTrue(pages.isFinishing());
    }
}
