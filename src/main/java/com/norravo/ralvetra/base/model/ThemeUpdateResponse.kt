/*
 * Gson model for a theme update reply with a string status, an optional message and a UserData
 * payload.
 */
package com.norravo.ralvetra.base.model

import com.norravo.common.ads.adapter.remote.dto.UserData
import com.google.gson.annotations.SerializedName

data class ThemeUpdateResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: UserData? = null
) {
    /**
     * A null status, or any value other than these two, counts as failure.
     */
    val isSuccess: Boolean
        get() = status == "success" || status == "true"
}
