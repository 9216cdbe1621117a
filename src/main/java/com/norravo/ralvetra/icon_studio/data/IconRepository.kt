/*
 * Stores and reads icon models through a DAO from IconDatabase, sends models and the default pack
 * choice to a content provider under the theme URI, and loads icon-pack bitmaps through context
 * extension helpers. A temporary model is kept as the DAO row with id -2, and the id it stands for
 * is kept in icon-pack preferences, so getTempModel only finds a model after saveTempModel has
 * stored one. saveIconModelLocal and applyThumbnailPreviews both render a preview thumbnail from
 * the first nine launcher activities and write its path into the model's thumbUrl.
 */
package com.norravo.ralvetra.icon_studio.data

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Log
import app.icon2.IconModel
import app.icon2.RuleRegistry
import app.icon2.copy
import android.graphics.Bitmap
import app.iconpack.getIconPackPrefs
import app.iconpack.loadDefaultIcons
import app.iconpack.loadManualIconsFromInternal
import app.iconpack.loadManualIconsFromUrl
import app.iconpack.observePrefInt
import app.iconpack.IconUtils
import app.iconpack.LaunchGuard
import app.iconpack.ThemeProviderInfo
import app.jalrovik.data.IconDao
import app.launcher3.LauncherAppsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconRepository private constructor(val context: Context) {
    private val dao: IconDao = IconDatabase.getDatabase(context).iconDao()

    suspend fun insertModel(model: IconModel) {
        dao.insert(model)
    }

    suspend fun insertModels(models: List<IconModel>) {
        dao.insertAll(models)
    }

    suspend fun deleteModels(ids: List<Int>) {
        dao.deleteByIds(ids)
    }

    fun getAllModels(): List<IconModel> {
        return dao.getAllSync()
    }

    suspend fun getModelsFromDao(): List<IconModel> {
        return dao.getAllIcons()
    }

    suspend fun getModelFromDao(id: Int): IconModel? {
        return dao.findByServerId(id)
    }

    /**
     * Any DAO exception is caught and turned into null, so callers cannot tell a missing row from
     * a failed query.
     */
    fun getModelSync(id: Int): IconModel? {
        return try {
            dao.getById(id)
        } catch (e: Exception) {
            null
        }
    }

    fun loadIconAsync(id: Int, callback: (IconModel?) -> Unit) {
        try {
            // The callback runs on an IO thread, not on the caller's thread. The catch below
            // covers only the launch itself; an exception thrown inside getModelById is not caught
            // by it.
            CoroutineScope(Dispatchers.IO).launch {
                callback(getModelById(id))
            }
        } catch (e: Exception) {
            callback(null)
        }
    }

    suspend fun getModelById(id: Int): IconModel? {
        return dao.findById(id)
    }

    /**
     * Keeps each RuleRegistry entry whose matcher accepts this model together with this
     * repository. When LaunchGuard reports a custom launcher, it returns an empty list and no
     * matcher is called.
     */
    suspend fun filterIconModels(model: IconModel, isFilterApps: Boolean = false): List<RuleRegistry> {
        return if (LaunchGuard.INSTANCE.isCustomLauncher()) {
            emptyList()
        } else {
            RuleRegistry.entries.filter {
                it.matcher().invoke(model, this)
            }
        }
    }

    suspend fun getTempModel(): IconModel? {
        return withContext(Dispatchers.IO) {
            try {
                // Defaults to 0 when saveTempModel has never stored an id.
                val tempIconId = context.getIconPackPrefs()
                    .getInt("reference_temp_icon_model", 0)

                // The row saved under -2 is copied back with the remembered id, so callers see the
                // model's real iconId.
                getModelById(-2)?.copy(iconId = tempIconId)
            } catch (e: Exception) {
                Log.e("IconRepository", "getTempModel: error", e)
                null
            }
        }
    }

    /**
     * Each read of this property calls observePrefInt again.
     */
    val referenceDefaultIconIdFlow
        get() = context.observePrefInt("reference_default_icon_id")

    suspend fun getIconPackSetting(id: Int): List<Bitmap>? {
        return withContext(Dispatchers.IO) {
            return@withContext context.loadDefaultIcons(id)
        }
    }

    suspend fun setIconPackSetting(resultName: String, id: Int): List<Bitmap> {
        return withContext(Dispatchers.IO) {
            return@withContext context.loadManualIconsFromInternal(resultName, id)
        }
    }

    suspend fun setIconPackValue(resultName: String, jsonPath: String, id: Int): List<Bitmap> {
        return withContext(Dispatchers.IO) {
            return@withContext context.loadManualIconsFromUrl(resultName, jsonPath, id)
        }
    }

     /**
      * True when the DAO counts at least one row with this pack name.
      */
     suspend fun hasIconInPack(packName: String): Boolean {
        return dao.countByName(packName) > 0
     }

    suspend fun clearCache() {

    }

    suspend fun saveIconModel(model: IconModel): Long {
        return saveIconUsingProvider(model)
    }

    /**
     * Sends the pack id and the with_wallpaper flag to the default_icon_pack_id path. Any
     * exception is swallowed, so the caller gets no sign of failure.
     */
    suspend fun saveDefaultIconPack(id: Int, isApply: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                val cr: ContentResolver = context.contentResolver
                val uri: Uri = Uri.withAppendedPath(ThemeProviderInfo.INSTANCE.getThemeUri(), "default_icon_pack_id")
                val cv = ContentValues().apply {
                    put("id", id)
                    put("with_wallpaper", isApply)
                }
                cr.insert(uri, cv)
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Returns -1 unless the provider confirms the save. An iconId of 0 marks a new model: it is
     * inserted, and the last path segment of the returned URI becomes the id, so .../icon_pack/17
     * gives 17. A segment that is not a number throws inside the try and leaves -1. Any other id
     * leads to an update of the icon_pack URI with no selection, which returns the model's own id
     * if at least one row changed.
     */
    suspend fun saveIconUsingProvider(model: IconModel): Long {
        return withContext(Dispatchers.IO) {
            var result = (-1).toLong()
            try {
                if (model.iconId == 0) {
                    val cr: ContentResolver = context.contentResolver
                    val uri: Uri = Uri.withAppendedPath(ThemeProviderInfo.INSTANCE.getThemeUri(), "icon_pack")
                    val cv = ContentValues().apply {
                        put("data", IconUtils.iconToJsonString(model))
                    }
                    val insertedUri = cr.insert(uri, cv)
                    insertedUri?.lastPathSegment?.let {
                        result = it.toLong()
                    }
                }else {
                    val cr: ContentResolver = context.contentResolver
                    val uri: Uri = Uri.withAppendedPath(ThemeProviderInfo.INSTANCE.getThemeUri(), "icon_pack")
                    val cv = ContentValues().apply {
                        put("data", IconUtils.iconToJsonString(model))
                    }
                    val updated = cr.update(uri, cv, null, null)
                    if (updated != 0) {
                        result = model.iconId.toLong()
                    }
                }
            } catch (e: Exception) {
                Log.w("IconRepository", "saveIconUsingProvider: ", e)
            }
            return@withContext result
        }
    }

    suspend fun saveTempModel(model: IconModel): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // commit writes the preference synchronously, so the id is stored before the temp
                // row is written.
                context.getIconPackPrefs().edit()
                    .putInt("reference_temp_icon_model", model.iconId)
                    .commit()
                // Because -2 is neither 0 nor positive, saveIconModelLocal takes its last branch
                // and stores this copy without rendering a thumbnail.
                val modelTemp = model.copy(iconId = -2, type = IconModel.IconSource.LOCAL)
                saveIconModelLocal(modelTemp)
                true
            } catch (e: Exception) {
                Log.e("IconRepository", "saveTempModel: error", e)
                false
            }
        }
    }

    fun saveIconModelLocal(iconModel: IconModel): Long {
        var model = iconModel.copy(updatedTime = System.currentTimeMillis())
        // A new model that is local or has no thumbnail is inserted first so it gets a row id. The
        // thumbnail is rendered with that id, and the row is written again with the path. When no
        // path is produced, the first insert's id is returned.
        return if (model.iconId == 0 && (model.type == IconModel.IconSource.LOCAL || model.thumbUrl.isNullOrEmpty())) {
            val result = dao.insert(model)
            model = model.copy(iconId = result.toInt())
            val previewApp =
                LauncherAppsLoader.getInstance(context).queryActivityList().take(9)
            val path = IconUtils.saveIconThumb(model, context, "icon_pack_thumb_preview", previewApp)
            if (path != null) {
                model = model.copy(thumbUrl = path)
                dao.insert(model)
            } else {
                result
            }
        } else if (model.iconId > 0) {
            if (model.type == IconModel.IconSource.LOCAL || model.thumbUrl.isNullOrEmpty()) {
                val previewApp =
                    LauncherAppsLoader.getInstance(context).queryActivityList().take(9)
                val path = IconUtils.saveIconThumb(model, context, "icon_pack_thumb_preview", previewApp)
                if (path != null) {
                    model = model.copy(thumbUrl = path)
                }
            }
            dao.insert(model)
        } else {
            dao.insert(model)
        }
    }

    suspend fun applyThumbnailPreviews() {
        val models: List<IconModel> = getModelsFromDao()
        val pendingActivities =
            LauncherAppsLoader.getInstance(context).queryActivityList().take(9)

        val itemsWithoutThumb = models.filter { it.thumbUrl.isNullOrEmpty() }

        // Aims at about ten chunks: 25 models give a size of 2 and thirteen chunks, while 5 models
        // give 0, which is raised to 1.
        val chunkSize = (itemsWithoutThumb.size / 10).coerceAtLeast(1)

        val updateModels: List<IconModel> = itemsWithoutThumb
            .chunked(chunkSize)
            .map { sublist ->
                coroutineScope {
                    async {
                        sublist.map { model ->
                            val path = IconUtils.saveIconThumb(
                                model,
                                context,
                                "icon_pack_thumb_preview",
                                pendingActivities
                            )
                            // The path can be null. In that case thumbUrl stays empty, and the
                            // model is picked up again on the next call.
                            model.copy(thumbUrl = path)
                        }
                    }
                }
            }
            .awaitAll()
            .flatten()

        dao.updateAll(updateModels)
    }
    companion object {
        private var INSTANCE: IconRepository? = null

        /**
         * The first call builds the instance from the application context. Later calls return that
         * same instance whatever context they pass.
         */
        fun getInstance(context: Context): IconRepository {
            if (INSTANCE == null) {
                INSTANCE = IconRepository(context.applicationContext)
            }
            return INSTANCE!!
        }
    }
}
