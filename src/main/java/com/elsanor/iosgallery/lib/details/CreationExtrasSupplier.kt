/*
 * Supplies ViewModel creation extras from the given producer. When no producer is set, it falls
 * back to the activity's default creation extras.
 */
package com.elsanor.iosgallery.lib.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
