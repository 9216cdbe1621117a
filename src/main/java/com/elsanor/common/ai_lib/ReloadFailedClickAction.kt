/*
 * Logs the click, then asks the view model to retry the failed message.
 */
package com.elsanor.common.ai_lib

private class ReloadFailedClickAction(
    private val activity: AIPageActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.logEvent("click", "reload_failed_msg")
        activity.getViewModelOf(activity).retryFailedMessage()
    }
}
