package app.coroutine;

/**
 * Carries cause beside a wrapped context; fold, get, minus and plus are all forwarded, so lookups
 * match context.
 */
public final class FailingCoroutineContext implements bb.g_2 {

    public final Throwable cause;
    private final bb.g_2 context;

    public FailingCoroutineContext(Throwable cause, bb.g_2 context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public Object m(Object initial, kotlin.jvm.functions.Function2 operation) { return context.m(initial, operation); }

    @Override
    public bb.g_2.b_2 c(bb.g_2.c_2 key) {
        return context.c(key);
    }

    @Override
    public bb.g_2 q(bb.g_2.c_2 key) {
        return context.q(key);
    }

    @Override
    public bb.g_2 P0(bb.g_2 context) {
        return this.context.P0(context);
    }

}
