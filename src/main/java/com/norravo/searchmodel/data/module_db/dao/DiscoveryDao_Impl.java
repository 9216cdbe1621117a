/*
 * Implements DiscoveryDao for Room by holding the database passed in; getRequiredConverters
 * returns an empty list because it uses no type converters.
 */
package com.norravo.searchmodel.data.module_db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class DiscoveryDao_Impl implements DiscoveryDao {
   private final RoomDatabase __db;

   public DiscoveryDao_Impl(RoomDatabase __db) {
      this.__db = __db;
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
