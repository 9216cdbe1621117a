/*
 * Root object that Gson fills from a forecast response: coordinates, timezone, UTC offset,
 * elevation, and nested daily, hourly and current sections. itemDailies and itemHourlies turn the
 * per-index series into lists of items.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemWeather {

    @SerializedName("latitude")
    private double lat;
    @SerializedName("longitude")
    private double lon;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("utc_offset_seconds")
    private int timezoneOffset;
    /**
     * Declared double, so a fractional elevation parses.
     */
    @SerializedName("elevation")
    private double elevation;
    @SerializedName("daily")
    private Daily daily;
    @SerializedName("hourly")
    private Hourly hourly;
    @SerializedName("current_weather")
    private Current current;

    public Current getCurrent() {
        return current;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public double getLat() {
        return lat;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getLon() {
        return lon;
    }

    public Daily getDaily() {
        return daily;
    }

    /**
     * Builds a new list on each call. It is empty when daily is null; otherwise it holds one item
     * per index of daily.getTime() and skips indexes where getItemDaily returns null, so it can be
     * shorter than the time list.
     */
    public ArrayList<ItemDaily> itemDailies() {
        ArrayList<ItemDaily> itemDailyArrayList = new ArrayList<>();
        if (daily == null) return itemDailyArrayList;
        for (int i = 0; i < daily.getTime().size(); i++) {
            ItemDaily itemDaily = daily.getItemDaily(i);
            if (itemDaily != null) {
                itemDailyArrayList.add(itemDaily);
            }
        }

        return itemDailyArrayList;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public ArrayList<ItemHourly> itemHourlies() {
        ArrayList<ItemHourly> itemHourlies = new ArrayList<>();
        // A null hourly gives an empty list; otherwise hourly's time list must be non-null. An
        // index whose getItemHourly call fails is dropped; for example, five times with one
        // failure give four items.
        if (hourly == null) return itemHourlies;
        for (int i = 0; i < hourly.getTime().size(); i++) {
            ItemHourly itemHourly = hourly.getItemHourly(i);
            if (itemHourly != null) {
                itemHourlies.add(itemHourly);
            }
        }
        return itemHourlies;
    }
}
