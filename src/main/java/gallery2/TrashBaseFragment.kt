/*
 * Deletes media through a system delete-confirmation request, restores trashed items through
 * DeleteService, and picks the empty-list or missing-permission message for a media list screen.
 * startDelete saves the items in pendingItems, then either builds a MediaStore delete request or,
 * below API 30, first asks for write permission; a grant later hands the saved items to
 * onItemsRestored. restoreItemsFromTrash keeps its URI strings in restoreItems so that a
 * write-permission grant can retry with the same list. Subclasses react to outcomes through the
 * open onItems and onDeleteResult hooks.
 */
package gallery2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.gallery.viewmodel.GalleryViewModel
import app.media.BaseGalleryActivity
import app.media.isAndroidS
import app.media.canManageMedia
import app.media.hasPermission
import app.media.MediaSaver
import app.model.GalleryModel
import app.model.MediaType
import ads.AdManagerProvider
import com.elsanor.iosgallery.lib.service.DeleteService
import gallery.GalleryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import resources.R
import tracking.ScreenAware

/**
 * Base fragment for media lists: deleting media, restoring from trash and
 * showing the empty / missing permission state.
 */
abstract class TrashBaseFragment : Fragment(), ScreenAware {
  /**
   * URI strings from the last restoreItemsFromTrash call, kept so the storage permission callback
   * can retry them; reset to empty after that retry.
   */
  private var restoreItems: List<String> = emptyList()
  /**
   * Items from the last startDelete call, read by onStorageResultForDelete once permission is
   * granted; set to null when building the delete request fails or after the items are delivered.
   */
  private var pendingItems: List<GalleryModel>? = null

  /**
   * Scoped to the host activity, so this instance is shared with the activity and any other
   * fragment that asks for it there.
   */
  protected val viewModel by activityViewModels<GalleryViewModel> {
    GalleryViewModel.Factory(GalleryRepository.obtain(requireContext()))
  }

  private var allowed = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Yields false only when the fragment has no context yet.
    viewModel.tablet.value = context?.resources?.getBoolean(R.bool.is_tablet) ?: false
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the shared view model's selecting state follows whichever fragment
    // resumed last.
    viewModel.setSelecting(isAllowed())
    AdManagerProvider.getInstance().getInterLoadManager().onMessage(getScreen())
  }

  open fun isAllowed(): Boolean {
    return allowed
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Called by deleteItems right after the request is built and before the system dialog opens, so
   * it fires before the user has confirmed anything.
   */
  open fun onItemsDeleted(model: List<GalleryModel?>) {}

  /**
   * Also reached from startDelete below API 30 when write permission is already held, and from
   * onStorageResultForDelete after a grant.
   */
  open fun onItemsRestored(model: List<GalleryModel?>) {}

  open fun onDeleteResult(result: ActivityResult) {}

  /**
   * Registered in a property initializer, so registration happens while the fragment is
   * constructed, before it is created, as the Activity Result API requires.
   */
  private val deleteLauncher = registerForActivityResult(
    ActivityResultContracts.StartIntentSenderForResult(), this::onDeleteResult
  )

  /**
   * Returns false when there is no context, when legacy write permission has to be requested
   * first, or when isAndroidS() is true but canManageMedia is false. Example: on API 29 without
   * write permission it requests the permission and returns false; a later grant delivers
   * pendingItems to onItemsRestored.
   */
  fun startDelete(model: List<GalleryModel>): Boolean {
    val ctx = context ?: return false
    // Saved before branching, so the permission callback can find the items later.
    pendingItems = model
    if (isAndroidS()) {
      if (!ctx.canManageMedia) {
        deleteItems(model)
        return false
      }
      deleteItems(model)
      return true
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      if (!ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        requestWritePermissionLegacy()
        return false
      }
      onItemsRestored(model)
    } else {
      // Reached when isAndroidS() is false and the SDK is at least R.
      deleteItems(model)
    }
    return true
  }

  protected fun bindState(
    itemsFlow: Flow<List<Any?>>,
    updating: Flow<Boolean>,
    emptyText: TextView,
    noPermissionText: TextView,
    allowButton: TextView
  ) {
    allowButton.setOnClickListener(this::onAllowButtonClicked)
    // Collects in the view lifecycle scope, so it stops when the view is destroyed; must be called
    // after the view exists, since viewLifecycleOwner throws before that.
    viewLifecycleOwner.lifecycleScope.launch {
      // combine emits only after all four flows have emitted at least once. For an empty list the
      // missing-permission message wins over loading, and loading wins over "no items". A
      // non-empty list maps to null, which hides the empty text and the permission message.
      combine(
        itemsFlow,
        viewModel.permission,
        viewModel.empty,
        updating
      ) { list: List<Any?>, storage: Boolean, all: Boolean, updt: Boolean ->
        if (list.isEmpty()) {
          if (!storage) R.string.no_permission
          else if (all || updt) R.string.loading
          else R.string.no_items
        } else {
          null
        }
      }.collectLatest { resId ->
        if (resId != null) {
          noPermissionText.visibility =
            if (resId == R.string.no_permission) View.VISIBLE else View.GONE
          allowButton.visibility =
            if (resId == R.string.no_permission) View.VISIBLE else View.GONE
          emptyText.setText(resId)
          emptyText.visibility = View.VISIBLE
        } else {
          emptyText.visibility = View.GONE
          noPermissionText.visibility = View.GONE
          allowButton.visibility = View.GONE
        }
      }
    }
  }

  private fun onAllowButtonClicked(view: View) {
    // The click is ignored unless the host is a BaseGalleryActivity.
    val activity = this.activity as? BaseGalleryActivity ?: return
    val permissions = ArrayList<String>()
    // From API 33 reading media needs separate video and image permissions; older versions use
    // READ_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (!activity.hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
        permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
      }
      if (!activity.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
      }
    } else {
      if (!activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
      }
    }
    if (permissions.isNotEmpty()) {
      // If any missing permission reports a rationale, the user is sent to the app's settings
      // page; otherwise the activity's launcher asks for the permissions.
      val shouldShow = permissions.any { perm ->
        activity.shouldShowRequestPermissionRationale(perm)
      }
      if (shouldShow) {
        Toast.makeText(activity, R.string.permission_settings_hint, Toast.LENGTH_LONG).show()
        val intent = Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        AdManagerProvider.getInstance()
          .getAppOpenManager()
          .skipNextShow()
        activity.startActivity(intent)
      } else {
        activity.mediaPermissionLauncher.launch(permissions.toTypedArray())
      }
    } else {
      // Nothing is missing, so the activity is told directly.
      activity.onPermissionsGranted()
    }
  }

  private fun deleteItems(items: List<GalleryModel>) {
    val ctx = context ?: return
    try {
      val resolver = ctx.contentResolver
      val uris = ArrayList<Uri>(items.size)
      for (it in items) {
        // Any type other than PHOTO is treated as a video.
        val uri = if (it.type == MediaType.PHOTO)
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Example: a photo with id 42 becomes the external images collection URI with "/42"
        // appended.
        uris.add(Uri.withAppendedPath(uri, it.id.toString()))
      }
      val pendingIntent = MediaStore.createDeleteRequest(resolver, uris)
      val request = IntentSenderRequest.Builder(pendingIntent).build()
      // Runs before the launch, whatever the user later chooses in the dialog.
      onItemsDeleted(items)
      deleteLauncher.launch(request)
    } catch (e: Exception) {
      // On failure the saved items are dropped, so a later permission grant delivers nothing.
      pendingItems = null
      Toast.makeText(ctx, R.string.delete_failed, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Restore path; the result goes to onStorageResultForRestore.
   */
  private fun requestWritePermission() {
    val ctx = context ?: return
    val perms = ArrayList<String>()
    if (!ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    if (perms.isNotEmpty()) storagePermissionLauncher.launch(perms.toTypedArray())
  }

  /**
   * Delete path; the same request as requestWritePermission, but its result goes to
   * onStorageResultForDelete.
   */
  private fun requestWritePermissionLegacy() {
    val perms = ArrayList<String>()
    val ctx = context ?: return
    if (!ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    if (perms.isNotEmpty()) permissionLauncher.launch(perms.toTypedArray())
  }

  private val permissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions ->
    onStorageResultForDelete(
      permissions
    )
  }

  private fun onStorageResultForDelete(result: Map<String, Boolean>) {
    // The result map is empty when the request was interrupted, and that case is ignored.
    if (result.isEmpty()) return
    // Only one permission is requested, so "any granted" means that one was granted.
    val granted = result.values.any { it }
    if (granted) {
      val items = pendingItems
      if (items != null) {
        // Uses the fragment's own lifecycleScope, so it does not depend on a view being present.
        lifecycleScope.launch {
          onItemsRestored(items)
          // Cleared so that a later grant does not deliver the same items again.
          setPendingItems(null)
        }
      }
    }
  }

  private val storagePermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions -> onStorageResultForRestore(permissions) }

  private fun onStorageResultForRestore(result: Map<String, Boolean>) {
    if (result.isEmpty()) return
    val granted = result.values.any { it }
    if (granted) {
      // Retries with the list saved by the call that triggered the permission request.
      restoreItemsFromTrash(restoreItems)
      restoreItems = emptyList()
    }
  }

  fun restoreItemsFromTrash(url: List<String>) {
    val ctx = context ?: return
    try {
      // Saved before the permission check so that a retry after a grant has the list.
      restoreItems = url
      // The service starts when write permission is held or when isAndroidQ() returns true;
      // otherwise permission is requested and the restore waits for the result.
      if (ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        || MediaSaver.companion.isAndroidQ()
      ) {
        val intent = Intent("action_restore_from_trash").apply {
          // The URIs go to the service as a String array under the key "extra_uri".
          putExtra("extra_uri", url.toTypedArray())
          setClass(ctx, DeleteService::class.java)
        }
        ctx.startService(intent)
      } else {
        requestWritePermission()
      }
    } catch (e: Exception) {
      // Errors are only logged, tagged with the runtime subclass's simple name.
      Log.e(this.javaClass.simpleName, "saveImage: ", e)
    }
  }

  /**
   * Also used by onStorageResultForDelete to clear the items after they are delivered.
   */
  fun setPendingItems(items: List<GalleryModel>?) {
    pendingItems = items
  }
}
