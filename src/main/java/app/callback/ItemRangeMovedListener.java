/*
 * Callback taking a move's source position, target position and payload list.
 */
package app.callback;

import java.util.List;

public interface ItemRangeMovedListener {

    void onItemRangeMoved(int fromPosition, int toPosition, List<? extends Object> payloads);
}
