package reorder;

import Xa.y_2;

import jb.l_2;

import kb.p_2;
import kb.q_2;

/**
 * Passes the new position and the adapter's dragging flag to each holder. The flag is read when
 * applied, not when created.
 */
final class BindSelectionAction extends q_2 implements l_2 {
    final int position;
    final ReorderListAdapter adapter;

    BindSelectionAction(int position, ReorderListAdapter reorderListAdapter) {
        super(1);
        this.position = position;
        this.adapter = reorderListAdapter;
    }

    @Override
    public Object b(Object obj) {
        applySelection((BaseClockViewHolder) obj);
        return y_2.a;
    }

    public final void applySelection(BaseClockViewHolder baseClockViewHolder) {
        p_2.f(baseClockViewHolder, "it");
        baseClockViewHolder.bindSelection(this.position, this.adapter.isDragging());
    }
}
