/*
 * Provides the activity's own ViewModelStore, which ties the ViewModels made with it to that
 * activity.
 */
package com.elsanor.iosgallery.lib.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
