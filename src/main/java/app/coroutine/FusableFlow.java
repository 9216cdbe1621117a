package app.coroutine;

/**
 * A flow that can be fused with a context, a capacity and a buffer overflow strategy.
 */
public interface FusableFlow extends kotlinx.coroutines.flow.Flow {

    kotlinx.coroutines.flow.Flow fuse(kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow);

    abstract class FusableFlowDefaults {

        // Uses default values for the parameters whose bits are set in mask
        public static kotlinx.coroutines.flow.Flow fuseDefault(FusableFlow flow, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow, int mask, Object marker) {

            // A non-null marker means a super call, which always throws before any defaults apply.
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments " +
                        "not supported in this target, function: fuse");
            }

            // Bit 1 resets context, bit 2 sets capacity to -3, bit 4 sets SUSPEND; other bits are
            // ignored.
            if((mask & 1) != 0) {
                context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            if((mask & 2) != 0) {
                capacity = -3;
            }

            if((mask & 4) != 0) {
                onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND;
            }

            return flow.fuse(context, capacity, onBufferOverflow);
        }
    }
}
