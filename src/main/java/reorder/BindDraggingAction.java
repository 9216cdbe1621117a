package reorder;

import Xa.y_2;

import jb.l_2;

import kb.p_2;
import kb.q_2;

/**
 * Passes the dragging flag captured at creation to each visible BaseClockViewHolder.
 */
final class BindDraggingAction extends q_2 implements l_2 {
    final boolean dragging;

    BindDraggingAction(boolean dragging) {
        super(1);
        this.dragging = dragging;
    }

    @Override
    public Object b(Object obj) {
        applyDragging((BaseClockViewHolder) obj);
        return y_2.a;
    }

    public final void applyDragging(BaseClockViewHolder baseClockViewHolder) {
        p_2.f(baseClockViewHolder, "it");
        baseClockViewHolder.bindDragging(this.dragging);
    }
}
