/*
 * Applies a prompt-group change. If a group was already selected, prompts for the new group are
 * hidden. Otherwise its prompt text is set. Null only reaches select.
 */
package com.elsanor.common.ai_lib

import com.elsanor.common.ai_lib.remote.model.PromptGroup

private suspend fun AIPageActivity.runWith(it: PromptGroup?) {
    val value = it
    if (value != null) {
        if (getPromptGroupAdapter(this).selectedGroup != null) {
            hidePromptsForGroup(this, value)
        } else {
            getPromptAdapter(this).setPromptText(value.prompt)
        }
    }
    getPromptGroupAdapter(this).select(value)
}
