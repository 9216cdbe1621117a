/*
 * Shows a launcher preview of the icon pack being edited and lets the user save it, save and apply
 * it, or leave. A pack whose iconId is zero or below goes straight to a name prompt, while any
 * other pack first gets a choice between overwrite and save-as. Before any save, the repository
 * filters the selected model; a non-empty result opens the pro dialog, whose purchase outcome
 * passes through applyPurchase before the flow goes on. The actionInProgress flag is shared by all
 * launch paths, and the view model's status flow closes the screen with RESULT_OK on any success.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import broadcast.BroadcastSender
import com.norravo.ralvetra.icon_studio.data.IconRepository
import app.ui.binding2.LinearPanelBinding
import app.dialog2.ApplyWithRewardDialog
import app.dialog2.InputDialogFragment
import app.dialog.DialogOptionItem
import app.dialog.OptionsDialogFragment
import app.dialog2.ProNoticeDialog
import app.jalrovik.editor2.ThemeEditorViewModel
import app.launcher3.LauncherFragment
import app.locale.LocaleActivity
import app.icon2.IconModel
import app.resources.ids.ColorRes
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import app.iconpack.LaunchGuard
import app.iconpack.RewardHelper
import app.iconpack.isRewardIconPackEnabled
import app.iconpack.isRewardLimitReached
import app.iconpack.resetRewardCount
import app.iconpack.showWallpaperChoiceDialog
import app.icon2.RuleRegistry
import app.status.EditorStatus as SaveState
import tracking.ScreenAware
import app.color.AppUtils.showDialogSafely
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditPreviewActivity : LocaleActivity(), ScreenAware {
    override fun getContext(): Context = this

    private lateinit var binding: LinearPanelBinding
    /**
     * Created on first use from the application context, so the repository does not hold this
     * activity.
     */
    private val iconRepository by lazy { IconRepository.getInstance(applicationContext) }
    /**
     * The factory is needed because the view model takes a context argument; it also gets the
     * application context.
     */
    private val viewModel: ThemeEditorViewModel by viewModels {
        ThemeEditorViewModel.ViewModelFactory(applicationContext)
    }

    // Prevents a second save from starting while one is still running.
    private var actionInProgress = false
    /**
     * Screen key used by logging and as the key for RewardHelper.forScreen, so the ad loaded in
     * onCreate and the dialog dismissed in onDestroy belong to the same helper.
     */
    override fun getScreen(): String = "edit_icon_pack_preview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearPanelBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Runs on every onCreate, including recreation after a configuration change.
        resetRewardCount()

        // The ad is preloaded only when reward packs are enabled, the limit is not reached and
        // LaunchGuard.INSTANCE.isCustomLauncher() is false.
        if (isRewardIconPackEnabled() && !isRewardLimitReached()
            && !LaunchGuard.INSTANCE.isCustomLauncher()
        ) {
            RewardHelper.forScreen(screen).loadAd(this)
        }

        // A null bundle means a fresh start, so a recreated activity does not log a second screen
        // view.
        if (savedInstanceState == null) {
            logScreenView()
        }
        viewModel.loadCurrent()

        lifecycleScope.launch {
            // Null values are skipped, and clearMessage runs after each toast so a message is
            // shown only once.
            viewModel.messageResIdFlow.collectLatest { resId ->
                if (resId != null) {
                    Toast.makeText(this@EditPreviewActivity, resId, Toast.LENGTH_SHORT).show()
                    viewModel.clearMessage()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.status.collectLatest { s ->
                when (s) {
                    // Only these four success states close the screen; any other status leaves the
                    // activity open.
                    SaveState.SUCCESS_SAVE, SaveState.SUCCESS_APPLY, SaveState.SUCCESS_SAVE_AND_APPLY, SaveState.SUCCESS_DELETE -> {
                        setResult(RESULT_OK)
                        finish()
                    }

                    else -> {}
                }
            }
        }

        // Puts the launcher preview into the container by class, with no arguments.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.previewContainer, LauncherFragment::class.java, null)
            .commit()

        // linearTwo saves only, linearOne saves and applies, and frameContainer acts as back.
        binding.linearTwo.setOnClickListener { onSaveOnlyClick(it) }
        binding.linearOne.setOnClickListener { onSaveApplyClick(it) }
        binding.frameContainer.setOnClickListener { onBackClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any reward dialog held by this screen's helper so that it does not outlive the
        // activity.
        RewardHelper.forScreen(screen).dismissDialog()
    }

    private fun onSaveOnlyClick(view: View) {
        logEvent("click", "save_only")
        val iconModel: IconModel = viewModel.selectedItem.value ?: return
        // A non-positive id leads to a name prompt, while a positive id offers overwrite or
        // save-as.
        if (iconModel.iconId <= 0) {
            // The flag is cleared in invokeOnCompletion, which runs when the coroutine body ends.
            // That happens right after the pro dialog or name prompt is shown, not when the user
            // answers it.
            if (actionInProgress) return
            actionInProgress = true
            lifecycleScope.launch {
                // A non-empty result means the model uses items that need the pro dialog before
                // saving.
                val filter = iconRepository.filterIconModels(iconModel, true)
                if (filter.isNotEmpty()) {
                    logEvent("open", "pro_dialog")
                    ProNoticeDialog.show(
                        supportFragmentManager, filter,
                        action = object : ProNoticeDialog.EffectsAction {
                            override fun onResult(isPurchased: Boolean, isActivity: Boolean) {
                                // The reward flag is ignored here, because a save without apply
                                // never offers the reward dialog.
                                applyPurchase(isPurchased, isActivity, filter) {
                                    showSaveAsDialog()
                                }
                            }
                        }
                    )
                } else {
                    showSaveAsDialog()
                }
            }.invokeOnCompletion {
                actionInProgress = false
            }
        } else {
            showOverwriteDialog()
        }
    }

    private fun onSaveApplyClick(view: View) {
        // The event name is "save_apply" only for id 0. For id 5 it is "save_apply_icon_pack_5",
        // for id -1 it is "save_apply_icon_pack_-1", and with no selected item it ends in "null".
        logEvent(
            "click",
            if (viewModel.selectedItem.value?.iconId == 0) "save_apply"
            else "save_apply_icon_pack_${viewModel.selectedItem.value?.iconId}"
        )
        val iconModel = viewModel.selectedItem.value ?: return
        if (iconModel.iconId <= 0) {
            if (actionInProgress) return
            actionInProgress = true
            lifecycleScope.launch {
                val filter = iconRepository.filterIconModels(iconModel, true)
                if (filter.isNotEmpty()) {
                    logEvent("open", "pro_dialog")
                    ProNoticeDialog.show(
                        supportFragmentManager, filter,
                        action = object : ProNoticeDialog.EffectsAction {
                            override fun onResult(isPurchased: Boolean, isActivity: Boolean) {
                                applyPurchase(isPurchased, isActivity, filter, true) { showReward ->
                                    val showRewardFinal =
                                        isRewardIconPackEnabled() && !showReward

                                    showSaveAsDialog(
                                        isApply = true,
                                        showReward = showRewardFinal
                                    )
                                }
                            }
                        }
                    )
                } else {
                    showSaveAsDialog(isApply = true)
                }
            }.invokeOnCompletion {
                actionInProgress = false
            }

        } else {
            showOverwriteDialog(true)
        }
    }

    private fun onBackClick(view: View) {
        logEvent("click", "back")
        finish()
    }

    /**
     * Hands the purchase outcome to onDone synchronously: true after a purchase, false after a
     * cancel.
     */
    private fun applyPurchase(
        isPurchased: Boolean,
        isActivity: Boolean,
        filter: List<RuleRegistry>,
        isApply: Boolean = false,
        onDone: (Boolean) -> Unit
    ) {
        var showReward = true
        if (isPurchased) {
            // The broadcast is sent only when the purchase did not come from an activity.
            if (!isActivity) {
                BroadcastSender.getInstance(applicationContext)
                    .sendBroadcast(Intent(ACTION_UPDATE_PURCHASE))
            }
        } else {
            // On a cancel, the view model is told first, and showReward becomes false.
            viewModel.onPurchaseCancelled()
            showReward = false
        }
        onDone(showReward)

    }

    private fun showOverwriteDialog(isApply: Boolean = false) {
        // Reuses a dialog already registered under the tag, so repeated clicks refill the same
        // fragment instead of stacking new ones.
        val existing = supportFragmentManager.findFragmentByTag("option_dialog")
        val fragment = (existing as? OptionsDialogFragment) ?: OptionsDialogFragment()
        val options = mutableListOf<DialogOptionItem>()
        fun addOption(title: String, color: Int, onClick: () -> Unit) {
            options.add(DialogOptionItem(title, color, false, true, false, false) { onClick() })
        }
        // The first option's label changes with isApply.
        val firstText = getString(if (isApply) StringIds.overwriteAndApply else StringIds.overwrite)
        addOption(firstText, getColor(ColorRes.overwriteOption)) {
            // The flag is checked before the selected item is read, so a second tap while a save
            // is running does nothing.
            if (actionInProgress) return@addOption
            logEvent("click", "overwrite")
            val iconModel = viewModel.selectedItem.value ?: return@addOption
            actionInProgress = true
            lifecycleScope.launch {
                // Unlike the save-as paths, this call passes no second argument.
                val filter = iconRepository.filterIconModels(iconModel)
                if (filter.isNotEmpty()) {
                    logEvent("open", "pro_dialog")
                    ProNoticeDialog.show(
                        supportFragmentManager, filter,
                        action = object : ProNoticeDialog.EffectsAction {
                            override fun onResult(isPurchased: Boolean, isActivity: Boolean) {
                                applyPurchase(isPurchased, isActivity, filter, isApply) { showReward ->
                                    if (isApply && isRewardIconPackEnabled() && !showReward) {
                                        ApplyWithRewardDialog.show(
                                            supportFragmentManager, {
                                                RewardHelper.forScreen(screen).showRewardDialog(this@EditPreviewActivity) {
                                                    showWallpaperChoiceDialog(
                                                        showWallpaperOption = isApply,
                                                        screen = screen,
                                                        iconModel = viewModel.selectedItem.value,
                                                    ) { isWallpaper ->
                                                        viewModel.save(isApply, isWallpaper)
                                                    }
                                                }
                                            }, {
                                                showWallpaperChoiceDialog(
                                                    showWallpaperOption = isApply,
                                                    screen = screen,
                                                    iconModel = viewModel.selectedItem.value,
                                                ) { isWallpaper ->
                                                    viewModel.save(isApply, isWallpaper)
                                                }
                                            })
                                    } else {
                                        showWallpaperChoiceDialog(
                                            showWallpaperOption = isApply,
                                            screen = screen,
                                            iconModel = viewModel.selectedItem.value,
                                        ) { isWallpaper ->
                                            viewModel.save(isApply, isWallpaper)
                                        }
                                    }
                                }
                            }
                        }
                    )
                } else {
                    // With no pro items, the overwrite goes straight to the wallpaper choice.
                    showWallpaperChoiceDialog(
                        showWallpaperOption = isApply,
                        screen = screen,
                        iconModel = viewModel.selectedItem.value,
                    ) { isWallpaper ->
                        viewModel.save(isApply, isWallpaper)
                    }
                }
            }.invokeOnCompletion {
                actionInProgress = false
            }
        }
        val secondText = getString(if (isApply) StringIds.saveAsAndApply else StringIds.saveAs)
        addOption(secondText, getColor(ColorRes.saveAsOption)) {
            logEvent("click", "save_as")
            // Here the selected item is read before the flag is checked, which is the opposite
            // order from the overwrite option.
            val iconModel = viewModel.selectedItem.value ?: return@addOption
            if (actionInProgress) return@addOption
            actionInProgress = true
            lifecycleScope.launch {
                val filter = iconRepository.filterIconModels(iconModel, true)
                if (filter.isNotEmpty()) {
                    logEvent("open", "pro_dialog")
                    ProNoticeDialog.show(
                        supportFragmentManager, filter,
                        action = object : ProNoticeDialog.EffectsAction {
                            override fun onResult(isPurchased: Boolean, isActivity: Boolean) {
                                applyPurchase(isPurchased, isActivity, filter, isApply) { showReward ->
                                    showSaveAsDialog(isApply, isRewardIconPackEnabled() && !showReward)
                                }
                            }
                        }
                    )
                } else {
                    showSaveAsDialog(isApply)
                }
            }.invokeOnCompletion {
                actionInProgress = false
            }
        }
        // Items are set before the show call, so a reused fragment displays the current isApply
        // labels.
        fragment.setItems(options)
        showDialogSafely(fragment, supportFragmentManager, "option_dialog")
    }

    /**
     * Prompts for a new pack name, validates it, and then runs the wallpaper choice and saveNamed,
     * with an optional reward step first.
     */
    private fun showSaveAsDialog(isApply: Boolean = false, showReward: Boolean = false) {
        val existing = supportFragmentManager.findFragmentByTag("save_as_dialog")
        val fragment = (existing as? InputDialogFragment) ?: InputDialogFragment()
        fragment.showInput(StringIds.saveAsTitle, StringIds.saveAsHint, true) { value ->
            val name = value.trim()
            when {
                // The limit applies after trimming: 30 characters pass and 31 are rejected with a
                // toast.
                name.length > 30 -> {
                    Toast.makeText(this, StringIds.nameTooLong, Toast.LENGTH_LONG).show()
                    false
                }
                // A name already in the pack is rejected, and false is returned, as for an
                // over-long name.
                iconRepository.hasIconInPack(name) -> {
                    Toast.makeText(this, StringIds.nameAlreadyExists, Toast.LENGTH_LONG).show()
                    false
                }
                else -> {
                    // The reward dialog is shown only when both flags are true, so a plain save
                    // never reaches it.
                    if (showReward && isApply) {
                        ApplyWithRewardDialog.show(
                            supportFragmentManager, {
                                RewardHelper.forScreen(screen).showRewardDialog(this@EditPreviewActivity) {
                                    showWallpaperChoiceDialog(
                                        showWallpaperOption = isApply,
                                        screen = screen,
                                        iconModel = viewModel.selectedItem.value,
                                    ) { isWallpaper ->
                                        viewModel.saveNamed(name, isApply, isWallpaper)
                                    }
                                }
                            }, {
                                showWallpaperChoiceDialog(
                                    showWallpaperOption = isApply,
                                    screen = screen,
                                    iconModel = viewModel.selectedItem.value,
                                ) { isWallpaper ->
                                    viewModel.saveNamed(name, isApply, isWallpaper)
                                }
                            })
                    } else {
                        showWallpaperChoiceDialog(
                            showWallpaperOption = isApply,
                            screen = screen,
                            iconModel = viewModel.selectedItem.value,
                        ) { isWallpaper ->
                            viewModel.saveNamed(name, isApply, isWallpaper)
                        }
                    }
                    // True is returned once the save flow has been started; the save itself
                    // finishes later in the wallpaper callback.
                    true
                }
            }
        }
        showDialogSafely(fragment, supportFragmentManager, "save_as_dialog")
    }

    companion object {
        /**
         * Action of the broadcast applyPurchase sends after a purchase made outside an activity.
         */
        private const val ACTION_UPDATE_PURCHASE = "com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"
    }
}
