/*
 * Downloads suggested prompts for each requested category and stores them in the local Room
 * database. When the country-based cache check says a refresh is needed, stored prompts are
 * cleared first and fetched ones are inserted as they are. Otherwise each fetched prompt keeps the
 * suggestedPrompt of any stored row with the same id. Each category is written in its own
 * transaction, so a failure partway leaves earlier categories saved.
 */
package com.elsanor.common.ai_lib.worker

import android.content.Context
import java.io.IOException
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import cache.PromptCache
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import mapper.PromptMapper
import provider.LanguageProvider
import repository.RepositoryFactory
import utils.DimensionUtils

class DownloadPromptsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Without the category_ids input there is nothing to fetch, so the work fails instead of
        // retrying.
        val categoryIds = inputData.getIntArray("category_ids") ?: return Result.failure()
        val language = LanguageProvider.getLanguage(applicationContext)
        val database = HistoryDatabase.getDatabase(applicationContext)
        val conversationDao = database.promptDao
        val countryCode = DimensionUtils.getCountryCode(applicationContext)
        // A null country code skips the refresh check, leaving isOverload null, which is handled
        // like false below.
        val isOverload = countryCode?.let { PromptCache.needsRefresh(applicationContext, it) }
        if (isOverload == true) {
            database.withTransaction {
                conversationDao.clearPrompts()
            }
        }

        return try {
            for (categoryId in categoryIds) {
                val repository = RepositoryFactory.create(LanguageProvider)
                val response = repository.suggestPrompts(
                    categoryId = categoryId,
                    language = language,
                    countryCode = DimensionUtils.getCountryCode(applicationContext)
                )
                // A missing data or prompts list gives an empty list rather than an error.
                val promptEntities = response.data?.prompts
                    ?.map { PromptMapper.toEntity(it, categoryId) }
                    .orEmpty()
                database.withTransaction {
                    if (isOverload == true) {
                        conversationDao.insertPrompts(promptEntities)
                    } else {
                        // Prompts already stored keep their saved content
                        val existingPrompts =
                            conversationDao.getPromptsByIds(promptEntities.map { it.id })
                        val existingById = existingPrompts.associateBy { it.id }
                        conversationDao.insertPrompts(promptEntities.map { newPrompt ->
                            existingById[newPrompt.id]
                                ?.let { newPrompt.copy(suggestedPrompt = it.suggestedPrompt) }
                                ?: newPrompt
                        })
                    }
                }
            }
            Result.success()
        } catch (e: IOException) {
            // IOException is caught before the general Exception, so these errors reschedule the
            // work while any other error ends it as failed.
            Result.retry()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
