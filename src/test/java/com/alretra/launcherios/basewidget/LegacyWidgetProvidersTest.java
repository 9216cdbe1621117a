/*
 * Covers the legacy battery, clock and weather widgets through Robolectric's app widget shadow.
 * configure creates a widget, runs its config activity, and waits until the provider has placed a
 * bitmap in R.id.picture_widget. Because drawing runs off the main thread, waitFor polls a
 * condition while idling the main looper, for up to 20 seconds. Update and delete broadcasts are
 * checked against the stored widgets from Utilities.getWidgets and against the alarm shadow's
 * scheduled alarms. The weather tests seed the forecast either from a local WeatherServer, through
 * the "launcher.url.weather" property, or directly in LauncherPrefs. They then compare the drawn
 * bitmap with WidgetCanvas.card pixel by pixel.
 */
package com.alretra.launcherios.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.alretra.launcherios.baterywidget.BatteryActivity;
import com.alretra.launcherios.baterywidget.BatteryWidgetProvider;
import com.alretra.launcherios.clockwidget.ClockActivity;
import com.alretra.launcherios.clockwidget.ClockWidgetProvider;
import com.alretra.launcherios.weatherwidget.WeatherWidgetActivity;
import com.alretra.launcherios.weatherwidget.WeatherWidgetProvider;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubs.WeatherServer;

/** The legacy home-screen widgets: configured by their config screens, drawn by their providers. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWidgetProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * The condition is checked before each sleep, so one that already holds returns at once. After
     * 20 seconds the loop stops without failing, and the caller's own assertion reports the
     * failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Widgets are drawn off the main thread: on a loaded machine that takes seconds.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            // Idling after each sleep runs whatever the background drawing has posted back to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean drawn(int id) {
        ImageView picture = widgets.getViewFor(id).findViewById(R.id.picture_widget);
        // The widget counts as drawn only once the picture view holds a BitmapDrawable.
        return picture.getDrawable() instanceof BitmapDrawable;
    }

    /** The config screen stores the widget and draws it off the main thread; waits for that drawing,
     *  so it can't land in a later test (or on a later drawing). */
    private int configure(Class<? extends Activity> configScreen, Class<? extends android.appwidget.AppWidgetProvider> provider)
            throws InterruptedException {
        int id = widgets.createWidget(provider, R.layout.base_widget_layout);
        Intent intent = new Intent(context, configScreen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Only create() is run, so the config screen must set RESULT_OK and finish from onCreate
        // alone.
        Activity screen = Robolectric.buildActivity(configScreen, intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        waitFor(() -> drawn(id));
        // Repeating the check turns a timeout into a failure here, rather than in a later test.
        assertTrue(drawn(id));
        return id;
    }

    @Test
    public void configScreensStoreTheWidgetAndProvidersDrawIt() throws Exception {
        int battery = configure(BatteryActivity.class, BatteryWidgetProvider.class);
        int clock = configure(ClockActivity.class, ClockWidgetProvider.class);
        int weather = configure(WeatherWidgetActivity.class, WeatherWidgetProvider.class);
        // The weather widget must be stored under its id with WidgetType.WEATHER in the map that
        // Utilities.getWidgets returns.
        assertEquals(WidgetType.WEATHER, Utilities.getWidgets(context).get(weather).getType());

        // An update broadcast to any provider redraws every stored widget and arms the minute alarm.
        Bitmap[] configured = {widgetBitmap(battery), widgetBitmap(clock), widgetBitmap(weather)};
        // Only the clock's id is in the broadcast, yet all three widgets are expected to redraw.
        widgets.getAppWidgetProviderFor(clock).onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{clock}));
        // Compared by reference: each redraw sets a new Bitmap object, so != against the captured
        // one detects it even when the pixels are the same.
        waitFor(() -> widgetBitmap(battery) != configured[0] && widgetBitmap(clock) != configured[1]
                && widgetBitmap(weather) != configured[2]);
        assertTrue(widgetBitmap(battery) != configured[0]);
        assertTrue(widgetBitmap(clock) != configured[1]);
        assertTrue(widgetBitmap(weather) != configured[2]);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    private Bitmap widgetBitmap(int id) {
        return ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.picture_widget)).getDrawable()).getBitmap();
    }

    /** The card as the widget should draw it: on the widget's own background, the given lines. */
    private boolean shows(Bitmap drawn, String... lines) {
        // The background is sampled at the horizontal centre of row 1, near the top edge, so the
        // expected card uses whatever background the widget drew.
        int background = drawn.getPixel(drawn.getWidth() / 2, 1);
        // sameAs compares size, config and every pixel, so any difference in text, colour or
        // layout fails the check.
        return drawn.sameAs(WidgetCanvas.card(context, background, Color.WHITE, lines));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherWidgetLoadsTheForecastForTheSavedPlaceAndDrawsItInTheChosenUnit() throws Exception {
        // The finally block clears the property and stops the server even when an assertion fails,
        // so later tests never use a stopped server's URL.
        WeatherServer server = WeatherServer.start();
        System.setProperty("launcher.url.weather", server.url());
        try {
            new WeatherRepository(context).setShowCTemp(false); // Fahrenheit, as chosen in the weather settings
            // The saved place is Oslo at these coordinates, and the widget must show its name.
            WeatherUtilities.putLoc(context, new ItemCity("Oslo", "", "59.91", "10.75"));
            int weather = configure(WeatherWidgetActivity.class, WeatherWidgetProvider.class);
            shadowOf(Looper.getMainLooper()).idle();

            // the minute tick the configuration armed fetches the forecast, the next one redraws the widget
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The tick intent is taken from the PendingIntent of the next scheduled alarm and is
            // then delivered to WidgetBroadcast by hand, twice.
            Intent tick = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            new WidgetBroadcast().onReceive(context, tick);
            // After the first tick, the test waits until a forecast has been stored.
            waitFor(() -> WeatherUtilities.getDataWeather(context) != null);
            ItemWeather forecast = WeatherUtilities.getDataWeather(context);
            assertNotNull(forecast);
            // The second tick draws again, now with the stored forecast.
            new WidgetBroadcast().onReceive(context, tick);
            // Math.round drops the fraction: a temperature of -3 gives -3 × 1.8 + 32 = 26.6, shown
            // as "27°F".
            String fahrenheit = Math.round(forecast.getCurrent().getTemp() * 1.8f + 32) + "°F";
            String description = WeatherUtilities.getWeatherDescription(context, forecast.getCurrent().getWeatherCode());
            // drawn() is checked first so that widgetBitmap is only called once a BitmapDrawable
            // is there.
            waitFor(() -> drawn(weather) && shows(widgetBitmap(weather), fahrenheit, description, "Oslo"));
            assertTrue(shows(widgetBitmap(weather), fahrenheit, description, "Oslo"));
        } finally {
            System.clearProperty("launcher.url.weather");
            server.stop();
        }
    }

    @Test
    public void aForecastJustSavedIsNotFetchedAgainWithinTenHours() {
        // A freshly saved ItemWeather, even an empty one, must block a refresh straight away.
        WeatherUtilities.putDataWeather(context, new ItemWeather());
        assertFalse(WeatherUtilities.canRefreshWeather(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherWidgetNamesThePlaceOfTheWeatherScreensForecast() throws Exception {
        // the weather feature caches its forecast (time zone and all) with the place it was loaded for
        String json = "{\"timezone\":\"Europe/Oslo\",\"current_weather\":{\"temperature\":-3.0,\"weathercode\":71}}";
        // commit() writes at once, so the forecast and the place are stored as JSON under
        // "weather_data" and "city_weather" before the config screen reads them.
        LauncherPrefs.get(context).edit().putString("weather_data", json)
                .putString("city_weather", "{\"name\":\"Oslo\",\"country\":\"\",\"lon\":\"10.75\",\"lat\":\"59.91\"}").commit();
        int weather = configure(WeatherWidgetActivity.class, WeatherWidgetProvider.class);
        waitFor(() -> drawn(weather));
        // The temperature -3.0 must appear as "-3℃", and weather code 71 from the JSON must be
        // shown with the R.string.snow_fall text.
        assertTrue(shows(widgetBitmap(weather), "-3℃", context.getString(R.string.snow_fall), "Oslo"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherWidgetShowsAForecastWhoseElevationHasAFraction() throws Exception {
        // The same forecast as above, with a fractional elevation of 23.5 added, which must still
        // be read.
        String json = "{\"timezone\":\"Europe/Oslo\",\"elevation\":23.5,\"current_weather\":{\"temperature\":-3.0,\"weathercode\":71}}";
        LauncherPrefs.get(context).edit().putString("weather_data", json)
                .putString("city_weather", "{\"name\":\"Oslo\",\"country\":\"\",\"lon\":\"10.75\",\"lat\":\"59.91\"}").commit();
        int weather = configure(WeatherWidgetActivity.class, WeatherWidgetProvider.class);
        // There is no extra wait: configure has already waited for a bitmap, so that first drawing
        // must already be the expected card.
        assertTrue(shows(widgetBitmap(weather), "-3℃", context.getString(R.string.snow_fall), "Oslo"));
    }

    @Test
    public void deletingTheLastWidgetStopsTheMinuteAlarm() throws Exception {
        int battery = configure(BatteryActivity.class, BatteryWidgetProvider.class);
        // The alarm is armed explicitly, so the check below does not depend on configuration
        // having armed it.
        WidgetBroadcast.scheduleAlarm(context);
        widgets.getAppWidgetProviderFor(battery).onDeleted(context, new int[]{battery});
        assertTrue(Utilities.getWidgets(context).isEmpty());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // No non-null entry may remain among the scheduled alarms once the last widget is deleted.
        assertFalse(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a != null));
    }

    @Test
    public void theDeleteBroadcastForTheLastWidgetLeavesTheMinuteAlarmOff() throws Exception {
        int battery = configure(BatteryActivity.class, BatteryWidgetProvider.class);
        WidgetBroadcast.scheduleAlarm(context);
        // The same deletion, this time through an ACTION_APPWIDGET_DELETED broadcast that carries
        // the single EXTRA_APPWIDGET_ID rather than an id array.
        widgets.getAppWidgetProviderFor(battery).onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, battery));
        assertTrue(Utilities.getWidgets(context).isEmpty());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a != null));
    }
}
