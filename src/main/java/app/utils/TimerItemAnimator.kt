/*
 * Keeps the default add, remove and move animations; only change animations are switched off.
 */
package app.utils

import androidx.recyclerview.widget.DefaultItemAnimator

/** The timer list rebinds running timers every tick; those changes are drawn in place, not cross-faded. */
class TimerItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
