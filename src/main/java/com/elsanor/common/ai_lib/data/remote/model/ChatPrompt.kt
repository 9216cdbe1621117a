/*
 * Describes a chat request and flattens it into multipart form parts for an OkHttp upload. toParts
 * adds the fixed text fields first, then the nullable ones, then one part for each attached file,
 * and the parts keep that order.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
import filepicker.PickedFile
import okhttp3.MultipartBody

data class ChatPrompt(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("stream") val stream: Boolean = false,
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("model") val model: String = "gpt-4o-mini",
    @SerializedName("signature") val signature: String = "",
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("message") val message: String = "",
    @SerializedName("files") val files: List<PickedFile> = emptyList(),
    @SerializedName("is_regention") val isRegeneration: String? = null,
    @SerializedName("is_compare") val isCompare: String? = null,
    @SerializedName("message_id") val messageId: String? = "",
) {
    /**
     * Builds a plain form-data text part from a name and value, with no filename.
     */
    private fun createPart(name: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(name, value)
    }

    fun toParts(): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()

        // Основные поля
        parts.add(createPart("device_id", deviceId))
        // Each field in this block is sent on every call, even at its default, and the boolean is
        // sent as the text "true" or "false".
        parts.add(createPart("stream", stream.toString()))
        parts.add(createPart("timestamp", timestamp))
        parts.add(createPart("model", model))
        parts.add(createPart("signature", signature))

        // Опциональные поля
        chatId?.let { parts.add(createPart("chat_id", it)) }
        parts.add(createPart("message", message))

        // This key uses the same spelling as the @SerializedName above, so the two must change
        // together.
        isRegeneration?.let { parts.add(createPart("is_regention", it)) }
        isCompare?.let { parts.add(createPart("is_compare", it)) }
        // messageId is skipped only when it is set to null explicitly, because its default value
        // is not null.
        messageId?.let { parts.add(createPart("message_id", it)) }

        // Файлы
        val fileParts = files.mapNotNull { it.toPart() }
        // mapNotNull drops every file whose toPart() returns null, so there can be fewer file
        // parts than files.
        parts.addAll(fileParts)

        return parts
    }
}
