/*
 * Robolectric tests with native graphics for the weather detail screen and the sunrise-sunset arc
 * view. setUp shifts the JVM default zone so the local clock reads midday, points the app at a
 * local stub weather server and a fixed location through system properties, grants location, and
 * clears the repository singleton so the next getInstance builds a fresh one. The main test loads
 * weather, opens the splash, follows its started intent to the detail activity, waits for the
 * background animation, then draws the dials and checks Fahrenheit texts and contrast against the
 * drawn sky. tearDown restores the zone and properties and stops the server.
 */
package com.android.launcher3.feature.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alretra.launcherios.weather.utils.ItemSunriseSunsetView;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.view.PressureView;
import com.android.launcher3.feature.weather.view.WindDirect;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.WeatherServer;

/** The weather detail screen draws as a device does: its pressure and wind dials, and the clouds over its background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherDetailTest {
    private WeatherServer server;
    private Application app;
    /**
     * Captured when JUnit creates the instance, before setUp changes the default, so tearDown can
     * put the original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * The offset is (24 - UTC hour) mod 24 - 12 hours, which puts the local hour at 12: at 09 UTC
     * it is 15 - 12 = +3, giving 12:00; at 00 UTC it is 0 - 12 = -12, also 12:00. Offsets stay
     * within -12..+11.
     */
    @Before
    public void setUp() throws Exception {
        // midday on the device's clock, so the screen shows the sky by day
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(24 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
        server = WeatherServer.start();
        // The URL is set before the repository is rebuilt below, so the fresh instance can reach
        // this run's server.
        System.setProperty("launcher.url.weather", server.url());
        System.setProperty("launcher.location", "48.84,2.29"); // overcast today: the screen makes clouds
        app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow application grants no permissions by default.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Nulls the static "instance" field by reflection so a repository from an earlier test is
        // not reused; setUp fails if the field is absent.
        Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // The default zone is JVM-wide, so it must be restored or later tests run at the shifted
        // offset.
        TimeZone.setDefault(zone);
        System.clearProperty("launcher.url.weather");
        System.clearProperty("launcher.location");
        server.stop();
    }

    /**
     * Unlike texts(), this checks the group itself as well as its children, so a matching
     * ViewGroup is added and still searched.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void detailScreenDrawsItsDialsAndItsClouds() throws Exception {
        WeatherRepository repository = WeatherRepository.Companion.getInstance(app);
        // The load is asynchronous: the loop sleeps 10 ms so worker threads run and idles the main
        // looper to deliver posted results, until a load time is set or 20 s pass.
        repository.loadWeather();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && repository.getLastLoadTime() == 0; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Set before the activities are built so the detail screen formats its temperatures in
        // Fahrenheit.
        repository.setShowCTemp(false); // Fahrenheit, as chosen in the weather settings
        SplashWeatherActivity splash = Robolectric.buildActivity(SplashWeatherActivity.class).setup().get();
        // The splash's started intent is reused to build the detail activity with the same extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class, next).setup().get();

        // the background fades out, makes its clouds on a worker thread and fades back in with them
        View background = detail.findViewById(R.id.bgAnim);
        // Advancing the paused looper clock by 1 s runs the fade-out; the loop then gives the
        // worker real time and the fade-in 100 ms of looper time per pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && background.getAlpha() < 1f; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A delta of 0 requires the alpha to be exactly 1.
        assertEquals(1f, background.getAlpha(), 0f);

        List<View> dials = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), PressureView.class, dials);
        collect(detail.getWindow().getDecorView(), WindDirect.class, dials);
        // Two dials in total across both types.
        assertEquals(2, dials.size());
        View root = detail.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        for (View dial : dials) {
            // Each dial must have laid out with a non-zero size, since createBitmap throws on a
            // zero dimension; drawing it alone runs its own onDraw.
            assertTrue(dial.getWidth() > 0 && dial.getHeight() > 0);
            dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        }

        // the dew point and the feels-like row are in Fahrenheit, as every other temperature there
        ItemHourly hour = repository.getCachedWeather().itemHourlies().get(WeatherBitmaps.getCurrentHour());
        // Fahrenheit is 1.8 x Celsius + 32, rounded: a dew point of 10.0 °C gives 50, shown as
        // "50°" through the format string.
        assertEquals(detail.getString(R.string.dew_point_format, Math.round(1.8f * hour.getDewpoint2m() + 32f) + "\u00b0"),
                ((TextView) detail.findViewById(R.id.tv_dewpoint)).getText().toString());
        assertEquals(Math.round(1.8f * hour.getApparentTemperature() + 32f) + "\u00b0",
                ((TextView) detail.findViewById(R.id.tv_feel)).getText().toString());

        // the white words read on the overcast day's sky: the pixels beside the feels-like row, scrolled to the screen's foot
        TextView feel = detail.findViewById(R.id.tv_feel);
        int[] at = new int[2];
        feel.getLocationInWindow(at);
        // Scrolls by how far the row's bottom lies below the root's bottom: a row at 2400 px, 60
        // px tall, on a 1920 px root scrolls by 540, so the row ends at the screen's foot.
        detail.findViewById(R.id.widgets_weather_scroll).scrollBy(0, at[1] + feel.getHeight() - root.getHeight());
        // Read again because the scroll moved the row in the window.
        feel.getLocationInWindow(at);
        root.draw(new Canvas(shot));
        // The pixel two from the right edge at the row's vertical middle stands for the sky behind
        // the text.
        int sky = shot.getPixel(root.getWidth() - 2, at[1] + feel.getHeight() / 2);
        // The background must be opaque or calculateContrast throws; the message shows the sampled
        // colour in hex.
        assertTrue(Integer.toHexString(sky), ColorUtils.calculateContrast(feel.getCurrentTextColor(), sky) >= 4.5);
    }

    @Test
    public void sunGlowFollowsTheSunWhenTheProgressChanges() {
        ItemSunriseSunsetView view = new ItemSunriseSunsetView(app, null);
        // Measuring and laying out at 400x120 gives the bounds the sun positions in the comments
        // below depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 120);
        view.setSunriseSunsetTime(0f); // sunrise: the sun at (100, 60)
        // Drawing once at sunrise places the glow there, so the second draw shows whether it
        // follows the new progress.
        view.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));
        view.setSunriseSunsetTime(0.5f); // midday: the sun at the peak, (200, 20), solid white at its centre
        Bitmap shot = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Requires the exact opaque white at the peak; the message gives the pixel found in hex.
        assertEquals(Integer.toHexString(shot.getPixel(200, 20)), Color.WHITE, shot.getPixel(200, 20));
    }
}
