/*
 * Handles the toolbar action button. The topmost fragment reacts if it is a ChatScreen, view-model
 * state is cleared when the chat isn't shown, and a new chat is started in every case.
 */
package com.elsanor.common.ai_lib

import a8.ChatScreen
import android.view.View

private class OnActionClickHandler(
    private val activity: AIPageNewActivity
) : (View) -> Unit {


    override fun invoke(view: View) {
        // lastOrNull gives null when no fragment is attached, which skips the ChatScreen branch.
        val fragment = activity.supportFragmentManager.fragments.lastOrNull()
        if (fragment is ChatScreen) {
            // Pass the action to the chat screen, delegating logic.
            fragment.onActionButtonClicked()
        }
        if (!activity.isChatShown) {
            activity.viewModel.clearState()
        }
        activity.startNewChat()
    }
}
