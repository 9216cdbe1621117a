/*
 * Describes an image-generation request body whose JSON keys come from @SerializedName, with each
 * unset field falling back to the default shown.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class ChatImagePrompt(
    @SerializedName("device_id")
    val deviceId: String = "",

    @SerializedName("stream")
    val stream: Boolean = false,

    @SerializedName("n")
    val n: Int = 1,

    @SerializedName("prompt")
    val prompt: List<PromptItem> = emptyList(),

    @SerializedName("timestamp")
    val timestamp: String = "",

    @SerializedName("signature")
    val signature: String = "",

    @SerializedName("ai_type")
    val aiType: String = "gpt",

    @SerializedName("model")
    val model: String = "gpt-4o"

){
    fun toJsonObject(): JSONObject? {
        val jsonObject = try {
            // Gson writes the object using the annotated keys, and the text is then parsed again
            // into an org.json JSONObject.
            JSONObject(Gson().toJson(this))
        } catch (e: JSONException) {
            // A JSONException is swallowed and turned into null, so callers must handle a null
            // result.
            null
        }
        return jsonObject
    }
}
