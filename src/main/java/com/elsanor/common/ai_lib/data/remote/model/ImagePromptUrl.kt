/*
 * Wraps an image address as a JSON object with a single url key.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImagePromptUrl(@SerializedName("url") val url: String)
