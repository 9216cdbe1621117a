/*
 * Wraps the image link that is sent under the url key.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class ImagePromptUrl(@SerializedName("url") val url: String)
