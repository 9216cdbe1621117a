package app.coroutine;

final class NoopContinuation implements kotlin.coroutines.Continuation {

    public static final NoopContinuation INSTANCE = new NoopContinuation();

    private static final bb.g_2 emptyContext = bb.h_2.a;

    private NoopContinuation() {}

    @Override
    public bb.g_2 getContext() {
        return emptyContext;
    }

    /**
     * Any result resumed here is dropped; INSTANCE is the only instance.
     */
    @Override
    public void resumeWith(Object result) {

    }
}
