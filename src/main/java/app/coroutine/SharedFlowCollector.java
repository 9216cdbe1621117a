package app.coroutine;

public final class SharedFlowCollector implements kotlinx.coroutines.flow.FlowCollector<Object>
{
    private final wb.u_2 sharedFlow;

    public SharedFlowCollector(wb.u_2 sharedFlow) {
        this.sharedFlow = sharedFlow;
    }

    @Override
    public Object a(Object value, kotlin.coroutines.Continuation continuation) {
        // Each value goes to sharedFlow.j; only kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() passes through, anything else becomes
        // kotlin.Unit.INSTANCE.
        Object result = sharedFlow.j(value, continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
