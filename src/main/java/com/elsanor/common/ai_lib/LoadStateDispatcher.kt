/*
 * Forwards each paging CombinedLoadStates value to the activity's handleLoadState and adds no
 * logic of its own.
 */
package com.elsanor.common.ai_lib

import androidx.paging.CombinedLoadStates

internal class LoadStateDispatcher(private val activity: AIPageActivity) {
    suspend operator fun invoke(loadStates: CombinedLoadStates) {
        activity.handleLoadState(loadStates)
    }
}
