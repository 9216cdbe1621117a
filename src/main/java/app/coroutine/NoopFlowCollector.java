package app.coroutine;

public final class NoopFlowCollector implements xb.h_2<Object> {

    public static final NoopFlowCollector INSTANCE = new NoopFlowCollector();

    private NoopFlowCollector() {}

    /**
     * Every value is discarded; the same Xa.y_2.a comes back each call.
     */
    @Override
    public Object a(Object value, bb.d_2 continuation) {
        return Xa.y_2.a;
    }
}
