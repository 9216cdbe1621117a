package com.alretra.launcherios.startpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alretra.launcher3.Utilities;
import com.android.launcher3.Launcher;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy onboarding pages end in the launcher (needs the manifest merge and the current Launcher). */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {

    @Test
    public void lastStartPageOpensTheLauncher() {
        Activity pages = Robolectric.buildActivity(StartPagesActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            pages.findViewById(R.id.page_button).performClick();
        }
        Intent next = shadowOf(pages).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(Utilities.getPrefs(pages).getBoolean("start_page_finished", false));
        assertTrue(pages.isFinishing());
    }
}
