/*
 * Shows the prompt when enabled is true and hides it otherwise.
 */
package com.elsanor.common.ai_lib

private suspend fun AIPageActivity.runWith(enabled: Boolean) {
    if (enabled) {
        showPromptStatic(this)
    } else {
        hidePromptStatic(this)
    }
}
