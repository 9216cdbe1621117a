/*
 * Base activity that asks for media read access on creation and handles moving gallery items to
 * trash and restoring them, picking a route by platform version. requestTrash stores the item in
 * model, then either sends a MediaStore delete request whose outcome goes to handleDeleteResult,
 * runs performTrashFallback directly, or asks for write access first and runs the fallback from
 * that permission callback. restoreFromTrash stores pendingUrl and starts DeleteService, or asks
 * for write access and retries from the callback. Subclasses must implement onPermissionsGranted
 * and may override the remaining hooks.
 */
package app.media

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.locale.LocaleActivity
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.applySavedLanguage
import app.res.R
import com.elsanor.iosgallery.lib.service.DeleteService
import kotlinx.coroutines.launch

abstract class BaseGalleryActivity : LocaleActivity() {
    open fun onMediaPermissionResult(isGranted: Boolean) {}
    open fun onMediaPermissionsRequested() {}
    abstract fun onPermissionsGranted()

    /**
     * Runs onMediaPermissionsRequested for every result, then onPermissionsGranted only if at
     * least one requested permission was granted.
     */
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), { permissions ->
            this.onMediaPermissionsRequested()
            // Stops at the first grant, so {READ_MEDIA_VIDEO=false, READ_MEDIA_IMAGES=true} yields
            // true; an empty or all-denied map leaves it false.
            var isGranted = false
            if (!permissions.isNullOrEmpty()) {
                for (granted in permissions.values) {
                    isGranted = granted
                    if (granted) {
                        break
                    }
                }
            }
            if (isGranted) {
                this.onPermissionsGranted()
            }
        })
    /**
     * On the first granted entry, runs the fallback for the item saved in model and clears model
     * afterwards; if model is null, nothing runs.
     */
    private val trashPermissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (!permissions.isNullOrEmpty()) {
            val iterator: Iterator<Boolean?> = permissions.values.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (iterator.next() as Boolean) {
                    val photoModel = model
                    if (photoModel != null) {
                        lifecycleScope.launch {
                            this@BaseGalleryActivity.performTrashFallback(photoModel)
                            this@BaseGalleryActivity.model = null
                        }
                    }
                    break
                }
            }
        }
    }
    /**
     * On the first granted entry, retries restoreFromTrash with the saved URL. That call stores
     * pendingUrl again, so it is cleared after it returns.
     */
    private val restorePermissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        if (!map.isNullOrEmpty()) {
            val iterator: Iterator<Boolean?> = map.values.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (iterator.next() as Boolean) {
                    val str = this.pendingUrl
                    if (str != null) {
                        this@BaseGalleryActivity.restoreFromTrash(str)
                        this.pendingUrl = null
                    }
                    return@registerForActivityResult
                }
            }
        }
    }
    private var helper: MediaSaver? = null
    /**
     * Holds the restore target while the permission dialog is open, because the callback receives
     * no URL.
     */
    private var pendingUrl: String? = null
    /**
     * Item currently being trashed, kept across the asynchronous permission and delete steps; it
     * is cleared on failure and after the fallback path.
     */
    var model: GalleryModel? = null
    open suspend fun moveToTrash(model: GalleryModel) {}

    open suspend fun performTrashFallback(model: GalleryModel) {}

    // Asks the system to confirm deleting the item through MediaStore.
    private suspend fun launchDeleteRequest(model: GalleryModel) {
        try {
            // Builds the item's content URI from its id under the image or video collection,
            // chosen by its type, and wraps it in a system confirmation request.
            val pendingIntent = MediaStore.createDeleteRequest(
                contentResolver,
                listOf(
                    Uri.withAppendedPath(
                        if (model.type == MediaType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        model.id.toString()
                    )
                )
            )
            val request = IntentSenderRequest.Builder(pendingIntent).build()
            // The moveToTrash hook runs before the confirmation is shown, so it does not wait for
            // the user's answer, which arrives later in handleDeleteResult.
            moveToTrash(model)
            deleteResultLauncher.launch(request)
        } catch (e: Exception) {
            Log.e("BaseGalleryActivity", "moveToTrash: ", e)
            this.model = null
            Toast.makeText(this.applicationContext, R.string.delete_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Like the other launchers, this is registered as a property initializer, so registration
     * happens during construction, before the activity starts.
     */
    private val deleteResultLauncher = registerForActivityResult<IntentSenderRequest, ActivityResult>(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { activityResult ->
        this@BaseGalleryActivity.handleDeleteResult(activityResult)
    }

    open fun handleDeleteResult(result: ActivityResult) {}

    fun requestTrash(model: GalleryModel) {
        this.lifecycleScope.launch {
            this@BaseGalleryActivity.model = model
            // Both of the first two branches send the MediaStore request. On older versions the
            // fallback runs immediately if write access is held, or otherwise from
            // trashPermissionLauncher once access is granted.
            if (isAndroidS()) {
                launchDeleteRequest(model)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                launchDeleteRequest(model)
            } else if (this@BaseGalleryActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                performTrashFallback(model)
            } else {
                requestWritePermission()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the saved language before the permission request and helper setup.
        applySavedLanguage(this)
        this.requestMediaPermissions()
        this.helper = MediaSaver(this)
    }

    private fun requestMediaPermissions() {
        val permissionsNeeded = mutableListOf<String>()
        var result = false
        // On API 33 and later, video and image access are checked separately. For example, if
        // video is held and images are missing, result is true and only images are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!this@BaseGalleryActivity.hasPermission("android.permission.READ_MEDIA_VIDEO")) {
                permissionsNeeded.add("android.permission.READ_MEDIA_VIDEO")
                result = false
            } else result = true
            if (!this@BaseGalleryActivity.hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                permissionsNeeded.add("android.permission.READ_MEDIA_IMAGES")
            } else result = true
        } else {
            if (!this@BaseGalleryActivity.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                permissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE")
                result = false
            } else result = true
        }
        // Reports the access already held before any dialog is shown. The dialog outcome arrives
        // later through mediaPermissionLauncher.
        onMediaPermissionResult(result)
        if (permissionsNeeded.isNotEmpty()) {
            mediaPermissionLauncher.launch(permissionsNeeded.toTypedArray())
        }
    }

    private fun requestRestorePermission() {
        val permissionsNeeded = mutableListOf<String>()
        if(!this@BaseGalleryActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        // The dialog is shown only when write access is missing. If it is already held, nothing is
        // launched.
        if(permissionsNeeded.isNotEmpty()) {
            restorePermissionLauncher.launch(permissionsNeeded.toTypedArray())
        }
    }

    private fun requestWritePermission() {
        val permissionsNeeded = mutableListOf<String>()
        if (!this@BaseGalleryActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        // Launches only when write access is missing; the trash fallback then continues in
        // trashPermissionLauncher.
        if (permissionsNeeded.isNotEmpty()) {
            trashPermissionLauncher.launch(permissionsNeeded.toTypedArray())
        }
    }

    fun restoreFromTrash(url: String) {
        try {
            pendingUrl = url
            // With write access, or when MediaSaver.companion.isAndroidQ() returns true,
            // DeleteService is started with the restore action and the URL passed as a one-element
            // array.
            if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") || MediaSaver.companion.isAndroidQ()) {
                val intent = Intent("action_restore_from_trash").apply {
                    putExtra("extra_uri", arrayOf(url))
                    setClass(this@BaseGalleryActivity, DeleteService::class.java)
                }
                startService(intent)           } else {
                requestRestorePermission()
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "saveImage: ", e)
        }
    }
}
