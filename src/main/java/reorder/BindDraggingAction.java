/*
 * One-argument function object that tells a holder to animate into or out of dragging mode, using
 * the flag captured when it was created; setDragging hands one to forEachVisibleHolder.
 */
package reorder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BindDraggingAction extends Lambda implements Function1 {
    final boolean dragging;

    BindDraggingAction(boolean dragging) {
        // 1 is the function's arity.
        super(1);
        this.dragging = dragging;
    }

    @Override
    public Object invoke(Object holder) {
        // An argument that is not a BaseClockViewHolder throws ClassCastException.
        applyDragging((BaseClockViewHolder) holder);
        return Unit.INSTANCE;
    }

    public final void applyDragging(BaseClockViewHolder baseClockViewHolder) {
        Intrinsics.checkNotNullParameter(baseClockViewHolder, "it");
        baseClockViewHolder.animateBound(this.dragging);
    }
}
