package app.coroutine;

public final class NoopFlowCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {

    public static final NoopFlowCollector INSTANCE = new NoopFlowCollector();

    private NoopFlowCollector() {}

    /**
     * Every value is discarded; the same kotlin.Unit.INSTANCE comes back each call.
     */
    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
