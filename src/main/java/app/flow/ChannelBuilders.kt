/*
 * Builds producer coroutines the way the coroutines library's produce does, and lets a producer
 * wait for its channel to close. The file-level suppression allows calls to library declarations
 * that are not public. produce fixes suspending overflow, default start and no completion handler,
 * then delegates to produceImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

object ChannelBuilders {
    fun <E> produce(
        scope: CoroutineScope,
        context: CoroutineContext,
        capacity: Int,
        block: suspend ProducerScope<E>.() -> Unit
    ): ReceiveChannel<E> =
        produceImpl(scope, context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, onCompletion = null, block = block)

    fun <E> produceImpl(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onCompletion: ((Throwable?) -> Unit)? = null,
        block: suspend ProducerScope<E>.() -> Unit
    ): ReceiveChannel<E> {
        // Passing null registers no handler for undelivered elements, and a capacity of 0 gives a
        // rendezvous channel.
        val channel = Channel<E>(capacity, onBufferOverflow, null)
        val newCoroutineContext = scope.newCoroutineContext(context)
        val producerCoroutine = ProducerCoroutine(newCoroutineContext, channel)
        // The completion handler is attached before start so that it sees a producer that finishes
        // at once.
        onCompletion?.let { producerCoroutine.invokeOnCompletion(it) }
        producerCoroutine.start(start, producerCoroutine, block)
        // The coroutine itself is returned as the ReceiveChannel, so cancelling the channel
        // cancels the producer.
        return producerCoroutine
    }

    // Suspends until the producer's channel is closed, then always runs block
    suspend fun awaitClose2(scope: ProducerScope<*>, block: () -> Unit) {
        // Compares the current Job with the scope itself, so a call from a child coroutine of the
        // producer throws.
        if (coroutineContext[Job.Key] !== scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            // A channel accepts only one invokeOnClose handler, so this call fails if the producer
            // already registered its own.
            suspendCancellableCoroutine<Unit> { cont ->
                scope.invokeOnClose { cont.resume(Unit) }
            }
        } finally {
            block()
        }
    }
}
