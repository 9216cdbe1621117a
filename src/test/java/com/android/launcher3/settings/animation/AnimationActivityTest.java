/*
 * Builds the animation settings screen under Robolectric, taps its first switch with a synthetic
 * touch pair and reads the result back through LauncherPrefs. The check is that only the app
 * animation flag turns off, while the drawer animation flag stays on.
 */
package com.android.launcher3.settings.animation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The animation settings screen shows the stored switches and stores a switch the user taps. */
@RunWith(RobolectricTestRunner.class)
public class AnimationActivityTest {

    /**
     * Sends a down and then an up at the same point, 50 ms apart, straight to the view. Its own
     * touch handling then runs as for a finger tap, rather than going through performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    @Test
    public void tappingAppAnimationSwitchStoresIt() {
        AnimationActivity activity = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        assertTrue(LauncherPrefs.isAppAnimationEnabled(activity));

        tap(activity.findViewById(R.id.firstSwitch));

        assertFalse(LauncherPrefs.isAppAnimationEnabled(activity));
        assertTrue(LauncherPrefs.isDrawerAnimationEnabled(activity));
    }
}
