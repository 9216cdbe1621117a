package app.coroutine;

final class ScopedCancellationHandler extends kotlinx.coroutines.internal.ScopeCoroutine {

    public ScopedCancellationHandler(kotlin.coroutines.CoroutineContext ctx, kotlin.coroutines.Continuation uCont) {
        super(ctx, uCont);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        // Only this exception type bypasses cancelImpl; every other cause goes through it.
        if(cause instanceof ScopedCancellationException)
            return true;

        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
