/*
 * Stores and looks up per-component icon configuration records (AppItem) through the icon-config
 * DAO of CustomConfigDatabase. It offers blocking, suspend and callback forms of the same
 * operations. Each DAO call catches SQLiteDiskIOException and turns it into a neutral result:
 * null, an empty list, false or no effect. Lookups by ComponentName try up to four key spellings
 * in a fixed order. Callback methods run on the repository's own IO-dispatcher scope, so results
 * arrive on a background thread and not the caller's.
 */
package app.iconconfig

import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDiskIOException
import com.norravo.iconconfig.room.CustomConfigDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IconConfigRepository(context: Context) {
    /**
     * Receives null when the operation hits a disk I/O error, otherwise the found or saved item.
     */
    interface IconConfigCallback {
        fun onResult(result: AppItem?)
    }

    private val dao: IconConfigDao
    /**
     * Coroutines launched here are not tied to any caller's lifecycle, so they keep running after
     * the caller goes away.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    init {
        this.dao = CustomConfigDatabase.getInstance(context).getIconConfigDao()
    }

    fun deleteByPackage(packageName: String) {
        try {
            this.dao.deleteByPackage(packageName)
        } catch (ex: SQLiteDiskIOException) {
        }
    }

    /**
     * Queries the database again on every read and blocks the calling thread.
     */
    val allConfigs: List<AppItem?>?
        get() {
            try {
                return this.dao.queryAll()
            } catch (ex: SQLiteDiskIOException) {
                return emptyList()
            }
        }

    /**
     * Tries the short key, the full key, then each with '$' written as "%24", and returns the
     * first non-null match. Example: package com.ex with class com.ex.Main$Sub gives
     * "com.ex/.Main$Sub", then "com.ex/com.ex.Main$Sub", then "com.ex/.Main%24Sub", then
     * "com.ex/com.ex.Main%24Sub".
     */
    suspend fun findConfig(component: ComponentName): AppItem? {
        try {
            val configs = this.dao.queryByKeyAsync(component.flattenToShortString())
            if (null != configs) return configs

            var keyFull = component.flattenToString()
            var items = this.dao.queryByKeyAsync(keyFull)
            if (null != items) return items

            // Keys may also be stored with '$' URL-encoded
            val keyEncoded = component.flattenToShortString().replace("$", "%24")
            items = this.dao.queryByKeyAsync(keyEncoded)
            if (null != items) return items

            keyFull = component.flattenToString().replace("$", "%24")
            return this.dao.queryByKeyAsync(keyFull)
        } catch (ex: SQLiteDiskIOException) {
            return null
        }
    }

    /**
     * The callback runs once, on an IO thread, with the found item or null.
     */
    fun fetchConfig(cn: ComponentName, callback: IconConfigCallback) {
        scope.launch {
            try {
                callback.onResult(findConfig(cn))
            } catch (ex: SQLiteDiskIOException) {
                callback.onResult(null)
            }
        }
    }

    /**
     * Blocking counterpart of findConfig with the same four-key order, so a change to one key
     * order should be made in both.
     */
    fun getConfigSync(cn: ComponentName): AppItem? {
        try {
            val configs = this.dao.queryByKey(cn.flattenToShortString())
            if (null != configs) return configs

            var keyFull = cn.flattenToString()
            var items = this.dao.queryByKey(keyFull)
            if (null != items) return items

            // Keys may also be stored with '$' URL-encoded
            val keyEncoded = cn.flattenToShortString().replace("$", "%24")
            items = this.dao.queryByKey(keyEncoded)
            if (null != items) return items

            keyFull = cn.flattenToString().replace("$", "%24")
            return this.dao.queryByKey(keyFull)
        } catch (ex: SQLiteDiskIOException) {
            return null
        }
    }

    fun getConfigByPackage(packageName: String): AppItem? {
        try {
            return this.dao.queryByPackage(packageName)
        } catch (ex: SQLiteDiskIOException) {
            return null
        }
    }

    suspend fun loadAllConfigs(): List<AppItem?>? {
        try {
            return this.dao.queryAllAsync()
        } catch (ex: SQLiteDiskIOException) {
            return emptyList()
        }
    }

    suspend fun saveConfig(config: AppItem?) {
        try {
            this.dao.updateAsync(config)
        } catch (ex: SQLiteDiskIOException) {
        }
    }

    /**
     * After the save, the callback gets the same item instance that was passed in. If the callback
     * itself throws a disk I/O error, it is called again with null.
     */
    fun persistConfig(iconConfig: AppItem, callback: IconConfigCallback?) {
        scope.launch {
            try {
                saveConfig(iconConfig)
            } catch (ex: SQLiteDiskIOException) {
                if (null != callback) {
                    callback.onResult(null)
                }
                return@launch
            }

            try {
                if (null != callback) {
                    callback.onResult(iconConfig)
                }
            } catch (ex: SQLiteDiskIOException) {
                if (null != callback) {
                    callback.onResult(null)
                }
            }
        }
    }

    fun insertConfig(iconConfig: AppItem) {
        try {
            this.dao.insert(iconConfig)
        } catch (ex: SQLiteDiskIOException) {
        }
    }

    /**
     * Counts by key in the same order as the lookups and stops at the first key with a count above
     * zero. It returns false on a disk error, so a failure reads the same as "absent".
     */
    fun hasConfig(cn: ComponentName): Boolean {
        try {
            var exists = false
            if (0 >= this.dao.countByKey(cn.flattenToShortString())) {
                exists = 0 < this.dao.countByKey(cn.flattenToString())
            } else {
                exists = true
            }

            if (!exists) {
                exists = 0 < this.dao.countByKey(cn.flattenToShortString().replace("$", "%24"))
            }

            if (!exists) {
                exists = 0 < this.dao.countByKey(cn.flattenToString().replace("$", "%24"))
            }

            return exists
        } catch (ex: SQLiteDiskIOException) {
            return false
        }
    }

    /**
     * This changes the caller's object right away, before the asynchronous write finishes, and
     * even if that write fails.
     */
    fun disableAndSave(iconConfig: AppItem, callback: IconConfigCallback) {
        iconConfig.enabled = false
        upsertConfigAsync(iconConfig, callback)
    }

    suspend fun upsertConfig(config: AppItem?) {
        try {
            this.dao.upsertAsync(config)
        } catch (ex: SQLiteDiskIOException) {
        }
    }

    /**
     * Calls the DAO directly and not through upsertConfig, so a disk error reaches the catch below
     * and the callback gets null.
     */
    fun upsertConfigAsync(iconConfig: AppItem, callback: IconConfigCallback?) {
        scope.launch {
            try {
                this@IconConfigRepository.dao.upsertAsync(iconConfig)
            } catch (ex: SQLiteDiskIOException) {
                if (null != callback) {
                    callback.onResult(null)
                }
                return@launch
            }

            try {
                if (null != callback) {
                    callback.onResult(iconConfig)
                }
            } catch (ex: SQLiteDiskIOException) {
                if (null != callback) {
                    callback.onResult(null)
                }
            }
        }
    }

    fun deleteConfig(iconConfig: AppItem) {
        try {
            this.dao.delete(iconConfig)
        } catch (ex: SQLiteDiskIOException) {
        }
    }

    companion object {
        private var instance: IconConfigRepository? = null

        /**
         * The first call creates the instance from the application context, so no Activity is kept
         * alive. Later calls return that same instance and ignore their context.
         */
        fun obtain(context: Context): IconConfigRepository {
            if (null == instance) {
                instance = IconConfigRepository(context.getApplicationContext())
            }
            return instance!!
        }
    }
}
