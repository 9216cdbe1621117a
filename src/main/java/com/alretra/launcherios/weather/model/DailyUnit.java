/*
 * Gson model that mirrors Daily's thirteen JSON keys but reads each one as a single string instead
 * of a list. It has no accessors, so its fields can only be reached by reflection, as Gson does.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

public class DailyUnit {

    @SerializedName("apparent_temperature_max")
    private String apparentTemperatureMax;
    @SerializedName("apparent_temperature_min")
    private String apparentTemperatureMin;
    @SerializedName("precipitation_hours")
    private String precipitationHours;
    @SerializedName("precipitation_sum")
    private String precipitationSum;
    @SerializedName("sunrise")
    private String sunrise;
    @SerializedName("sunset")
    private String sunset;
    @SerializedName("temperature_2m_max")
    private String temperature2mMax;
    @SerializedName("temperature_2m_min")
    private String temperature2mMin;
    /**
     * Same key as Daily.time, but read here as one string rather than a list of numbers.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("weathercode")
    private String weatherCode;

    @SerializedName("winddirection_10m_dominant")
    private String windDirection10mDominant;
    @SerializedName("windgusts_10m_max")
    private String windGusts10mMax;
    @SerializedName("windspeed_10m_max")
    private String windSpeed10mMax;
}
