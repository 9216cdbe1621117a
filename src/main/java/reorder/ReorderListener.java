/*
 * Receives the reordered list copy built by a drag move, and a chosen item.
 */
package reorder;

import java.util.List;

public interface ReorderListener {
    void onItemChosen(Object item);

    void onListReordered(List list);
}
