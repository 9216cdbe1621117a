/*
 * Logs the upgrade click and opens the subscription screen with "see_more" as its source.
 */
package com.elsanor.common.ai_lib

private class UpgradeClickAction(
    private val activity: AIPageActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.logEvent("click", "see_more_upgr")
        AIPageActivity.openSubscriptionFrom(activity, "see_more")
    }
}
