package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.launcher3.Launcher;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy first-run page ends in the current launcher. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOnboardingTest {

    @Test
    public void welcomeContinueOpensTheLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.check_box_curent).performClick();
        welcome.findViewById(R.id.continue_button).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
