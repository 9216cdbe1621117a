/*
 * Lambda object that returns AdManagerProvider's getInterLoadManager result as an ActivityCallback
 * on each call.
 */
package com.elsanor.iosgallery.lib.details

import ads.AdManagerProvider
import app.callbacks.ActivityCallback

private object SharedInstanceProvider : () -> ActivityCallback {
    override fun invoke(): ActivityCallback {
        return AdManagerProvider.getInstance().getInterLoadManager()
    }
}
