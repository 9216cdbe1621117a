package com.android.launcher3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alretra.launcherios.settings.SwitchView;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.settings.general.GeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings screens: a changed setting is stored and the launcher uses it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static void tap(SwitchView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void generalSwitchIsStored() {
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        boolean before = LauncherPrefs.isFullScreenEnabled(general);
        tap(general.findViewById(R.id.swFullScreen));
        assertEquals(!before, LauncherPrefs.isFullScreenEnabled(general));
    }

    @Test
    public void iconSizeIsStoredOnLeavingAndSizesLauncherIcons() {
        ActivityController<GeneralActivity> controller = Robolectric.buildActivity(GeneralActivity.class).setup();
        GeneralActivity general = controller.get();
        int before = LauncherAppState.getInstance(general).getInvariantDeviceProfile()
                .getDeviceProfile(general).iconSizePx;

        SeekBar seekBar = general.findViewById(R.id.seek_bar);
        seekBar.setProgress(seekBar.getMax());
        assertEquals("120%", ((TextView) general.findViewById(R.id.value_text)).getText().toString());
        controller.pause().stop();

        assertEquals(120, LauncherPrefs.getIconSizePercent(general));
        int after = LauncherAppState.getInstance(general).getInvariantDeviceProfile()
                .getDeviceProfile(general).iconSizePx;
        assertTrue(after > before);
    }
}
