package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to empty strings, so an instance can be built without arguments.
 */
data class Prompt(
    @c_2("name")
    val name: String = "",
    @c_2("description")
    val desc: String = ""
)
