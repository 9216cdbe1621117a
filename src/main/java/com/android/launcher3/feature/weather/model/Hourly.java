/*
 * Holds an hourly forecast as parallel lists, one per JSON key mapped by Gson, so index i in every
 * list refers to the same hour. getItemHourly reads index i from each list through getValueList,
 * replaces any null with zero, and passes the values to a single ItemHourly. The time list alone
 * sets which indices are accepted, so it must be set before getItemHourly runs. Getters hand out
 * the stored lists and setters replace them whole.
 */
package com.android.launcher3.feature.weather.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Hourly {
    /**
     * Wind speed, wind direction and cloud cover each come as several lists, one per level; a list
     * the response omits stays null and reads as 0 in every ItemHourly.
     */
    @SerializedName("time")
    private List<Long> time;
    @SerializedName("weathercode")
    private List<Integer> weatherCode;
    @SerializedName("temperature_2m")
    private List<Float> temperature2m;
    @SerializedName("apparent_temperature")
    private List<Float> apparentTemperature;
    /**
     * Humidity, cloud cover and wind direction are Integer lists, so a fractional number under
     * these keys would not parse.
     */
    @SerializedName("relativehumidity_2m")
    private List<Integer> relativeHumidity2m;
    @SerializedName("pressure_msl")
    private List<Float> pressureMsl;
    @SerializedName("dewpoint_2m")
    private List<Float> dewpoint2m;
    @SerializedName("cloudcover")
    private List<Integer> cloudCover;
    @SerializedName("cloudcover_mid")
    private List<Integer> cloudCoverMid;
    @SerializedName("cloudcover_low")
    private List<Integer> cloudCoverLow;
    @SerializedName("cloudcover_high")
    private List<Integer> cloudCoverHigh;
    @SerializedName("winddirection_120m")
    private List<Integer> windDirection120m;
    @SerializedName("winddirection_180m")
    private List<Integer> windDirection180m;
    @SerializedName("winddirection_80m")
    private List<Integer> windDirection80m;
    @SerializedName("winddirection_10m")
    private List<Integer> windDirection10m;
    @SerializedName("windspeed_120m")
    private List<Float> windSpeed120m;
    @SerializedName("windspeed_180m")
    private List<Float> windSpeed180m;
    @SerializedName("windspeed_80m")
    private List<Float> windSpeed80m;
    @SerializedName("windspeed_10m")
    private List<Float> windSpeed10m;

    /**
     * Getters return the stored list itself, not a copy, so a caller's edits change what
     * getItemHourly reads.
     */
    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Float> getTemperature2m() {
        return temperature2m;
    }

    public List<Float> getApparentTemperature() {
        return apparentTemperature;
    }

    public List<Integer> getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    public List<Float> getPressureMsl() {
        return pressureMsl;
    }

    public List<Float> getDewpoint2m() {
        return dewpoint2m;
    }

    public List<Integer> getCloudCover() {
        return cloudCover;
    }

    public List<Integer> getCloudCoverMid() {
        return cloudCoverMid;
    }

    public List<Integer> getCloudCoverLow() {
        return cloudCoverLow;
    }

    public List<Integer> getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public List<Integer> getWindDirection120m() {
        return windDirection120m;
    }

    public List<Integer> getWindDirection180m() {
        return windDirection180m;
    }

    public List<Integer> getWindDirection80m() {
        return windDirection80m;
    }

    public List<Integer> getWindDirection10m() {
        return windDirection10m;
    }

    public List<Float> getWindSpeed120m() {
        return windSpeed120m;
    }

    public List<Float> getWindSpeed180m() {
        return windSpeed180m;
    }

    public List<Float> getWindSpeed80m() {
        return windSpeed80m;
    }

    public List<Float> getWindSpeed10m() {
        return windSpeed10m;
    }

    /**
     * Guards one list: null for a null list, a negative index or an index past its end. Example:
     * with time holding 24 hours and cloudCoverLow only 12, index 20 returns null here and 0 in
     * the item.
     */
    private <T> T getValueList(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.get(index);
        } else {
            return null;
        }
    }

    public ItemHourly getItemHourly(int index) {
        // Only time sets the valid range, and this check sits outside the try, so time must not be
        // null.
        if (index < 0 || index >= time.size()) {
            return null;
        }
        ItemHourly item = null;
        try {
            // Arguments follow ItemHourly's constructor order, which differs from the field order
            // above; since many are int or float, swapping two compiles and mixes values without
            // warning. Each non-null value is unboxed and each null becomes 0, so a missing
            // reading is indistinguishable from a real zero.
            item = new ItemHourly(
                    getValueList(windDirection10m, index) != null ? getValueList(windDirection10m, index) : 0,
                    getValueList(relativeHumidity2m, index) != null ? getValueList(relativeHumidity2m, index) : 0,
                    getValueList(apparentTemperature, index) != null ? getValueList(apparentTemperature, index) : 0f,
                    getValueList(windSpeed120m, index) != null ? getValueList(windSpeed120m, index) : 0f,
                    getValueList(dewpoint2m, index) != null ? getValueList(dewpoint2m, index) : 0f,
                    getValueList(windSpeed180m, index) != null ? getValueList(windSpeed180m, index) : 0f,
                    getValueList(time, index) != null ? getValueList(time, index) : 0L,
                    getValueList(cloudCoverMid, index) != null ? getValueList(cloudCoverMid, index) : 0,
                    getValueList(cloudCoverLow, index) != null ? getValueList(cloudCoverLow, index) : 0,
                    getValueList(cloudCoverHigh, index) != null ? getValueList(cloudCoverHigh, index) : 0,
                    getValueList(cloudCover, index) != null ? getValueList(cloudCover, index) : 0,
                    getValueList(windSpeed10m, index) != null ? getValueList(windSpeed10m, index) : 0f,
                    getValueList(windDirection120m, index) != null ? getValueList(windDirection120m, index) : 0,
                    getValueList(weatherCode, index) != null ? getValueList(weatherCode, index) : 0,
                    getValueList(windDirection80m, index) != null ? getValueList(windDirection80m, index) : 0,
                    getValueList(windDirection180m, index) != null ? getValueList(windDirection180m, index) : 0,
                    getValueList(windSpeed80m, index) != null ? getValueList(windSpeed80m, index) : 0f,
                    getValueList(temperature2m, index) != null ? getValueList(temperature2m, index) : 0f,
                    getValueList(pressureMsl, index) != null ? getValueList(pressureMsl, index) : 0f
            );

        } catch (Exception ignored) {

        }
        // Null when the index is out of range or when the constructor throws, since the catch
        // discards the exception.
        return item;
    }

    /**
     * Setting time changes which indices getItemHourly accepts without resizing any other list.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setTemperature2m(List<Float> temperature2m) {
        this.temperature2m = temperature2m;
    }

    public void setApparentTemperature(List<Float> apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setRelativeHumidity2m(List<Integer> relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setPressureMsl(List<Float> pressureMsl) {
        this.pressureMsl = pressureMsl;
    }

    public void setDewpoint2m(List<Float> dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    public void setCloudCover(List<Integer> cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverMid(List<Integer> cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setCloudCoverLow(List<Integer> cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverHigh(List<Integer> cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setWindDirection120m(List<Integer> windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(List<Integer> windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(List<Integer> windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindDirection10m(List<Integer> windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindSpeed120m(List<Float> windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(List<Float> windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    public void setWindSpeed80m(List<Float> windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }

    public void setWindSpeed10m(List<Float> windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }
}
