/*
 * Collects the current fragment and reconfigures the toolbar and drawer lock mode to match it. A
 * ChatScreen gets a visible back button, a hidden action button and a drawer locked closed. A
 * ChatFragment gets the action button with the chat icon and an unlocked drawer. Any other
 * fragment hides the toolbar and locks the drawer closed. Each matching emission binds the action
 * button's click handler again.
 */
package com.elsanor.common.ai_lib

import E7.DrawableResources
import R7.click
import kotlinx.coroutines.flow.FlowCollector
import a8.ChatScreen
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import c8.ChatFragment

private class ToolbarStateCollector(private val activity: AIPageNewActivity) : FlowCollector<Fragment> {

    override suspend fun emit(value: Fragment) {
        updateForFragment(value)
    }

    private fun updateForFragment(fragment: Fragment) {
        val binding = activity.binding
        // The when stops at its first match, so a fragment that matched both ChatScreen and
        // ChatFragment would take only the ChatScreen branch.
        when (fragment) {
            is ChatScreen -> {
                binding.toolbar.root().visibility = View.VISIBLE
                binding.toolbar.actionBtn.visibility = View.GONE
                binding.toolbar.backBtn.visibility = View.VISIBLE
                binding.toolbar.actionBtn.click(OnActionClickHandler(activity))
                /*
                    Ensure that the drawer is locked.
                */
                binding.drawerLayout
                    .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            }

            is ChatFragment -> {
                binding.toolbar.root().visibility = View.VISIBLE
                binding.toolbar.actionBtn.visibility = View.VISIBLE
                binding.toolbar.backBtn.visibility = View.GONE
                binding.toolbar.actionBtn.setImageResource(DrawableResources.chatActionIcon)
                // In this branch the action button routes clicks to the activity's back handling,
                // not to the new-chat handler.
                binding.toolbar.actionBtn.click(OnBackClickHandler(activity))
                binding.drawerLayout
                    .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            else -> {
                // Button visibility and click handlers are left untouched here, so they keep their
                // last settings until a ChatScreen or ChatFragment is emitted again.
                binding.drawerLayout
                    .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                binding.toolbar.root().visibility = View.GONE
            }
        }
    }
}
