/*
 * Turns a Play services Task into a suspending call that returns the task's result, rethrows its
 * exception or signals cancellation. An already finished task is read at once; otherwise the
 * coroutine suspends until a completion listener, run on DirectExecutor, resumes it.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = awaitInternal(this, null)

private suspend fun <T> awaitInternal(
    task: Task<T>,
    cancellationTokenSource: E8.b_2?
): T {
    // fast path
    if (task.isComplete) {
        // The exception is checked before isCanceled, so a failed task rethrows its own exception
        // and never a CancellationException.
        val e = task.exception
        return if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result as T
            }
        } else {
            throw e
        }
    }

    // The listener completes the continuation once; cont.cancel makes the awaiting caller see a
    // CancellationException.
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(
            DirectExecutor,
            OnCompleteListener { completedTask ->
                val e = completedTask.exception
                if (e == null) {
                    if (completedTask.isCanceled) {
                        cont.cancel()
                    } else {
                        cont.resume(completedTask.result as T)
                    }
                } else {
                    cont.resumeWithException(e)
                }
            }
        )
    }
}
