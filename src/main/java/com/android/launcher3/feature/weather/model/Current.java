/*
 * Holds the current-conditions block of a weather response, with Gson mapping each JSON key onto a
 * field; the getters and setters only read and write those fields. CloudAnim scales its drift
 * speed by getWindSpeed.
 */
package com.android.launcher3.feature.weather.model;

import com.google.gson.annotations.SerializedName;

public class Current {
    @SerializedName("time")
    private long time;
    /**
     * An absent windspeed key leaves this at 0, which keeps every cloud still.
     */
    @SerializedName("windspeed")
    private float windSpeed;
    @SerializedName("winddirection")
    private int windDirection;
    @SerializedName("weathercode")
    private int weatherCode;
    @SerializedName("temperature")
    private float temp;

    public long getTime() {
        return time;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public float getTemp() {
        return temp;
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
