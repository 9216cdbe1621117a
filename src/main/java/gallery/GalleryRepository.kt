/*
 * Reads and updates the device media library through MediaStore, and keeps custom album names and
 * favorite media ids as string sets in a private SharedPreferences file. The observe flows emit
 * the current stored set at once, then emit it again whenever their preference key changes, until
 * the collector stops. loadGallery runs two date-windowed queries, joins them with a MergeCursor,
 * turns each row into a GalleryModel and stores the list in an in-memory cache kept newest first.
 * moveToAlbum sends one batch of updates that rewrite each item's relative path. A single
 * instance, created from the application context, is shared through the companion.
 */
package gallery

import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import app.model.GalleryInfo
import app.model.GalleryModel
import app.model.MediaType
import app.model.Result

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The constructor is private, so instances come only from obtain or findInstance, which always
 * pass the application context.
 */
class GalleryRepository private constructor(val context: Context) {
    /**
     * Holds the last list built by loadGallery, always in descending order whatever order was
     * asked for. It is null before the first load and after clearCache.
     */
    private var cache: List<GalleryModel>? = null

    companion object {
        /**
         * Created on the first obtain or findInstance call and then reused, so the context passed
         * to any later call is ignored.
         */
        private var instance: GalleryRepository? = null
        fun obtain(context: Context): GalleryRepository {
            if (instance == null) {
                instance = GalleryRepository(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Unlike obtain, this accepts a null context and returns null if no instance has been
         * created yet.
         */
        fun findInstance(context: Context?): GalleryRepository? {
            if (instance == null && context != null) {
                instance = GalleryRepository(context.applicationContext)
            }
            return instance
        }
    }

    /**
     * Reads true until disableMediaManageRequest has stored false.
     */
    fun canRequestMediaManage(): Boolean = getPreferences()
        .getBoolean("CAN_REQUEST_MEDIA_MANAGE", true)

    fun disableMediaManageRequest() {
        getPreferences().edit().putBoolean("CAN_REQUEST_MEDIA_MANAGE", false).apply()
    }

    /**
     * After this, the next loadGallery call re-queries MediaStore even when useCache is true.
     */
    fun clearCache() {
        this.cache = null
    }

    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences("gallery_pref", Context.MODE_PRIVATE)

    /**
     * The current set is sent first so a collector has a value at once. The listener is
     * unregistered in awaitClose when the collector cancels.
     */
    fun observeCustomAlbums(): Flow<Set<String>> = callbackFlow {
        val pref = getPreferences()
        trySend(loadCustomAlbums())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "preference_custom_album_list") {
                // The preference listener is not a suspend function, so the reload runs in a new
                // coroutine built on the producer's context.
                CoroutineScope(coroutineContext).launch {
                    trySend(loadCustomAlbums())
                }
            }
        }
        pref.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { pref.unregisterOnSharedPreferenceChangeListener(listener) }
    }.flowOn(Dispatchers.IO)

    /**
     * Never empty, because "Recents" is always added to the result. Since add, remove and rename
     * write back the set this returns, "Recents" is also stored by the first of those writes.
     */
    suspend fun loadCustomAlbums(): MutableSet<String> = withContext(Dispatchers.IO) {
        val pref = getPreferences()
        val set =
            (pref.getStringSet("preference_custom_album_list", emptySet()) ?: setOf()).toMutableSet()
        set.add("Recents")
        return@withContext set
    }

    /**
     * Returns false without writing when the name is already present, including "Recents".
     * Otherwise it returns the result of the synchronous commit. Example: stored {"Trips"} plus
     * "Pets" writes {"Trips","Recents","Pets"}.
     */
    suspend fun addCustomAlbum(album: String): Boolean = withContext(Dispatchers.IO) {
        Log.d("GalleryRepository", "addCustomAlbum: $album")
        val old = loadCustomAlbums()
        return@withContext if (old.contains(album))
            false
        else {
            val pref = getPreferences()
            pref.edit().putStringSet("preference_custom_album_list", (old + album).toSet()).commit()
        }
    }

    /**
     * Returns false when the name is absent. Removing "Recents" writes a set without it, but
     * loadCustomAlbums adds it back on every read.
     */
    suspend fun removeCustomAlbum(album: String): Boolean = withContext(Dispatchers.IO) {
        val old = loadCustomAlbums()
        return@withContext if (old.contains(album)) {
            val pref = getPreferences()
            pref.edit()
                .putStringSet("preference_custom_album_list", old.filter { it != album }.toSet())
                .commit()
        } else
            false
    }

    /**
     * Mapping and then toSet merges the two entries if new already exists. Example: {"A","B"}
     * renaming "A" to "B" stores {"B","Recents"}. Returns false when old is absent.
     */
    suspend fun renameCustomAlbum(old: String, new: String): Boolean =
        withContext(Dispatchers.IO) {
            val albums = loadCustomAlbums()
            return@withContext if (albums.contains(old)) {
                val pref = getPreferences()
                pref.edit()
                    .putStringSet(
                        "preference_custom_album_list",
                        albums.map { if (it == old) new else it }.toSet()
                    ).commit()
            } else
                false
        }

    /**
     * Same emit-then-listen pattern as observeCustomAlbums, but for the favorite ids key.
     */
    fun observeFavorites(): Flow<Set<Long>> = callbackFlow {
        val pref = getPreferences()
        trySend(loadFavoriteIds().toSet())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "preference_favorite_list") {
                CoroutineScope(coroutineContext).launch {
                    trySend(loadFavoriteIds().toSet())
                }
            }
        }
        pref.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { pref.unregisterOnSharedPreferenceChangeListener(listener) }
    }.flowOn(Dispatchers.IO)

    /**
     * Entries that fail toLong are dropped without notice, and a missing key gives an empty list.
     */
    suspend fun loadFavoriteIds(): List<Long> = withContext(Dispatchers.IO) {
        val pref = getPreferences()
        return@withContext pref.getStringSet("preference_favorite_list", emptySet())?.mapNotNull {
            try {
                it.toLong()
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
    }

    /**
     * Merges with the stored ids instead of replacing them, and toSet removes duplicates. Example:
     * stored [1,2] with ids [2,3] stores {"1","2","3"}.
     */
    suspend fun setFavoriteIds(ids: List<Long>): Boolean = withContext(Dispatchers.IO) {
        val old = loadFavoriteIds()
        val pref = getPreferences()
        return@withContext pref.edit()
            .putStringSet("preference_favorite_list",
                (old + ids).map { it.toString() }.toSet()).commit()
    }

    /**
     * Removes the id if present, otherwise adds it. The list comes from a stored set, so minus
     * removes the only copy.
     */
    suspend fun toggleFavorite(id: Long): Boolean = withContext(Dispatchers.IO) {
        val old = loadFavoriteIds()

        val new = if (old.contains(id))
            old - id
        else
            old + id


        val pref = getPreferences()
        return@withContext pref.edit()
            .putStringSet("preference_favorite_list",
                new.map { it.toString() }.toSet()).commit()
    }

    /**
     * Ids that are not stored are ignored. The set is still committed even when nothing changed.
     */
    suspend fun removeFavorites(ids: Set<Long>): Boolean = withContext(Dispatchers.IO) {
        val old = loadFavoriteIds()
        val pref = getPreferences()
        return@withContext pref.edit()
            .putStringSet(
                "preference_favorite_list",
                old.filter { !ids.contains(it) }.map { it.toString() }.toSet()
            ).commit()
    }

    /**
     * Items already in the target album are skipped. If every item is skipped, Success(list.size)
     * is returned without touching the provider, so an empty list gives Success(0).
     */
    suspend fun moveToAlbum(list: List<GalleryModel>, album: String): Result =
        withContext(Dispatchers.IO) {
            val values = ArrayList<ContentProviderOperation>()
            val items = list.filter { it.album != album }
            if (items.isEmpty()) {
                return@withContext Result.Success(list.size)
            }
            for (item in items) {
                // Items of type PHOTO are updated through the images collection, and any other
                // type through the video collection, keyed by the item id.
                val uri = Uri.withAppendedPath(
                    if (item.type == MediaType.PHOTO)
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id.toString()
                )
                // Moves the file by setting RELATIVE_PATH to DCIM/<package name>/<album>/ in
                // shared storage.
                val operation = ContentProviderOperation.newUpdate(uri)
                    .withValue(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "DCIM/${context.packageName}/$album/"
                    ).build()
                values.add(operation)
            }

            try {
                // All updates go to the "media" authority in one applyBatch call. Any exception it
                // throws becomes a Failure instead of propagating.
                val updated = context.contentResolver.applyBatch("media", values)
                // Sums the per-operation row counts, counting a null count as 0.
                val total = updated.map { it.count ?: 0 }.sumOf { it }
                return@withContext Result.Success(total)
            } catch (e: Exception) {
                return@withContext Result.Failure(e)
            }
        }

    suspend fun loadGallery(
        descending: Boolean = true,
        useCache: Boolean = false,
    ): List<GalleryModel> =
        withContext(Dispatchers.IO) {
            // Reads the field once so the null check and the return use the same list even if
            // clearCache runs meanwhile.
            val cached = cache
            if (useCache && cached != null) {
                return@withContext if (descending) cached else cached.reversed()
            }
            val gallery = ArrayList<GalleryModel>()
            // Seconds since the epoch, the same unit as date_added.
            val currentEpoch = System.currentTimeMillis() / 1000

            // Media dated after now is queried apart so it ends up at the far end of the list
            val afterCursor = queryGalleryCursor(
                descending = descending,
                selection = "date_added > $currentEpoch"
            )
            // The two selections split rows at the same instant, so each row falls in exactly one
            // window.
            val beforeCursor = queryGalleryCursor(
                descending = descending,
                selection = "date_added <= $currentEpoch"
            )
            // Gives cancellation a chance to take effect after the two queries and before row
            // iteration.
            yield()
            // Descending puts rows up to now first and future-dated rows after them; ascending
            // puts the future rows first. Example: with now=1000 and items at 900, 1000 and 1500,
            // descending gives 1000, 900, 1500 and ascending gives 1500, 900, 1000.
            val merged = MergeCursor(
                if (descending)
                    arrayOf(beforeCursor, afterCursor)
                else
                    arrayOf(afterCursor, beforeCursor)
            )
            while (merged.moveToNext()) {
                // Closes the cursor before throwing so a cancelled load does not leave it open.
                if (!isActive) {
                    merged.close()
                    throw CancellationException()
                }
                try {
                    // Columns are looked up again for each row. Any failure in this block is
                    // logged and only that row is skipped.
                    val idColumn = merged.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val nameColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                    val albumIdColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                    val albumNameColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                    val uriColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    val modifiedColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                    val createdColumn =
                        merged.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                    val mimeTypeColumn =
                        merged.getColumnIndexOrThrow("mime_type")
                    val durationColumn =
                        merged.getColumnIndexOrThrow("duration")

                    val id = merged.getLong(idColumn)
                    val name = merged.getString(nameColumn)
                    val album = merged.getString(albumNameColumn)
                    val albumId = merged.getLong(albumIdColumn)
                    val uri = merged.getString(uriColumn)
                    // MediaStore dates are in seconds, and the model takes milliseconds.
                    val modified = merged.getLong(modifiedColumn) * 1000
                    val created = merged.getLong(createdColumn) * 1000
                    val mimeType = merged.getString(mimeTypeColumn)
                    // Every type other than image/ counts as video. The query only returns image/
                    // or video/ MIME types.
                    val type =
                        if (mimeType.startsWith("image/")) MediaType.PHOTO else MediaType.VIDEO
                    val duration = merged.getInt(durationColumn)
                    gallery.add(
                        GalleryModel(
                            id,
                            name ?: "",
                            album ?: "",
                            uri,
                            modified,
                            created,
                            false,
                            false,
                            false,
                            type,
                            duration,
                            albumId,
                            mimeType
                        )
                    )
                } catch (e: Exception) {
                    Log.e("GalleryRepository", "loadGallery: ", e)
                }
            }
            merged.close()
            // The child coroutine belongs to the withContext scope, which waits for it, so the
            // cache is set before the caller gets the list. Reversing an ascending list keeps the
            // cache in descending order.
            launch {
                cache = if (descending) gallery
                else gallery.reversed()
            }
            return@withContext gallery
        }

    /**
     * Returns null when the query gives no cursor, when no image or video row has this id, or when
     * any step throws.
     */
    suspend fun loadMediaItem(id: Long): GalleryInfo? = withContext(Dispatchers.IO) {
        try {
            val media = MediaStore.Files.getContentUri("external")
            var cursor = context.contentResolver.query(
                media, arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    "mime_type",
                    MediaStore.MediaColumns.SIZE
                ),
                "(mime_type LIKE ? OR mime_type LIKE ?) AND " + MediaStore.Files.FileColumns._ID + " = ?",
                arrayOf(
                    "image/%",
                    "video/%",
                    id.toString()
                ),
                null
            ) ?: return@withContext null
            cursor.use { cur ->
                val nameColumn =
                    cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val createdColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val mimeColumn = cur.getColumnIndexOrThrow("mime_type")
                val sizeColumn = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                // Only the first matching row is read, since the id filter selects a single
                // record.
                if (cur.moveToFirst()) {
                    try {
                        val name = cur.getString(nameColumn)
                        val created = cur.getLong(createdColumn) * 1000
                        val mime = cur.getString(mimeColumn)
                        // Converts bytes to decimal megabytes. Example: 2,500,000 bytes gives 2.5.
                        val size = cur.getLong(sizeColumn) / 1000000f
                        return@withContext GalleryInfo(
                            id,
                            name,
                            size,
                            mime,
                            created
                        )
                    } catch (e: Exception) {
                        Log.e("GalleryRepository", "loadGallery: ", e)
                        return@withContext null
                    }
                } else
                    return@withContext null
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "loadGallery: ", e)
            return@withContext null
        }
    }

    /**
     * Returns null if the query throws. The caller passes this result straight into MergeCursor.
     */
    private fun queryGalleryCursor(
        descending: Boolean,
        selection: String?
    ): Cursor? {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED,
            "mime_type",
            MediaStore.MediaColumns.DURATION
        )
        var selectionQuery =
            "(" + "mime_type"+ " LIKE ? OR " + "mime_type" + " LIKE ?)"


        val selectionArgs = arrayOf(
            "image/%",
            "video/%"
        )

        // The extra selection is appended with AND as raw SQL, not as a bound argument, so the two
        // mime_type placeholders stay the only ones.
        if (selection != null) {
            selectionQuery = "$selectionQuery AND $selection"
        }
        val order = if (descending) "DESC" else "ASC"
        // The row id breaks ties between equal dates, in the same direction. Example: descending
        // gives "date_added DESC, _id DESC".
        val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} $order, ${MediaStore.MediaColumns._ID} $order"
        try {
            return context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection, selectionQuery, selectionArgs, sortOrder
            )
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "loadGallery: ", e)
            return null
        }
    }
}
