package com.elsanor.common.ai_lib.data.local.dao;

/**
 * DAO of ai-page-history-db (see HistoryDatabase). No caller in the tree queries it yet, so it
 * declares no queries.
 */
public interface PromptCategoryDao {
}
