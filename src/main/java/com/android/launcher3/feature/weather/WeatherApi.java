/*
 * Declares the forecast request as a Retrofit service and builds a client for it. loadWeather maps
 * each argument to a query parameter on the relative "forecast" path, and its trailing
 * Continuation marks it for Retrofit as a coroutine call whose body Gson turns into ItemWeather.
 * Companion.createApi joins an OkHttp client with fixed timeouts, a base URL and the Gson
 * converter. DefaultImpls fills every argument whose mask bit is set with a default, such as the
 * device time zone or the fixed hourly and daily field lists, before calling the interface method.
 */
package com.android.launcher3.feature.weather;

import okhttp3.OkHttpClient;

import kotlin.coroutines.Continuation;

import com.android.launcher3.feature.weather.model.ItemWeather;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Interface to the weather API.
 */
public interface WeatherApi {
    /**
     * Shared handle on the single Companion instance, so callers reach createApi without
     * constructing anything.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Request weather forecast for a location.
     */
    @GET("forecast")
    Object loadWeather(
            @Query(value = "latitude") String latitude,
            @Query(value = "longitude") String longitude,
            @Query(value = "timeformat") String timeFormat,
            @Query(value = "timezone") String timezone,
            @Query(value = "hourly") String hourly,
            @Query(value = "daily") String daily,
            @Query(value = "temperature_unit") String temperatureUnit,
            @Query(value = "current_weather") String currentWeather,
            Continuation<? super ItemWeather> continuation
    );

    /**
     * Static companion object for creating a WeatherApi instance.
     */
    final class Companion {
        /**
         * Default base URL; it ends in a slash, which Retrofit needs so that the relative
         * "forecast" path is appended beneath it.
         */
        private static final String API_WEATHER = "https://api.open-meteo.com/v1/";

        /**
         * Comma-separated hourly variables, sent as one query value when the hourly argument is
         * defaulted.
         */
        private static final String HOURLY =
                "temperature_2m,relativehumidity_2m,dewpoint_2m,apparent_temperature,pressure_msl,precipitation,weathercode,"
                        + "cloudcover,cloudcover_low,cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,"
                        + "windspeed_120m,windspeed_180m,winddirection_10m,winddirection_80m,winddirection_120m,winddirection_180m";
        /**
         * Comma-separated daily variables, sent as one query value when the daily argument is
         * defaulted.
         */
        private static final String DAILY =
                "weathercode,temperature_2m_max,temperature_2m_min,apparent_temperature_max,apparent_temperature_min,"
                        + "sunrise,sunset,precipitation_sum,precipitation_hours,windspeed_10m_max,windgusts_10m_max,winddirection_10m_dominant";
        private static final String TEMP_UNIT = "celsius";

        /**
         * The private constructor keeps this the only instance.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Create instance of WeatherApi retrofit service.
         */
        public WeatherApi createApi() {
            // Connect gives up after 25 seconds, sending the request after 60 and reading the
            // response after 30; each createApi call builds a new client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("launcher.url.weather", API_WEATHER))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeatherApi.class);
        }
    }

    /**
     * Fills in the default arguments of loadWeather.
     */
    final class DefaultImpls {
        /**
         * loadWeather with default arguments.
         */
        public static Object loadWeather(
                WeatherApi instance,
                String latitude,
                String longitude,
                String timeFormat,
                String timezone,
                String hourly,
                String daily,
                String temperatureUnit,
                String currentWeather,
                Continuation continuation,
                int mask,
                Object marker
        ) {
            // A non-null marker is rejected outright, so only direct calls can use the defaults.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: loadWeather");
            } else {
                // Each mask bit stands for one parameter by position: 4 is timeFormat, 8 timezone,
                // 0x10 hourly, 0x20 daily, 0x40 temperatureUnit and 0x80 currentWeather. Latitude
                // and longitude (bits 1 and 2) have no default. For example, mask 0xFC fills all
                // six defaults, while 0x08 replaces only timezone with the device zone id.
                if ((mask & 4) != 0) {
                    timeFormat = "unixtime";
                }
                if ((mask & 8) != 0) {
                    timezone = TimeZone.getDefault().getID();
                    Intrinsics.checkNotNullExpressionValue(timezone, "getDefault().id");
                }
                if ((mask & 0x10) != 0) {
                    hourly = Companion.HOURLY;
                }
                if ((mask & 0x20) != 0) {
                    daily = Companion.DAILY;
                }
                if ((mask & 0x40) != 0) {
                    temperatureUnit = Companion.TEMP_UNIT;
                }
                if ((mask & 0x80) != 0) {
                    currentWeather = "true";
                }
                // Every argument the mask left clear is passed through unchanged, including nulls.
                return instance.loadWeather(latitude, longitude, timeFormat, timezone, hourly, daily, temperatureUnit,
                        currentWeather, continuation);
            }
        }
    }
}
