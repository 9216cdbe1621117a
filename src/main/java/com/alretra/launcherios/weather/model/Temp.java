/*
 * Read-only holder of six float values under the keys eve, night, min, day, max and morn, filled
 * by Gson. Because the fields are primitives, a missing key reads back as 0.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

public class Temp{
    @SerializedName("eve")
    private float eve;
    @SerializedName("night")
    private float night;
    @SerializedName("min")
    private float min;
    @SerializedName("day")
    private float day;
    @SerializedName("max")
    private float max;
    @SerializedName("morn")
    private float morn;

    public float getDay() {
        return day;
    }

    public float getEve() {
        return eve;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getMorn() {
        return morn;
    }

    public float getNight() {
        return night;
    }
}
