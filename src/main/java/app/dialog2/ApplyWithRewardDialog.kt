/*
 * Shows a bottom sheet that offers a rewarded action while today's reward allowance lasts, and
 * otherwise sends the user to a subscription flow. Callers go through show, which either reuses
 * the fragment already registered under the tag and gives it fresh callbacks, or creates a new
 * one. When the view is created, it reads the daily limit from remote config and the count of
 * rewards already shown from shared preferences, then picks the texts and what the row click does.
 * The two callbacks are the only link back to the caller, and they are reset to no-ops on dismiss
 * or detach.
 */
package app.dialog2

import broadcast.BroadcastSender
import tracking.ScreenAware
import ads.AppConfig
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import app.iconpack.launchSubscription
import app.iconpack.registerSubscribeLauncher
import app.resources.ids.DimenRes
import app.resources.ids.StringIds
import app.resources.ids.StyleIds
import app.ui.binding2.ProfileCardBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import remote.RemoteClient
import app.color.AppUtils

class ApplyWithRewardDialog : BottomSheetDialogFragment(), ScreenAware {

    companion object Launcher2 {
        /**
         * The callbacks are assigned before any show attempt, so a sheet that is already on screen
         * switches to the caller's newest lambdas rather than stacking a second sheet.
         */
        fun show(
            fragmentManager: FragmentManager,
            startReward: () -> Unit,
            onPurchaseSuccess: () -> Unit
        ): ApplyWithRewardDialog {
            val existingFragment = fragmentManager.findFragmentByTag("ApplyWithRewardDialog")
                    as? ApplyWithRewardDialog
            existingFragment?.apply {
                this.startReward = startReward
                this.onPurchaseSuccess = onPurchaseSuccess
            }
            val dialog = existingFragment ?: ApplyWithRewardDialog().apply {
                this.startReward = startReward
                this.onPurchaseSuccess = onPurchaseSuccess
            }
            // A fresh instance is neither added nor visible, so it is shown; a reused one that is
            // already added is returned unchanged.
            if (!dialog.isAdded && !dialog.isVisible) {
                AppUtils.showDialogSafely(dialog, fragmentManager, "ApplyWithRewardDialog")
            }
            return dialog
        }
    }

    private lateinit var binding: ProfileCardBinding
    var startReward: () -> Unit = {}
    private var onPurchaseSuccess: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its callbacks, because they are plain fields that start as
        // no-ops, so it closes itself rather than showing buttons that do nothing.
        if (savedInstanceState != null) {
            dismiss()
        } else {
            setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the lambdas here stops the fragment from holding whatever the caller captured
        // once it has left its activity.
        onPurchaseSuccess = {}
        startReward = {}
    }

    override fun onStart() {
        super.onStart()
        // Posted so that layout has happened. The parent is the bottom-sheet container, which gets
        // the side margins, and setting peekHeight to the measured content height makes the
        // collapsed sheet show all of its content.
        view?.post {
            val bottomSheet = view?.parent as View
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            val sideMargin = context?.resources?.getDimensionPixelSize(DimenRes.sheetSideMargin) ?: 0
            params.apply {
                marginStart = sideMargin
                marginEnd = sideMargin
            }
            val behavior = params.behavior as BottomSheetBehavior<*>
            behavior.apply {
                peekHeight = view?.measuredHeight ?: 0
            }
            bottomSheet.layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        val rewardPerDay = AppConfig.getInstance()
            .getLongOrDefault("icon_pack_limit_reward_per_day", 4L)
        // The count defaults to 0 when the context or the preference is missing, so the full daily
        // limit is offered.
        val rewardTime = context?.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
            ?.getInt("show_reward_time_count", 0) ?: 0
        // Rewards left today: offer one, otherwise point to the upgrade
        if (rewardPerDay - rewardTime > 0) {
            binding.firstText.setText(getString(StringIds.rewardLimitPerDay, rewardPerDay))
            // For example, a limit of 4 with 1 reward counted shows 3 remaining; a count of 4 or
            // more takes the upgrade branch.
            binding.badgeText.setText(getString(StringIds.rewardsRemaining, (rewardPerDay - rewardTime)))
            binding.bodyLayout.setOnClickListener {
                logEvent("click", "watch_reward")
                startReward()
                dismiss()
            }
        } else {
            binding.secondText.setText(getString(StringIds.rewardLimitReachedTitle))
            binding.firstText.setText(getString(StringIds.rewardLimitReachedMessage))
            binding.badgeText.setText(getString(StringIds.rewardLimitReachedAction))
            binding.secondIcon.isGone = true
            binding.bodyLayout.setOnClickListener {
                logEvent("click", "upgrade")
                this@ApplyWithRewardDialog.launchSubscription(screen, subscribeLauncher)
                dismiss()
            }
        }
        binding.titleLabel.setOnClickListener { dismiss() }
    }

    override fun getScreen(): String = "reward_dialog"

    /**
     * Created in a property initializer, so registration happens at construction, before any
     * lifecycle callback runs.
     */
    private val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerSubscribeLauncher(::onSubscribeResult)

    private fun onSubscribeResult(activityResult: ActivityResult) {
        // A purchase counts only on RESULT_OK when the remote client then reports a premium or
        // basic user, and the broadcast and the callback run only while an activity is attached.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (RemoteClient.isPremiumUser()
                || RemoteClient.isBasicUser()
            ) {
                activity?.apply {
                    BroadcastSender.getInstance(applicationContext).sendBroadcast(
                        Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE")
                    )
                    onPurchaseSuccess()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only startReward is cleared here. onPurchaseSuccess stays because the upgrade click
        // dismisses the sheet before the subscription result comes back.
        startReward = {}
    }
}
