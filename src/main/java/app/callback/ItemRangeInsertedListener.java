/*
 * Callback taking an inserted range's start position, item count and payloads.
 */
package app.callback;

import java.util.List;

public interface ItemRangeInsertedListener {

    void onItemRangeInserted(int positionStart, int itemCount, List<?> payloads);
}
