/*
 * Listener that completes a suspended hide of the prompt list. When the animation ends and prompts
 * are hidden, it makes the list invisible, resets the shifted views' translations and empties the
 * prompt adapter. It then resumes the waiting coroutine.
 */
package com.elsanor.common.ai_lib

import android.animation.Animator
import androidx.core.view.isVisible
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PromptHideListener(
    private val activity: AIPageActivity,
    private val continuation: Continuation<Unit>
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The flag is read at end time, so if prompts became visible again during the animation,
        // the views and items are left untouched.
        if (!activity.getViewModelOf().promptsVisible.value) {
            activity.getBindingOf().apply {
                rcvPrompt.isVisible = false
                rcvPrompt.translationY = 0f
                emptyView.translationY = 0f
                overlayView.translationY = 0f
                subtitleText.translationY = 0f
                toolbarInclude.root.translationY = 0f
            }
            activity.getPromptAdapter().setItems(emptyList())
        }
        continuation.resume(Unit)
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
