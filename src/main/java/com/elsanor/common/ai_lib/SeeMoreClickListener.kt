/*
 * Handles a see-more tap. A message with a prompt is stored as the pending chat before more is
 * loaded. Without a prompt, only a log is written.
 */
package com.elsanor.common.ai_lib

import app.chat2.ChatMessage

private class SeeMoreClickListener(
    private val activity: AIPageActivity,
) : Function1<ChatMessage, Unit> {
    override fun invoke(it: ChatMessage) {
        if (it.prompt != null) {
            activity.logEvent("click", "see_more_gen")
            activity.setPendingChat(it)
            activity.getViewModelOf(activity).loadMore(it)
        } else {
            activity.logEvent("click", "see_more_gen_null")
        }
    }
}
