/*
 * Handles a tap on a message option. The option opens only when isImeDoneEnabled returns true, and
 * either outcome is logged.
 */
package com.elsanor.common.ai_lib

import options.MessageOption

private class MessageOptionClickListener(
    val activity: AIPageActivity,
) : Function1<MessageOption, Unit> {
    override fun invoke(item: MessageOption) {
        if (isImeDoneEnabled(activity)) {
            activity.logEvent("open", "msg_option")
            onMessageOptions(activity, item)
        } else {
            activity.logEvent("open", "msg_option_cant")
        }
    }
}
