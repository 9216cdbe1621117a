/*
 * Gson model for one advertised app, each field bound to the JSON key named in its annotation.
 */
package com.alretra.launcherios.ads;

import com.google.gson.annotations.SerializedName;

public class AdsItem {
    @SerializedName("get_adjust")
    public String get_adjust;

    @SerializedName("get_link")
    public String get_link;

    @SerializedName("icon_link")
    public String icon_link;

    @SerializedName("name")
    public String name;
}
