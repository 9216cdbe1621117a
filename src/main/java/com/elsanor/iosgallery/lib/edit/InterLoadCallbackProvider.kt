/*
 * Supplies the ad manager singleton's inter-load manager as an ActivityCallback on each call.
 */
package com.elsanor.iosgallery.lib.edit

import ads.AdManagerProvider
import app.callbacks.ActivityCallback

object InterLoadCallbackProvider : () -> ActivityCallback {
  override fun invoke(): ActivityCallback {
    return AdManagerProvider.getInstance().getInterLoadManager()
  }
}
