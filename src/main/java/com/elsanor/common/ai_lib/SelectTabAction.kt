/*
 * Switches to a tab. It tells the current ChatScreen it was selected, restores default input and
 * cleared state, highlights the tab, and shows chat on page 0 or history on page 1.
 */
package com.elsanor.common.ai_lib

import Y7.InputStatus
import a8.ChatScreen
import androidx.fragment.app.Fragment

private class SelectTabAction(
    private val fragment: Fragment,
    private val activity: AIPageNewActivity,
    private val index : Int
) : () -> Unit {

    override fun invoke() {
        (fragment as ChatScreen).onSelected()
        activity.viewModel.setInputStatus(InputStatus.DEFAULT)
        activity.viewModel.clearState()

        val binding = activity.binding

        // Any other index still sets selectedIndex but shows no page, since the when below has no
        // else branch.
        binding.tabs.selectedIndex = index

        // Handle fragment replacement using a factory invocation
        when (index) {
            0 -> activity.fragmentPager.showPage(0, TabChatFactory)
            1 -> activity.fragmentPager.showPage(1, TabHistoryFactory)
        }


    }
}
