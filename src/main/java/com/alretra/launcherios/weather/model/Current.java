/*
 * Gson model of the current-conditions block: each field is filled from the JSON key named in its
 * annotation, such as temperature into temp and windspeed into windSpeed. Keys missing from the
 * JSON leave the field at zero.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

public class Current {

    @SerializedName("temperature")
    private float temp;
    @SerializedName("time")
    private long time;
    /**
     * Kept as the raw int code; nothing here maps it to a condition.
     */
    @SerializedName("weathercode")
    private int weatherCode;

    @SerializedName("winddirection")
    private int windDirection;
    @SerializedName("windspeed")
    private float windSpeed;

    public float getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }
}
