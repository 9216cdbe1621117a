/*
 * Callback that takes the item type of a widget to add.
 */
package com.alretra.launcherios.zeropage;

import com.alretra.launcherios.zeropage.model.ZeroPageItemType;

public interface AddWidgetResult {

    void addWidgetItem(ZeroPageItemType zeroPageItemType);
}
