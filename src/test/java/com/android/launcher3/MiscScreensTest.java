/*
 * Exercises the install and uninstall dialogs over the started launcher. Each dialog hides or
 * disables its actions while a timed scan runs and reveals them when the scan ends. The tests move
 * Robolectric's main looper clock past the scan, then click the revealed action and check the
 * activity it starts or that the dialog was dismissed. LauncherTest.installApp registers the fake
 * packages the dialogs read. The After hook resets the icon config through LauncherTest after
 * every test.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog3.AppInstalledDialog;
import app.dialog3.InstallAppDialog;
import app.dialog3.UninstallAppDialog2;

/** The install / uninstall dialogs shown over the launcher (app.dialog3). */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    @After
    public void reset() throws Exception {
        new LauncherTest().resetIconConfig();
    }

    @Test
    public void installedDialogRevealsActionsAfterScanAndOpensTheApp() {
        // Registers the package with its label before the launcher starts, and keeps its component
        // so the open action's intent can be compared to it.
        ComponentName notes = LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();

        AppInstalledDialog dialog = new AppInstalledDialog(launcher, "com.example.notes");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View open = dialog.findViewById(R.id.primary_text);
        View message = dialog.findViewById(R.id.tertiary_text);
        // Before the clock moves, the open action is only INVISIBLE, so it keeps its layout space
        // rather than being GONE.
        assertEquals(View.INVISIBLE, open.getVisibility());

        // The scan runs for time_scanner_native_show (6 s by default), then the actions appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.animation_view).getVisibility());

        open.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The open action launches exactly the component registered above.
        assertEquals(notes, started.getComponent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installDialogShowsAppDetailsAndEnablesActionsWhenScanEnds() throws Exception {
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        Launcher launcher = LauncherTest.startHome();

        InstallAppDialog dialog = new InstallAppDialog(launcher, "com.example.maps");
        dialog.show();
        // The actions stay disabled while the app's details are read and the timed scan runs.
        assertFalse(dialog.getBinding().imageBadge.isEnabled());
        String done = launcher.getString(R.string.dialog_install_app_success);
        // Polls in 100 ms steps of looper time plus a 5 ms real sleep, for up to 20 s. The app's
        // details are read asynchronously as well as on the timer, and the loop ends as soon as
        // the success text shows.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.equals(dialog.getBinding().valueText.getText().toString()); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertEquals(done, dialog.getBinding().valueText.getText().toString());
        assertTrue(dialog.getBinding().imageBadge.isEnabled());
        assertEquals(View.GONE, dialog.getBinding().progressBar.getVisibility());

        dialog.getBinding().imageThumb.performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        // The thumbnail action opens the store page for the package name the dialog was given.
        assertEquals("market://details?id=com.example.maps", store.getDataString());
    }

    @Test
    public void uninstallDialogShowsTheRemovedAppAndClosesOnlyAfterTheScan() {
        Launcher launcher = LauncherTest.startHome();
        // Any bitmap serves as the icon here; only the name and the visibilities are asserted.
        UninstallAppDialog2 dialog = new UninstallAppDialog2(launcher, "Maps",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Checked before the looper runs: the progress animator moves the clock on as it idles.
        dialog.show();
        assertEquals("Maps", dialog.getBinding().titleText.getText().toString());
        assertEquals(View.GONE, dialog.getBinding().imageBadge.getVisibility());
        assertEquals(View.GONE, dialog.getBinding().subtitleText.getVisibility());

        // 7 s of looper time passes the scan. After it the success text shows and the close action
        // dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(launcher.getString(R.string.dialog_uninstall_app_success),
                dialog.getBinding().valueText.getText().toString());
        dialog.getBinding().subtitleText.performClick();
        assertFalse(dialog.isShowing());
    }
}
