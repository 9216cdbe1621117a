/*
 * Picks a photo for a widget: onCreate launches PhotoSelectActivity, and its result returns
 * through onPhotoPicked to handlePickedPhoto. A picked URI is decoded with Glide on the IO
 * dispatcher and written as a PNG under filesDir/photo_widget. Its path is then stored in launcher
 * prefs keyed by the app widget id, and an APPWIDGET_UPDATE broadcast follows. The activity
 * finishes with RESULT_OK, or with RESULT_CANCELED when the pick was canceled, carried no URI or
 * could not be saved.
 */
package com.android.launcher3.widget.photo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.graphics.Bitmap
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.android.launcher3.widget.custom.WidgetColorUtilsKt.getAppWidgetId
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class PhotoWidgetConfigActivity : AppCompatActivity() {
    /**
     * Registered in a property initializer, before the activity starts, as the activity result API
     * requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onPhotoPicked(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, PhotoSelectActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun createPhotoFile(): File {
        // The mkdir result is not checked. If the directory is missing, opening the output stream
        // throws, and runCatching below turns that into a failed save.
        var photoDir = File(filesDir, "/photo_widget")
        if (!photoDir.exists()) {
            photoDir.mkdir()
        }
        return File(photoDir, "/${System.currentTimeMillis()}.png")
    }

    private fun handlePickedPhoto(result: ActivityResult) {
        val uri: Uri? = result.data?.data
        if (result.resultCode == RESULT_OK && uri != null) {
            lifecycleScope.launch {
                val photoFile = createPhotoFile()
                // runCatching maps any load, open or write error to false. Otherwise the value is
                // compress's own success flag. The quality 100 does not matter for PNG, which is
                // lossless.
                val isSaveSuccess = withContext(Dispatchers.IO) {
                    return@withContext runCatching { Glide.with(applicationContext)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .load(uri)
                        .submit()
                        .get().run {
                            val stream = FileOutputStream(photoFile)
                            compress(Bitmap.CompressFormat.PNG, 100, stream).also {
                                stream.close()
                            }
                        }
                    }.getOrDefault(false)
                }

                if (isSaveSuccess) {
                    // The key joins "photo_widget_path_" and the app widget id. The broadcast
                    // carries only that id, under the extra "appWidgetId".
                    LauncherPrefs.getPrefs(applicationContext).edit().putString(
                        "photo_widget_path_${getAppWidgetId(this@PhotoWidgetConfigActivity)}",
                        photoFile.absolutePath
                    ).apply()
                    Log.d("PhotoWidgetConfig", "onPhotoPicked: ${getAppWidgetId(this@PhotoWidgetConfigActivity)}")
                    val intent =
                        Intent("android.appwidget.action.APPWIDGET_UPDATE").apply {
                            putExtra("appWidgetId", getAppWidgetId(this@PhotoWidgetConfigActivity))
                        }
                    sendBroadcast(intent)
                    this@PhotoWidgetConfigActivity.setResult(RESULT_OK)
                } else {
                    this@PhotoWidgetConfigActivity.setResult(RESULT_CANCELED)
                }
                finish()
            }
        } else {
            this@PhotoWidgetConfigActivity.setResult(RESULT_CANCELED)
            finish()
        }
    }


    companion object {
        /**
         * A null result is ignored, so the activity neither sets a result nor finishes.
         */
        private fun onPhotoPicked(activity: PhotoWidgetConfigActivity, result: ActivityResult?) {
            result?.run {
                activity.handlePickedPhoto(this)
            }
        }
    }
}
