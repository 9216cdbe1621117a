/*
 * Exposes the launcher's icon packs and its default icon pack id to other apps, and accepts new
 * icon packs, default-pack choices and wallpaper files. onCreate must run first. It registers
 * three paths under the package's ".theme.provider" authority and builds the repository, wallpaper
 * model and image loader that query, insert and update rely on. Icon packs travel as JSON strings
 * in a "data" column or value, converted by IconUtils. A chosen default pack is stored in icon
 * pack prefs and also queued in launcher prefs as "id|withWallpaper" for later application.
 */
package com.android.launcher3.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import app.icon2.copy
import app.iconpack.getIconPackPrefs
import app.iconpack.IconUtils
import app.iconpack.ThemeProviderInfo
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.runBlocking

class ThemeProvider : ContentProvider() {
    /**
     * These fields stay null until onCreate runs, and every use goes through ?., so a missing
     * instance gives an empty cursor or a null or zero result.
     */
    private var jalroVikRepository: IconRepository? = null
    private var wallpaperModel: WallpaperModel? = null
    private var wallpaperImageLoader: WallpaperImageLoader? = null
    /**
     * This matcher is replaced in onCreate once the authority is known; until then it matches
     * nothing, so every call falls through to its no-match result.
     */
    private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        Log.d("ThemeProvider", "Creating...")
        // Without a context the provider reports failure and all its fields stay null.
        val context = context ?: return false
        val authority = context.packageName + ".theme.provider"
        // Callers such as IconRepository build their Uri from ThemeProviderInfo; point it at this provider.
        ThemeProviderInfo.INSTANCE.setAuthority(context.packageName)
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "icon_pack", 1)
            addURI(authority, "default_icon_pack_id", 2)
            addURI(authority, "wallpaper_pack", 3)
        }
        jalroVikRepository = IconRepository.getInstance(context.applicationContext)
        wallpaperModel = WallpaperModel(context.applicationContext)
        wallpaperImageLoader = WallpaperImageLoader(context.applicationContext)
        Log.d("ThemeProvider", "Created")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
         if (uriMatcher.match(uri) == 1) {
            // Paging is passed in sortOrder as comma-separated parts, such as "LIMIT 10, OFFSET
            // 20". A part that is missing or can't be parsed leaves its value at -1, meaning no
            // limit or no offset.
            val params = sortOrder?.split(",")?.map { it.trim() } ?: emptyList()
            // substring(6) drops the "LIMIT " prefix, so "LIMIT 10" gives 10; anything that throws
            // or fails to parse falls back to -1.
            val limit = try { params.find { it.contains("LIMIT") }?.substring(6)?.trim()?.toIntOrNull() ?: -1 } catch (e: Exception) { -1 }
            val offset = try { params.find { it.contains("OFFSET") }?.substring(7)?.trim()?.toIntOrNull() ?: -1 } catch (e: Exception) { -1 }
            // The id value is read from the selection entry that follows "id=?"
            val selectionParams = selection?.split(" AND ")?.map { it.replace(" ", "") } ?: emptyList()
            // For example, selection "id=? AND 5" splits to ["id=?", "5"] and gives id 5. A
            // missing or non-numeric value gives -1, which returns all models.
            val id = try { selectionParams.indexOf("id=?").takeIf { it != -1 }?.let { selectionParams[it + 1] }?.toIntOrNull() ?: -1 } catch (e: Exception) { -1 }
            
            // A single id yields at most one row; an id the repository doesn't return gives an
            // empty cursor.
            return if (id != -1) {
                MatrixCursor(arrayOf("id", "name", "data")).apply {
                    jalroVikRepository?.getModelSync(id)?.let {
                        addRow(arrayOf(it.iconId, it.name, IconUtils.iconToJsonString(it)))
                    }
                }
            } else {
                val models = jalroVikRepository?.getAllModels() ?: emptyList()
                val skipped = if (offset != -1) {
                    // With 10 models, offset 3 keeps the last 7 and offset 10 keeps none; an
                    // offset above the size also gives an empty list.
                    if (offset > models.size) emptyList() else models.takeLast(models.size - offset)
                } else models
                // The limit applies after the offset, so limit 5 on those 7 leaves the first 5.
                val taken = if (limit != -1 && limit < skipped.size) skipped.take(limit) else skipped
                
                MatrixCursor(arrayOf("id", "name", "data")).apply {
                    taken.forEach { addRow(arrayOf(it.iconId, it.name, IconUtils.iconToJsonString(it))) }
                }
            }
        } else if (uriMatcher.match(uri) == 2) {
            // This always returns one row, holding -1 when no default is stored or there is no
            // context.
            val defaultIconPackId = context?.let { it.getIconPackPrefs().getInt("reference_default_icon_id", -1) } ?: -1
            return MatrixCursor(arrayOf("id")).apply { addRow(arrayOf(defaultIconPackId)) }
        }
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = when (uriMatcher.match(uri)) {
            1 -> {
                // If data is missing or can't be decoded, the insert returns null.
                val iconModel = values?.getAsString("data")?.let { IconUtils.fromJsonString(it) } ?: return null
                // Before saving, iconId is reset to 0 and the time is stamped. The save's return
                // value, as text, becomes the last path segment of the returned Uri.
                jalroVikRepository?.saveIconModelLocal(iconModel.copy(iconId = 0, updatedTime = System.currentTimeMillis()))?.toString() ?: return null
            }
            2 -> {
                val defaultIconPackId = values?.getAsInteger("id") ?: -1
                val shouldApplyWallpaper = values?.getAsBoolean("with_wallpaper") ?: false
                val isCommited = context?.let { it.getIconPackPrefs().edit()?.putInt(
                    "reference_default_icon_id", defaultIconPackId)?.commit() } ?: false
                // The pending launcher pref is written only after the icon-pack pref commit
                // succeeds, so a failed commit queues nothing.
                if (!isCommited) return null
                // The value is stored as "id|withWallpaper", for example "7|true".
                LauncherPrefs.getPrefs(context).edit().putString("PENDING_APPLY_ICON_PACK", "$defaultIconPackId|$shouldApplyWallpaper").apply()
                defaultIconPackId.toString()
            }
            3 -> {
                val filePath = values?.getAsString("path")?.takeIf { it.isNotEmpty() } ?: return null
                // An empty path or a failed load returns null before anything is saved.
                val bitmap = wallpaperImageLoader?.loadWallpaperBlocking(filePath) ?: return null
                val lockItem = LockScreenItem()
                // runBlocking waits for the suspend save on the calling thread; a missing model,
                // or an id of 0 or less, ends with null.
                val lockId = runBlocking { wallpaperModel?.saveWallpaper(lockItem, bitmap) } ?: -1L
                if (lockId <= 0) return null
                // The saved id is set on the item before it is made the default wallpaper.
                lockItem.lockId = lockId
                val success = runBlocking { wallpaperModel?.setDefaultWallpaper(lockItem, bitmap) } ?: return null
                if(!success) return null
                "success"
            }
            else -> return null
        }
        // For example, an icon_pack insert whose save returns 12 gives .../icon_pack/12, and a
        // wallpaper insert gives .../wallpaper_pack/success.
        return Uri.withAppendedPath(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        if (uriMatcher.match(uri) == 1) {
            val iconModel = values?.getAsString("data")?.let { IconUtils.fromJsonString(it) } ?: return 0
            // An update needs a nonzero id, since 0 is what inserts use.
            if (iconModel.iconId == 0) return 0
            // Any non-null save result counts as one row; otherwise the count is zero.
            return jalroVikRepository?.saveIconModelLocal(iconModel.copy(updatedTime = System.currentTimeMillis()))?.let { 1 } ?: 0
        } else if (uriMatcher.match(uri) == 2) {
            val defaultIconPackId = values?.getAsInteger("id") ?: -1
            val shouldApplyWallpaper = values?.getAsBoolean("with_wallpaper") ?: false
            // These are the same pref writes as insert path 2, but the result is reported as a row
            // count.
            val isCommited = context?.let { it.getIconPackPrefs().edit()?.putInt(
                "reference_default_icon_id", defaultIconPackId)?.commit() } ?: false
            return if (isCommited) {
                LauncherPrefs.getPrefs(context).edit().putString("PENDING_APPLY_ICON_PACK", "$defaultIconPackId|$shouldApplyWallpaper").apply()
                1
            } else {
                0
            }
        }
        // Wallpaper path 3 and unmatched Uris update nothing.
        return 0
    }

    companion object
}
