/*
 * Holds a place name, country and coordinates as strings; only the name has a getter.
 */
package com.android.launcher3.feature.weather.model;

/**
 * The place the cached weather belongs to, stored as JSON next to it. Built from the geocoded
 * place name and the coordinates the weather was loaded for.
 */
public class ItemCity {
    private final String name;
    private final String country;
    private final String lon;
    private final String lat;

    /**
     * Longitude comes before latitude in the arguments.
     */
    public ItemCity(String name, String country, String lon, String lat) {
        this.name = name;
        this.country = country;
        this.lon = lon;
        this.lat = lat;
    }

    public String getName() {
        return name;
    }
}
