/*
 * Holds one hour of forecast values in boxed fields: wind directions, humidity and cloud cover as
 * Integer; speeds, temperatures, dew point and pressure as Float; and time as Long. Only the
 * nineteen-argument constructor fills fields. The seventeen-argument one assigns nothing, so every
 * field stays null until its setter runs. ItemWeather.itemHourlies keeps items whose time is at or
 * after the start of today in epoch seconds. Its current-weather methods then read the weather
 * code and temperature2m of the first item whose time is not before now.
 */
package com.android.launcher3.feature.weather.model;

public class ItemHourly {
    private Integer windDirection10m;
    private Integer relativeHumidity2m;
    private Float apparentTemperature;
    private Float windSpeed120m;
    private Float dewpoint2m;
    private Float windSpeed180m;
    private Long time;
    private Integer cloudCoverMid;
    private Integer cloudCoverLow;
    private Integer cloudCoverHigh;
    private Integer cloudCover;
    private Float windSpeed10m;
    private Integer windDirection120m;
    private Integer weatherCode;
    private Integer windDirection80m;
    private Integer windDirection180m;
    private Float windSpeed80m;
    private Float temperature2m;
    /**
     * The field is boxed but its getter and setter use primitive float. It holds null only if it
     * was never assigned or the constructor received a null pressure.
     */
    private Float pressureMsl;

    // Leaves every field unset.
    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m,
            Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh,
            Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m,
            Integer windDirection180m, Float windSpeed80m) {
    }


    /**
     * The last two arguments go to temperature2m and pressureMsl, and the argument named pressure
     * is stored as pressureMsl. The first seventeen follow the same order as the other
     * constructor. Runs of same-typed Integers, such as windDirection120m, weatherCode and
     * windDirection80m, sit side by side, so an order mistake among them compiles unnoticed.
     */
    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m,
            Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh,
            Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m,
            Integer windDirection180m, Float windSpeed80m, Float temperature2m, Float pressure) {
        this.windDirection10m = windDirection10m;
        this.relativeHumidity2m = relativeHumidity2m;
        this.apparentTemperature = apparentTemperature;
        this.windSpeed120m = windSpeed120m;
        this.dewpoint2m = dewpoint2m;
        this.windSpeed180m = windSpeed180m;
        this.time = time;
        this.cloudCoverMid = cloudCoverMid;
        this.cloudCoverLow = cloudCoverLow;
        this.cloudCoverHigh = cloudCoverHigh;
        this.cloudCover = cloudCover;
        this.windSpeed10m = windSpeed10m;
        this.windDirection120m = windDirection120m;
        this.weatherCode = weatherCode;
        this.windDirection80m = windDirection80m;
        this.windDirection180m = windDirection180m;
        this.windSpeed80m = windSpeed80m;
        this.temperature2m = temperature2m;
        this.pressureMsl = pressure;
    }

    public Float getApparentTemperature() {
        return apparentTemperature;
    }

    public Integer getCloudCover() {
        return cloudCover;
    }

    public Integer getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public Integer getCloudCoverLow() {
        return cloudCoverLow;
    }

    public Integer getCloudCoverMid() {
        return cloudCoverMid;
    }

    public Float getDewpoint2m() {
        return dewpoint2m;
    }

    /**
     * Unboxes the field, so it throws NullPointerException when pressureMsl is null. One example
     * is an object built with the seventeen-argument constructor and never given setPressureMsl.
     */
    public float getPressureMsl() {
        return pressureMsl;
    }

    public Integer getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    /**
     * ItemWeather.getCurrentWeatherTemp returns this value as a primitive float, so the hourly
     * item it picks needs a non-null temperature.
     */
    public Float getTemperature2m() {
        return temperature2m;
    }

    /**
     * ItemWeather compares this value with epoch seconds. With now at 3599, an item timed 3600
     * counts as not past, so time must be non-null and in seconds.
     */
    public Long getTime() {
        return time;
    }

    public Integer getWeatherCode() {
        return weatherCode;
    }

    public Integer getWindDirection10m() {
        return windDirection10m;
    }

    public Integer getWindDirection120m() {
        return windDirection120m;
    }

    public Integer getWindDirection180m() {
        return windDirection180m;
    }

    public Integer getWindDirection80m() {
        return windDirection80m;
    }

    public Float getWindSpeed10m() {
        return windSpeed10m;
    }

    public Float getWindSpeed120m() {
        return windSpeed120m;
    }

    public Float getWindSpeed180m() {
        return windSpeed180m;
    }

    public Float getWindSpeed80m() {
        return windSpeed80m;
    }

    public void setApparentTemperature(Float apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCloudCover(Integer cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(Integer cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(Integer cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(Integer cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(Float dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    /**
     * Takes a primitive float and boxes it, so this setter can never store null.
     */
    public void setPressureMsl(float pressureAtSeaLevel) {
        this.pressureMsl = pressureAtSeaLevel;
    }

    public void setRelativeHumidity2m(Integer relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(Float temperature2m) {
        this.temperature2m = temperature2m;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10m(Integer windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindDirection120m(Integer windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(Integer windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(Integer windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindSpeed10m(Float windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }

    public void setWindSpeed120m(Float windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(Float windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    public void setWindSpeed80m(Float windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }
}
