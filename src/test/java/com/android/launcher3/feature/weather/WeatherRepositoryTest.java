/*
 * Starts a local weather server and points the repository at it through system properties, with a
 * fixed place and fine location granted. It then checks that a first load fills the cache with
 * that place's weather. It also checks that a reload after the server is stopped leaves the cached
 * weather as it was. setUp runs before each test, and tearDown clears both properties and stops
 * the server so the next test starts clean.
 */
package com.android.launcher3.feature.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.feature.weather.model.ItemWeather;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WeatherServer;

/** The weather of the device's place is loaded from the server and cached; a failed request keeps the cache.
 * Weather is on once location may be read (LauncherPrefs.isWeatherEnabled). */
@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {
    private WeatherServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        System.setProperty("launcher.url.weather", server.url());
        System.setProperty("launcher.location", "48.85,2.35");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("launcher.url.weather");
        System.clearProperty("launcher.location");
        server.stop();
    }

    /**
     * Polls until getLastLoadTime rises above since, or until 20 seconds pass, draining the main
     * looper each turn so results posted back to it are delivered. It never fails on its own, so
     * on a timeout the caller's asserts are the ones that report the load did not finish.
     */
    private void waitForLoad(WeatherRepository repository, long since) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && repository.getLastLoadTime() <= since; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedRequestKeepsTheCachedWeather() throws Exception {
        WeatherRepository repository = new WeatherRepository(app);
        repository.loadWeather();
        waitForLoad(repository, 0);
        ItemWeather cached = repository.getCachedWeather();
        assertNotNull(cached);
        // The stored weather carries the latitude given in launcher.location, within 0.01.
        assertEquals(48.85, cached.getLat(), 0.01);
        assertNotNull(repository.getCachedCity());

        server.stop();
        // Zeroing the stored load time makes the next loadWeather treat a reload as due. Because
        // the request then fails and records no new load, the last assert still expects 0.
        LauncherPrefs.get(app).edit().putLong("weather_last_load_time", 0L).commit();
        repository.loadWeather();
        // No new load time will ever appear to wait for, so the looper is drained for about one
        // second of real time instead.
        for (int i = 0; i < 100; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        // The current temperature after the failed reload must equal the one cached before it,
        // within 0.01.
        assertEquals(cached.getCurrentWeatherTemp(), repository.getCachedWeather().getCurrentWeatherTemp(), 0.01f);
        assertEquals(0L, repository.getLastLoadTime());
    }
}
