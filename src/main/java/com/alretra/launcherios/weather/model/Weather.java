/*
 * Gson holder of a condition's main text, icon, description and numeric id; the description is
 * capitalized when read.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

public class Weather {
    @SerializedName("main")
    private String main;
    @SerializedName("icon")
    private String icon;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;

    /**
     * Uppercases only the first character, using the default locale, and leaves the rest as it is:
     * "light rain" becomes "Light rain", and null or empty input gives "".
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return "";
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public String getDescription() {
        return capitalize(description);
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }
}
