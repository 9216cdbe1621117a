/*
 * All three functions suspend, so they must be called from a coroutine. PromptDao_Impl runs each
 * of them inside a Room transaction.
 */
package com.elsanor.common.ai_lib.data.local.dao

import com.elsanor.common.ai_lib.data.local.entity.PromptEntity

/** Suggested prompts downloaded by DownloadPromptsWorker. */
interface PromptDao {
    suspend fun clearPrompts()

    /** Replaces rows with the same id. */
    suspend fun insertPrompts(prompts: List<PromptEntity>)

    suspend fun getPromptsByIds(ids: List<Int>): List<PromptEntity>
}
