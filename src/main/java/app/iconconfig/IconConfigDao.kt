/*
 * Table access for the icon settings, in two forms: blocking methods run on the caller's thread,
 * and suspend methods hand their work to Room's executors. In the shown implementation updateAsync
 * and upsertAsync both insert or replace, and a null item writes nothing.
 */
package app.iconconfig

/**
 * Room DAO of the icon_config table (database custom_config.db); implemented by IconConfigDaoImpl.
 * Keys are launch intents in URI form; a package matches keys of its components.
 */
interface IconConfigDao {
    fun insert(item: AppItem)

    fun delete(item: AppItem)

    fun deleteByPackage(packageName: String)

    fun queryAll(): List<AppItem>

    suspend fun queryAllAsync(): List<AppItem>

    fun queryByKey(key: String): AppItem?

    suspend fun queryByKeyAsync(key: String): AppItem?

    fun queryByPackage(packageName: String): AppItem?

    fun countByKey(key: String): Int

    suspend fun updateAsync(item: AppItem?)

    suspend fun upsertAsync(item: AppItem?)
}
