/*
 * A Gson-mapped item with an optional icon, plus the app name and type read from name_app and
 * type_app.
 */
package com.norravo.common.ads.adapter.billing.models

import com.google.gson.annotations.SerializedName

data class ItemRemove(
    var icon: Int? = null,
    @SerializedName("name_app")
    var nameApp: String? = null,
    @SerializedName("type_app")
    var typeApp: String? = null,
)
