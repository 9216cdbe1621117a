/*
 * Holds a chat request body with defaults for every field and turns it into an org.json JSONObject
 * keyed by the @SerializedName names, such as device_id and ai_type.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class ChatPrompt(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("stream") val stream: Boolean = false,
    @SerializedName("n") val n: Int = 1,
    @SerializedName("prompt") val prompt: List<PromptItem> = emptyList(),
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("signature") val signature: String = "",
    @SerializedName("ai_type") val aiType: String = "gpt",
    @SerializedName("model") val model: String = "gpt-4o",
) {
    // Serializes through Gson; yields null when the result cannot be parsed as a JSON object.
    fun toJsonObject(): JSONObject? {
        try {
            // Gson writes a JSON string first, and JSONObject then parses it; a new Gson is built
            // on every call.
            return JSONObject(Gson().toJson(this))
        } catch (e: JSONException) {
            return null
        }
    }
}
