@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.unboxState

import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

object CoroutineRunner {
    // Runs the block in the current thread until its first suspension point.
    fun startCoroutine(
        block: Function2<Any?, Continuation<Any?>, Any?>,
        receiver: Any?,
        completion: Continuation<Any?>
    ) {
        // The probe may wrap the completion; results and failures are reported through the
        // returned continuation, not the original.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The coroutine's thread context is installed only for the synchronous part of the
            // block and restored even if it throws.
            val oldContext = updateThreadContext(context, null)
            try {
                block(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldContext)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension goes to the completion instead of the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the completion itself later; resuming here too would complete
        // it twice.
        if (result === COROUTINE_SUSPENDED) return
        actualCompletion.resumeWith(Result.success(result))
    }

    // Runs the block undispatched and returns its result, or COROUTINE_SUSPENDED if it has to wait.
    internal fun runInScope(
        scope: ScopeCoroutine<*>,
        receiver: Any?,
        block: Function2<Any?, ScopeCoroutine<*>, Any?>
    ): Any? {
        val result = try {
            block(receiver, scope)
        } catch (e: Throwable) {
            // A throw is turned into a failed state so it completes the scope like any other
            // result.
            CompletedExceptionally(e)
        }
        if (result !== COROUTINE_SUSPENDED) {
            val resNode = scope.makeCompletingOnce(result)
            // COMPLETING_WAITING_CHILDREN means children are still running, so the caller must
            // suspend until they finish.
            if (resNode !== COMPLETING_WAITING_CHILDREN) {
                if (resNode is CompletedExceptionally) throw resNode.cause
                return resNode.unboxState()
            }
        }
        return COROUTINE_SUSPENDED
    }
}
