/*
 * Gson-mapped prompt with a name and a description, both defaulting empty.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName
data class Prompt(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val desc: String = ""
)
