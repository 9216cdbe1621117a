/*
 * Carries out gallery trash actions in a started service: moving photos and videos to an in-app
 * trash, restoring from it, deleting permanently, duplicating files, and clearing trash files.
 * Each start intent is matched by its action string and run as a coroutine on a one-thread IO
 * scope. The trash is a "Trash" folder under internal storage, and isInTrash guards every write to
 * it or delete from it. Moving to trash copies images there as PNG before deleting their
 * MediaStore rows; restoring and duplicating re-encode a file as PNG into a new file that
 * MediaSaver creates. Results reach other components as local broadcasts, and favorites are
 * cleared through GalleryRepository; both lateinit fields are set in onCreate, which runs before
 * any onStartCommand.
 */
package com.elsanor.iosgallery.lib.service

import android.Manifest
import android.app.Service
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.IBinder
import android.provider.MediaStore
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.media.saveBitmap
import app.media.MediaSaver
import app.media.hasPermission
import app.model.MediaType
import editor.ImageSaveResult
import gallery.GalleryRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Binding returns null, so the service is driven only through start intents, each carrying one
 * action and its extras.
 */
class DeleteService : Service() {

    /**
     * Parent of every coroutine launched on scope, so cancelling it in onDestroy reaches all
     * queued and running actions.
     */
    private val job = Job()
    /**
     * Used only to drop favorites for ids that have left the gallery.
     */
    private lateinit var repository: GalleryRepository
    // One IO thread at a time runs the actions, in start order, because they share mSaveFileHelper.
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + job)
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Creates the output files for duplicateFile and restoreFile, and clearPending is called on it
     * after each successful PNG write.
     */
    private lateinit var mSaveFileHelper: MediaSaver
    override fun onCreate() {
        super.onCreate()
        repository = GalleryRepository.obtain(this)
        mSaveFileHelper = MediaSaver(
            contentResolver,
            true,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued actions then never run their bodies; a running one stops only where it suspends
        // and checks for cancellation, because the blocking file and resolver calls do not check.
        job.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent launches nothing, which covers a sticky restart.
        intent?.let {
            scope.launch {
                // Each action runs on the scope's IO thread, off the main thread. An unknown or
                // null action does nothing.
                when (it.action) {
                    "action_move_to_trash" -> moveToTrash(it)
                    "action_restore_from_trash" -> restoreFromTrash(it)
                    "action_delete_permanently" -> deletePermanently(it)
                    "action_duplicate_image" -> duplicateImages(it)
                    "action_delete_from_internal" -> deleteInternalFiles(it)
                    "action_save_to_trash" -> saveToTrash(it)
                }

            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun trashDir(): File = File(applicationContext.filesDir, "Trash")

    /**
     * True only for paths strictly inside trashDir after canonicalization, which resolves ".." and
     * symlinks. For example, filesDir/Trash/a.png passes, filesDir/Trash/../x.png resolves to
     * filesDir/x.png and fails, and the Trash folder itself fails because of the added separator.
     * Any exception yields false.
     */
    private fun isInTrash(file: File): Boolean = runCatching {
        val base = trashDir().canonicalFile
        file.canonicalFile.path.startsWith(base.path + File.separator)
    }.getOrDefault(false)

    /**
     * Deletes the given absolute paths, but only those inside the trash; others are skipped
     * silently. The change broadcast goes out whenever the array is non-empty, even if nothing was
     * deleted.
     */
    private fun deleteInternalFiles(intent: Intent) {
        val paths = intent.getStringArrayExtra("extra_uri")
        paths?.let {
            if (it.isNotEmpty()) {
                it.forEach { path ->
                    if (isInTrash(File(path))) {
                        app.media.deleteFile(path)
                    }
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_trash_data_changed"))
            }
        }
    }

    /**
     * Returns false when the delete throws, for example the SecurityException that newer platforms
     * raise for media the app does not own. The items are then still in place.
     */
    private fun deleteImagesFromMediaStore(ids: List<Long>): Boolean {

        try {
            val contentResolver: ContentResolver = applicationContext.getContentResolver()
            val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // Builds one placeholder per id, so ids are bound rather than spliced into the SQL.
            // For example, ids [5, 9] give "_id IN (?,?)" with args ["5","9"].
            val where = StringBuilder()
            where.append(MediaStore.Images.Media._ID)
            where.append(" IN (")
            for (i in ids.indices) {
                where.append("?")
                // Appends a comma after every placeholder but the last.
                if (i < ids.size - 1) {
                    where.append(",")
                }
            }
            where.append(")")
            // The deleted-row count is ignored, so true means only that nothing threw.
            contentResolver.delete(
                contentUri, where.toString(),
                (ids.map { it.toString() }).toTypedArray()
            )
            // Looks up the DATA file path for the same ids and removes that file directly,
            // handling the first returned row only.
            contentResolver.query(
                contentUri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                where.toString(),
                (ids.map { it.toString() }).toTypedArray(), null
            )
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex =
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (columnIndex >= 0) {
                            val filePath = cursor.getString(columnIndex)
                            val imageFile = File(filePath)
                            if (imageFile.exists()) {
                                imageFile.delete() // Try to manually remove the file
                            }
                        }
                    }
                }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /** Returns false when the delete throws, as deleteImagesFromMediaStore does. */
    private fun deleteVideosFromMediaStore(ids: List<Long>): Boolean {

        // Mirrors deleteImagesFromMediaStore, but uses the video table and its DATA column.
        try {
            val contentResolver: ContentResolver = applicationContext.getContentResolver()
            val contentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val where = StringBuilder()
            where.append(MediaStore.Video.Media._ID)
            where.append(" IN (")
            for (i in ids.indices) {
                where.append("?")
                if (i < ids.size - 1) {
                    where.append(",")
                }
            }
            where.append(")")
            contentResolver.delete(
                contentUri, where.toString(),
                (ids.map { it.toString() }).toTypedArray()
            )
            contentResolver.query(
                contentUri,
                arrayOf(MediaStore.Video.VideoColumns.DATA),
                where.toString(),
                (ids.map { it.toString() }).toTypedArray(), null
            )
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex =
                            cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                        if (columnIndex >= 0) {
                            val filePath = cursor.getString(columnIndex)
                            val imageFile = File(filePath)
                            if (imageFile.exists()) {
                                imageFile.delete() // Try to manually remove the file
                            }
                        }
                    }
                }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * Copies the file at path uri into a new file named millis plus the source name. For example,
     * cat.jpg at time 1234 gives "1234cat.jpg". Nothing is written, and no broadcast is sent,
     * unless the permission is held or isAndroidQ() is true.
     */
    private fun duplicateFile(uri: String) {
        try {
            val fileName = System.currentTimeMillis().toString() + File(uri).name
            if (hasPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || MediaSaver.companion.isAndroidQ()
            ) {
                mSaveFileHelper.saveFile(fileName, object :
                    MediaSaver.SaveCallback {
                    override fun onSaved(
                        success: Boolean,
                        path: String?,
                        displayName: String?,
                        outputUri: Uri?
                    ) {
                        if (success && path != null) {
                            // The content is re-encoded as PNG whatever extension the name
                            // carries.
                            when (val imageResultData = writePngFile(uri, path)) {
                                is ImageSaveResult.Error -> {
                                    Log.e(
                                        this::class.java.simpleName,
                                        "onFileCreateResult: ",
                                        imageResultData.exception
                                    )
                                }

                                is ImageSaveResult.Success -> {
                                    // Runs only after a successful write; on Error the failure is
                                    // logged and no broadcast is sent.
                                    mSaveFileHelper.clearPending(contentResolver)
                                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                                        Intent("action_duplicate_success")
                                    )
                                }
                            }
                        }
                    }
                })
            }

        } catch (e: Exception) {
            Log.e(DeleteService::class.java.simpleName, "saveImage: ", e)
        }
    }

    /**
     * Paths are duplicated one after another on the service thread; duplicateFile catches and logs
     * exceptions raised inside its try block.
     */
    private fun duplicateImages(intent: Intent) {
        val paths = intent.getStringArrayExtra("extra_uri")
        paths?.forEach { uri ->
            duplicateFile(uri)
        }
    }


    /**
     * Returns the DATA column, the file path, of one image id. It returns null when the id has no
     * row, the column is absent, or the query throws.
     */
    private fun queryImagePath(imageId: Long): String? {
        try {
            val contentResolver: ContentResolver = applicationContext.getContentResolver()
            val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val selection = "${MediaStore.Images.Media._ID}=?"
            val selectionArgs = arrayOf(imageId.toString())

            val cursor = contentResolver.query(
                contentUri,
                arrayOf(MediaStore.Images.Media.DATA),
                selection,
                selectionArgs,
                null
            )

            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (columnIndex >= 0) {
                        return it.getString(columnIndex)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private suspend fun deletePermanently(intent: Intent) {
        val ids = intent.getLongArrayExtra("extra_id")
        val typeValues = intent.getIntArrayExtra("extra_type")

        // Missing or empty arrays end the action before MediaStore or favorites are touched.
        if (ids == null || ids.isEmpty() || typeValues == null || typeValues.isEmpty()) return

        // Types are matched by MediaType ordinal, so the sender must use the same enum order. Ids
        // of any other type are not deleted, but their favorites are still removed. Ids whose
        // delete failed stay favorites.
        val imageIds = ids.filterIndexed { index, _ ->
            typeValues[index] == MediaType.PHOTO.ordinal
        }
        val videoIds = ids.filterIndexed { index, _ ->
            typeValues[index] == MediaType.VIDEO.ordinal
        }

        val imagesDeleted = deleteImagesFromMediaStore(imageIds)
        val videosDeleted = deleteVideosFromMediaStore(videoIds)
        // Example: ids [1,2,3] with types [PHOTO, VIDEO, other]. If the image delete fails and the
        // video delete succeeds, favorites lose 2 and 3 but keep 1.
        repository.removeFavorites(ids.filter {
            (imagesDeleted || it !in imageIds) && (videosDeleted || it !in videoIds)
        }.toSet())

    }

    /**
     * Only images get a trash copy; videos are just deleted from MediaStore.
     */
    private suspend fun moveToTrash(intent: Intent) {
        val ids = intent.getLongArrayExtra("extra_id")
        val types = intent.getIntArrayExtra("extra_type")
        // Unlike deletePermanently, empty arrays are not rejected here; they are handled by the
        // isNotEmpty check at the end.
        if (ids == null || types == null) {
            return
        }

        val imageIds = ids.filterIndexed { index, _ ->
            types[index] == MediaType.PHOTO.ordinal
        }
        val videoIds = ids.filterIndexed { index, _ ->
            types[index] == MediaType.VIDEO.ordinal
        }
        // The copy must come first, because it reads each image through its MediaStore uri, which
        // the delete removes.
        val copies = copyImagesToTrash(imageIds)
        val imagesDeleted = deleteImagesFromMediaStore(imageIds)
        val videosDeleted = deleteVideosFromMediaStore(videoIds)
        // A failed delete leaves the images in place, so their copies leave the trash again.
        if (!imagesDeleted) copies.forEach { it.delete() }
        // Example: ids [1,2] as [PHOTO, VIDEO]. If the image delete fails, moved is [2] and image
        // 1's trash copy was already deleted above.
        val moved = ids.filter {
            (imagesDeleted || it !in imageIds) && (videosDeleted || it !in videoIds)
        }


        // The broadcast and the favorites cleanup happen only when an id was moved and the type
        // array is non-empty. Ids whose delete failed stay favorites.
        if (moved.isNotEmpty() && types.isNotEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_trash_data_changed"))
            repository.removeFavorites(moved.toSet())
        }
    }

    /**
     * Each trash path is restored on its own.
     */
    private fun restoreFromTrash(intent: Intent) {
        val uris = intent.getStringArrayExtra("extra_uri")
        uris?.forEach { uri ->
            restoreFile(uri)
        }
    }


    /**
     * Writes the trash file back out as a PNG through MediaSaver under a millis-prefixed name. The
     * trash copy is deleted only after that write succeeds, so a failed restore leaves it in the
     * trash.
     */
    private fun restoreFile(uri: String) {
        try {
            val fileName = System.currentTimeMillis().toString() + File(uri).name
            if (hasPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || MediaSaver.companion.isAndroidQ()
            ) {
                mSaveFileHelper.saveFile(fileName, object :
                    MediaSaver.SaveCallback {
                    override fun onSaved(
                        success: Boolean,
                        path: String?,
                        displayName: String?,
                        outputUri: Uri?
                    ) {
                        if (success && path != null) {
                            when (val imageResultData = writePngFile(uri, path)) {
                                is ImageSaveResult.Error -> {
                                    Log.e(
                                        this::class.java.simpleName,
                                        "onFileCreateResult: ",
                                        imageResultData.exception
                                    )
                                }

                                is ImageSaveResult.Success -> {
                                    mSaveFileHelper.clearPending(contentResolver)
                                    // The trash check keeps this delete from reaching any path
                                    // outside trashDir.
                                    if (isInTrash(File(uri))) {
                                        app.media.deleteFile(uri)
                                    }
                                    // Inside the callback object, this would be the callback, so
                                    // the service is named explicitly.
                                    LocalBroadcastManager.getInstance(this@DeleteService).sendBroadcast(Intent("action_trash_data_changed"))
                                }
                            }
                        }
                    }
                })
            }

        } catch (e: Exception) {
            Log.e(DeleteService::class.java.simpleName, "saveImage: ", e)
        }
    }

    /**
     * Decodes the whole source into memory and writes it as PNG, truncating any existing
     * destination. The quality value of 100 is ignored for the lossless PNG format. Only an
     * IOException becomes Error; other exceptions reach the caller.
     */
    private fun writePngFile(sourceFilePath: String, destinationFilePath: String): ImageSaveResult {
        val sourceBitmap = BitmapFactory.decodeFile(sourceFilePath)
        return try {
            FileOutputStream(File(destinationFilePath), false).use { outputStream ->
                sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            ImageSaveResult.Success
        } catch (e: IOException) {
            ImageSaveResult.Error(e)
        }
    }

    /** Returns the trash files written. */
    private fun copyImagesToTrash(imageIds: List<Long>): List<File> {
        val copies = mutableListOf<File>()
        imageIds.forEach { id ->
            try {
                val contentResolver = applicationContext.contentResolver
                val uri = android.net.Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()
                )

                contentResolver.openInputStream(uri)?.use { inputStream ->

                    val originalBitmap = BitmapFactory.decodeStream(inputStream)
                    if (originalBitmap != null) {
                        // A found DATA path becomes nested folders under Trash. For example,
                        // /sdcard/DCIM/a.jpg becomes filesDir/Trash/sdcard/DCIM/a.jpg, which the
                        // mkdirs below creates. With no path, the name falls back to millis plus
                        // ".png".
                        val fileName = queryImagePath(id) ?: "${System.currentTimeMillis()}.png"
                        val trashFile =
                            File(applicationContext.filesDir, "Trash/${fileName}")
                        if (!isInTrash(trashFile)) {
                            // Leaves only this id's use block, so a name resolving outside the
                            // trash writes nothing.
                            return@use
                        }

                        trashFile.parentFile?.let { parentDir ->
                            if (!parentDir.exists()) {
                                parentDir.mkdirs()
                            }
                        }

                        FileOutputStream(trashFile).use { outputStream ->
                            originalBitmap.compress(
                                Bitmap.CompressFormat.PNG, 100, outputStream
                            )
                            outputStream.flush()
                        }
                        // Added only after the write finished without throwing, so moveToTrash can
                        // remove exactly these files if the delete fails.
                        copies.add(trashFile)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return copies
    }

    private fun saveToTrash(intent: Intent) {
        val fileNames = intent.getStringArrayExtra("extra_uri")
        val ids = intent.getLongArrayExtra("extra_id")
        if (fileNames == null || ids == null) return

        // The bitmaps are paired with the file names by position. Each id is loaded on its own,
        // so an id that cannot be read gives null and skips its own file only.
        val bitmaps = ids.map { loadBitmaps(longArrayOf(it)).firstOrNull() }

        fileNames.forEachIndexed { index, fileName ->
            val bitmap = bitmaps.getOrNull(index)
            // The name is checked against trashDir before writing, so a name such as "../x.png" is
            // skipped.
            if (bitmap != null && isInTrash(File(trashDir(), fileName))) {
                saveBitmap("${this.applicationContext.filesDir}/Trash/$fileName", bitmap)
                // One broadcast is sent per file saved, not one per call.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_trash_data_changed"))
            }
        }
    }

    /**
     * Returns a bitmap for each id whose stream opens, in id order. Ids that fail are left out,
     * which shifts later positions; saveToTrash avoids this by passing one id per call.
     */
    fun loadBitmaps(ids: LongArray): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        ids.forEach { id ->
            try {
                val contentResolver = applicationContext.contentResolver
                val imageUri = android.net.Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()
                )
                contentResolver.openInputStream(imageUri)?.use { inputStream ->
                    bitmaps.add(BitmapFactory.decodeStream(inputStream))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmaps
    }

}
