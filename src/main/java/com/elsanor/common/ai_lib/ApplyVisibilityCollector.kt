/*
 * Shows the activity's progress view when the triple's first flag is true; otherwise makes it
 * INVISIBLE, so it keeps its layout space.
 */
package com.elsanor.common.ai_lib

import android.view.View

private class ApplyVisibilityCollector(
    private val activity: AIPageNewActivity
) : suspend (Triple<Boolean, Int, Boolean>) -> Unit {

    override suspend fun invoke(value: Triple<Boolean, Int, Boolean>) {
        val isTransition = value.first
        activity.binding.progressView.visibility = if (isTransition) View.VISIBLE else View.INVISIBLE
    }


}
