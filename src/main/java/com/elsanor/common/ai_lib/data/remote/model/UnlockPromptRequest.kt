/*
 * Request body pairing a device id with the id of the prompt to unlock, sent with snake_case keys.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
data class UnlockPromptRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("prompt_id")
    val promptId: Int
)
