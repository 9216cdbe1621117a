/*
 * Callback taking a changed range's start position, item count and payload list.
 */
package app.callback;

import java.util.List;

public interface ItemRangeChangedListener {

    void onItemRangeChanged(int positionStart, int itemCount, List<?> payloads);

}
