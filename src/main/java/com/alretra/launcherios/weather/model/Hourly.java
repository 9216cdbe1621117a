/*
 * Holds an hourly forecast as parallel lists. Gson fills them from the JSON keys named in each
 * annotation, one list per measurement, and every list shares its position index with the time
 * list. getItemHourly reads position i from each list through the bounds-checked getValueList and
 * packs the results into one ItemHourly, putting 0 wherever a list is missing, too short or holds
 * null there. ItemWeather.itemHourlies calls it for each index of getTime(), so the time list
 * decides how many hours exist, while the other lists may be shorter.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain mutable bean that declares no constructor; Gson creates it, and the setters can swap any
 * whole list afterward.
 */
public class Hourly {
    @SerializedName("apparent_temperature")
    private List<Float> apparentTemperature;
    @SerializedName("cloudcover")
    private List<Integer> cloudCover;
    @SerializedName("cloudcover_high")
    private List<Integer> cloudCoverHigh;
    @SerializedName("cloudcover_low")
    private List<Integer> cloudCoverLow;
    @SerializedName("cloudcover_mid")
    private List<Integer> cloudCoverMid;
    @SerializedName("dewpoint_2m")
    private List<Float> dewpoint2m;
    @SerializedName("relativehumidity_2m")
    private List<Integer> relativeHumidity2m;
    @SerializedName("temperature_2m")
    private List<Float> temperature2m;
    /**
     * Index axis for every other list: getItemHourly accepts only 0 <= index < time.size(), and
     * nothing checks that the other lists have the same length.
     */
    @SerializedName("time")
    private List<Long> time;
    @SerializedName("winddirection_10m")
    private List<Integer> windDirection10m;
    @SerializedName("windspeed_10m")
    private List<Float> windSpeed10m;
    @SerializedName("winddirection_120m")
    private List<Integer> windDirection120m;
    @SerializedName("windspeed_120m")
    private List<Float> windSpeed120m;
    @SerializedName("winddirection_80m")
    private List<Integer> windDirection80m;
    @SerializedName("windspeed_80m")
    private List<Float> windSpeed80m;
    @SerializedName("winddirection_180m")
    private List<Integer> windDirection180m;
    @SerializedName("windspeed_180m")
    private List<Float> windSpeed180m;
    @SerializedName("pressure_msl")
    private List<Float> pressureMsl;
    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    /**
     * Returns list.get(index) only when the list exists and index lies within 0..size-1, otherwise
     * null. For example, a three-element list asked for index 5 gives null, which getItemHourly
     * then turns into 0. A null element stored in the list is also returned as null.
     */
    private <T> T getValueList(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.get(index);
        }
        return null;
    }

    public ItemHourly getItemHourly(int index) {
        // The time list must be non-null here, since its size is read before the try block; an
        // out-of-range index skips straight to the final null return.
        if (index >= 0 && index < time.size()) {
            try {
                // Each value is fetched by the same index from its own list, in the order the
                // ItemHourly constructor takes them; a list shorter than time yields null for the
                // later hours.
                Integer windDirection10m = getValueList(this.windDirection10m, index);
                Integer relativeHumidity2m = getValueList(this.relativeHumidity2m, index);
                Float apparentTemperature = getValueList(this.apparentTemperature, index);
                Float windSpeed120m = getValueList(this.windSpeed120m, index);
                Float dewpoint2m = getValueList(this.dewpoint2m, index);
                Float windSpeed180m = getValueList(this.windSpeed180m, index);
                Long time = getValueList(this.time, index);
                Integer cloudCoverMid = getValueList(this.cloudCoverMid, index);
                Integer cloudCoverLow = getValueList(this.cloudCoverLow, index);
                Integer cloudCoverHigh = getValueList(this.cloudCoverHigh, index);
                Integer cloudCover = getValueList(this.cloudCover, index);
                Float windSpeed10m = getValueList(this.windSpeed10m, index);
                Integer windDirection120m = getValueList(this.windDirection120m, index);
                Integer weatherCode = getValueList(this.weatherCode, index);
                Integer windDirection80m = getValueList(this.windDirection80m, index);
                Integer windDirection180m = getValueList(this.windDirection180m, index);
                Float windSpeed80m = getValueList(this.windSpeed80m, index);
                Float temperature2m = getValueList(this.temperature2m, index);
                Float pressureMsl = getValueList(this.pressureMsl, index);
                // Calls the 19-argument constructor, so temperature and pressure are stored too.
                // Each null becomes 0, 0.0f or 0L through the conditional's numeric type, so the
                // item never holds null, but a real reading of 0 cannot be told apart from a
                // missing one.
                return new ItemHourly(
                        windDirection10m != null ? windDirection10m : 0,
                        relativeHumidity2m != null ? relativeHumidity2m : 0,
                        apparentTemperature != null ? apparentTemperature : 0,
                        windSpeed120m != null ? windSpeed120m : 0,
                        dewpoint2m != null ? dewpoint2m : 0,
                        windSpeed180m != null ? windSpeed180m : 0,
                        time != null ? time : 0,
                        cloudCoverMid != null ? cloudCoverMid : 0,
                        cloudCoverLow != null ? cloudCoverLow : 0,
                        cloudCoverHigh != null ? cloudCoverHigh : 0,
                        cloudCover != null ? cloudCover : 0,
                        windSpeed10m != null ? windSpeed10m : 0,
                        windDirection120m != null ? windDirection120m : 0,
                        weatherCode != null ? weatherCode : 0,
                        windDirection80m != null ? windDirection80m : 0,
                        windDirection180m != null ? windDirection180m : 0,
                        windSpeed80m != null ? windSpeed80m : 0,
                        temperature2m != null ? temperature2m : 0,
                        pressureMsl != null ? pressureMsl : 0
                );
            } catch (Exception exception){
                // Any exception while gathering or unboxing values makes this index produce null,
                // which ItemWeather.itemHourlies skips instead of failing the whole list.
                return null;
            }
        }

        // Reached for a negative index or one at or past time.size().
        return null;
    }

    /**
     * Getters return the stored list itself, so a caller that edits it changes what getItemHourly
     * reads later.
     */
    public List<Float> getApparentTemperature() {
        return apparentTemperature;
    }

    public List<Integer> getCloudCover() {
        return cloudCover;
    }

    public List<Integer> getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public List<Integer> getCloudCoverLow() {
        return cloudCoverLow;
    }

    public List<Integer> getCloudCoverMid() {
        return cloudCoverMid;
    }

    public List<Float> getDewpoint2m() {
        return dewpoint2m;
    }

    public List<Float> getPressureMsl() {
        return pressureMsl;
    }

    public List<Integer> getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    public List<Float> getTemperature2m() {
        return temperature2m;
    }

    /**
     * ItemWeather.itemHourlies uses the size of this list as its loop bound.
     */
    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Integer> getWindDirection10m() {
        return windDirection10m;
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

    public List<Float> getWindSpeed10m() {
        return windSpeed10m;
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

    /**
     * Setters replace a whole list by reference without checking its length against time; a list
     * shorter than time turns the later hours' values into 0.
     */
    public void setApparentTemperature(List<Float> apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCloudCover(List<Integer> cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(List<Integer> cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(List<Integer> cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(List<Integer> cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(List<Float> dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    public void setPressureMsl(List<Float> pressureMsl) {
        this.pressureMsl = pressureMsl;
    }

    public void setRelativeHumidity2m(List<Integer> relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(List<Float> temperature2m) {
        this.temperature2m = temperature2m;
    }

    /**
     * Replacing time changes the valid index range for getItemHourly; setting it to null makes
     * getItemHourly throw NullPointerException.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10m(List<Integer> windDirection10m) {
        this.windDirection10m = windDirection10m;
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

    public void setWindSpeed10m(List<Float> windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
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
}
