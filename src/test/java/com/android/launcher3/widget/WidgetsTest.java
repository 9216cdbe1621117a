/*
 * Tests the launcher's custom widgets and weather screens under Robolectric against a
 * WeatherServer started for each test. Its URL and a fixed location reach the app through system
 * properties. setUp also installs a widget provider for the registry to build on, clears the
 * registry cache and nulls the repository's static instance by reflection, so each test starts
 * from its own application; tearDown undoes the properties, the server and the cache. Widgets are
 * either inflated from the registry's layouts into a bare activity or taken from the zero page of
 * a started launcher. The Today and Month tests render natively and check text contrast pixel by
 * pixel through linesRead and readsAt.
 */
package com.android.launcher3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherTest;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.weather.SplashWeatherActivity;
import com.android.launcher3.feature.weather.WeatherActivityDetail;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.WeatherScreenTest;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.calendar.MonthWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.WeatherServer;

/** The in-launcher widgets, made from the registry's layouts as the zero page makes them, and the weather screens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Serves the weather requests; started in setUp and stopped in tearDown, so no two tests share
     * one.
     */
    private WeatherServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        System.setProperty("launcher.url.weather", server.url());
        System.setProperty("launcher.location", "48.85,2.35");
        app = RuntimeEnvironment.getApplication();
        // Granted before any test starts a weather load.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The registry builds its widgets on an installed provider's info, as on a device.
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        // Launchers of other tests may have read the registry without this provider.
        CustomWidgetRegistry.clearCache();
        // The repository is process-wide; a fresh one holds this test's application.
        Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target; the next getInstance call then creates a
        // repository for app.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not inherit the server URL and location.
        System.clearProperty("launcher.url.weather");
        System.clearProperty("launcher.location");
        server.stop();
        // Cleared again so the provider installed in setUp does not leak into the next test's
        // registry reads.
        CustomWidgetRegistry.clearCache();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a load, then polls every 10 ms, draining the main looper, until getLastLoadTime is
     * nonzero or 20 seconds pass. The cached weather must then be present, so a timeout shows up
     * as an assertion failure rather than a hang.
     */
    private ItemWeather loadWeather() throws InterruptedException {
        WeatherRepository repository = WeatherRepository.Companion.getInstance(app);
        repository.loadWeather();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && repository.getLastLoadTime() == 0; ) {
            Thread.sleep(10);
            idle();
        }
        ItemWeather weather = repository.getCachedWeather();
        assertNotNull(weather);
        return weather;
    }

    /** The widget of a registry type, inflated from its layout and attached in an activity. */
    private CustomWidgetView attachWidget(Activity host, int type) {
        // Maps the registry type to its widget id and that id back to the provider info. The
        // info's initialLayout is inflated, and the cast fails if its root is not a
        // CustomWidgetView.
        CustomWidgetInfo info = CustomWidgetRegistry.findProviderByWidgetId(host,
                CustomWidgetRegistry.getCustomWidgetIdForKey(host, type));
        CustomWidgetView widget = (CustomWidgetView) LayoutInflater.from(host).inflate(info.initialLayout, null);
        // A fixed 400 by 400 size gives the widget a real area to lay out and draw in within the
        // host.
        host.setContentView(widget, new ViewGroup.LayoutParams(400, 400));
        idle();
        return widget;
    }

    @Test
    public void weatherWidgetShowsTheLoadedWeatherAndOpensTheWeatherScreen() throws Exception {
        loadWeather();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWidgetView widget = attachWidget(host, 7);
        // A hundred 5 ms sleeps, each followed by an idle, give background work and posted updates
        // about half a second of real time to settle.
        for (int i = 0; i < 100; i++) { Thread.sleep(5); idle(); }

        // With weather cached, the "no network / get location" message is hidden.
        TextView message = null;
        // The last TextView child is taken as the message; if the widget has none, the visibility
        // check throws a NullPointerException.
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof TextView) message = (TextView) widget.getChildAt(i);
        }
        assertEquals(View.GONE, message.getVisibility());

        widget.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // A tap opens the splash screen, not the detail screen directly.
        assertEquals(SplashWeatherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void weatherDetailShowsTheServersForecast() throws Exception {
        ItemWeather weather = loadWeather();
        // Celsius is set first so that the first temperature check compares against the rounded
        // raw value.
        WeatherRepository.Companion.getInstance(app).setShowCTemp(true);

        // The splash (no ad shown without a remote flag) goes on to the detail screen.
        SplashWeatherActivity splash = Robolectric.buildActivity(SplashWeatherActivity.class).setup().get();
        // The splash starts the detail screen during setup. Its intent is reused to build the
        // detail screen, so any extras it carries arrive.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WeatherActivityDetail.class.getName(), next.getComponent().getClassName());

        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class, next).setup().get();
        idle();
        TextView temp = detail.findViewById(R.id.dailyForecastTemp);
        // Math.round rounds half up, so for example 21.6 is shown as "22°".
        assertEquals(Math.round(weather.getCurrentWeatherTemp()) + "\u00b0", temp.getText().toString());
        RecyclerView daily = detail.findViewById(R.id.rvDaily);
        // One daily row for each time entry of the server's daily forecast.
        assertEquals(weather.getDaily().getTime().size(), daily.getAdapter().getItemCount());
        assertTrue(((RecyclerView) detail.findViewById(R.id.rvHour)).getAdapter().getItemCount() > 0);

        // Switched to Fahrenheit, the screen shows °F once the update broadcast comes.
        WeatherRepository.Companion.getInstance(app).setShowCTemp(false);
        // The detail screen must redraw on this local broadcast. For example, 20 °C becomes 1.8 ×
        // 20 + 32 = 68 and is shown as "68°".
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("WEATHER_UPDATE_ACTION"));
        idle();
        assertEquals(Math.round(1.8f * weather.getCurrentWeatherTemp() + 32f) + "\u00b0", temp.getText().toString());
    }

    /** The only widget of the zero page, once the launcher shows it there. */
    private static CustomWidgetView zeroPageWidget(Launcher launcher) throws InterruptedException {
        // Goes to the zero page without animation, then polls every 20 ms for up to 20 seconds
        // until the container holds a widget_edit_view. It returns the first one found, or null on
        // timeout, which makes the callers fail.
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        CustomWidgetView widget = null;
        for (long end = System.currentTimeMillis() + 20_000; widget == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            widget = launcher.getZeroPageContainer().findViewById(R.id.widget_edit_view);
        }
        return widget;
    }

    /** The calendar provider with one event today. */
    public static class TodaysEvents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row in the caller's projection: an event starting a minute
         * from now and ending a minute after that. MatrixCursor rejects a row whose length differs
         * from the column count, so the query must ask for exactly five columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            cursor.addRow(new Object[] {1L, "Dentist", now + 60_000, now + 120_000, 0});
            return cursor;
        }
        /**
         * The other operations do nothing; only queries are expected.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The grant reaches the widget: it redraws and from then on follows the calendar's events. On a tall xxhdpi
     * phone, every text of the Today and Month widgets reads on what is behind it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todayWidgetAsksForTheCalendarAndShowsTodaysEventOnceGranted() throws Exception {
        // Registered under the calendar authority, so the widget's calendar queries reach
        // TodaysEvents.
        Robolectric.setupContentProvider(TodaysEvents.class, CalendarContract.AUTHORITY);
        // Stores the zero page widget list before the launcher starts, giving each entry a random
        // id.
        Utilities.getPrefs(app).edit().putString("pref_widget_lists_v2", "4|" + UUID.randomUUID() + ",6|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        CustomWidgetView today = zeroPageWidget(launcher);
        ContentResolver resolver = launcher.getContentResolver();
        // No observer on the events URI before the grant shows that the widget does not watch the
        // calendar while permission is missing.
        assertTrue(shadowOf(resolver).getContentObservers(CalendarContract.Events.CONTENT_URI).isEmpty());
        // Without the permission, the drawing must still hold more than two readable lines, each
        // passing the contrast check inside linesRead.
        assertTrue(linesRead(redrawn(today, null), 33).size() > 2); // weekday, day, the permission message

        // The current drawing is kept so that redrawn can wait for a different one after the
        // grant.
        Drawable before = ((ImageView) today.getChildAt(0)).getDrawable();
        today.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The grant is applied to the application first, and then the result is delivered by hand
        // with the same request code the widget asked with.
        launcher.onRequestPermissionsResult(100, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        // Exactly one observer after the grant: the widget now follows event changes, and it
        // registered only once.
        assertEquals(1, shadowOf(resolver).getContentObservers(CalendarContract.Events.CONTENT_URI).size());
        List<int[]> lines = linesRead(redrawn(today, before), 33); // 33 in: inside the event box, clear of its accent bar and corners
        assertEquals(4, lines.size()); // weekday, day, the event's title and time
        // Different background colours for the first and third lines show that the title sits on
        // the event box and not on the widget background.
        assertTrue(lines.get(2)[0] != lines.get(0)[0]); // the title is read on the event box

        // The Month widget: month name, weekday initials and weeks; today's number in a circle of the month name's colour.
        Bitmap month = redrawn((CustomWidgetView) find(launcher.getZeroPageContainer(), MonthWidgetView.class), null);
        lines = linesRead(month, 0);
        // Starts inverted, so that the union calls below set its bounds from the matching pixels
        // alone.
        Rect circle = new Rect(month.getWidth(), month.getHeight(), 0, 0);
        for (int y = lines.get(1)[2]; y < month.getHeight(); y++) {
            for (int x = 0; x < month.getWidth(); x++) {
                if (month.getPixel(x, y) == lines.get(0)[1]) circle.union(x, y);
            }
        }
        // Reads the middle half of the circle in each direction, where today's number sits on the
        // circle's fill. For example, a circle spanning 100 to 140 is read from 110 to 130.
        readsAt(month, circle.left + circle.width() / 4, circle.right - circle.width() / 4, circle.top + circle.height() / 4, circle.bottom - circle.height() / 4);
    }

    /** The first view of the type in the tree. */
    private static View find(View view, Class<?> type) {
        // Searches depth-first, checking the parent before its children in child order, and
        // returns null when nothing matches.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The widget's drawing once it differs from the one given, or the first one. */
    private static Bitmap redrawn(CustomWidgetView widget, Drawable before) throws InterruptedException {
        // The first child must be the ImageView the widget draws into. The loop waits until its
        // drawable is set and differs from before, or until 20 seconds pass. With before set to
        // null, any drawing ends the wait.
        ImageView drawing = (ImageView) widget.getChildAt(0);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (drawing.getDrawable() == null || drawing.getDrawable() == before); Thread.sleep(10)) {
            idle();
        }
        return widget.getBitmap();
    }

    /**
     * Each line of text drawn inside the 55 of 512 padding, less an inset at the sides (rows between rows of one colour),
     * reads at 4.5:1 or more on the colour behind it; returns each line's {behind, text, top, bottom}.
     */
    private static List<int[]> linesRead(Bitmap drawn, int inset) {
        // The bounds scale the 512-unit padding to the bitmap. On a 1024-wide bitmap with an inset
        // of 33, x0 = 1024 × 88 / 512 = 176 and x1 = 1024 × 424 / 512 = 848.
        int x0 = drawn.getWidth() * (55 + inset) / 512, x1 = drawn.getWidth() * (457 - inset) / 512, end = drawn.getHeight() * 457 / 512;
        List<int[]> lines = new ArrayList<>();
        for (int y = drawn.getHeight() * 55 / 512, top = -1; y <= end; y++) {
            boolean inked = false;
            // A row counts as inked when any pixel in it differs from the colour at x0. The y <
            // end test leaves the last row uninked, so a line running to the bottom is still
            // closed.
            for (int x = x0; x < x1 && y < end; x++) inked |= drawn.getPixel(x, y) != drawn.getPixel(x0, y);
            if (inked && top < 0) top = y;
            if (!inked && top >= 0) {
                // Each run of inked rows, from its top down to the first blank row, is one line,
                // checked and described by readsAt.
                lines.add(readsAt(drawn, x0, x1, top, y));
                top = -1;
            }
        }
        return lines;
    }

    /** The text (the colour that stands out most) reads at 4.5:1 on the commonest colour of the area. */
    private static int[] readsAt(Bitmap drawn, int x0, int x1, int y0, int y1) {
        // Counts every colour in the area; the commonest one is taken as the background.
        Map<Integer, Integer> count = new HashMap<>();
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) count.merge(drawn.getPixel(x, y), 1, Integer::sum);
        }
        int behind = Collections.max(count.keySet(), Comparator.comparing(count::get));
        // The text colour is the one with the highest contrast to the background, so blended edge
        // pixels do not lower the measured ratio.
        int text = Collections.max(count.keySet(), Comparator.comparing(c -> ColorUtils.calculateContrast(c, behind)));
        double ratio = ColorUtils.calculateContrast(text, behind);
        // On failure, the message gives the text and background colours as eight-digit hex,
        // followed by the ratio to two decimals.
        assertTrue(String.format("#%08X on #%08X: %.2f", text, behind, ratio), ratio >= 4.5);
        return new int[] {behind, text, y0, y1};
    }

    @Test
    public void calendarWidgetTapOpensTheCalendarApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWidgetView widget = attachWidget(host, 6);
        widget.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // Only the calendar category of the started intent is checked, so it does not matter which
        // calendar app would resolve it.
        assertTrue(started.hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void batteryWidgetTapOpensThePowerUsageScreen() {
        Intent powerUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.PowerUsageSummary";
        // The entry makes the power usage intent resolve in the package manager to a settings
        // activity, as it would on a device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(powerUsage, settings);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWidgetView widget = attachWidget(host, 13);
        widget.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(host).getNextStartedActivity().getAction());
    }
}
