/*
 * Clears the fragment's back stack, then opens the start drawer if it is closed. It only ever
 * opens the drawer and leaves an open one as it is.
 */
package com.elsanor.common.ai_lib

import android.view.Gravity
import androidx.fragment.app.Fragment
import h8.BackAwareFragment

private class ToggleDrawerAction(
    private val fragment: Fragment,
    private val activity: AIPageNewActivity,
) : () -> Unit {

    override fun invoke() {
        (fragment as BackAwareFragment).backStack().clear()
        val binding = activity.binding

        val drawerIsOpen = binding.drawerLayout.isDrawerOpen(Gravity.START)

        if (!drawerIsOpen) {
            binding.drawerLayout.openDrawer(Gravity.START)
        }
    }

}
