package ads

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the first Remote Config fetch started by [AppConfig.initialize] has completed,
 * whether it succeeded or not; returns at once when no fetch was started.
 */
suspend fun AppConfig.awaitInitialization() {
    val task = initTask ?: return
    if (task.isComplete) return
    suspendCancellableCoroutine<Unit> { continuation ->
        task.addOnCompleteListener { if (continuation.isActive) continuation.resume(Unit) }
    }
}
