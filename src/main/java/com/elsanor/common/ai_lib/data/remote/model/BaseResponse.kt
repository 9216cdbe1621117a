/*
 * Generic Gson envelope holding a status flag, a message and a typed data payload; all three are
 * nullable and have defaults.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("status")
    val status: Boolean? = false,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: T? = null,
)
