/*
 * Shows the conversation's title in the search bar; a null conversation sets null text, clearing
 * it.
 */
package com.elsanor.common.ai_lib

import app.chat2.Conversation

internal class PromptTitleUpdater(private val activity: AIPageActivity) {
    suspend operator fun invoke(item: Conversation?) {
        activity.getBindingOf().run {
            searchBarInclude.currentTitleText.text = item?.title
        }
    }
}
