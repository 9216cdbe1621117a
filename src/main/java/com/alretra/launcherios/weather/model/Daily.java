/*
 * Gson model of a daily forecast in which each JSON key holds a list, and position i in every list
 * describes the same day i. getItemDaily takes one position across all thirteen lists and builds
 * an ItemDaily, using zero for any list that is missing or too short, so callers get one flat
 * record per day. The getters return the field lists themselves and the setters replace them.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Daily {

    @SerializedName("apparent_temperature_max")
    private List<Float> apparentTemperatureMax;
    @SerializedName("apparent_temperature_min")
    private List<Float> apparentTemperatureMin;
    @SerializedName("precipitation_hours")
    private List<Float> precipitationHours;
    @SerializedName("precipitation_sum")
    private List<Float> precipitationSum;
    @SerializedName("sunrise")
    private List<Long> sunrise;
    @SerializedName("sunset")
    private List<Long> sunset;
    @SerializedName("temperature_2m_max")
    private List<Float> temperature2mMax;
    @SerializedName("temperature_2m_min")
    private List<Float> temperature2mMin;
    @SerializedName("time")
    private List<Long> time;
    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    @SerializedName("winddirection_10m_dominant")
    private List<Float> windDirection10mDominant;
    @SerializedName("windgusts_10m_max")
    private List<Float> windGusts10mMax;
    @SerializedName("windspeed_10m_max")
    private List<Float> windSpeed10mMax;

    /**
     * Returns null instead of throwing for a null list or an index outside 0..size-1, so
     * getItemDaily treats a short list like a missing one; for example, index 3 on a three-entry
     * list gives null.
     */
    private <T> T getValueList(List<T> list, int index) {
        if (list == null || list.size() <= index || index < 0) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Returns the list itself, so changes made through it show up in later getItemDaily calls.
     */
    public List<Float> getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public List<Float> getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    /**
     * Builds the record for one day, or returns null when index is outside the time list. The
     * range check reads time.size() before the try, so the time list must be set before this is
     * called.
     */
    public ItemDaily getItemDaily(int index) {
        if (index < 0 || index >= time.size()) {
            return null;
        }
        ItemDaily itemDaily = null;
        try {
            // These locals shadow the fields of the same name, which is why the list arguments use
            // this.
            Long time = getValueList(this.time, index);
            Long sunset = getValueList(this.sunset, index);
            Float apparentTemperatureMin = getValueList(this.apparentTemperatureMin, index);
            Float apparentTemperatureMax = getValueList(this.apparentTemperatureMax, index);
            Float precipitationSum = getValueList(this.precipitationSum, index);
            Float windGusts10mMax = getValueList(this.windGusts10mMax, index);
            Integer weatherCode = getValueList(this.weatherCode, index);
            Float temperature2mMax = getValueList(this.temperature2mMax, index);
            Float temperature2mMin = getValueList(this.temperature2mMin, index);
            Float windDirection10mDominant = getValueList(this.windDirection10mDominant, index);
            Float precipitationHours = getValueList(this.precipitationHours, index);
            Long sunrise = getValueList(this.sunrise, index);
            Float windSpeed10mMax = getValueList(this.windSpeed10mMax, index);

            // Each null becomes 0, unboxed to the matching primitive; for example, when sunset
            // holds two entries, index 2 gives sunset 0 while the other values still come from
            // their lists. The argument order has to match the ItemDaily constructor, because many
            // neighbouring parameters share a type and a swap would still compile.
            itemDaily = new ItemDaily(time != null ? time : 0,
                    sunset != null ? sunset : 0,
                    apparentTemperatureMin != null ? apparentTemperatureMin : 0,
                    apparentTemperatureMax != null ? apparentTemperatureMax : 0,
                    precipitationSum != null ? precipitationSum : 0,
                    windGusts10mMax != null ? windGusts10mMax : 0,
                    weatherCode != null ? weatherCode : 0,
                    temperature2mMax != null ? temperature2mMax : 0,
                    temperature2mMin != null ? temperature2mMin : 0,
                    windDirection10mDominant != null ? windDirection10mDominant : 0,
                    precipitationHours != null ? precipitationHours : 0,
                    sunrise != null ? sunrise : 0,
                    windSpeed10mMax != null ? windSpeed10mMax : 0);
        } catch (Exception e) {

        }

        // Null here means either an out-of-range index or an exception while building, which the
        // empty catch swallows.
        return itemDaily;
    }

    public List<Float> getPrecipitationHours() {
        return precipitationHours;
    }

    public List<Float> getPrecipitationSum() {
        return precipitationSum;
    }

    public List<Long> getSunrise() {
        return sunrise;
    }

    public List<Long> getSunset() {
        return sunset;
    }

    public List<Float> getTemperature2mMax() {
        return temperature2mMax;
    }

    public List<Float> getTemperature2mMin() {
        return temperature2mMin;
    }

    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Float> getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    public List<Float> getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public List<Float> getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    public void setApparentTemperatureMax(List<Float> apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(List<Float> apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(List<Float> precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(List<Float> precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setSunrise(List<Long> sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(List<Long> sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(List<Float> temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(List<Float> temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(List<Float> windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(List<Float> windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindSpeed10mMax(List<Float> windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }
}
