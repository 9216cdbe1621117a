/*
 * Turns a view's layout-change callbacks into a Flow.
 */
package utils

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Emits once after every layout pass of this view, until the collector stops. */
fun View.layoutChanges(): Flow<Unit> = callbackFlow {
    // trySend never blocks the UI thread; an event that finds the buffer full is dropped.
    val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> trySend(Unit) }
    addOnLayoutChangeListener(listener)
    awaitClose { removeOnLayoutChangeListener(listener) }
}
