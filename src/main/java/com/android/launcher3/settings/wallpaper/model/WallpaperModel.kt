/*
 * Keeps lock-screen wallpaper entries in a local database, writes their images as PNG files and
 * applies them to the device through WallpaperManager. Saving goes from a bitmap to a normal and a
 * blurred file written at the same time, then a database insert, then removal of the item's
 * earlier files, and finally, when the stored id equals the saved default lock id, applying the
 * item as wallpaper. Home images take a similar path through updatePathHome, which writes home,
 * blurred-home and original files and updates the row by id. Disk, database and wallpaper work
 * runs on the IO dispatcher, while toasts and impression events are posted on Main. The display
 * size is read once at construction and used to size the bundled default image.
 */
package com.android.launcher3.settings.wallpaper.model

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import com.android.launcher3.BlurUtils
import com.android.launcher3.R
import com.norravo.common.viewlib.wallpaper.database.LockScreenDao
import com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem
import com.norravo.common.viewlib.wallpaper.util.getDefaultLockId
import com.norravo.common.viewlib.wallpaper.util.getPathHomeOriginalWallpaper
import com.norravo.common.viewlib.wallpaper.util.getPathHomeWallpaper
import com.norravo.common.viewlib.wallpaper.util.getPathWallpaper
import com.norravo.common.viewlib.wallpaper.util.isFoldOut
import com.norravo.common.viewlib.wallpaper.util.setDefaultLockId
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaravex.eventlog.lib.data.EventFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WallpaperModel(val context: Context) {
    /**
     * All reads and writes of LockScreenItem rows go through this DAO.
     */
    private val lockDao: LockScreenDao
    /**
     * Full pixel size of the default display as given by getRealSize, used as the decode size in
     * insertDefault.
     */
    private val displaySize: Point

    init {
        lockDao = LockScreenDatabase.getDatabase(context).lockDao()
        displaySize = Point()
        val manager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val physicalMetrics = DisplayMetrics()
        display.getMetrics(physicalMetrics)
        // For a 1080x2400 screen this holds x=1080, y=2400, so insertDefault decodes the default
        // drawable at exactly that size.
        display.getRealSize(displaySize)
    }

    /**
     * Rows are filtered by the current fold state, which matches the isFoldOut value that
     * saveWallpaper sets on each item before inserting it.
     */
    suspend fun getAllItems() = lockDao.getAll(context.isFoldOut())

    /**
     * Ids of zero or below, including the default -1, skip the database and return a new empty
     * item; an id with no stored row also returns a new item.
     */
    suspend fun getLockItem(id: Long = -1): LockScreenItem {
        if (id <= 0) {
            return LockScreenItem()
        }
        return lockDao.getLockById(id) ?: LockScreenItem()
    }

    suspend fun insertDefault(): Long = withContext(Dispatchers.IO) {
        // Blocks the IO thread on submit().get() until Glide has scaled and center-cropped the
        // drawable; skipMemoryCache keeps this full-screen bitmap out of Glide's memory cache.
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(R.drawable.default_wallpaper)
            .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
            .skipMemoryCache(true)
            .submit().get()

        // A new item has no lockId above zero, so saveWallpaper queues no earlier files for
        // removal; the result is the new row id, or 0 if a file write failed.
        val wallpaperLock = LockScreenItem()
        saveWallpaper(wallpaperLock, bitmap)
    }

    /**
     * Returns true only when the file existed and File.delete removed it.
     */
    suspend fun removePath(path: String): Boolean = withContext(Dispatchers.IO) {
        File(path).delete()
    }

    /**
     * Returns the row id from insertLockItem, or 0 when either PNG write fails, in which case
     * nothing is inserted and the queued earlier files stay on disk.
     */
    suspend fun saveWallpaper(
        item: LockScreenItem,
        bitmap: Bitmap
    ): Long = withContext(Dispatchers.IO) {
        val fileNormal = context.getPathWallpaper(false)
        val fileBlur = context.getPathWallpaper(true)
        val bitmapBlur = BlurUtils.blurBitmap(context, bitmap)
        if (fileNormal.exists()) fileNormal.delete()
        if (fileBlur.exists()) fileBlur.delete()
        // paths of the previous files, removed once the item is stored
        val deferred = ArrayList<String>()
        // Only an item already stored (lockId above zero) has earlier paths to queue; a null path
        // is queued as an empty string.
        if (item.lockId > 0) {
            deferred.add(item.pathWallpaperNormal ?: "")
            deferred.add(item.pathWallpaperBlur ?: "")
        }
        item.pathWallpaperNormal = fileNormal.absolutePath
        item.pathWallpaperBlur = fileBlur.absolutePath

        // For the PAIR home type, the home wallpaper points at the same normal and blurred files
        // as the lock screen.
        if (item.homeType == HomeWallpaperType.PAIR.value) {
            if (item.lockId > 0) {
                deferred.add(item.wallpaperHome)
            }
            item.wallpaperHome = fileNormal.absolutePath
            item.pathWallpaperHomeBlur = fileBlur.absolutePath
        }

        // The two PNG writes run concurrently; each returns false instead of throwing when the
        // stream cannot be opened or written.
        val saveNormal = async {
            withContext(Dispatchers.IO) {
                try {
                    val os: FileOutputStream = FileOutputStream(fileNormal)
                    val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                    isSuccess
                } catch (e: Exception) {
                    false
                }
            }
        }

        val saveBlur = async {
            withContext(Dispatchers.IO) {
                try {
                    val os: FileOutputStream = FileOutputStream(fileBlur)
                    val isSuccess = bitmapBlur.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                    isSuccess
                } catch (e: Exception) {
                    false
                }
            }
        }
        // The normal write is checked first; if it fails, saveBlur is not awaited here, but
        // withContext still waits for it to finish before returning.
        if (!saveNormal.await()) {
            0L
        } else {
            if (!saveBlur.await()) {
                0L
            } else {
                // Setting the current fold state here is what lets getAllItems find this row later
                // under the same state.
                item.isFoldOut = context.isFoldOut()
                val result = lockDao.insertLockItem(item)
                withContext(Dispatchers.IO) {
                    // Earlier files are deleted only after the insert, and each deletion error is
                    // swallowed so the loop continues.
                    deferred.forEach {
                        try {
                            File(it).delete()
                        } catch (e: Exception) {
                        }
                    }
                }

                // When this row is the current default, the single-argument setDefaultWallpaper
                // reloads its files from disk and applies them right away.
                if (result == context.getDefaultLockId()) {
                    setDefaultWallpaper(item)
                }
                return@withContext result
            }
        }
    }

    /**
     * Returns false when the item has no normal lock path or an empty home path, or when setting
     * the bitmap throws, in which case a toast is shown as well.
     */
    suspend fun setDefaultWallpaper(
        item: LockScreenItem,
        bitmap: Bitmap
    ): Boolean = withContext(Dispatchers.IO) {
        if (item.pathWallpaperNormal.isNullOrEmpty() ||
            item.wallpaperHome.length <= 0
        )
            return@withContext false

        try {
            // The default lock id is stored before setBitmap, so it has already changed even if
            // setBitmap then throws.
            context.setDefaultLockId(item.lockId)
            WallpaperManager.getInstance(context)
                .setBitmap(bitmap)

            withContext(Dispatchers.Main) {
                EventFactory.createImpressionEvent()
                    .setImpressionName("set_wallpaper_provider").track(context)
            }
            return@withContext true

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, R.string.something_error, Toast.LENGTH_SHORT).show()
            }
            return@withContext false
        }
    }

    /**
     * Loads both images from the item's stored paths and sets them separately, lock with FLAG_LOCK
     * and home with FLAG_SYSTEM; a failure only shows a toast.
     */
    suspend fun setDefaultWallpaper(
        item: LockScreenItem,
    ) = withContext(Dispatchers.IO) {
        if (item.pathWallpaperNormal.isNullOrEmpty() ||
            item.wallpaperHome.length <= 0
        )
            return@withContext
        try {
            val lockBitmap = Glide.with(context)
                .asBitmap().skipMemoryCache(true)
                .load(item.pathWallpaperNormal)
                .submit().get()
            val homeBitmap = Glide.with(context)
                .asBitmap().skipMemoryCache(true)
                .load(item.wallpaperHome)
                .submit().get()
            if (lockBitmap != null && homeBitmap != null) {
                context.setDefaultLockId(item.lockId)
                WallpaperManager.getInstance(context)
                    .setBitmap(lockBitmap, null, true, WallpaperManager.FLAG_LOCK)
                WallpaperManager.getInstance(context)
                    .setBitmap(homeBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                withContext(Dispatchers.Main) {
                    EventFactory.createImpressionEvent()
                        .setImpressionName("set_wallpaper").track(context)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, R.string.something_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unlike the two-image variant, there is no path check or catch here, so a failed load reaches
     * the caller.
     */
    suspend fun setDefaultWallpaperLockOnly(
        item: LockScreenItem,
    ) = withContext(Dispatchers.IO) {
        val lockBitmap = Glide.with(context)
            .asBitmap().skipMemoryCache(true)
            .load(item.pathWallpaperNormal)
            .submit().get()
        if (lockBitmap != null) {
            context.setDefaultLockId(item.lockId)
            WallpaperManager.getInstance(context)
                .setBitmap(lockBitmap, null, true, WallpaperManager.FLAG_LOCK)
        }
    }

    /**
     * Returns true only when the home PNG and its blurred variant are both written; the row with
     * this id is then updated, and the home wallpaper is applied when forced or when id is the
     * default.
     */
    suspend fun updatePathHome(
        bitmap: Bitmap,
        type: HomeWallpaperType,
        color: String,
        isBlur: Boolean,
        originalBitmap: Bitmap?,
        id: Long,
        forceSetDefault: Boolean = false
    ): Boolean = withContext(Dispatchers.IO) {
        val fileHomeNormal = context.getPathHomeWallpaper(false)
        val fileOriginal = context.getPathHomeOriginalWallpaper()
        val saveHomeNormal = async {
            try {
                withContext(Dispatchers.IO) {
                    val os: FileOutputStream = FileOutputStream(fileHomeNormal)
                    val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                    return@withContext isSuccess
                }
            } catch (e: Exception) {
                return@async false
            }
        }

        val saveHomeBlur = async {
            try {
                // With isBlur true, the home bitmap is taken as already blurred, so the normal
                // file is also used as the blur file and no second file is written.
                if (isBlur) {
                    return@async fileHomeNormal
                }
                val fileHomeBlur = context.getPathHomeWallpaper(true)
                withContext(Dispatchers.IO) {
                    val os: FileOutputStream = FileOutputStream(fileHomeBlur)
                    val bitmapBlur = BlurUtils.blurBitmap(context, bitmap)
                    val isSuccess = bitmapBlur.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                    if (isSuccess)
                        return@withContext fileHomeBlur
                    else null
                }
            } catch (e: Exception) {
                return@async null
            }
        }

        try {
            // The original copy is written on a best-effort basis: a failure is ignored and its
            // path is still stored in the row.
            if (originalBitmap != null)
                withContext(Dispatchers.IO) {
                    val os: FileOutputStream = FileOutputStream(fileOriginal)
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                }
        } catch (e: Exception) {
            //no handle
        }

        val homeFileBlur = saveHomeBlur.await()
        val isSuccess = saveHomeNormal.await()
        // A null blur file means the blurred write failed or threw, which counts as failure just
        // like a false normal write.
        if (!isSuccess || homeFileBlur == null) {
            return@withContext false
        }
        lockDao.updatePathHome(
            fileHomeNormal.absolutePath, homeFileBlur.absolutePath,
            type.value, color, isBlur, fileOriginal.absolutePath, id
        )
        // Only FLAG_SYSTEM is set, so the lock-screen wallpaper stays as it is.
        if (forceSetDefault || id == context.getDefaultLockId()) {
            WallpaperManager.getInstance(context)
                .setBitmap(
                    bitmap, null, true,
                    WallpaperManager.FLAG_SYSTEM
                )
        }
        return@withContext true
    }


    companion object {
        private const val TEMP_WALLPAPERS = "https://launcher.example/wallpaper/wallpaper_lock_2.json"
    }
}
