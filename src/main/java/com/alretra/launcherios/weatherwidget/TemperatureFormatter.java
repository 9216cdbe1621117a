/*
 * Builds the weather widget's card bitmap through WidgetCanvas.card. The temperature and
 * description come from the forecast's current conditions, the place line comes from the city
 * saved by WeatherUtilities, and the background is dark or light depending on
 * WeatherUtilities.isNightDay(). When there are no current conditions, the card shows placeholders
 * instead of failing.
 */
package com.alretra.launcherios.weatherwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alretra.launcherios.basewidget.WidgetCanvas;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;

/**
 * Renders the weather widget from the cached forecast.
 */
public class TemperatureFormatter {

    public static Bitmap getWeatherBitmap(Context context, ItemWeather weather) {
        // A forecast without current conditions gives code -1 and the temperature "--", so
        // getWeatherDescription is handed -1 in that case.
        int code = weather.getCurrent() == null ? -1 : weather.getCurrent().getWeatherCode();
        String temp = weather.getCurrent() == null ? "--" : WeatherUtilities.getTemp(context, weather.getCurrent().getTemp());
        int background = WeatherUtilities.isNightDay() ? Color.rgb(20, 30, 70) : Color.rgb(60, 140, 220);
        // The place is the city the forecast was loaded for.
        ItemCity city = WeatherUtilities.getLoc(context);
        // With no saved city the place line is empty rather than null.
        return WidgetCanvas.card(context, background, Color.WHITE, temp,
                WeatherUtilities.getWeatherDescription(context, code), city == null ? "" : city.name);
    }

    /**
     * The same card in the light background with fixed placeholder text; it needs no forecast.
     */
    public static Bitmap getDefaultWeatherBitmap(Context context) {
        return WidgetCanvas.card(context, Color.rgb(60, 140, 220), Color.WHITE, "--", "Weather");
    }
}
