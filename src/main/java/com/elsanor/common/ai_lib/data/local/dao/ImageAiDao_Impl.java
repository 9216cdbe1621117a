/*
 * Stores the RoomDatabase it is given for a DAO without queries. getRequiredConverters reports an
 * empty list, as no type converters are needed.
 */
package com.elsanor.common.ai_lib.data.local.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class ImageAiDao_Impl implements ImageAiDao {
   private final RoomDatabase __db;

   public ImageAiDao_Impl(RoomDatabase __db) {
      this.__db = __db;
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
