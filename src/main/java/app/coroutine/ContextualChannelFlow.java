package app.coroutine;

/**
 * Channel flow operator that collects its upstream flow directly.
 */
public final class ContextualChannelFlow extends yb.h_2 {

    public ContextualChannelFlow(kotlinx.coroutines.flow.Flow flow, bb.g_2 context, int capacity, wb.a_2 bufferedMode) {
        super(flow, context, capacity, bufferedMode);
    }

    // Uses default values for the parameters whose bits are set in mask
    public ContextualChannelFlow(kotlinx.coroutines.flow.Flow flow, bb.g_2 context, int capacity, wb.a_2 bufferedMode, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 resets context, bit 4 sets capacity to -3, bit 8 sets SUSPEND; bit 1 is not read,
        // so flow is always used.
        this(flow, (mask & 2) != 0 ? bb.h_2.a : context, (mask & 4) != 0 ? -3 : capacity,
                (mask & 8) != 0 ? wb.a_2.SUSPEND : bufferedMode);
    }

    @Override
    protected yb.e_2 k(bb.g_2 context1, int capacity, wb.a_2 onBufferOverflow) {
        return new ContextualChannelFlow(d, context1, capacity, onBufferOverflow);
    }

    @Override
    public kotlinx.coroutines.flow.Flow l() {
        return d;
    }

    @Override
    protected Object s(xb.h_2 stateTransformer, kotlin.coroutines.Continuation continuation) {
        // Any result other than cb.b_2.c() is replaced by kotlin.Unit.INSTANCE.
        Object collect = d.b(stateTransformer, continuation);
        return collect == cb.b_2.c() ? collect : kotlin.Unit.INSTANCE;
    }

}
