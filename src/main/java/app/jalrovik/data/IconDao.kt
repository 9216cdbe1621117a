/*
 * Mixes blocking and suspend calls. insert, insertAll, getById and getAllSync run on the calling
 * thread and block it until the database answers. Every other method suspends and must be called
 * from a coroutine.
 */
package app.jalrovik.data

import app.icon2.IconModel

/**
 * Room DAO of the icon_studio table (database icon-pack-db); implemented by JalroVikDaoImpl.
 */
interface IconDao {
    fun insert(icon: IconModel): Long

    fun insertAll(icons: List<IconModel>)

    suspend fun delete(icon: IconModel)

    suspend fun updateAll(list: List<IconModel>)

    suspend fun getAllIcons(): List<IconModel>

    suspend fun findById(id: Int): IconModel?

    suspend fun getPage(limit: Int, skip: Int): List<IconModel>

    suspend fun deleteByIds(ids: List<Int>)

    suspend fun count(): Int

    suspend fun countByName(name: String): Int

    fun getById(id: Int): IconModel?

    fun getAllSync(): List<IconModel>

    suspend fun findByServerId(serverId: Int): IconModel?
}
