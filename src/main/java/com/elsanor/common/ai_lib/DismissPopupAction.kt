/*
 * Selects the item's chat in the view model, then dismisses the activity's popup when one is set.
 */
package com.elsanor.common.ai_lib

import P7.ChatItem

private class DismissPopupAction(
    private val activity: AIPageNewActivity,
    private val item: ChatItem
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.selectChat(item.id())
        activity.popupWindow?.dismiss()
    }
}
