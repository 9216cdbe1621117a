/*
 * Checks that the weather detail screen and the weather widgets show the place the repository
 * resolved, and that a failed reload still leaves the cached weather on screen. It also checks
 * that a zero-page widget without location asks for it and loads the weather once it is granted.
 * Two shadows make this readable: PlaceGeocoder returns the same place for any coordinates, and
 * TextCanvas records every string drawn with its colour so widget bitmaps can be checked. Each
 * test resets the repository singleton and the widget registry cache, and starts a local weather
 * server.
 */
package com.android.launcher3.feature.weather;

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
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherTest;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;

import stubs.WeatherServer;

/** The weather detail screen and the weather widget show the place the repository found, keep the cache on a failed reload, and load once a widget gets location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WeatherScreenTest.PlaceGeocoder.class, WeatherScreenTest.TextCanvas.class})
public class WeatherScreenTest {

    /** The device's geocoder service: every place is in the 15th arrondissement of Paris. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Returns one address whose sub-admin area is always "Paris 15e" and whose latitude and
         * longitude echo the ones asked for. The city shown is therefore fixed, while the weather
         * still follows the coordinates in launcher.location.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setSubAdminArea("Paris 15e");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** Keeps every text drawn on any canvas, and its colour, so the widget's bitmap can be read. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static, so the records outlive any single shadow instance and gather text from every
         * canvas. setUp clears drawn before each test, but colours is never cleared; a later draw
         * of the same text overwrites its entry.
         */
        public static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());
        public static final Map<String, Integer> colours = new ConcurrentHashMap<>();

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
            colours.put(text, paint.getColor());
            // Hands the call on to the legacy shadow so its own handling of drawn text still
            // happens.
            super.drawText(text, x, y, paint);
        }
    }

    private WeatherServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        System.setProperty("launcher.url.weather", server.url());
        System.setProperty("launcher.location", "48.84,2.29");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registers one installed widget provider for the current user with the AppWidgetManager
        // shadow, before the registry cache is cleared below.
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        // Clears the repository's static instance field by reflection. getInstance then builds a
        // fresh repository for this application instead of reusing one, with its cache and load
        // time, from an earlier test.
        Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TextCanvas.drawn.clear();
        // A launcher started by an earlier test may have cached the registry without the installed provider.
        CustomWidgetRegistry.clearCache();
    }

    @After
    public void tearDown() {
        System.clearProperty("launcher.url.weather");
        System.clearProperty("launcher.location");
        server.stop();
        CustomWidgetRegistry.clearCache();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Goes through the shared instance so screens opened later read the same cache. Waits up to 20
    // seconds for getLastLoadTime to leave 0, then asserts the cache is filled.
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

    /** The detail screen as the program opens it: the splash goes on to it. */
    private WeatherActivityDetail openDetail() {
        // Builds the splash screen, takes the intent it started and checks it names
        // WeatherActivityDetail. The detail screen is then built from that same intent, so
        // anything the splash put in it reaches the screen.
        SplashWeatherActivity splash = Robolectric.buildActivity(SplashWeatherActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WeatherActivityDetail.class.getName(), next.getComponent().getClassName());
        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class, next).setup().get();
        idle();
        return detail;
    }

    @Test
    public void widgetShowsTheCityOfTheDetailScreen() throws Exception {
        System.setProperty("launcher.location", "30.04,31.24"); // Cairo's latitude has a clear day (code 0); the geocoder still says Paris
        // The first daily entry of a fresh load is today.
        ItemDaily today = loadWeather().itemDailies().get(0);
        String city = ((TextView) openDetail().findViewById(R.id.textCity)).getText().toString();
        assertEquals("Paris 15e", city);
        // Drops what the detail screen drew, so the checks below see only the widget's text.
        TextCanvas.drawn.clear();

        // The medium (square) weather widget, as the zero page makes it from the registry.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Key 7 is turned into a custom widget id, and the provider info found for that id
        // supplies the layout to inflate.
        CustomWidgetInfo info = CustomWidgetRegistry.findProviderByWidgetId(host,
                CustomWidgetRegistry.getCustomWidgetIdForKey(host, 7));
        // A fixed 400x400 size gives the square widget exact bounds to lay out and draw its bitmap
        // in.
        host.setContentView(LayoutInflater.from(host).inflate(info.initialLayout, null),
                new ViewGroup.LayoutParams(400, 400));
        // the square widget writes today's high and low marks itself, after the city
        String highLow = "H:" + WeatherBitmaps.formatTemperature(app, today.getTemperature2mMax().floatValue())
                + " L:" + WeatherBitmaps.formatTemperature(app, today.getTemperature2mMin().floatValue());
        // The widget draws on its own schedule, so the test polls the recorded text until the
        // high/low string appears or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !TextCanvas.drawn.contains(highLow); ) {
            Thread.sleep(10);
            idle();
        }
        // The assert message lists every string drawn, so a missing city shows what was drawn
        // instead.
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains(city));
        // the marks are in the light text colour, which reads on the clear day's background
        Field drawable = CustomWidgetView.class.getDeclaredField("widgetBackgroundDrawable");
        drawable.setAccessible(true);
        // The background colour is read from the private drawable held by the view with id
        // widget_edit_view. It is the colour the marks are measured against.
        int background = ((GradientDrawable) drawable.get(host.findViewById(R.id.widget_edit_view))).getColor().getDefaultColor();
        int text = TextCanvas.colours.get(highLow);
        assertEquals(app.getColor(R.color.widget_color_utils_kt_light_color_res), text);
        // Requires a contrast ratio of at least 4.5 between the text and background colours. On
        // failure the message gives both colours in hex.
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(background), ColorUtils.calculateContrast(text, background) >= 4.5);

        // the wide one reads the same marks from its strings
        TextCanvas.drawn.clear();
        // Key 8 selects the wide widget. It is laid out at 800x400, twice as wide as the square
        // one, with the drawn list cleared first.
        CustomWidgetInfo wide = CustomWidgetRegistry.findProviderByWidgetId(host, CustomWidgetRegistry.getCustomWidgetIdForKey(host, 8));
        host.setContentView(LayoutInflater.from(host).inflate(wide.initialLayout, null), new ViewGroup.LayoutParams(800, 400));
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !TextCanvas.drawn.contains(highLow); ) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains(highLow));
    }

    @Test
    public void failedReloadLeavesTheCachedWeatherShown() throws Exception {
        loadWeather();
        // The cache was loaded yesterday at this hour: every time in it is a day earlier.
        JsonObject json = JsonParser.parseString(LauncherPrefs.get(app).getString("weather_data", "")).getAsJsonObject();
        // Each listed series holds times in seconds, and subtracting 86400 moves every entry back
        // one day. For example, 90000 becomes 3600.
        for (String[] series : new String[][] {{"hourly", "time"}, {"daily", "time"}, {"daily", "sunrise"}, {"daily", "sunset"}}) {
            JsonArray times = json.getAsJsonObject(series[0]).getAsJsonArray(series[1]);
            for (int i = 0; i < times.size(); i++) times.set(i, new JsonPrimitive(times.get(i).getAsLong() - 86400));
        }
        // commit writes synchronously, so the shifted JSON is in place before the repository reads
        // the cache again.
        LauncherPrefs.get(app).edit().putString("weather_data", json.toString()).commit();
        // Kept to compare against what the detail screen shows after the failed reload.
        ItemWeather cached = WeatherRepository.Companion.getInstance(app).getCachedWeather();
        // Celsius display is set before the screen opens; the asserts below compare rounded cached
        // values with no conversion.
        WeatherRepository.Companion.getInstance(app).setShowCTemp(true);
        // With the server stopped, the reload's request fails.
        server.stop();
        // A reload falls due and its request fails; the screen opened afterwards still has the weather.
        LauncherPrefs.get(app).edit().putLong("weather_last_load_time", 0L).commit();
        WeatherRepository.Companion.getInstance(app).loadWeather();
        // There is no load time to wait for, so the looper is drained for about one second of real
        // time.
        for (int i = 0; i < 100; i++) { Thread.sleep(10); idle(); }
        WeatherActivityDetail detail = openDetail();
        TextView temp = detail.findViewById(R.id.dailyForecastTemp);
        // The shown temperature is the cached current temperature rounded to a whole number,
        // followed by a degree sign.
        assertEquals(Math.round(cached.getCurrentWeatherTemp()) + "\u00b0", temp.getText().toString());
        assertEquals("Paris 15e", ((TextView) detail.findViewById(R.id.textCity)).getText().toString());
        // today is the cache's second day: its high and low head the screen, and the day list starts with it
        assertEquals("H:" + Math.round(cached.getDaily().getTemperature2mMax().get(1)) + "\u00b0 L:" + Math.round(cached.getDaily().getTemperature2mMin().get(1)) + "\u00b0",
                ((TextView) detail.findViewById(R.id.todayForecastHour)).getText().toString());
        // The daily rows are formatted with "EEE " in the default locale, a short weekday name
        // plus a trailing space. The first row must be the current weekday, not the shifted first
        // day.
        RecyclerView days = detail.findViewById(R.id.rvDaily);
        assertEquals(new SimpleDateFormat("EEE ", Locale.getDefault()).format(new Date()),
                ((TextView) days.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
    }

    /** A zero-page weather widget without location asks for it on a tap; once allowed, the weather loads and shows. */
    @Test
    public void widgetTapAsksForLocationAndTheWeatherLoadsOnceAllowed() throws Exception {
        // Location starts denied, so the widget shows its get-location message instead of the
        // weather.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Stores one widget entry, key 8 and a random id joined by a bar, so the zero page lists a
        // single weather widget.
        Utilities.getPrefs(app).edit().putString("pref_widget_lists_v2", "8|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        RecyclerView list = launcher.getZeroPageContainer().recyclerView;
        // Polls until the list has a row, that row has a message view, and the message is visible.
        // message is called again on every pass because rows are bound late.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && (list.getChildCount() == 0 || message(list) == null || message(list).getVisibility() != View.VISIBLE); ) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(app.getString(R.string.weather_get_location), message(list).getText().toString());

        ((View) message(list).getParent()).performClick();
        // The last permission request the launcher made, triggered by the tap on the message's
        // parent.
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted. The shadow grant just before makes later permission checks agree
        // with that.
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && message(list).getVisibility() == View.VISIBLE; ) {
            Thread.sleep(10);
            idle();
        }
        // Once the weather has loaded, the message is GONE and the shared repository holds cached
        // weather.
        assertEquals(View.GONE, message(list).getVisibility());
        assertNotNull(WeatherRepository.Companion.getInstance(app).getCachedWeather());
    }

    /** The message text view of the first weather widget shown in the list. */
    private static TextView message(ViewGroup list) {
        // Looks inside the first row's widget_edit_view and returns its first TextView child. It
        // returns null when there is no such view or no TextView child, which the polling loop
        // treats as not ready yet.
        ViewGroup widget = list.getChildAt(0).findViewById(R.id.widget_edit_view);
        for (int i = 0; widget != null && i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof TextView) return (TextView) widget.getChildAt(i);
        }
        return null;
    }
}
