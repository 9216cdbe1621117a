/*
 * Drives a running launcher with package broadcasts and checks that it starts ScannerActivity,
 * whose header shows the app's label. scan takes the started intent, builds the activity from it
 * and runs the main looper through seven seconds of simulated time so the scan completes. screen
 * binds the content view's first child to AnimatedHeaderBinding. A fresh install shows all three
 * actions, and textOne launches the app. A removal hides textOne and imageTwo, leaving imageOne to
 * close the screen. An install marked as replacing starts no scanner.
 */
package com.android.launcher3.scaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherTest;

import app.binding2.AnimatedHeaderBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The running launcher hands an installed or removed app to the scanner screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScannerStartTest {

    @After
    public void reset() throws Exception {
        // Runs LauncherTest's resetIconConfig after every test, so the next test begins from that
        // reset state.
        new LauncherTest().resetIconConfig();
    }

    private static Intent packageBroadcast(String action, String pkg) {
        // Builds a package: URI from the package name, for example package:com.example.maps, as
        // package broadcasts carry.
        return new Intent(action, Uri.fromParts("package", pkg, null));
    }

    /** Starts the screen the launcher asked for and lets its scan run out. */
    private static ScannerActivity scan(Launcher launcher) {
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), started.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started).setup().get();
        // Runs every main-looper task due within seven seconds of simulated time; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return scanner;
    }

    private static AnimatedHeaderBinding screen(ScannerActivity scanner) {
        return AnimatedHeaderBinding.bind(((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aNewAppIsScannedAndOpenStartsIt() {
        Launcher launcher = LauncherTest.startHome();
        ComponentName maps = LauncherTest.installApp("com.example.maps", "Maps", null, null);
        // Sets the package's non-localized label, so the scanner title can read "Maps".
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.maps")
                .applicationInfo.nonLocalizedLabel = "Maps";
        launcher.sendBroadcast(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps"));
        // Idling delivers the broadcast so the launcher can start the scanner.
        shadowOf(Looper.getMainLooper()).idle();

        ScannerActivity scanner = scan(launcher);
        AnimatedHeaderBinding screen = screen(scanner);
        assertEquals("Maps", screen.titleText.getText().toString());
        assertTrue(screen.textOne.isShown() && screen.imageTwo.isShown() && screen.imageOne.isShown());
        screen.textOne.performClick();
        // Tapping textOne starts the installed app's own component and finishes the scanner.
        assertEquals(maps, shadowOf(scanner).getNextStartedActivity().getComponent());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aRemovedAppIsShownUnderItsHomeLabelAndAnUpdateStartsNothing() {
        ComponentName maps = LauncherTest.installApp("com.example.maps", "Maps", null, null);
        Launcher launcher = LauncherTest.startHome();
        // EXTRA_REPLACING marks the add as an update, and the null check confirms it starts
        // nothing.
        launcher.sendBroadcast(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps")
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The activity is removed before the broadcast, yet the title and icon below still appear.
        // Neither comes from a package-manager lookup of the removed activity.
        shadowOf(launcher.getPackageManager()).removeActivity(maps);
        launcher.sendBroadcast(packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps"));
        shadowOf(Looper.getMainLooper()).idle();
        ScannerActivity scanner = scan(launcher);
        AnimatedHeaderBinding screen = screen(scanner);
        assertEquals("Maps", screen.titleText.getText().toString());
        assertNotNull(((BitmapDrawable) screen.imageIcon.getDrawable()).getBitmap());
        // After a removal there is nothing to open, so textOne and imageTwo are hidden and
        // imageOne only closes the screen.
        assertFalse(screen.textOne.isShown() || screen.imageTwo.isShown());
        screen.imageOne.performClick();
        assertTrue(scanner.isFinishing());
    }
}
