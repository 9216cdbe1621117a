/*
 * Flashes the success view by fading it in, holding it for 500 ms, then fading it out.
 */
package com.elsanor.iosgallery.lib.details

import app.media.fadeIn
import app.media.fadeOut
import app.ui.binding3.HomePagerBinding
import kotlinx.coroutines.delay

suspend fun fadeSuccess(binding: HomePagerBinding) {
    binding.successView.apply {
        this.fadeIn()
        delay(500)
        this.fadeOut()
    }
}
