package app.zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks for item clicks, long presses, drags and edit mode.
 */
public interface ZeroPageCallbacks {
    boolean isEditing();

    void startEditing();

    void stopEditing();

    void onItemClick(View view);

    void startDrag(RecyclerView.ViewHolder holder);

    boolean onLongClick(View view);
}
