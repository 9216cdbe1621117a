package app.coroutine;

final class ScopedCancellationHandler extends zb.B_2 {

    public ScopedCancellationHandler(kotlin.coroutines.CoroutineContext ctx, kotlin.coroutines.Continuation uCont) {
        super(ctx, uCont);
    }

    @Override
    public boolean P(Throwable cause) {
        // Only this exception type bypasses J; every other cause goes through it.
        if(cause instanceof ScopedCancellationException)
            return true;

        return J(cause);
    }
}
