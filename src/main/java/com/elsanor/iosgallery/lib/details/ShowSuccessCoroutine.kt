/*
 * Gives success feedback by fading the success view in, waiting 500 ms, then fading it out.
 */
package com.elsanor.iosgallery.lib.details

import app.media.fadeIn
import app.media.fadeOut
import app.ui.binding3.HomePagerBinding
import kotlinx.coroutines.delay

suspend fun showSuccess(binding: HomePagerBinding) {
    binding.successView.apply {
        this.fadeIn()
        delay(500)
        this.fadeOut()
    }
}
