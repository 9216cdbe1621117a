/*
 * Describes a device and app install as a Gson-mapped record, with each field defaulting to an
 * empty string or zero, and can convert itself into an org.json JSONObject.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

data class DeviceInfo(
    @SerializedName("device_id")val deviceId : String = "",
    @SerializedName("timestamp")val timestamp : Long = 0,
    @SerializedName("device_token")val deviceToken: String = "",
    @SerializedName("device_name")val deviceName : String = "",
    @SerializedName("os_name")val osName : String = "",
    @SerializedName("os_version")val osVersion: String = "",
    @SerializedName("version_app")val versionApp : String = "",
    @SerializedName("signature")val signature: String = "",
    @SerializedName("credit")val credit : Int = 0 ,
    @SerializedName("credit_free")val creditFree : Int = 0 ,
    @SerializedName("credit_pro")val creditPro : Int = 0 ,
    @SerializedName("package_name")val packageName: String = "",

    ) {
    /**
     * Serializes through Gson to a JSON string and then parses that string into a JSONObject. A
     * JSONException yields null instead of being thrown.
     */
    fun toJsonObject(): JSONObject? {
        return try {
            JSONObject(Gson().toJson(this))
        } catch (e: JSONException) {
            null
        }
    }
}
