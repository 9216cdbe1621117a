/*
 * Clears the fragment's back stack, then tries pager back navigation, and finishes the activity
 * only when the pager cannot go back.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import h8.BackAwareFragment

private class FinishIfNoBackAction(
    private val fragment: Fragment,
    private val activity: AIPageNewActivity
) : () -> Unit {

    override fun invoke() {
        (fragment as BackAwareFragment).backStack().clear()
        if(!activity.fragmentPager.navigateBack()) {
            activity.finish()
        }
    }
}
