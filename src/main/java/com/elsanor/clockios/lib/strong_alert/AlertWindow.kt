/*
 * An Activity extension that sets the window flags for the ringing screen. From O_MR1 on it uses
 * the Activity methods for showing over the lock screen and turning the screen on; before that it
 * uses the matching window flags.
 */
package com.elsanor.clockios.lib.strong_alert

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/** Shows the ringing screen over the lock screen, turns the screen on and keeps it on. */
fun Activity.setupWindow() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    } else {
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }
    // Keep-screen-on is a window flag on every version, so it is set outside the branch.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
