/*
 * Shared helpers for the weather feature: they keep the last forecast, the chosen city, the fetch
 * time and unit choices in the launcher's shared preferences, either as Gson JSON or as plain
 * values, and map Open-Meteo weather codes to backgrounds, text and icon numbers. getWeather
 * starts a refresh: it resolves a city from the device location or from the stored one and hands
 * it to WeatherRepositoryImpl.loadWeather. putDataWeather stamps the save time, and
 * canRefreshWeather compares that time against a ten-hour window. getWeatherLink always asks for
 * Celsius, so getTemp converts values into the unit the user picked.
 */
package com.alretra.launcherios.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.weather.data.WeatherRepositoryImpl;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WeatherUtilities {
    public static final String WEATHER_DATA = "weather_data";
    public static final String CITY_WEATHER = "city_weather";
    public static final String WEATHER_REFRESH = "weather_refresh";
    public static final String WEATHER_UNIT = "weather_unit";
    public static final String TIME_WEATHER = "time_weather";
    public static final String API_WEATHER = "https://api.open-meteo.com/v1/forecast";

    /**
     * True once at least ten hours (36,000,000 ms) separate now from the stored fetch time. With
     * no stored time, the -1 default makes the gap about as large as the whole epoch, so the first
     * check passes. Because of Math.abs, a clock set back by ten hours or more also counts as due.
     */
    public static boolean canRefreshWeather(Context context) {
        long currentTime = System.currentTimeMillis();
        long timeDelta = Math.abs(getTimeUpdateWeather(context) - currentTime);
        long timeCompare = 10 * 60 * 60 * 1000L;
        return timeDelta >= timeCompare;
    }

    /**
     * Night hours win over the code: from 18:00 to 05:59 local time, every code gives bg_night. By
     * day the code picks one of four drawables, and any code not listed, including unknown ones,
     * falls to the clear-day picture. Example: code 63 gives bg_weather_fog at 14:00 and bg_night
     * at 20:00.
     */
    public static Drawable getBgWeatherDetail(Context ctx, int weatherCode) {
        int id;
        if (WeatherUtilities.isNightDay()) {
            id = R.drawable.bg_night;
        } else {
            switch (weatherCode) {
                case 45: //Fog
                case 48: //Depositing rime fog
                case 61: //Rain: Slight  61 63 65
                case 63: //Rain: Moderate
                case 65: //Rain: Heavy intensity
                case 66: //Freezing Rain: Slight
                case 67: //Freezing Rain: Heavy intensity
                case 71: //Snow fall: Slight
                case 73: //Snow fall: Moderate
                case 75: //Snow fall: Heavy intensity
                case 80: //Rain showers: Slight
                case 81: //Rain showers: Moderate
                case 82: //Rain showers: Violent
                case 85: //Snow showers slight
                case 86: //Snow showers heavy
                case 77: //Snow grains
                    id = R.drawable.bg_weather_fog;
                    break;
                case 51: //Drizzle: Light
                case 53: //Drizzle: Moderate
                case 55: //Drizzle: Dense intensity
                case 56: //Freezing Drizzle: Light
                case 57: //Freezing Drizzle: Dense intensity
                    id = R.drawable.bg_weather_drizzle;
                    break;
                case 3: //Overcast
                case 95: //Thunderstorm: Slight or moderate
                case 96: //Thunderstorm with slight hail
                case 99: //Thunderstorm with heavy hail
                    id = R.drawable.bg_overcast;
                    break;
                default: //0 Clear sky, 1 Mainly clear, 2 Partly cloudy
                    id = R.drawable.weather_day;
            }
        }
        return ContextCompat.getDrawable(ctx, id);
    }

    /**
     * Hour of the local day, 0 to 23, in the default time zone.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed; the exception
     * is swallowed, so a bad value reads the same as an absent one.
     */
    public static ItemWeather getDataWeather(Context context) {
        String str = Utilities.getPrefs(context).getString(WEATHER_DATA, "");
        if (str.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ItemWeather>() {
            }.getType();
            return gson.fromJson(str, type);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same pattern as getDataWeather, but without the try, so a Gson parse exception on a
     * malformed value reaches the caller, including the fallback paths in getWeather.
     */
    public static ItemCity getLoc(Context context) {
        String str = Utilities.getPrefs(context).getString(CITY_WEATHER, "");
        if (str.isEmpty()) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ItemCity>() {
        }.getType();
        return gson.fromJson(str, type);
    }

    /**
     * Formats the coordinates with Double's default text, e.g. (10.5, -3.25); a null location
     * gives a fixed English text.
     */
    public static String getLocationText(Location location) {
        return location == null ? "Unknown location" : "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    /**
     * Fills the location_updated string resource with the current date and time in the default
     * locale's medium style.
     */
    static String getLocationTitle(Context context) {
        return context.getString(R.string.location_updated,
                DateFormat.getDateTimeInstance().format(new Date()));
    }

    /**
     * value is in Celsius, as getWeatherLink requests. With Celsius chosen, the value is only
     * rounded, e.g. 21.6 gives 22℃. Otherwise F = C × 1.8 + 32 is rounded, so 21.6 becomes 70.88
     * and shows 71°F.
     */
    public static String getTemp(Context context, float value) {
        if (getTemp(context)) {
            return Math.round(value) + "℃";
        }
        float f = value * 1.8f + 32;
        return Math.round(f) + "°F";
    }

    /**
     * True, the default, means Celsius: the weather settings' "show_c_temp" choice.
     */
    public static boolean getTemp(Context context) {
        return Utilities.getPrefs(context).getBoolean("show_c_temp", true);
    }

    /**
     * Wall-clock milliseconds of the last putDataWeather, or -1 if none was stored.
     */
    public static long getTimeUpdateWeather(Context context) {
        return Utilities.getPrefs(context).getLong(TIME_WEATHER, -1);
    }

    /**
     * Without location permission, or when the location lookup reports an error, the stored city
     * is loaded if one exists; with no stored city, nothing is fetched. With a fix, the
     * coordinates are turned into an address-based ItemCity, which is saved with putLoc and
     * loaded. If that lookup fails or takes longer than five seconds, the stored city is used
     * instead.
     */
    public static void getWeather(Context context) {
        WeatherRepositoryImpl repository = new WeatherRepositoryImpl(context);
        if (Utilities.locationPermission(context)) {
            Utilities.getLocation(context, new LocationResult() {
                @Override
                public void onShowError() {
                    ItemCity loc = getLoc(context);
                    if (loc != null) {
                        repository.loadWeather(loc);
                    }
                }

                @SuppressLint("CheckResult")
                @Override
                public void onResult(String[] result) {
                    // A null result ends the refresh here, without the stored-city fallback.
                    if (result != null) {
                        // The address lookup runs on the io scheduler, and its result is delivered
                        // on the main thread, where the subscribers below save the city and start
                        // the load.
                        Observable<ItemCity> city = Utilities.getAddress(context, result[0], result[1])
                                .map(addr -> new ItemCity(addr, "", result[1], result[0]))
                                .timeout(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // The returned subscription is not kept, so this lookup cannot be
                        // cancelled from here; the SuppressLint above silences the lint check for
                        // that.
                        city.subscribe(city1 -> {
                                    putLoc(context, city1);
                                    repository.loadWeather(city1);
                                },
                                throwable -> {
                                    ItemCity loc = getLoc(context);
                                    if (loc != null) {
                                        repository.loadWeather(loc);
                                    }
                                });

                    }

                }
            });
        } else {
            ItemCity loc = getLoc(context);
            if (loc != null) {
                repository.loadWeather(loc);
            }

        }


    }

    /**
     * Codes that share a string are grouped, e.g. 51, 53 and 55 all give the drizzle text. Any
     * code not listed returns an empty string without a resource lookup.
     */
    public static String getWeatherDescription(Context context, int weatherCode) {
        int resId;
        switch (weatherCode) {
            case 0: // Clear sky
                resId = R.string.clear_sky;
                break;
            case 1: // Mainly clear
                resId = R.string.mainly_clear;
                break;
            case 2: // Partly cloudy
                resId = R.string.partly_cloudy;
                break;
            case 3: // Overcast
                resId = R.string.overcast;
                break;
            case 45: // Fog
                resId = R.string.fog;
                break;
            case 48: // Depositing rime fog
                resId = R.string.depositing_rime_fog;
                break;
            case 51: // Drizzle: Light intensity
            case 53: // Drizzle: Moderate intensity
                resId = R.string.drizzle;
                break;
            case 55: // Drizzle: Dense intensity
                resId = R.string.drizzle;
                break;
            case 56: // Freezing Drizzle: Light intensity
            case 57: // Freezing Drizzle: Dense intensity
                resId = R.string.freezing_drizzle;
                break;
            case 61: // Rain: Slight intensity
            case 63: // Rain: Moderate intensity
                resId = R.string.rain;
                break;
            case 65: // Rain: Heavy intensity
                resId = R.string.rain;
                break;
            case 66: // Freezing Rain: Light intensity
            case 67: // Freezing Rain: Heavy intensity
                resId = R.string.freezing_rain;
                break;
            case 71: // Snow fall: Slight intensity
            case 73: // Snow fall: Moderate intensity
            case 75: // Snow fall: Heavy intensity
                resId = R.string.snow_fall;
                break;
            case 77: // Snow grains
                resId = R.string.snow_grains;
                break;
            case 80: // Rain showers: Slight
            case 81: // Rain showers: Moderate
            case 82: // Rain showers: Violent
                resId = R.string.rain_showers;
                break;
            case 85: // Snow showers slight
            case 86: // Snow showers heavy
                resId = R.string.snow_showers;
                break;
            case 95: // Thunderstorm: Slight or moderate
            case 96: // Thunderstorm with slight hail
            case 99: // Thunderstorm with heavy hail
                resId = R.string.thunderstorm;
                break;
            default: // NA
                return "";
        }
        return context.getString(resId);
    }

    /**
     * Collapses each code group to one icon number, mostly the group's lowest code (53 gives 51,
     * 96 gives 95); rain showers give 10 and snow showers give 13. Code 0 and every unknown code
     * give 0.
     */
    public static int getWeatherIcon(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 45:
            case 48:
                return 45;
            case 51:
            case 53:
            case 55:
                return 51;
            case 56:
            case 57:
                return 56;
            case 61:
            case 63:
            case 65:
                return 61;
            case 66:
            case 67:
                return 66;
            case 71:
            case 73:
            case 75:
                return 71;
            case 77:
                return 77;
            case 80:
            case 81:
            case 82:
                return 10;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
        }
        return 0;
    }

    /**
     * The launcher.url.weather system property can replace the base URL, which must then end with
     * a slash so that "forecast?" joins correctly. Times come back as Unix timestamps in the
     * device's time-zone ID, and temperatures always in Celsius. lat and lng are appended exactly
     * as given.
     */
    public static String getWeatherLink(String lat, String lng) {
        StringBuilder stringBuilder = new StringBuilder(System.getProperty("launcher.url.weather", "https://api.open-meteo.com/v1/") + "forecast?");
        stringBuilder.append("timeformat=unixtime");
        String timeZone = TimeZone.getDefault().getID();
        stringBuilder.append("&timezone=").append(timeZone);
        stringBuilder.append("&latitude=").append(lat);
        stringBuilder.append("&longitude=").append(lng);
        stringBuilder.append("&current_weather=true");
        stringBuilder.append("&hourly=temperature_2m,relativehumidity_2m,dewpoint_2m,apparent_temperature,pressure_msl,precipitation,weathercode,cloudcover,cloudcover_low,cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,windspeed_120m,windspeed_180m,winddirection_10m,winddirection_80m,winddirection_120m,winddirection_180m");
        stringBuilder.append("&daily=weathercode,temperature_2m_max,temperature_2m_min,apparent_temperature_max,apparent_temperature_min,sunrise,sunset,precipitation_sum,precipitation_hours,windspeed_10m_max,windgusts_10m_max,winddirection_10m_dominant");
        stringBuilder.append("&temperature_unit=celsius");
        return stringBuilder.toString();
    }

    /**
     * Stored wind-speed unit index, 0 by default; getWindSpeedEnd turns it into a label.
     */
    public static int getWindSpeed(Context context) {
        return Utilities.getPrefs(context).getInt("wind_speed", 0);
    }

    /**
     * 0 gives km/h and 1 gives m/s; every other value, including negatives, gives mph.
     */
    public static String getWindSpeedEnd(int windSpeed) {
        if (windSpeed == 0) {
            return "km/h";
        }
        if (windSpeed == 1) {
            return "m/s";
        }
        return "mph";
    }

    /**
     * Night runs from 18:00 through 05:59: hours 18 and 5 are night, while hours 6 and 17 are day.
     */
    public static boolean isNightDay() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    /**
     * Same rule for a caller-supplied hour; any value of 18 or more, or any negative value, counts
     * as night.
     */
    public static boolean isNightDay(int hour) {
        return hour >= 18 || hour < 6;
    }

    /**
     * A separate setting from getTemp: it reads the weather_unit string and treats only "c", which
     * is also the default, as Celsius.
     */
    public static boolean isShowCTemp(Context context) {
        return Utilities.getPrefs(context).getString(WEATHER_UNIT, "c").equals("c");
    }

    /**
     * The time is stamped before the data is written, so canRefreshWeather returns false for the
     * next ten hours. Both writes use apply, which updates the in-memory preferences at once and
     * saves to disk in the background.
     */
    public static void putDataWeather(Context context, ItemWeather itemWeather) {
        putTimeWeather(context, System.currentTimeMillis());
        Utilities.getPrefs(context).edit()
                .putString(WEATHER_DATA, new Gson().toJson(itemWeather)).apply();
    }

    /**
     * Saves the city as JSON; getLoc and the fallbacks in getWeather read it back.
     */
    public static void putLoc(Context context, ItemCity itemCity) {
        Utilities.getPrefs(context).edit()
                .putString(CITY_WEATHER, new Gson().toJson(itemCity)).apply();
    }

    public static void putTemp(Context context, boolean temp) {
        Utilities.getPrefs(context).edit().putBoolean("temp_value", temp).apply();
    }

    /**
     * Overwrites the stamp that canRefreshWeather and getTimeUpdateWeather read.
     */
    public static void putTimeWeather(Context context, long time) {
        Utilities.getPrefs(context).edit().putLong(TIME_WEATHER, time).apply();
    }

    /**
     * Stores the unit index that getWindSpeed reads.
     */
    public static void putWindSpeed(Context context, int windSpeed) {
        Utilities.getPrefs(context).edit().putInt("wind_speed", windSpeed).apply();
    }
}
