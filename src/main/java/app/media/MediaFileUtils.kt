/*
 * Groups Context helpers for the media and trash screens: a dialog asking for media-management
 * access, which leads to system settings or, after an opt-out, to a tips dialog; file tasks such
 * as listing the Trash folder recursively, deleting, saving a PNG and copying a file URI to the
 * clipboard; and a share sheet for selected gallery items. Both dialog functions reuse a fragment
 * already added under their tag and show it again under that same tag. The clipboard and share
 * paths build FileProvider URIs with the package name plus ".fileprovider" as the authority, and
 * that must match the provider the app declares.
 */
package app.media

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import ads.AdManagerProvider

import broadcast.BroadcastSender
import app.dialog.DialogOptionItem
import app.dialog.OptionsDialogFragment
import gallery.GalleryRepository
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.showSafely
import app.res.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

// Recursively passes every regular file under the given file to the action
private fun forEachFile(file: File, action: (File) -> Unit) {
    // listFiles returns null when a directory cannot be read, and then nothing is visited. Entries
    // that are neither directories nor regular files are skipped, and so is a path that does not
    // exist.
    if (file.isDirectory) file.listFiles()?.forEach { child ->
        if (child.isDirectory) forEachFile(child, action)
        else if (child.isFile) action(child)
    }
    else if (file.isFile) action(file)
}

/**
 * skipNextShow is called on the app-open manager just before the settings screen opens. A launch
 * failure is logged instead of thrown.
 */
@RequiresApi(Build.VERSION_CODES.S)
fun Context.openMediaManagementSettings() {
    val intent = Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA)
    try {
        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        this.startActivity(intent)
    } catch (e: Exception) {
        Log.e("ContextExtentions", "launchMediaManagementIntent: ", e)
    }
}

@RequiresApi(Build.VERSION_CODES.S)
fun Context.showMediaPermissionDialog(fragmentManager: FragmentManager) {
    // A dialog already added under "confirm_media" is reconfigured, not duplicated, because
    // showSafely below uses the same tag.
    val dialog = (fragmentManager
        .findFragmentByTag("confirm_media") as? OptionsDialogFragment)
        ?: OptionsDialogFragment()

    dialog.apply {
        setTitle(this@showMediaPermissionDialog.getString(R.string.allow_manage_media_permission))
        setSubtitle(this@showMediaPermissionDialog.getString(R.string.required_media_description))
        setColor(Color.parseColor("#FAF7F7F7"))
        // Pass the inflated view to the generic dialog
        setCustomView(LayoutInflater.from(this@showMediaPermissionDialog).inflate(R.layout.discription, null, false))

        // Define specific button actions
        val list = listOf(

            // To show Go to settings button
            DialogOptionItem(
                this@showMediaPermissionDialog.getString(R.string.go_to_settings),
                this@showMediaPermissionDialog.getColor(R.color.option_text),
                true,
                true, false, false,
                {
                    this@showMediaPermissionDialog.openMediaManagementSettings()
                }
            ),

            // To show Later button
            DialogOptionItem(
                this@showMediaPermissionDialog.getString(R.string.later),
                this@showMediaPermissionDialog.getColor(R.color.option_text),
                false, true, false, true, {}
            ),

            // To show Do Not show again button
            DialogOptionItem(
                this@showMediaPermissionDialog.getString(R.string.don_t_show_again),
                this@showMediaPermissionDialog.getColor(R.color.option_text),
                false, true, false, false, {
                    // The opt-out is stored in GalleryRepository first, and then the tips dialog
                    // opens on the same fragment manager.
                    GalleryRepository.obtain(this@showMediaPermissionDialog).disableMediaManageRequest()
                    this@showMediaPermissionDialog.showMediaTipsDialog(fragmentManager)
                }
            )
        )
        dialog.setItems(list)
    }

    dialog.showSafely(fragmentManager, "confirm_media")
}

fun Context.showMediaTipsDialog(fragmentManager: FragmentManager) {
    // Uses the same reuse-by-tag pattern under "confirm_media_tips". Only the Confirm item has a
    // label; the other two have an empty label, color 0 and an empty action.
    val dialog = (fragmentManager
        .findFragmentByTag("confirm_media_tips") as? OptionsDialogFragment)
        ?: OptionsDialogFragment()

    dialog.apply {
        setTitle(this@showMediaTipsDialog.getString(R.string.tips))
        setSubtitle(this@showMediaTipsDialog.getString(R.string.media_tips_description))

        // Define specific button actions
        val list = listOf(
            // To show Confirm button
            DialogOptionItem(
                this@showMediaTipsDialog.getString(R.string.confirm),
                this@showMediaTipsDialog.getColor(R.color.option_text), false, true, false, false, {}
            ),
            DialogOptionItem("", 0, false, true, false, false, {}),
            DialogOptionItem("", 0, false, true, false, false, {}),
        )
        dialog.setItems(list)
    }

    dialog.showSafely(fragmentManager, "confirm_media_tips")
}

fun Context.registerTrashReceiver(receiver: BroadcastReceiver) {
    // The filter matches only "action_trash_data_changed", so a trash-change broadcast must carry
    // exactly that action string.
    val filter = IntentFilter().apply { addAction("action_trash_data_changed") }
    BroadcastSender.getInstance(this).register(receiver, filter)
}

/**
 * File.delete removes only empty directories, so a non-empty directory stays. Any exception is
 * printed.
 */
fun deleteFile(filePath: String) {
    try {
        val file = File(filePath)
        if (file.exists()) file.delete()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * getUriForFile throws when the file lies outside the provider's configured paths, and that throw
 * ends in the catch with nothing copied.
 */
fun Context.copyFileUriToClipboard(data: String) {
    try {
        val clipboard = getSystemService(ClipboardManager::class.java)

        val uri = FileProvider.getUriForFile(
            this,
            "${applicationContext.packageName}.fileprovider",
            File(data),
        )
        clipboard.setPrimaryClip(
            ClipData.newUri(
                contentResolver,
                "image",
                uri
            )
        )
    } catch (e: Exception) {

    }
}

/**
 * True on API 31 and later.
 */
fun isAndroidS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * Runs on Dispatchers.Default and returns a new list sorted by lastModified, newest first by
 * default. A missing Trash folder gives an empty list, and so does any exception.
 */
suspend fun loadTrashItems(
    context: Context,
    newestFirst: Boolean = true
): List<File> = withContext(Dispatchers.Default) {
    try {
        val list = mutableListOf<File>()
        forEachFile(File(context.applicationContext.filesDir, "Trash")) { list.add(it) }
        if (newestFirst) {
            list.sortedByDescending { it.lastModified() }
        } else {
            list.sortedBy { it.lastModified() }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}

/**
 * The version check comes first, so MediaStore.canManageMedia, which exists only from API 31, is
 * never called on older devices.
 */
val Context.canManageMedia: Boolean get() = isAndroidS()
        && MediaStore.canManageMedia(this)

/**
 * path names the output file itself, and only its parent directories are created. The quality
 * value of 100 has no effect because PNG is lossless, and use closes the stream.
 */
fun saveBitmap(path: String, bmp: Bitmap) {
    val dir = File(path)
    if (dir.parentFile?.exists() != true) dir.parentFile?.mkdirs()
    dir.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it); it.flush() }
}

fun Context.shareItems(models: List<GalleryModel>) {
    // An empty selection only shows a toast; nothing is launched.
    if (models.isEmpty()) {
        Toast.makeText(this.applicationContext, R.string.no_items_selected, Toast.LENGTH_SHORT).show()
        return
    }

    try {
        val intent = Intent()
        val mimeType: String

        if (models.size == 1) {
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this.applicationContext,
                    "$packageName.fileprovider",
                    File(models.first().uri)
                )
            )
            mimeType = models.first().mineType
        } else {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            val uris = models.map {
                FileProvider.getUriForFile(
                    this.applicationContext,
                    "$packageName.fileprovider",
                    File(it.uri)
                )
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            mimeType = if (models.any { it.type != MediaType.VIDEO }) "image/*" else "video/mp4"
        }
        intent.type = mimeType
        // Gives the chosen app read access to the FileProvider URIs. Failures in building or
        // launching the chooser are logged.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        startActivity(Intent.createChooser(intent, null))
    } catch (e: Exception) {
        Log.e("ContextExtentions", "shareItems: ", e)
    }
}
