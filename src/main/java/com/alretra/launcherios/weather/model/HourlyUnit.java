/*
 * Holds the unit label string for each hourly series, read by Gson from the JSON keys in the
 * annotations; each of these keys also names a list in Hourly.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no getters or setters, so its private fields are set and read only through reflection
 * such as Gson's; any key missing from the JSON leaves its field null.
 */
public class HourlyUnit {

    @SerializedName("time")
    private String time;
    @SerializedName("temperature_2m")
    private String temperature2m;
    @SerializedName("relativehumidity_2m")
    private String relativeHumidity2m;
    @SerializedName("dewpoint_2m")
    private String dewPoint2m;
    @SerializedName("apparent_temperature")
    private String apparentTemperature;
    @SerializedName("cloudcover")
    private String cloudCover;
    @SerializedName("cloudcover_mid")
    private String cloudCoverMid;
    @SerializedName("cloudcover_high")
    private String cloudCoverHigh;
    @SerializedName("cloudcover_low")
    private String cloudCoverLow;
    @SerializedName("windspeed_10m")
    private String windSpeed10m;
    @SerializedName("windspeed_80m")
    private String windSpeed80m;
    @SerializedName("windspeed_120m")
    private String windSpeed120m;
    @SerializedName("windspeed_180m")
    private String windSpeed180m;
    @SerializedName("winddirection_10m")
    private String windDirection10m;
    @SerializedName("winddirection_80m")
    private String windDirection80m;
    @SerializedName("winddirection_120m")
    private String windDirection120m;
    @SerializedName("winddirection_180m")
    private String windDirection180m;
    @SerializedName("weathercode")
    private String weatherCode;
}
