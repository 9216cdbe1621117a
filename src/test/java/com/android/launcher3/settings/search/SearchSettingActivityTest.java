/*
 * Drives the search settings screen through Robolectric and reads the results back through
 * LauncherIntents. Each test builds the activity fresh, taps one switch with a synthetic touch
 * pair and checks the stored flags and the row visibility. The third test forces the usage-stats
 * app op off, so turning smart suggestions on raises a dialog. Its negative button turns the flag
 * back off and also stores false under "show_setup_search".
 */
package com.android.launcher3.settings.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.LauncherIntents;
import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search settings: each switch turns one kind of search result on or off. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingActivityTest {

    /**
     * A down and an up 50 ms apart, dispatched directly to the view, so its touch listener and
     * click handling run as they would for a real tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    @Test
    public void contactsSwitchTurnsContactResultsOff() {
        SearchSettingActivity activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        assertTrue(LauncherIntents.isSearchContactsEnabled(activity));

        // Only the contacts flag may change; the gallery and app suggestion checks catch a tap
        // that writes more than one preference.
        tap(activity.findViewById(R.id.contacts_setting));

        assertFalse(LauncherIntents.isSearchContactsEnabled(activity));
        assertTrue(LauncherIntents.isSearchGalleryEnabled(activity));
        assertTrue(LauncherIntents.isAppSuggestionEnabled(activity));
    }

    @Test
    public void appSuggestionsOffHidesSmartSuggestions() {
        SearchSettingActivity activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.smart_suggestions_setting).getVisibility());

        // Turning app suggestions off must take both the smart suggestions row and its description
        // fully out of the layout, which is why the checks ask for GONE.
        tap(activity.findViewById(R.id.apps_setting));

        assertFalse(LauncherIntents.isAppSuggestionEnabled(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.smart_suggestions_setting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.smart_suggestions_des).getVisibility());
    }

    @Test
    public void smartSuggestionsWithoutUsageAccessAskAndDecliningTurnsThemOff() {
        SearchSettingActivity activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for this process's uid and package makes usage access read as not granted,
        // and that is the condition under which the activity asks.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);

        tap(activity.findViewById(R.id.smart_suggestions_setting));
        // The flag is already stored as on right after the tap; idling the main looper then runs
        // any pending work before the dialog is looked up.
        assertTrue(LauncherIntents.isSmartSuggestionsEnabled(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.permission_dialog_negative).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(LauncherIntents.isSmartSuggestionsEnabled(activity));
        assertFalse(LauncherIntents.getPrefs(activity).getBoolean("show_setup_search", true));
    }
}
