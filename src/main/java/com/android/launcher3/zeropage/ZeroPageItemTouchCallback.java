/*
 * Sets the drag rules for the zero page grid. Only widget holders can move, drags start only when
 * the owner calls startDrag, and each move or swipe is passed to the listener by adapter position.
 */
package com.android.launcher3.zeropage;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ZeroPageItemTouchCallback extends ItemTouchHelper.Callback {
    private final ZeroPageItemListener listener;

    public interface ZeroPageItemListener {
        void onItemSwiped(int position);

        void onItemMoved(int from, int to);
    }

    public ZeroPageItemTouchCallback(ZeroPageItemListener zeroPageItemListener) {
        this.listener = zeroPageItemListener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ZeroPageAdapter.WidgetHolder)) {
            return 0;
        }
        // Drag flags 15 with no swipe flags; any other holder gets 0 and cannot be picked up.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
        if (actionState == 1) {
            // Fade the item out as it moves sideways.
            float alpha = 1.0f - (Math.abs(dX) / recyclerView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, active);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move happened, so it keeps swapping with each new
        // target during one drag.
        this.listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
