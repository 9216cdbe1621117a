/*
 * A single shared continuation with an empty context that ignores every result passed to
 * resumeWith.
 */
package app.coroutine;

final class NoopContinuation implements kotlin.coroutines.Continuation {

    /**
     * The only instance, since the constructor is private.
     */
    public static final NoopContinuation INSTANCE = new NoopContinuation();

    private static final kotlin.coroutines.CoroutineContext emptyContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    private NoopContinuation() {}

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return emptyContext;
    }

    @Override
    public void resumeWith(Object result) {

    }
}
