/*
 * Error handler that hides the success view with GONE and does not inspect the throwable.
 */
package com.elsanor.iosgallery.lib.details

import android.view.View
import app.ui.binding3.HomePagerBinding

internal class HideSuccessOnError(
    private val binding: HomePagerBinding,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        binding.successView.visibility = View.GONE
    }
}
