/*
 * Declares the photo index calls that SyncRepository uses to compare stored uris with the gallery,
 * plus a keyed last_sync time.
 */
package com.norravo.searchmodel.data.module_db.dao

/** image_label_results (photos indexed for photo search) and their last_sync time. */
interface ImageLabelDao {
    /** Uris already indexed. */
    suspend fun getIndexedUris(): List<String>

    /** Adds a photo with no labels or text yet (isFavorited 0); an indexed uri is left as it is. */
    suspend fun insertPhoto(uri: String, timestamp: Long, albumName: String?)

    /** Removes photos no longer in the gallery. */
    suspend fun deleteByUris(uris: List<String>)

    suspend fun setLastSync(key: String, timestamp: Long)

    /**
     * Null when no time was ever set for this key.
     */
    suspend fun getLastSync(key: String): Long?
}
