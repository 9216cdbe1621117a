/*
 * Scans MediaStore images on the IO dispatcher into a map from content uri to added time and
 * album. It then deletes indexed uris the map lacks, inserts new ones, and records the sync time.
 */
package com.norravo.searchmodel.image_search

import android.content.Context
import android.provider.MediaStore
import com.norravo.searchmodel.data.module_db.dao.ImageLabelDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps image_label_results in step with the gallery, for photo search. */
class SyncRepository(private val context: Context, private val imageLabelDao: ImageLabelDao) {

    suspend fun sync() = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        val gallery = LinkedHashMap<String, Pair<Long, String?>>()
        val cursor = try {
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)
        } catch (e: SecurityException) {
            null
        } ?: return@withContext
        cursor.use {
            while (it.moveToNext()) {
                // Each uri is the images content uri with the row id appended, so id 57 ends in
                // "/57".
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(it.getLong(0).toString()).build().toString()
                // DATE_ADDED is in seconds, so it is converted to milliseconds: 12 becomes 12000.
                gallery[uri] = it.getLong(1) * 1000 to it.getString(2)
            }
        }
        val indexed = imageLabelDao.getIndexedUris().toSet()
        imageLabelDao.deleteByUris(indexed.filter { it !in gallery })
        for ((uri, info) in gallery) {
            if (uri !in indexed) imageLabelDao.insertPhoto(uri, info.first, info.second)
        }
        // Written only after a full pass; an early return or a thrown error leaves the old time.
        imageLabelDao.setLastSync(LAST_SYNC_KEY, System.currentTimeMillis())
    }

    companion object {
        const val LAST_SYNC_KEY = "sync_images"
    }
}
