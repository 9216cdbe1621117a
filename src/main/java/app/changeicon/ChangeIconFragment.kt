/*
 * Lets the user replace one app's launcher icon with a cropped picture, or reset it to the
 * default. The action button opens a photo picker through an activity-result launcher. The picked
 * image goes to UCrop for a square crop of at most 512 pixels. The crop result arrives in
 * onActivityResult, which reads the cached file, turns it into an icon bitmap and passes it to
 * update. Both update and resetToDefault store the change in the icon config repository, reload
 * the item's icon from the icon cache, notify the listener, then ask the launcher model to reload
 * the package. onCreateView sets the repository, caches and binding, so onViewCreated and every
 * later handler rely on it having run first.
 */
package app.changeicon

import tracking.ScreenAware
import model.AppListItem
import ads.AdManagerProvider
import ads.banner.BannerConfig
import ads.banner.BannerSize
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.NativeSettingsIds
import app.billing.AppBillingManager
import app.binding2.CardItemBinding
import app.color.AppUtils
import app.iconconfig.AppItem
import app.iconconfig.IconConfigRepository
import app.imagepicker.ImagePickerKt.registerImagePicker
import com.android.launcher3.IconCache
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.yalantis.ucrop.UCrop
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.icons.IconFactory
import java.io.File

// Фрагмент-редактор иконки приложения
class ChangeIconFragment : Fragment, ScreenAware {

    /**
     * The item being edited. Every handler returns early when it is null, and its icon field is
     * overwritten after each change so the listener receives the refreshed drawable.
     */
    private val appIconItem: AppListItem?
    private val iconChangedListener: IconChangedListener?

    constructor() : super() {
        appIconItem = null
        iconChangedListener = null
    }

    /**
     * The no-argument constructor (used when the system recreates the fragment) leaves both fields
     * null, so onCreate then closes the editor instead of showing one that ignores every edit.
     */
    constructor(appIconItem: AppListItem?, iconChangedListener: IconChangedListener) : super() {
        this.appIconItem = appIconItem
        this.iconChangedListener = iconChangedListener
    }

    companion object Factory {
        fun newInstance(
            iconModel: AppListItem,
            iconChangedListener: IconChangedListener
        ): ChangeIconFragment = ChangeIconFragment(iconModel, iconChangedListener)
    }

    /**
     * Both refresh paths only check this for null before reloading the icon; its value is not read
     * in this fragment.
     */
    private var iconSize: Float? = null
    private var iconCache: IconCache? = null
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var binding: CardItemBinding
    private lateinit var resultImageChoose: ActivityResultLauncher<Intent>
    private lateinit var appState: LauncherAppState

    interface IconChangedListener {
        fun onIconChanged(item: AppListItem)
    }

    /**
     * Runs on the IO dispatcher and returns null in three cases: the uri has no path, the drawable
     * cannot be loaded, or the fragment has no context. Only a uri with a file path works here,
     * which is why the crop output is built with Uri.fromFile.
     */
    private suspend fun loadBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        val picDrawable = LauncherPrefs.loadDrawable(File(uri.path ?: return@withContext null)) ?: return@withContext null
        return@withContext context?.let { context -> IconFactory.getInstance(context).createIconBitmap(picDrawable, 1f, true) }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled with the fragment. A null bitmap is dropped
     * without any message.
     */
    private fun loadCroppedImage(uri: Uri) {
        lifecycleScope.launch {
            val bitmap = loadBitmap(uri) ?: return@launch
            update(bitmap)
        }
    }

    /**
     * Must run after onCreateView because it touches binding. Without a context it returns before
     * registering, so the action button gets no listener.
     */
    private fun setupResultImageChooser() {
        val context = context ?: return
        resultImageChoose = registerImagePicker(this) { picked ->
            val selectedUri = picked as Uri
            // Every crop writes to this same fixed cache file, and onActivityResult reads it back
            // from there rather than from the result intent.
            val destFile = File(context.cacheDir, "cropped.jpg")
            if (destFile.exists()) destFile.deleteOnExit()
            val outUri: Uri = Uri.fromFile(destFile)
            // First tries to crop the picked uri directly. If building or starting the crop
            // throws, the catch below retries with a MediaStore uri.
            try {
                UCrop.of(selectedUri, outUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(512, 512)
                    .start(context, this)
            } catch (e: Exception) {
                lifecycleScope.launch {
                    val uri: Uri? = withContext(Dispatchers.IO) {
                        try {
                            // Reads the _ID column of the picked uri and rebuilds a content uri
                            // under external images; for example, id 42 gives the external images
                            // uri with 42 appended. An empty cursor makes getLong throw, and the
                            // catch turns any failure into null.
                            context.contentResolver.query(selectedUri, arrayOf(MediaStore.Images.Media._ID), null, null, null)?.run {
                                moveToFirst()
                                val id = getLong(0)
                                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                                close()
                                uri
                            }
                        } catch (e: Exception) { null }
                    }
                    // With no uri the crop is not started, and the user sees nothing happen.
                    uri ?: return@launch
                    UCrop.of(uri, outUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                        .start(context, this@ChangeIconFragment)
                }
            }
        } as ActivityResultLauncher<Intent>
        binding.actionButton.setOnClickListener { v -> launchPhotoSelect(context, v) }
    }

    /**
     * The picker's result goes to the callback registered in setupResultImageChooser.
     */
    private fun launchPhotoSelect(context: Context, view: View) {
        resultImageChoose.launch(Intent(context, PhotoSelectActivity::class.java))
    }

    /**
     * Only clears the icon on an existing config; with no stored config it returns before
     * refreshing anything. The config is kept with its icon set to null rather than deleted.
     */
    private fun resetToDefault(view: View) {
        logEvent("click", "reset")
        val currentItem = appIconItem ?: return
        lifecycleScope.launch {
            val launchIntent = LauncherPrefs.getLaunchIntent(currentItem.activityInfo.componentName)
            val appConfig = iconConfigRepository.findConfig(currentItem.activityInfo.componentName) ?: return@launch
            appConfig.apply { this.icon = null }
            iconConfigRepository.upsertConfig(appConfig)

            // Обновляем иконку
            iconCache?.let { cache ->
                iconSize?.let { size ->
                    currentItem.icon = withContext(Dispatchers.IO) {
                        // Removing the package's cached entries first keeps getIcon from returning
                        // the entry cached before the change.
                        cache.removeIconsForPkg(currentItem.activityInfo.componentName.packageName)
                        cache.getIcon(currentItem.activityInfo)
                    }
                    binding.iconImage.setImageDrawable(currentItem.icon)
                    iconChangedListener?.onIconChanged(currentItem)
                }
            }

            // Обновляем отображение в Launcher
            withContext(Dispatchers.IO) {
                // Reset refreshes the whole package for the current user: the cache off the main
                // thread, the home screen's views on it.
                appState.iconCache.removeIconsForPkg(
                    currentItem.activityInfo.componentName.packageName
                )
            }
            // Tells the launcher model the package was added for the current user, so it reloads
            // the package and the home screen picks up the new icon.
            appState.model.onPackageAdded(
                currentItem.activityInfo.componentName.packageName,
                Process.myUserHandle()
            )
        }
    }

    /**
     * Fills the preview from the item and wires the secondary button to reset.
     */
    private fun showCurrentIcon() {
        appIconItem?.let { item ->
            binding.iconImage.setImageDrawable(item.icon)
            binding.titleText.text = item.activityInfo.label.toString()
        }
        binding.secondaryButton.setOnClickListener { resetToDefault(it) }
    }

    private fun setupEditControls() {
        binding.includedPanel.subtitleText.setOnClickListener { v -> navigateBack(v) }
        appIconItem?.let { binding.includedPanel.titleText.text = it.activityInfo.label.toString() }
    }

    private fun navigateBack(v: View) {
        AppUtils.popBackStackSafely(this)
    }

    /**
     * If a config exists, its icon is replaced and the config is upserted. Otherwise a new AppItem
     * is built from the component's launch intent with the bitmap and saved.
     */
    private fun update(icon: Bitmap) {
        val currentItem = appIconItem ?: return
        lifecycleScope.launch {
            val launchIntent = LauncherPrefs.getLaunchIntent(currentItem.activityInfo.componentName)
            // Сохраняем или обновляем конфиг
            val appConfig = iconConfigRepository.findConfig(currentItem.activityInfo.componentName)
            if (appConfig != null) {
                appConfig.apply { this.icon = icon }
                iconConfigRepository.upsertConfig(appConfig)
            } else {
                val newConfig = AppItem(
                    launchIntent,
                    null,
                    icon,
                    true
                )
                iconConfigRepository.saveConfig(newConfig)
            }

            // Обновляем иконку
            iconCache?.let { cache ->
                iconSize?.let { size ->
                    currentItem.icon = withContext(Dispatchers.IO) {
                        // Same cache invalidation as in reset, so the reloaded icon reflects the
                        // config written just above.
                        cache.removeIconsForPkg(currentItem.activityInfo.componentName.packageName)
                        cache.getIcon(currentItem.activityInfo)
                    }
                    binding.iconImage.setImageDrawable(currentItem.icon)
                    iconChangedListener?.onIconChanged(currentItem)
                }
            }

            // As reset, this refreshes the whole package, on the main dispatcher.
            appState.iconCache.removeIconsForPkg(currentItem.activityInfo.componentName.packageName)
            appState.model.onPackageAdded(
                currentItem.activityInfo.componentName.packageName,
                Process.myUserHandle()
            )
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop result is handled, and the image is read from the cache file rather than
        // from the returned data.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // Rebuilds the same path that setupResultImageChooser gave to UCrop.
            val outUri: File = File(context?.cacheDir, "cropped.jpg")
            if (outUri.exists()) outUri.deleteOnExit()
            val uri: Uri = Uri.fromFile(outUri)
            uri?.let { loadCroppedImage(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests the pop but does not return, so the screen view is still logged.
        if (appIconItem == null) AppUtils.popBackStackSafely(this)
        logScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // All of these must be assigned before onViewCreated's setup and before any click handler
        // reads them.
        iconSize = LauncherAppState.getInstance(context).invariantDeviceProfile.iconSize
        iconCache = IconCache.getInstance(context)
        iconConfigRepository = IconConfigRepository.obtain(requireContext())
        appState = LauncherAppState.getInstance(context)
        binding = CardItemBinding.inflate(inflater, container, false)
        // The native ad is rendered only when the product has not been purchased. Its container is
        // tagged with the screen name.
        if (!AppBillingManager.getInstance().isProductPurchased) {
            activity?.let { activity ->
                val nativeManager = AdManagerProvider.getInstance().activityNativeManager
                binding.frameContainer.tag = getScreen()
                nativeManager.renderLayoutMinimal(
                    activity,
                    activity,
                    binding.frameContainer,
                    BannerConfig.BannerConfigBuilder()
                        .setTitle(NativeSettingsIds.getHomeSettingsId())
                        .setSize(BannerSize.MEDIUM)
                        .build()
                )
            }
        }
        return binding.root
    }

    /**
     * Also set as the ad container's tag in onCreateView.
     */
    override fun getScreen(): String = "change_icon_edit"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps read binding, which onCreateView has already inflated.
        setupEditControls()
        setupResultImageChooser()
        showCurrentIcon()
    }

}
