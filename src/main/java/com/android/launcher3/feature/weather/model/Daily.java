/*
 * Holds a daily forecast as parallel lists, one per JSON key mapped by Gson, where position i in
 * every list describes the same day. getItemDaily gathers position i from each list into one
 * ItemDaily, using getValueList to turn a missing or too-short list into null and then
 * substituting zero. The time list alone decides which indices are valid, so it must be set before
 * getItemDaily is called. Setters replace whole lists.
 */
package com.android.launcher3.feature.weather.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Daily {
    /**
     * Gson fills each list from the JSON array under its key; a key absent from the response
     * leaves the list null, which getItemDaily turns into zero values.
     */
    @SerializedName("time")
    private List<Long> time;
    @SerializedName("weathercode")
    private List<Integer> weatherCode;
    @SerializedName("temperature_2m_max")
    private List<Float> temperature2mMax;
    @SerializedName("temperature_2m_min")
    private List<Float> temperature2mMin;
    @SerializedName("apparent_temperature_max")
    private List<Float> apparentTemperatureMax;
    @SerializedName("apparent_temperature_min")
    private List<Float> apparentTemperatureMin;
    @SerializedName("sunrise")
    private List<Long> sunrise;
    @SerializedName("sunset")
    private List<Long> sunset;
    @SerializedName("precipitation_hours")
    private List<Float> precipitationHours;
    @SerializedName("precipitation_sum")
    private List<Float> precipitationSum;
    @SerializedName("windspeed_10m_max")
    private List<Float> windSpeed10mMax;
    @SerializedName("windgusts_10m_max")
    private List<Float> windGusts10mMax;
    @SerializedName("winddirection_10m_dominant")
    private List<Float> windDirection10mDominant;

    /**
     * Getters return the stored list itself, so changes a caller makes are seen by getItemDaily.
     */
    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Float> getTemperature2mMax() {
        return temperature2mMax;
    }

    public List<Float> getTemperature2mMin() {
        return temperature2mMin;
    }

    public List<Float> getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public List<Float> getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    public List<Long> getSunrise() {
        return sunrise;
    }

    public List<Long> getSunset() {
        return sunset;
    }

    public List<Float> getPrecipitationHours() {
        return precipitationHours;
    }

    public List<Float> getPrecipitationSum() {
        return precipitationSum;
    }

    public List<Float> getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    public List<Float> getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public List<Float> getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    /**
     * Returns null for a null list, a negative index or an index past the end, so lists shorter
     * than time do not throw. Example: with time holding 7 days and sunset only 5, index 6 yields
     * null here and 0 in the ItemDaily.
     */
    private <T> T getValueList(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.get(index);
        } else {
            return null;
        }
    }

    public ItemDaily getItemDaily(int index) {
        // This check runs outside the try, so time must not be null.
        if (index < 0 || index >= time.size()) {
            return null;
        }

        ItemDaily item = null;

        try {
            // Arguments are positional and follow ItemDaily's constructor order rather than the
            // field order above, so swapping two of the same type compiles and silently mixes
            // values. Each null becomes 0, so a missing value looks like a real zero.
            item = new ItemDaily(
                    getValueList(time, index) != null ? getValueList(time, index) : 0L,
                    getValueList(sunset, index) != null ? getValueList(sunset, index) : 0L,
                    getValueList(apparentTemperatureMin, index) != null ? getValueList(apparentTemperatureMin, index) : 0f,
                    getValueList(apparentTemperatureMax, index) != null ? getValueList(apparentTemperatureMax, index) : 0f,
                    getValueList(precipitationSum, index) != null ? getValueList(precipitationSum, index) : 0f,
                    getValueList(windGusts10mMax, index) != null ? getValueList(windGusts10mMax, index) : 0f,
                    getValueList(weatherCode, index) != null ? getValueList(weatherCode, index) : 0,
                    getValueList(temperature2mMax, index) != null ? getValueList(temperature2mMax, index) : 0f,
                    getValueList(temperature2mMin, index) != null ? getValueList(temperature2mMin, index) : 0f,
                    getValueList(windDirection10mDominant, index) != null ? getValueList(windDirection10mDominant, index) : 0f,
                    getValueList(precipitationHours, index) != null ? getValueList(precipitationHours, index) : 0f,
                    getValueList(sunrise, index) != null ? getValueList(sunrise, index) : 0L,
                    getValueList(windSpeed10mMax, index) != null ? getValueList(windSpeed10mMax, index) : 0f

            );
        } catch (Exception ignored) {
        }
        // Also null when the constructor throws, because the catch discards the exception, so
        // callers must handle null for both causes.
        return item;
    }

    /**
     * Replacing time changes which indices getItemDaily accepts; the other lists are not resized
     * to match.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setTemperature2mMax(List<Float> temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(List<Float> temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    public void setApparentTemperatureMax(List<Float> apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(List<Float> apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setSunrise(List<Long> sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(List<Long> sunset) {
        this.sunset = sunset;
    }

    public void setPrecipitationHours(List<Float> precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(List<Float> precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setWindSpeed10mMax(List<Float> windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }

    public void setWindGusts10mMax(List<Float> windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindDirection10mDominant(List<Float> windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }
}
