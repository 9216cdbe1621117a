/*
 * Checks that GuildPermissionActivity, started with "init_param" 1, finishes by itself after about
 * four seconds of main-looper time, and at once when its root view is tapped. idleFor moves the
 * looper clock forward by an exact amount.
 */
package com.alretra.launcherios.guild;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The see-through guide shown over a system permission screen goes away by itself or on a tap. */
@RunWith(RobolectricTestRunner.class)
public class GuildPermissionActivityTest {

    @Test
    public void guideClosesAfterFourSecondsOrOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildPermissionActivity.class).putExtra("init_param", 1);
        Activity guide = Robolectric.buildActivity(GuildPermissionActivity.class, intent).setup().get();
        // 3900 ms stays just under the timeout and 200 more passes it, which pins the close
        // between 3.9 and 4.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(guide.isFinishing());

        // A second instance built from the same intent, with no time advanced, so only the click
        // can finish it.
        Activity tapped = Robolectric.buildActivity(GuildPermissionActivity.class, intent).setup().get();
        tapped.findViewById(R.id.rootView).performClick();
        assertTrue(tapped.isFinishing());
    }
}
