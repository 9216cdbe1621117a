/*
 * Request model for an image chat prompt, serialized by Gson under snake_case keys and converted
 * to an org.json JSONObject.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class ChatImagePrompt(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("stream") val stream: Boolean = false,
    @SerializedName("n") val n: Int = 1,
    @SerializedName("prompt") val prompt: List<PromptItem> = listOf(),
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("signature") val signature: String = "",
    @SerializedName("ai_type") val aiType: String = "gpt",
    @SerializedName("model") val model: String = "gpt-4o",
) {
    /**
     * Serializes to a Gson string, then parses it into a JSONObject; a JSONException returns null
     * instead of propagating.
     */
    fun toJsonObject(): JSONObject? {
        return try {
            JSONObject(Gson().toJson(this))
        } catch (e: JSONException) {
            null
        }
    }
}
