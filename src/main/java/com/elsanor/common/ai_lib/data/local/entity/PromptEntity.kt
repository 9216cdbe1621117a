package com.elsanor.common.ai_lib.data.local.entity

/** A suggested prompt of a prompt category (table PromptEntity of ai-page-history-db). */
data class PromptEntity(
    val id: Int,
    val isPro: Boolean,
    val suggestedPrompt: String,
    val isUnlock: Boolean,
    val isReport: Boolean,
    val categoryId: Int
)
