package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither field has a default, so every request names both a device and a prompt.
 */
data class UnlockPromptRequest(
    @c_2("device_id")
    val deviceId: String,
    @c_2("prompt_id")
    val promptId: Int
)
