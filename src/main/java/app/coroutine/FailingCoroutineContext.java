/*
 * Pairs a Throwable cause with a wrapped coroutine context. Every context operation goes straight
 * to the wrapped context, so element lookups and folds behave as they would for that context
 * alone.
 */
package app.coroutine;

public final class FailingCoroutineContext implements kotlin.coroutines.CoroutineContext {

    public final Throwable cause;
    private final kotlin.coroutines.CoroutineContext context;

    public FailingCoroutineContext(Throwable cause, kotlin.coroutines.CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public Object fold(Object initial, kotlin.jvm.functions.Function2 operation) { return context.fold(initial, operation); }

    @Override
    public kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return context.get(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return context.minusKey(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        // The result is built from the wrapped context, so it is not this wrapper and does not
        // carry cause.
        return this.context.plus(context);
    }

}
