package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import h8.BackAwareFragment

private class SelectPagerTabAction(
    private val fragment: Fragment,
    private val activity: AIPageNewActivity,
    private val index: Int
) : () -> Unit {


    /**
     * Clears the host's back stack, then selects the tab; an index other than 0 or 1 shows no
     * page.
     */
    override fun invoke() {
        // Require the host fragment to implement BackAwareFragment.
        (fragment as BackAwareFragment).backStack().clear()

        // Update UI tabs
        val binding = activity.binding
        binding.tabs.selectedIndex = index

        // Handle fragment replacement using a factory invocation
        when (index) {
            0 -> activity.fragmentPager.showPage(0, PagerChatFactory)
            1 -> activity.fragmentPager.showPage(1, PagerHistoryFactory)
        }
    }

}
