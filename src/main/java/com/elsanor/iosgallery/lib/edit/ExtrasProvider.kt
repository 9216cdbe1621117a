package com.elsanor.iosgallery.lib.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
  private val producer: (() -> CreationExtras?)?,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  // Falls back to the activity's default extras when no producer is given or it yields null.
  override fun invoke(): CreationExtras {
    return if (producer != null) {
      // The producer is invoked on every call, and its result is not cached.
      val factory = producer.invoke()
      if (factory != null) {
        factory
      } else {
        activity.defaultViewModelCreationExtras
      }
    } else {
      activity.defaultViewModelCreationExtras
    }
  }
}
