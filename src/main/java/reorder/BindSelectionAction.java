/*
 * Function object that animates a holder's selection toward the captured position;
 * setSelectedPosition sends one to each visible holder.
 */
package reorder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BindSelectionAction extends Lambda implements Function1 {
    final int position;
    final ReorderListAdapter adapter;

    BindSelectionAction(int position, ReorderListAdapter reorderListAdapter) {
        super(1);
        this.position = position;
        this.adapter = reorderListAdapter;
    }

    @Override
    public Object invoke(Object holder) {
        applySelection((BaseClockViewHolder) holder);
        return Unit.INSTANCE;
    }

    public final void applySelection(BaseClockViewHolder baseClockViewHolder) {
        Intrinsics.checkNotNullParameter(baseClockViewHolder, "it");
        // The dragging flag is read from the adapter when the action runs, not when it was
        // created.
        baseClockViewHolder.animateSelection(this.position, this.adapter.isDragging());
    }
}
