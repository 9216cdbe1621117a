/*
 * Runs a suspending block inside a database transaction on a thread the transaction owns.
 * withTransaction wraps the block in beginTransaction, setTransactionSuccessful and
 * endTransaction, bracketed by calls to a() and f() on the TransactionElement found in the
 * context. If the caller's context already holds a TransactionElement whose b() gives a context,
 * the block runs there; otherwise runTransactionOnExecutor hands it to db.transactionExecutor. The
 * transaction context joins an interceptor, a new TransactionElement and a thread-local element
 * tied to db.suspendingTransactionId.
 */
package androidx.room

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal fun RoomDatabase.transactionContext(continuationInterceptor: ContinuationInterceptor): CoroutineContext {
  return buildTransactionContext(this, continuationInterceptor)
}

private fun buildTransactionContext(db: RoomDatabase, continuationInterceptor: ContinuationInterceptor): CoroutineContext {
  val transactionElement = TransactionElement(continuationInterceptor)
  val threadOrSelfTransaction = db.suspendingTransactionId
  // The element's identity hash is the value the thread-local holds on whatever thread runs a
  // coroutine of this context; asContextElement restores the thread's previous value when the
  // coroutine suspends.
  val asIntOrNull = System.identityHashCode(transactionElement)
  val threadLocalElement = threadOrSelfTransaction.asContextElement(asIntOrNull)
  return continuationInterceptor.plus(transactionElement).plus(threadLocalElement)
}

private suspend fun <R> runTransactionOnExecutor(
  db: RoomDatabase,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> R
): R = suspendCancellableCoroutine { continuation ->
  try {
    db.transactionExecutor.execute {
      try {
        // Removing the caller's interceptor makes runBlocking install its own event loop, so the
        // block and its resumptions stay on this executor thread instead of moving back to the
        // caller's dispatcher.
        runBlocking(context = context.minusKey(ContinuationInterceptor)) {
          val interceptor = coroutineContext[ContinuationInterceptor]!!
          val transactionContext = db.transactionContext(continuationInterceptor = interceptor)
          val result = withContext(context = transactionContext, block = block)
          continuation.resume(value = result)
        }
      } catch (e: Throwable) {
        // Any failure, including one thrown by the block, cancels the caller's continuation with
        // that cause, so it surfaces at the suspended call.
        continuation.cancel(e)
      }
    }
  } catch (e: RejectedExecutionException) {
    // If the executor refuses the task, the caller fails with this IllegalStateException, which
    // carries the rejection as its cause.
    continuation.cancel(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
  }
}

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R {
  val transactionBlock: suspend CoroutineScope.() -> R = {
    val transactionElement = coroutineContext[TransactionElement.Key]!!
    transactionElement.a()
    try {
      beginTransaction()
      try {
        val result = block()
        setTransactionSuccessful()
        result
      } finally {
        // The transaction is ended even when the block throws; without setTransactionSuccessful
        // having run, that end does not commit.
        endTransaction()
      }
    } finally {
      // f() runs even if beginTransaction throws, so every a() call is paired with one f() call.
      transactionElement.f()
    }
  }
  // The element is null on an outermost call, which leads to the executor path.
  val transactionElement = coroutineContext[TransactionElement.Key]
  val transactionDispatcher = transactionElement?.b()
  return if (transactionDispatcher != null) {
    withContext(context = transactionDispatcher, block = transactionBlock)
  } else {
    runTransactionOnExecutor(db = this, context = coroutineContext, block = transactionBlock)
  }
}
