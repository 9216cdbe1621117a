/*
 * A collector that forwards every emitted value into a mutable shared flow. Collecting any flow
 * with it republishes that flow's values to the shared flow's subscribers.
 */
package app.coroutine;

public final class SharedFlowCollector implements kotlinx.coroutines.flow.FlowCollector<Object>
{
    /**
     * Target of every emit, fixed at construction.
     */
    private final kotlinx.coroutines.flow.MutableSharedFlow sharedFlow;

    public SharedFlowCollector(kotlinx.coroutines.flow.MutableSharedFlow sharedFlow) {
        this.sharedFlow = sharedFlow;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Each value goes to sharedFlow.emit; only kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() passes through, anything else becomes
        // kotlin.Unit.INSTANCE.
        Object result = sharedFlow.emit(value, continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
