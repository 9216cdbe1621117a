package com.android.launcher3.feature.weather.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ItemWeather {

    @SerializedName("latitude")
    private double lat;

    @SerializedName("longitude")
    private double lon;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("utc_offset_seconds")
    private int timezoneOffset;
    @SerializedName("current_weather")
    private Current current;
    @SerializedName("hourly")
    private Hourly hourly;
    @SerializedName("daily")
    private Daily daily;

    @SerializedName("elevation")
    private double elevation;

    public Current getCurrent() {
        return this.current;
    }

    // Uses the first hourly entry that is not in the past, else the current weather.
    public int getCurrentWeatherCode() {
        List<ItemHourly> hourlyList = this.itemHourlies();
        // Epoch seconds, truncated: 12_999 ms gives 12. An entry whose time equals this still
        // counts. The first match in list order wins, so it is the nearest upcoming hour only if
        // entries are sorted by time.
        long currentTime = System.currentTimeMillis() / 1000;

        for (ItemHourly hourly : hourlyList) {
            // Unboxing throws NullPointerException on a null time here, or on a null code on
            // return.
            if (hourly != null && hourly.getTime() >= currentTime) {
                return hourly.getWeatherCode();
            }
        }
        return current != null ? current.getWeatherCode() : 0;
    }

    // Uses the first hourly entry that is not in the past, else the current weather.
    public float getCurrentWeatherTemp() {
        List<ItemHourly> hourlyList = this.itemHourlies();
        long currentTime = System.currentTimeMillis() / 1000;
        for (ItemHourly hourly : hourlyList) {
            if (hourly != null && hourly.getTime() >= currentTime) {
                return hourly.getTemperature2m();
            }
        }
        return current != null ? current.getTemp() : 0;
    }

    public Daily getDaily() {
        return this.daily;
    }

    public Hourly getHourly() {
        return this.hourly;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public int getTimezoneOffset() {
        return this.timezoneOffset;
    }

    public ArrayList<ItemDaily> itemDailies() {
        ArrayList<ItemDaily> dailyList = new ArrayList<>();
        if (daily == null) {
            return dailyList;
        }
        // The bound comes from daily.getTime(). Null entries and the days before today (a cache
        // loaded on an earlier day) are skipped, so list positions can differ from source indexes.
        long today = startOfToday();
        for (int index = 0; index < daily.getTime().size(); index++) {
            ItemDaily itemDaily = daily.getItemDaily(index);
            if (itemDaily != null && itemDaily.getTime() >= today) {
                dailyList.add(itemDaily);
            }
        }
        return dailyList;
    }

    public ArrayList<ItemHourly> itemHourlies() {
        ArrayList<ItemHourly> hourlyList = new ArrayList<>();
        if (hourly == null) {
            return hourlyList;
        }
        // From today's start on, so entry i is hour i of today.
        long today = startOfToday();
        for (int index = 0; index < hourly.getTime().size(); index++) {
            ItemHourly itemHourly = hourly.getItemHourly(index);
            if (itemHourly != null && itemHourly.getTime() >= today) {
                hourlyList.add(itemHourly);
            }
        }
        return hourlyList;
    }

    /**
     * Epoch seconds where today begins in the series: the first day not yet over. A cache loaded
     * on an earlier day starts with days gone by; with none over, this is 0.
     */
    private long startOfToday() {
        long now = System.currentTimeMillis() / 1000;
        if (daily != null && daily.getTime() != null) {
            for (Long day : daily.getTime()) {
                if (day != null && day + 86400 > now) return day;
            }
        }
        return 0;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
