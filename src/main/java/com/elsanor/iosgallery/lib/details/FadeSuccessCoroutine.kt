package com.elsanor.iosgallery.lib.details

import app.ui.binding3.HomePagerBinding
import kotlinx.coroutines.delay
import app.media.UiUtils

suspend fun fadeSuccess(binding: HomePagerBinding) {
    binding.successView.apply {
        UiUtils.fadeIn(this)
        // fadeOut starts 500 ms after fadeIn is started. It is skipped on cancellation.
        delay(500)
        UiUtils.fadeOut(this)
    }
}
