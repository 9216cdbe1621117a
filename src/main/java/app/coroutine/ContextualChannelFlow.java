/*
 * A channel flow operator wrapped around one upstream flow. Its collect step hands the given
 * collector straight to the upstream's collect. Fusing with a new context, capacity or overflow
 * strategy builds a new instance around the same upstream. Dropping channel operators returns that
 * upstream itself.
 */
package app.coroutine;

/**
 * Channel flow operator that collects its upstream flow directly.
 */
public final class ContextualChannelFlow extends kotlinx.coroutines.flow.internal.ChannelFlowOperator {

    public ContextualChannelFlow(kotlinx.coroutines.flow.Flow flow, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow bufferedMode) {
        super(flow, context, capacity, bufferedMode);
    }

    // Uses default values for the parameters whose bits are set in mask
    public ContextualChannelFlow(kotlinx.coroutines.flow.Flow flow, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow bufferedMode, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each mask bit selects a default: bit 2 gives EmptyCoroutineContext, bit 4 gives capacity
        // -3 and bit 8 gives SUSPEND. For example, mask 6 takes the defaults for context and
        // capacity and keeps bufferedMode as passed.
        this(flow, (mask & 2) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -3 : capacity,
                (mask & 8) != 0 ? kotlinx.coroutines.channels.BufferOverflow.SUSPEND : bufferedMode);
    }

    @Override
    protected kotlinx.coroutines.flow.internal.ChannelFlow create(kotlin.coroutines.CoroutineContext context1, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        // Keeps the same upstream; only the three fusion settings change.
        return new ContextualChannelFlow(flow, context1, capacity, onBufferOverflow);
    }

    @Override
    public kotlinx.coroutines.flow.Flow dropChannelOperators() {
        return flow;
    }

    @Override
    protected Object flowCollect(kotlinx.coroutines.flow.FlowCollector stateTransformer, kotlin.coroutines.Continuation continuation) {
        // Any result other than kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() is replaced by kotlin.Unit.INSTANCE.
        Object collect = flow.collect(stateTransformer, continuation);
        return collect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : kotlin.Unit.INSTANCE;
    }

}
