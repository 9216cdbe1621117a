/*
 * Wraps a continuation under a different coroutine context; resumption is forwarded unchanged, and
 * the wrapped continuation serves as caller frame when it is one.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class DelegatingContinuation<in T>(
    private val continuation: Continuation<T>,
    override val context: CoroutineContext,
) : Continuation<T>, CoroutineStackFrame {

    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    /**
     * Null means this wrapper adds no frame of its own to coroutine stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        continuation.resumeWith(result)
    }
}
