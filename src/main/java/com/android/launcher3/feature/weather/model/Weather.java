/*
 * Holds one weather condition that Gson maps from the JSON names id, main, description and icon.
 * Only the description getter changes its value before returning it.
 */
package com.android.launcher3.feature.weather.model;

import com.google.gson.annotations.SerializedName;

public class Weather{
    @SerializedName("id")
    private int weatherId;

    @SerializedName("main")
    private String main;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    /**
     * Uppercases only the first character, so "rain" becomes "Rain". Null or empty input gives "",
     * so getDescription never returns null.
     */
    public static String capitalize(String string){
        return string == null || string.isEmpty() ? "" : string.substring(0,1).toUpperCase()+string.substring(1);
    }

    public String getDescription() {
        return capitalize(description);
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return weatherId;
    }

    public String getMain() {
        return main;
    }
}
