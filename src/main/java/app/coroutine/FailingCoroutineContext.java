package app.coroutine;

/**
 * Carries cause beside a wrapped context; fold, get, minus and plus are all forwarded, so lookups
 * match context.
 */
public final class FailingCoroutineContext implements kotlin.coroutines.CoroutineContext {

    public final Throwable cause;
    private final kotlin.coroutines.CoroutineContext context;

    public FailingCoroutineContext(Throwable cause, kotlin.coroutines.CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public Object m(Object initial, kotlin.jvm.functions.Function2 operation) { return context.m(initial, operation); }

    @Override
    public kotlin.coroutines.CoroutineContext.b_2 c(kotlin.coroutines.CoroutineContext.c_2 key) {
        return context.c(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext q(kotlin.coroutines.CoroutineContext.c_2 key) {
        return context.q(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext P0(kotlin.coroutines.CoroutineContext context) {
        return this.context.P0(context);
    }

}
