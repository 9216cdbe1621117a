/*
 * A plain Gson model of a place, with the JSON keys fixed by SerializedName so that renaming a
 * field does not change stored data. Latitude and longitude are kept as strings, exactly as they
 * were stored.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * A place weather is loaded for, stored as Gson JSON under WeatherUtilities.CITY_WEATHER.
 */
public class ItemCity {
    @SerializedName("name")
    public String name;
    @SerializedName("country")
    public String country;
    @SerializedName("lat")
    public String lat;
    @SerializedName("lon")
    public String lon;

    public ItemCity(String name, String country, String lat, String lon) {
        this.name = name;
        this.country = country;
        this.lat = lat;
        this.lon = lon;
    }
}
