/*
 * Shows a preview of one icon pack, picked by the "extra_id" intent extra, and lets the user apply
 * it, edit it, rename it, save a copy or delete it. onCreate loads the pack into
 * ThemeEditorViewModel and hosts a LauncherFragment. It then collects three view model flows: the
 * selected item fills the text views, the status closes the screen or shows an error, and message
 * ids become toasts. The click handlers read viewModel.selectedItem.value at click time. The
 * isSaving flag is shared by apply and save-copy, so only one of their launched blocks runs at a
 * time.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActivityCallback
import app.dialog2.InputDialogFragment
import app.dialog.DialogOptionItem
import app.dialog.OptionsDialogFragment
import app.iconpack.LaunchGuard
import app.iconpack.getIconPackPrefs
import app.iconpack.showWallpaperChoiceDialog
import app.jalrovik.editor2.ThemeEditorViewModel
import app.status.EditorStatus as IconSaveResult
import app.launcher3.LauncherFragment
import app.locale.LocaleActivity
import app.resources.ids.ColorRes
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import tracking.ScreenAware
import app.ui.binding2.ThemeListBinding
import ads.AdManagerProvider
import ads.AppConfig
import ads.common.AdsExtensionKt.showAdOrContinue
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.banner.formatRelativeDate
import ui.banner.setBackButtonCompact
import ui.banner.setHeaderTitleCompact
import ui.banner.showDialogSafely

class IconPreviewActivity : LocaleActivity(), ScreenAware {

    private lateinit var binding: ThemeListBinding
    /**
     * Resolved lazily and used only to check whether a new name is already taken in the rename and
     * save-as dialogs.
     */
    private val repository by lazy { IconRepository.getInstance(applicationContext) }
    /**
     * InterstitialAdsHolder() calls the object's invoke, so this yields the provider's
     * interLoadManager, looked up once on first use.
     */
    private val adsHolder: ActivityCallback by lazy { InterstitialAdsHolder() }
    private val viewModel: ThemeEditorViewModel by viewModels {
        ThemeEditorViewModel.ViewModelFactory(applicationContext)
    }

    /**
     * Set just before launching the apply or save-copy block and cleared in its
     * invokeOnCompletion, so repeated taps while a block is active are ignored.
     */
    private var isSaving: Boolean = false
    /**
     * True when the stored reference id equals extraId. If both the preference and the extra are
     * missing, both are -1, so this is true: the badge shows and delete is not offered.
     */
    private var isReferenceDefault = false
    private var fromLauncher = false

    override fun getContext(): Context = this

    /**
     * The same screen name is passed to the ad holder in onResume and to every wallpaper choice
     * dialog.
     */
    override fun getScreen(): String = "icon_pack_preview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromLauncher = intent.getBooleanExtra("extra_from_launcher", false)
        binding = ThemeListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The ad callback runs only outside the custom launcher and only while the remote flag
        // "disable_inter_edit_icon_pack" is false.
        if (!LaunchGuard.INSTANCE.isCustomLauncher() && !AppConfig.getInstance()
                .getBoolean("disable_inter_edit_icon_pack")
        ) {
            adsHolder.runAction(null)
        }
        // Logged only on a fresh start, so recreation after a configuration change does not count
        // the view twice.
        if (savedInstanceState == null) {
            logScreenView()
        }

        // Get extra from intent
        val extraId = intent.getIntExtra("extra_id", -1)
        viewModel.loadIcons(extraId)
        // The More button is hidden when no id was passed (-1) or when the screen was opened from
        // the launcher.
        binding.subtitleView.isVisible = extraId != -1 && !fromLauncher
        val pref = getIconPackPrefs()
        // Check if this icon is reference default
        isReferenceDefault =
            pref.getInt("reference_default_icon_id", -1) == extraId
        binding.badgeView.isVisible = isReferenceDefault


        val topBar = binding.footerBinding
        topBar.setHeaderTitleCompact(getString(StringIds.previewTitle))
        // Reads the same extra as fromLauncher. When opened from the launcher, the header gets no
        // back label or action.
        if (intent != null && intent.getBooleanExtra("extra_from_launcher", false)) {
            topBar.setBackButtonCompact(null)
        } else {
            topBar.setBackButtonCompact(getString(StringIds.backButtonLabel)) {
                finish()
            }
        }

        // Add fragment
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(ViewIds.fragmentContainer, LauncherFragment::class.java, null)
        }

        lifecycleScope.launch {
            // A null selection stands for the default pack. For a real pack, editing is offered
            // only while it has no icon zip (iconZipName null or empty).
            viewModel.selectedItem.collectLatest { selectedIcon ->
                if (selectedIcon != null) {
                    // A blank pack name is shown as "No name" rather than as empty text.
                    binding.countView.text = selectedIcon.name.ifEmpty {
                        "No name"
                    }
                    binding.footerView.text =
                        getString(
                            StringIds.iconPackDateFormat,
                            this@IconPreviewActivity.formatRelativeDate(selectedIcon.updatedTime)
                        )
                    binding.titleView.isVisible = selectedIcon.iconZipName.isNullOrEmpty()
                } else {
                    binding.titleView.isVisible = true
                    binding.countView.setText(StringIds.defaultIconPackName)
                    binding.footerView.text =
                        getString(StringIds.defaultIconPackInfoFormat, getString(StringIds.defaultIconPackInfoValue))
                }
            }
        }

        lifecycleScope.launch {
            // Any of the four success results closes the preview. FAILED only shows a toast and
            // keeps the screen open. Other statuses are ignored.
            viewModel.status.collectLatest { status ->
                when (status) {
                    IconSaveResult.SUCCESS_APPLY,
                    IconSaveResult.SUCCESS_DELETE,
                    IconSaveResult.SUCCESS_SAVE,
                    IconSaveResult.SUCCESS_SAVE_AND_APPLY,
                        -> {
                        finish()
                    }

                    IconSaveResult.FAILED -> {
                        Toast.makeText(
                            this@IconPreviewActivity,
                            StringIds.actionFailed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Null ids are skipped. After each toast the message is cleared in the view model.
            viewModel.messageResIdFlow.collectLatest { messageResId ->
                if (messageResId != null) {
                    Toast.makeText(this@IconPreviewActivity, messageResId, Toast.LENGTH_SHORT)
                        .show()
                    viewModel.clearMessage()
                }
            }
        }

        // Setup click listeners
        binding.contentLayout.setOnClickListener { view ->
            onApplyClick(view)
        }
        // The edit button, whose visibility is set by the selected-item collector above.
        binding.titleView.setOnClickListener { view ->
            onEditClick(extraId, view)
        }
        binding.subtitleView.setOnClickListener { view ->
            onMoreClick(view)
        }

    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, passing this screen's name to the ad callback.
        adsHolder.onMessage(getScreen())
    }

    private fun onApplyClick(view: View) {
        // For the default pack the id is null, so the event name ends in "null".
        logEvent("click", "apply_icon_pack_" + viewModel.selectedItem.value?.iconId)
        if (!LaunchGuard.INSTANCE.allowRefresh()) {
            return
        }
        // The default pack goes straight to the wallpaper choice, without the isSaving guard.
        if (viewModel.selectedItem.value == null) {
            showWallpaperChoiceDialog(true, getScreen(), viewModel.selectedItem.value) { applyType ->
                viewModel.applyOnly(applyType)
            }
            return
        }
        if (isSaving) {
            return
        }
        isSaving = true
        lifecycleScope.launch {
            showWallpaperChoiceDialog(true, getScreen(), viewModel.selectedItem.value) { applyType ->
                viewModel.applyOnly(applyType)
            }
        }.invokeOnCompletion {
            isSaving = false
        }
    }

    /**
     * Outside the custom launcher, editing is routed through showAdOrContinue (keyed by the same
     * remote flag as onCreate) and then launchEditIcon. Inside it, the same navigation runs
     * directly, but without forwarding "extra_from_launcher".
     */
    private fun onEditClick(extraId: Int, view: View) {
        if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
            showAdOrContinue(
                adsHolder,
                this,
                "disable_inter_edit_icon_pack",
                true,
                "iconpack"
            ) {
                launchEditIcon(extraId)
            }
            return
        }
        logEvent("click", "edit")
        if (extraId != -1) {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra("extra_id", extraId)
            startActivity(intent)
            finish()
        } else {
            // Edit icon changed
            try {
                val intent = Intent()
                intent.setClassName(
                    applicationContext.packageName,
                    "com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity"
                )
                startActivity(intent)
                finish()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Opens the editor for extraId and closes the preview. Unlike the custom-launcher branch of
     * onEditClick, it passes fromLauncher on, so the editor knows its origin.
     */
    private fun launchEditIcon(extraId: Int) {
        logEvent("click", "edit")
        if (extraId != -1) {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra("extra_id", extraId)
            intent.putExtra("extra_from_launcher", fromLauncher)
            startActivity(intent)
            finish()
        } else {
            // Edit icon changed
            try {
                val intent = Intent()
                intent.setClassName(
                    applicationContext.packageName,
                    "com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity"
                )
                startActivity(intent)
                finish()
            } catch (_: Exception) {

            }
        }
    }


    private fun onMoreClick(view: View) {
        logEvent("click", "more")
        // Gated by the same LaunchGuard check as apply.
        if (!LaunchGuard.INSTANCE.allowRefresh()) {
            return
        }
        showOptionsDialog()
    }

    private fun showOptionsDialog() {
        // An existing dialog found by tag is reused, so repeated taps do not stack copies. Its
        // items are rebuilt on every call.
        val dialog = (supportFragmentManager.findFragmentByTag("option_dialog") as? OptionsDialogFragment)
            ?: OptionsDialogFragment()
        val items = mutableListOf<DialogOptionItem>()
        // Every entry uses the same fixed flags. Only the title, color and action differ.
        fun addItem(title: String, color: Int, onClick: () -> Unit) {
            items.add(DialogOptionItem(title, color, false, true, false, false) { onClick() })
        }
        // A pack counts as custom when it has an icon zip (iconZipName). Such packs offer only delete, and
        // the reference pack refuses deletion with a toast.
        val isCustom = viewModel.selectedItem.value?.iconZipName?.isNotEmpty() == true

        if (isCustom) {
            addItem(getString(StringIds.deleteAction), getColor(ColorRes.red)) {
                // The check runs when the item is tapped, using the flag computed in onCreate.
                if (isReferenceDefault) {
                    Toast.makeText(this, StringIds.cannotDeleteReferencePack, Toast.LENGTH_SHORT).show()
                } else {
                    logEvent("click", "delete")
                    viewModel.deleteIcon()
                }
            }
        } else {
            // Rename option
            addItem(getString(StringIds.rename), getColor(ColorRes.primary)) {
                logEvent("click", "rename")
                showRenameDialog()
            }

            // Save As option
            addItem(getString(StringIds.saveCopy), getColor(ColorRes.primary)) {
                logEvent("click", "copy")
                // Copying needs a real pack; for the default pack the tap only logs the event.
                if (viewModel.selectedItem.value == null) {
                    return@addItem
                }
                if (isSaving) {
                    return@addItem
                }
                isSaving = true
                lifecycleScope.launch {
                    // Show save as dialog
                    showSaveAsDialog()
                }.invokeOnCompletion {
                    isSaving = false
                }
            }

            // Delete option (only if not reference default)
            if (!isReferenceDefault) {
                addItem(getString(StringIds.deleteAction), getColor(ColorRes.red)) {
                    logEvent("click", "delete")
                    viewModel.deleteIcon()
                }
            }
        }
        dialog.setItems(items)
        dialog.showDialogSafely(supportFragmentManager, "option_dialog")
    }

    private fun showRenameDialog() {
        val dialog = (supportFragmentManager.findFragmentByTag("rename_dialog") as? InputDialogFragment)
            ?: InputDialogFragment()
        // The input starts with the current name, or empty for the default pack.
        val currentName = viewModel.selectedItem.value?.name ?: ""
        dialog.showInput(
            StringIds.rename, StringIds.renameHint, true, currentName
        ) { name ->
            val trimmedName = name.trim()
            // The callback returns false when a name is rejected and true once it is accepted.
            // Names are trimmed first, so "  Neon  " is checked and saved as "Neon" (4
            // characters).
            when {
                // Over 30 characters after trimming is rejected; exactly 30 passes.
                trimmedName.length > 30 -> {
                    Toast.makeText(this, StringIds.nameTooLong, Toast.LENGTH_LONG).show()
                    false
                }

                repository.hasIconInPack(trimmedName) -> {
                    Toast.makeText(this, StringIds.nameAlreadyExists, Toast.LENGTH_LONG).show()
                    false
                }

                else -> {
                    // Rename is carried out through saveNewIcon with the trimmed name.
                    viewModel.saveNewIcon(trimmedName)
                    true
                }
            }
        }
        dialog.showDialogSafely(supportFragmentManager, "rename_dialog")
    }

    private fun showSaveAsDialog() {
        val dialog = (supportFragmentManager.findFragmentByTag("save_as_dialog") as? InputDialogFragment)
            ?: InputDialogFragment()
        // Unlike rename, no current name is prefilled. The checks match rename: at most 30
        // characters after trimming, and not already in the pack.
        dialog.showInput(StringIds.saveAsTitle, StringIds.saveAsHint, true) { newName ->
            val trimmedName = newName.trim()
            when {
                trimmedName.length > 30 -> {
                    Toast.makeText(this, StringIds.nameTooLong, Toast.LENGTH_LONG).show()
                    false
                }

                repository.hasIconInPack(trimmedName) -> {
                    Toast.makeText(this, StringIds.nameAlreadyExists, Toast.LENGTH_LONG).show()
                    false
                }

                else -> {
                    // A valid name first opens the wallpaper choice. The copy is saved only from
                    // that dialog's callback, using the chosen apply type and false as the second
                    // argument.
                    showWallpaperChoiceDialog(false, getScreen(), viewModel.selectedItem.value) { applyType ->
                        viewModel.saveNamed(trimmedName, false, applyType)
                    }
                    true
                }
            }
        }
        dialog.showDialogSafely(supportFragmentManager, "save_as_dialog")
    }

    /**
     * A singleton of function type, so adsHolder's initializer can call it like a constructor to
     * fetch the shared interstitial manager.
     */
    private object InterstitialAdsHolder : () -> ActivityCallback {

        override fun invoke(): ActivityCallback {
            return AdManagerProvider.getInstance()
                .interLoadManager
        }
    }

    companion object

}
