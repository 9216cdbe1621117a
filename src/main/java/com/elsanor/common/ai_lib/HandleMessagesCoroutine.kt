/*
 * Pushes a new prompt-group list to the adapter and selects its first group, or clears both when
 * the list is null or empty.
 */
package com.elsanor.common.ai_lib

import com.elsanor.common.ai_lib.remote.model.PromptGroup

private suspend fun AIPageActivity.runWith(it: List<PromptGroup>?) {
    when {
        !it.isNullOrEmpty() -> {
            getPromptGroupAdapter(this).submitItems(it)
            getViewModelOf(this).promptGroupState.value = it.first()
        }

        else -> {
            getPromptGroupAdapter(this).submitItems(emptyList())
            getViewModelOf(this).promptGroupState.value = null
        }
    }
}
