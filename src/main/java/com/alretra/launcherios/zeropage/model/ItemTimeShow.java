/*
 * Carries one time-zone entry as five public strings whose Gson serialized names equal the field
 * names, so JSON keys map directly onto the fields. An instance is built either from five values
 * or as a field-by-field copy of another instance.
 */
package com.alretra.launcherios.zeropage.model;

import com.google.gson.annotations.SerializedName;

public class ItemTimeShow {
    @SerializedName("alpha3")
    public String alpha3;
    @SerializedName("nameCountry")
    public String nameCountry;
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortname;

    /**
     * Copies the five string references; a null argument throws NullPointerException.
     */
    public ItemTimeShow(ItemTimeShow timeZone) {
        this.alpha3 = timeZone.alpha3;
        this.nameCountry = timeZone.nameCountry;
        this.name = timeZone.name;
        this.offset = timeZone.offset;
        this.shortname = timeZone.shortname;
    }

    public ItemTimeShow(String alpha3, String nameCountry, String name, String offset, String shortname) {
        this.alpha3 = alpha3;
        this.nameCountry = nameCountry;
        this.name = name;
        this.offset = offset;
        this.shortname = shortname;
    }
}
