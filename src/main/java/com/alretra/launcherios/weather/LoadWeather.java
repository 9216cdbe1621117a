/*
 * Fetches current weather for a city from a URL built from its coordinates, parses the JSON into
 * ItemWeather with Gson, caches it and reports through a LoadingCallback. When both coordinates
 * are zero or a refresh is not yet allowed, loadWeather skips the network and returns the cached
 * copy instead. Every path, including the network read, runs synchronously on the caller's thread.
 */
package com.alretra.launcherios.weather;

import android.content.Context;

import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class LoadWeather {

    private static boolean checkEmpty(String data) {
        // Treats both "0.0" and "0" as an unset coordinate.
        return "0.0".equals(data) || data.equals("0");
    }

    public static String getText(String url) {
        StringBuilder result = new StringBuilder();
        String line;

        try {
            URL weatherURL = new URL(url);
            BufferedReader reader = new BufferedReader(new InputStreamReader(weatherURL.openStream()));

            // Lines are joined with no separator; any exception returns an empty string instead of
            // propagating.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static ItemWeather getWeather(ItemCity city) {
        String url = WeatherUtilities.getWeatherLink(city.lat,
                city.lon);

        String result = getText(url);

        // An empty body, from an error or a blank response, counts as a failed load.
        if (result.isEmpty()) {
            return null;
        }
        try {

            Gson gson = new Gson();
            return gson.fromJson(result, ItemWeather.class);
        } catch (Exception e) {
            return null;
        }

    }

    public static void loadWeather(Context context,
                                   ItemCity city,
                                   LoadingCallback callback
    ) {
        // && binds before ||, so the cache is used when both coordinates are zero, or whenever
        // refresh is not allowed; lat "0.0" with lon "12.5" still goes to the network.
        if (checkEmpty(city.lat) && checkEmpty(city.lon) || !WeatherUtilities.canRefreshWeather(context)) {

            ItemWeather weather = WeatherUtilities.getDataWeather(context);
            if (weather != null) {
                callback.onLoadSuccess(weather);
            } else {
                callback.onLoadFail();
            }
        } else {
            ItemWeather weather = getWeather(city);
            if (weather != null) {
                if (city.name != null && !city.name.isEmpty()) {
                    // The city name replaces the timezone field before caching, so later cache
                    // reads carry it too.
                    weather.setTimezone(city.name);
                }
                WeatherUtilities.putDataWeather(context, weather);
                callback.onLoadSuccess(weather);
            } else {
                callback.onLoadFail();
            }
        }
    }
}
