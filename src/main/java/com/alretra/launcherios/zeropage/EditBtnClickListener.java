/*
 * Callbacks for item edit actions: delete, start hint action, enter drag.
 */
package com.alretra.launcherios.zeropage;

public interface EditBtnClickListener {

    void deleteItem(int pos);

    void startHintAction(int pos);

    void enterDrag();
}
