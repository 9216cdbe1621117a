/*
 * Holds one day of forecast values in boxed fields, so any of them can be null. Values come in
 * through the thirteen-argument constructor or the per-field setters, and the getters return them
 * unchanged. No method checks, converts or derives a value. ItemWeather.itemDailies keeps an item
 * only when its time is at or after the start of today in epoch seconds, so items passed there
 * need a non-null time in that unit.
 */
package com.android.launcher3.feature.weather.model;

public class ItemDaily {
    private Long time;
    private Long sunset;
    private Float apparentTemperatureMin;
    private Float apparentTemperatureMax;
    private Float precipitationSum;
    private Float windGusts10mMax;
    private Integer weatherCode;
    private Float temperature2mMax;
    private Float temperature2mMin;
    private Float windDirection10mDominant;
    private Float precipitationHours;
    private Long sunrise;
    private Float windSpeed10mMax;

    /**
     * Arguments are positional and many share a type. Sunset is second and sunrise twelfth. The
     * two temperature pairs are ordered differently: apparent temperature goes min then max, while
     * temperature2m goes max then min. Swapping two same-typed arguments still compiles and stores
     * the wrong value without any error.
     */
    public ItemDaily(Long time, Long sunset, Float apparentTemperatureMin, Float apparentTemperatureMax,
            Float precipitationSum, Float windGusts10mMax, Integer weatherCode, Float temperature2mMax,
            Float temperature2mMin, Float windDirection10mDominant, Float precipitationHours,
            Long sunrise, Float windSpeed10mMax) {
        this.time = time;
        this.sunset = sunset;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.precipitationSum = precipitationSum;
        this.windGusts10mMax = windGusts10mMax;
        this.weatherCode = weatherCode;
        this.temperature2mMax = temperature2mMax;
        this.temperature2mMin = temperature2mMin;
        this.windDirection10mDominant = windDirection10mDominant;
        this.precipitationHours = precipitationHours;
        this.sunrise = sunrise;
        this.windSpeed10mMax = windSpeed10mMax;
    }

    public Float getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public Float getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    public Float getPrecipitationHours() {
        return precipitationHours;
    }

    public Float getPrecipitationSum() {
        return precipitationSum;
    }

    public Long getSunrise() {
        return sunrise;
    }

    public Long getSunset() {
        return sunset;
    }

    public Float getTemperature2mMax() {
        return temperature2mMax;
    }

    public Float getTemperature2mMin() {
        return temperature2mMin;
    }

    /**
     * Returned boxed, so the numeric comparison in ItemWeather.itemDailies unboxes it and throws
     * NullPointerException when time is null.
     */
    public Long getTime() {
        return time;
    }

    /**
     * Boxed, so a missing code stays distinct from code 0 until a caller unboxes it.
     */
    public Integer getWeatherCode() {
        return weatherCode;
    }

    public Float getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    public Float getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public Float getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    public void setApparentTemperatureMax(Float apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(Float apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(Float precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(Float precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setSunrise(Long sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(Long sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(Float temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(Float temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(Float windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(Float windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindSpeed10mMax(Float windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }
}
