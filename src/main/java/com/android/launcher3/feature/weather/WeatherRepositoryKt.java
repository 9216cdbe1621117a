/*
 * Holds the broadcast action string that WeatherActivityDetail listens for to rebind.
 */
package com.android.launcher3.feature.weather;

public final class WeatherRepositoryKt {
    public static final String WEATHER_UPDATE_ACTION = "WEATHER_UPDATE_ACTION";
}
