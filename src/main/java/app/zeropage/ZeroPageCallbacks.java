/*
 * Declares seven callbacks and no state: two boolean queries, void notifications (one taking a
 * View), RecyclerView view holder binding and a boolean long-click handler.
 */
package app.zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ZeroPageCallbacks {
    boolean isEditing();

    void onDragEnd();

    void onPageChanged();

    boolean canScrollToZeroPage();

    void onChildAttached(View view);

    void bindViewHolder(RecyclerView.ViewHolder holder);

    boolean onLongClick(View view);
}
