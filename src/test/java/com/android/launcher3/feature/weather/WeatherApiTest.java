/*
 * Loads a forecast from the local WeatherServer stub through WeatherApi.createApi and
 * WeatherApi.DefaultImpls.loadWeather, called from Java inside runBlocking. The arguments not
 * passed are left to loadWeather's defaults, chosen by the mask.
 */
package com.android.launcher3.feature.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemWeather;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.WeatherServer;

/** WeatherRepository loads the forecast through WeatherApi with the defaults filled in by DefaultImpls. */
public class WeatherApiTest {
    private WeatherServer server;

    @Before
    public void start() throws Exception {
        server = WeatherServer.start();
        // The stub's url goes into the "launcher.url.weather" system property before any api is
        // created, and is cleared after each test so it does not outlive its server.
        System.setProperty("launcher.url.weather", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("launcher.url.weather");
        server.stop();
    }

    private ItemWeather load(String unit, int mask) throws Exception {
        WeatherApi api = WeatherApi.COMPANION.createApi();
        // runBlocking hands the lambda a continuation, which is passed on to the suspending
        // loadWeather so the call completes before the result is cast.
        return (ItemWeather) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                WeatherApi.DefaultImpls.loadWeather(api, "48.85", "2.35", null, "Europe/Paris", null, null, unit, null, c, mask, null));
    }

    @Test
    public void forecastHasCurrentHourlyAndDailyWeather() throws Exception {
        ItemWeather weather = load(null, 0xF4);
        assertEquals("Europe/Paris", weather.getTimezone());
        assertNotNull(weather.getCurrent());
        // 7 * 24 = 168 hourly items, one for each hour of the seven days in the daily list.
        assertEquals(7 * 24, weather.itemHourlies().size());
        assertEquals(7, weather.itemDailies().size());
        ItemDaily today = weather.itemDailies().get(0);
        assertEquals(true, today.getTemperature2mMax() > today.getTemperature2mMin());
        assertEquals(true, today.getSunset() > today.getSunrise());
    }

    @Test
    public void fahrenheitUnitConvertsTheTemperatures() throws Exception {
        ItemWeather celsius = load(null, 0xF4);
        // The masks differ only in bit 0x40 (0xF4 against 0xB4), and the unit argument is the only
        // one this call changes from the first.
        ItemWeather fahrenheit = load("fahrenheit", 0xB4);
        float c = celsius.itemDailies().get(1).getTemperature2mMax();
        float f = fahrenheit.itemDailies().get(1).getTemperature2mMax();
        // Day 1's maximum temperature through C × 9/5 + 32, e.g. 20 °C becomes 68 °F. The 0.2
        // tolerance allows for the served values being rounded.
        assertEquals(c * 9 / 5 + 32, f, 0.2f);
    }
}
