/*
 * Builds the weather settings screen and checks what it writes through the shared
 * WeatherRepository instance. Tapping the second unit item turns Celsius off. The auto-refresh row
 * puts the interval picker fragment into frameLayout_3, and that fragment's third item stores the
 * reload interval.
 */
package com.android.launcher3.settings.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.WeatherRepository;

import launcher.weather.settings.WeatherIntervalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather settings screen stores the temperature unit and, through its interval picker, the reload interval. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    @Test
    public void unitAndRefreshIntervalAreStored() {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherRepository repository = WeatherRepository.Companion.getInstance(activity);
        // Celsius must be the starting unit, or the tap below would not show up as a change.
        assertTrue(repository.isShowCTemp());

        activity.findViewById(R.id.secondItem).performClick();
        assertFalse(repository.isShowCTemp());

        // the auto-refresh row opens the interval picker over the settings
        activity.findViewById(R.id.cardView_2).performClick();
        // Idling the main looper runs any pending fragment transaction before the fragment is
        // looked up by its container id.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_3);
        assertTrue(shown instanceof WeatherIntervalFragment);

        shown.requireView().findViewById(R.id.itemThree).performClick();
        // 3600000 ms is one hour, the value the picker's third item is expected to store.
        assertEquals(3600000L, repository.getReloadInterval());
    }
}
