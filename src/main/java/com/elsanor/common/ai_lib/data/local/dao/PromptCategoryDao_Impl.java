/*
 * Keeps the RoomDatabase passed in for a DAO that declares no queries. getRequiredConverters
 * returns an empty list, so no type converters are needed.
 */
package com.elsanor.common.ai_lib.data.local.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class PromptCategoryDao_Impl implements PromptCategoryDao {
   private final RoomDatabase __db;

   public PromptCategoryDao_Impl(RoomDatabase __db) {
      this.__db = __db;
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
