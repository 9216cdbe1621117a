@file:JvmName("SafeResumeKt")

package ads.common

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a continuation that a callback API may call back more than once: only the first value
 * is taken, later ones are logged and dropped.
 */
fun <T> Continuation<T>.safeResume(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        Log.w("SafeResume", "already resumed", e)
    }
}

@JvmName("safeResumeOf")
fun <T> safeResume(continuation: Continuation<T>, value: T) = continuation.safeResume(value)
