/*
 * Resets the chat screen to a given page. It may navigate the pager back first, then resets
 * view-model state, input status and query, closes the drawers and notifies observers.
 */
package com.elsanor.common.ai_lib

import Y7.InputStatus

private class ResetChatAction(
    private val preserveState: Boolean,
    private val fromRestore: Boolean,
    private val activity: AIPageNewActivity,
    private val page: Int,
    private val onReset: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // Pager back navigation happens only when both flags are false; preserveState=true or
        // fromRestore=true skips it.
        if (!preserveState) {
            if (!fromRestore) {
                activity.fragmentPager.navigateBack()
            }
        }
        activity.viewModel.resetState()
        activity.viewModel.setCurrentPage(page)
        activity.binding.drawerLayout.closeDrawers()
        activity.viewModel.setInputStatus(InputStatus.DEFAULT)
        activity.viewModel.clearState()
        // The optional callback runs after state is cleared but before the query is emptied and
        // notifyChanged fires.
        onReset?.invoke()
        activity.viewModel.setQuery("")
        activity.viewModel.notifyChanged()
    }
}
