/*
 * Changes settings on the General and Animation screens, opened as the settings hub opens them. It
 * checks the effect on a Launcher that was paused and stopped meanwhile, then restarted.
 * openFromHub builds the hub from the application-preferences intent, clicks one row and returns
 * the intent that row started; that intent then builds the settings screen. The first test
 * compares icon size, label size and status-bar visibility before and after. The second checks
 * that an app launch carries activity options until the app animation switch is turned off.
 */
package com.android.launcher3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.SeekBar;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherTest;
import com.android.launcher3.R;
import com.android.launcher3.settings.animation.AnimationActivity;
import com.android.launcher3.settings.general.GeneralActivity;
import com.android.launcher3.settings.settingios.SettingIOSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** What the settings hub's General and Animation screens change shows on the running home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsOnHomeTest {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1,1) with the same timestamp, so the switch gets a complete tap
        // through its touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The hub as the system's Settings > Default home app gear opens it; a tap on a row gives the screen it starts. */
    private static Intent openFromHub(int row) {
        // The intent names ACTION_APPLICATION_PREFERENCES and the app's own package, the form the
        // system sends.
        Intent prefs = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage("com.elsanor.launcherios.pro");
        SettingIOSActivity hub = Robolectric.buildActivity(SettingIOSActivity.class, prefs).setup().get();
        hub.findViewById(row).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    private static BubbleTextView firstIcon(Launcher launcher) {
        // The first BubbleTextView found under the drag layer, which is the installed Maps icon in
        // these tests.
        return LauncherTest.icons(launcher.getDragLayer()).get(0);
    }

    @Test
    public void biggerIconsAndFullScreenPickedInGeneralShowWhenHomeResumes() {
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        int iconSize = firstIcon(home.get()).getIconSize();
        float labelSize = firstIcon(home.get()).getTextSize();
        // Home is stopped while settings change, so the restart below tests what the launcher
        // picks up when it returns.
        home.pause().stop();

        ActivityController<GeneralActivity> general = Robolectric.buildActivity(GeneralActivity.class,
                openFromHub(R.id.btn_general)).setup();
        SeekBar seekBar = general.get().findViewById(R.id.seek_bar);
        // Maximum progress is the largest icon size the bar offers.
        seekBar.setProgress(seekBar.getMax());
        tap(general.get().findViewById(R.id.swFullScreen));
        // Leaving General through pause and stop is what stores the new icon size.
        general.pause().stop();

        home.restart().start().resume();
        // Idling lets work the launcher posted on resume run before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstIcon(home.get()).getIconSize() > iconSize);
        // Flexible label size is on: the label shrinks as the icon grows.
        assertTrue(firstIcon(home.get()).getTextSize() < labelSize);
        int shown = home.get().getWindow().getInsetsController().getRequestedVisibleTypes();
        // A zero status-bars bit in the requested visible types means the window asked to hide the
        // status bar, the full-screen setting.
        assertEquals(0, shown & WindowInsets.Type.statusBars());
    }

    @Test
    public void appsOpenGrowingOutOfTheirIconUntilAppAnimationIsTurnedOff() {
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        firstIcon(home.get()).performClick();
        // Non-null options on the started activity mean the launch carried an opening animation.
        assertNotNull(shadowOf(home.get()).getNextStartedActivityForResult().options);
        home.pause().stop();

        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class,
                openFromHub(R.id.btn_animation)).setup().get();
        tap(animation.findViewById(R.id.firstSwitch));
        // The screen is only finished, not paused and stopped, so the switch change must already
        // be stored by the tap.
        animation.finish();

        home.restart().start().resume();
        firstIcon(home.get()).performClick();
        // With the switch off, the launch carries no options at all.
        assertNull(shadowOf(home.get()).getNextStartedActivityForResult().options);
    }
}
