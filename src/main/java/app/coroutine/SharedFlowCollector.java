package app.coroutine;

public final class SharedFlowCollector implements xb.h_2<Object>
{
    private final wb.u_2 sharedFlow;

    public SharedFlowCollector(wb.u_2 sharedFlow) {
        this.sharedFlow = sharedFlow;
    }

    @Override
    public Object a(Object value, kotlin.coroutines.Continuation continuation) {
        // Each value goes to sharedFlow.j; only cb.b_2.c() passes through, anything else becomes
        // kotlin.Unit.INSTANCE.
        Object result = sharedFlow.j(value, continuation);
        return result == cb.b_2.c() ? result : kotlin.Unit.INSTANCE;
    }
}
