/*
 * Checks the clock widgets and the bottom page inside a launcher started through
 * LauncherTest.startHome. Some widgets are built directly and added to the drag layer. In the
 * zero-page test, the widget comes from a widget list written to prefs before start, with an
 * installed provider registered beforehand. The clock settings dialog, the city list and widget
 * content all fill in asynchronously. So the tests loop with short real sleeps while moving the
 * looper clock on, for up to 20 s. They draw views into bitmaps to read colours, or read the text
 * a shadow canvas records.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.picker.ClockSettingDialog;

import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.feature.weather.WeatherScreenTest;
import com.android.launcher3.widget.clock.ClockMediumWidgetView;
import com.android.launcher3.widget.clock.FourClocksSmallWidgetView;
import com.android.launcher3.widget.clock.setting.TimeZonePickerActivity;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.elsanor.common.ai_lib.AIPageActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The bottom page and the clock widgets, in the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class PagesAndClocksTest {

    @Test
    public void clockWidgetShowsTheTimeAndItsTapOpensTheClock() {
        Launcher launcher = LauncherTest.startHome();
        FourClocksSmallWidgetView clock = new FourClocksSmallWidgetView(launcher, null);
        // Added at 400 by 400 so the widget is measured and laid out; the 200 ms idle then lets it
        // set its hands.
        launcher.getDragLayer().addView(clock, 400, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The first of the four clocks keeps the device's own time.
        Calendar now = Calendar.getInstance();
        // The minute hand turns 6 degrees per minute plus the seconds' share. At 12:30:30 it is
        // (30 + 0.5) * 6 = 183 degrees.
        float minuteAngle = (now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f) * 6f;
        float shown = clock.findViewById(R.id.img_minute_hand_tl).getRotation();
        // Wraps the difference into -180..180 before taking its size. With 359 shown and 1
        // expected, ((358 % 360) + 540) % 360 = 178, and |178 - 180| = 2, not 358. Java's negative
        // remainder is covered too: -358 + 540 = 182 gives 2.
        float diff = Math.abs(((shown - minuteAngle) % 360f + 540f) % 360f - 180f);
        assertTrue("minute hand at " + shown + ", time says " + minuteAngle, diff < 1f);

        // Outside edit mode, a tap starts the clock activity.
        clock.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashClockActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * A world clock widget on the zero page, tapped in edit mode, opens its list of clocks (not the clock app);
     * a city picked for a slot is drawn on the widget.
     */
    @Test
    @Config(shadows = WeatherScreenTest.TextCanvas.class)
    public void inEditModeAClockTapOpensItsClockListAndACityPickedForASlotReachesTheWidget() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        // A provider is registered as installed and the registry cache is cleared, so the registry
        // builds its list again with this provider present.
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        CustomWidgetRegistry.clearCache();
        // The widget list is committed before startHome so the zero page builds from it; the
        // random UUID gives the entry a fresh suffix on each run.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "3|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        // Switches to the zero page, which holds the widget list the test searches.
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        FourClocksSmallWidgetView clock = null;
        // Polls until a view with the widget edit id appears, idling 100 ms of looper time and
        // sleeping 20 ms per round, for up to 20 s.
        for (long end = System.currentTimeMillis() + 20_000; clock == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            clock = zeroPage.findViewById(R.id.widget_edit_view);
        }
        // A long press on the containing list item enters edit mode, so the following tap opens
        // the clock list instead of starting an activity; the null next-activity check confirms
        // it.
        zeroPage.recyclerView.findContainingViewHolder(clock).itemView.performLongClick();
        clock.performClick();
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        ClockSettingDialog dialog = (ClockSettingDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once laid out by the 200 ms idle, the dialog's window is narrower than the screen.
        assertTrue(dialog.getWindow().getDecorView().getWidth() < launcher.getResources().getDisplayMetrics().widthPixels);

        // The second clock (Paris) gets the first city of the picker's list.
        RecyclerView slots = dialog.findViewById(R.id.item_list);
        // Tapping slot 1's text starts the picker activity. Its intent is taken from the launcher
        // to build that activity with the same extras.
        slots.getChildAt(1).findViewById(R.id.text).performClick();
        TimeZonePickerActivity picker = Robolectric.buildActivity(TimeZonePickerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView cities = ((DialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag("CityBottomSheetDialogFragment")).requireView().findViewById(R.id.resultsList);
        // Waits until the city results list has children before clicking the first one.
        for (long end = System.currentTimeMillis() + 20_000; cities.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Clears the recorded draws so only text drawn after the pick counts.
        WeatherScreenTest.TextCanvas.drawn.clear();
        cities.getChildAt(0).performClick();
        // Waits until the shadow canvas has recorded the label text the assertion looks for.
        for (long end = System.currentTimeMillis() + 20_000; !WeatherScreenTest.TextCanvas.drawn.contains("ABI")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(WeatherScreenTest.TextCanvas.drawn.toString(), WeatherScreenTest.TextCanvas.drawn.contains("ABI"));
        int[] first = new int[2], second = new int[2];
        clock.findViewById(R.id.img_gradient_1).getLocationInWindow(first);
        clock.findViewById(R.id.img_gradient_2).getLocationInWindow(second);
        // Compares the window x positions of the first two label images, so the new label sits to
        // the right of the first.
        assertTrue("the second clock's label beside the first's", second[0] > first[0]);
        // The slot's row in the still-open dialog now names the picked city.
        assertEquals("Abidjan, C\u00f4te d\u2019Ivoire", ((TextView) slots.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    /** The wide clock's day and hour lines, and the world clocks' city labels, read at 4.5:1 on what is behind them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockWidgetTextsReadOnTheirBackground() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        // The wide clock gets 800 by 400 and the world clocks 400 by 400; the pixel coordinates
        // below assume these sizes.
        View[] clocks = {new ClockMediumWidgetView(launcher, null), new FourClocksSmallWidgetView(launcher, null)};
        launcher.getDragLayer().addView(clocks[0], 800, 400);
        launcher.getDragLayer().addView(clocks[1], 400, 400);
        ImageView label = clocks[1].findViewById(R.id.img_gradient_1);
        Bitmap wide = null;
        // Waits until the wide clock's bitmap has a non-zero pixel at (8, 200) and the label image
        // has a drawable.
        for (long end = System.currentTimeMillis() + 20_000; (wide == null || wide.getPixel(8, 200) == 0
                || label.getDrawable() == null) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            wide = ((CustomWidgetView) clocks[0]).getBitmap();
        }
        // The wide clock's lowest line (the first clock's hours) against the widget's ground beside the clocks.
        int ground = wide.getPixel(8, 200);
        double hours = 1;
        // Scans rows upward from the bottom of the 400-high bitmap over columns 100 to 199,
        // keeping the best contrast against the ground. Blank rows are skipped while hours is
        // still 1. After that, the first row with no ink ends the scan, so only the lowest line is
        // measured.
        for (int y = 399, inked = 0; y > 0 && (hours == 1 || inked > 0); y--) {
            inked = 0;
            for (int x = 100; x < 200; x++) {
                if (wide.getPixel(x, y) != ground) inked++;
                hours = Math.max(hours, ColorUtils.calculateContrast(wide.getPixel(x, y), ground));
            }
        }
        assertTrue("hours at " + hours + ":1", hours >= 4.5);

        // The first world clock's label drawn over its face.
        View face = clocks[1].findViewById(R.id.tl);
        // The face alone is drawn into behind, then a copy gets the label drawn over it. Each
        // pixel pair therefore compares the label with exactly what lies under it.
        Bitmap behind = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(behind));
        Bitmap shown = behind.copy(Bitmap.Config.ARGB_8888, true);
        label.draw(new Canvas(shown));
        double city = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // calculateContrast needs an opaque background, so only pixels where the face is
                // fully opaque are compared.
                if (Color.alpha(behind.getPixel(x, y)) == 255) city = Math.max(city, ColorUtils.calculateContrast(shown.getPixel(x, y), behind.getPixel(x, y)));
            }
        }
        assertTrue("city label at " + city + ":1", city >= 4.5);
    }

    @Test
    public void bottomPageOpensTheAiPageAndTheLauncherGoesBackHome() {
        Launcher launcher = LauncherTest.startHome();
        View page = launcher.findViewById(R.id.launcher_bottom_page);
        // Before the state change, the page is hidden but not GONE.
        assertEquals(View.INVISIBLE, page.getVisibility());

        // The animated move to the bottom page shows the page and starts the AI page activity
        // within 400 ms of looper time.
        launcher.getStateManager().goToState(LauncherState.BOTTOM_PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, page.getVisibility());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AIPageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_from_launcher", false));
        // Reaching the page also records the education flag in launcher prefs.
        assertTrue(LauncherPrefs.getPrefs(launcher).getBoolean("bottom_page_edu_showed_v6", false));

        // 600 ms later the launcher is back in NORMAL and the page is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LauncherState.NORMAL, launcher.getStateManager().getState());
        assertEquals(View.INVISIBLE, page.getVisibility());
    }
}
