package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.clock.picker.ClockSettingDialog;

import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.widget.clock.FourClocksSmallWidgetView;
import com.elsanor.common.ai_lib.AIPageActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bottom page and the clock widgets, in the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class PagesAndClocksTest {

    @Test
    public void clockWidgetShowsTheTimeAndItsTapOpensTheClock() {
        Launcher launcher = LauncherTest.startHome();
        FourClocksSmallWidgetView clock = new FourClocksSmallWidgetView(launcher, null);
        launcher.getDragLayer().addView(clock, 400, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The first of the four clocks keeps the device's own time.
        Calendar now = Calendar.getInstance();
        float minuteAngle = (now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f) * 6f;
        float shown = clock.findViewById(R.id.img_minute_hand_tl).getRotation();
        float diff = Math.abs(((shown - minuteAngle) % 360f + 540f) % 360f - 180f);
        assertTrue("minute hand at " + shown + ", time says " + minuteAngle, diff < 1f);

        clock.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashClockActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void inEditModeAClockTapOpensItsClockList() {
        Launcher launcher = LauncherTest.startHome();
        FourClocksSmallWidgetView clock = new FourClocksSmallWidgetView(launcher, null);
        launcher.getDragLayer().addView(clock, 400, 400);
        clock.setIsEditing(() -> true);

        clock.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClockSettingDialog);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void bottomPageOpensTheAiPageAndTheLauncherGoesBackHome() {
        Launcher launcher = LauncherTest.startHome();
        View page = launcher.findViewById(R.id.launcher_bottom_page);
        assertEquals(View.INVISIBLE, page.getVisibility());

        launcher.getStateManager().goToState(LauncherState.BOTTOM_PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, page.getVisibility());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AIPageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_from_launcher", false));
        assertTrue(LauncherPrefs.getPrefs(launcher).getBoolean("bottom_page_edu_showed_v6", false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LauncherState.NORMAL, launcher.getStateManager().getState());
        assertEquals(View.INVISIBLE, page.getVisibility());
    }
}
