package com.elsanor.iosgallery.lib.details

import app.ui.binding3.HomePagerBinding
import kotlinx.coroutines.delay
import app.media.UiUtils

suspend fun showSuccess(binding: HomePagerBinding) {
    binding.successView.apply {
        UiUtils.fadeIn(this)
        // Cancellation during this delay skips fadeOut.
        delay(500)
        UiUtils.fadeOut(this)
    }
}
