/*
 * Error handler that sets the success view to GONE, whatever the throwable was.
 */
package com.elsanor.iosgallery.lib.details

import android.view.View
import app.ui.binding3.HomePagerBinding

internal class HideSuccessViewOnError(
    private val binding: HomePagerBinding,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        binding.successView.visibility = View.GONE
    }
}
