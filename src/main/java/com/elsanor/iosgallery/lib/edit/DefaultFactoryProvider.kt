/*
 * Supplies the activity's default ViewModel factory on each call, read when invoked rather than
 * when constructed.
 */
package com.elsanor.iosgallery.lib.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
