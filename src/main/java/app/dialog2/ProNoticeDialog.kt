/*
 * Shows a bottom sheet that lists the given RuleRegistry entries as icon-and-title rows and offers
 * an upgrade, a plain "remove effects" button, or apply-with-reward. show reuses the fragment
 * registered under its tag, stores the options and the action, and rebuilds the rows. bindOptions
 * does nothing until onCreateView has created the binding, and onCreateView then binds again.
 * Every outcome reaches the caller as one EffectsAction.onResult(upgrade, watchReward) call. When
 * config and the activity allow a reward, the button hands off to ApplyWithRewardDialog, whose
 * callbacks keep reporting after this sheet is gone.
 */
package app.dialog2

import tracking.ScreenAware
import ads.AppConfig
import ads.common.ValueHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.icon2.RuleRegistry
import app.iconpack.RewardHelper
import app.iconpack.isRewardIconPackEnabled
import app.iconpack.launchSubscription
import app.iconpack.registerSubscribeLauncher
import app.resources.ids.DimenRes
import app.resources.ids.StringIds
import app.resources.ids.StyleIds
import app.ui.binding2.DetailRowsBinding
import app.ui.binding2.ImageTitleBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import remote.RemoteClient
import app.color.AppUtils

class ProNoticeDialog : BottomSheetDialogFragment(), ScreenAware {

    interface EffectsAction {
        /**
         * (true, true) means a finished reward, (false, true) means the reward path with no
         * activity, (true, false) means a purchase, and (false, false) means remove effects.
         */
        fun onResult(upgrade: Boolean, watchReward: Boolean = false)
    }

    companion object Launcher2 {
        fun show(
            fragmentManager: FragmentManager,
            props: List<RuleRegistry>,
            removeEffectsVisible: Boolean = true,
            action: EffectsAction
        ): ProNoticeDialog {
            val existingFragment =
                fragmentManager.findFragmentByTag("ProNoticeDialog") as? ProNoticeDialog
            val dialog = existingFragment ?: ProNoticeDialog()
            dialog.removeEffectsVisible = removeEffectsVisible
            dialog.updateProps(props)
            dialog.action = action
            // A fresh instance is neither added nor visible, so it always reaches
            // showDialogSafely.
            if (dialog.isAdded || !dialog.isVisible) {
                AppUtils.showDialogSafely(dialog, fragmentManager, "ProNoticeDialog")
            }
            return dialog
        }
    }

    private var binding: DetailRowsBinding? = null
    private var action: EffectsAction = object : EffectsAction {
        override fun onResult(upgrade: Boolean, watchReward: Boolean) {}
    }
    private var removeEffectsVisible: Boolean = true
    private var props: List<RuleRegistry> = emptyList()

    private fun updateProps(newProps: List<RuleRegistry>) {
        props = newProps
        bindOptions()
    }

    private fun bindOptions() {
        // With no binding there is no view yet, because show can run before onCreateView, and
        // onCreateView repeats this call.
        val b = binding ?: return
        b.titleRow.removeAllViews()
        props.forEachIndexed { index, option ->
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Every row except the last gets the item margin. With three options, rows 0 and 1 get
            // itemBottomMargin and row 2 gets 0, and an empty list leaves the container empty.
            val isLast = index == props.size - 1
            params.bottomMargin =
                if (isLast) 0 else context?.resources?.getDimensionPixelSize(DimenRes.itemBottomMargin) ?: 0

            val view = ImageTitleBinding.inflate(
                LayoutInflater.from(context),
                b.titleRow,
                false
            )
            view.iconView.setImageResource(option.iconRes)
            view.titleView.text = option.title
            b.titleRow.addView(view.root, params)
        }

        b.subtitle.setOnClickListener {
            logEvent("click", "remove_effects")
            action.onResult(false, false)
            dismiss()
        }
        b.subtitleRow.setOnClickListener {
            // Before the subscription screen opens, one select event is logged for each listed
            // option, and a successful result arrives in onSubscribeResult.
            logEvent("click", "upgrade")
            props.forEach { iconPack ->
                logEvent("select", iconPack.toString())
            }
            this@ProNoticeDialog.launchSubscription(screen, subscribeLauncher)
            dismiss()
        }

        // The activity is captured now because this sheet dismisses itself on click, after which
        // activity would be null, while the reward starts later from the other dialog.
        val refActivity = ValueHolder(activity)
        // Without an eligible activity the button falls back to plain "remove effects"
        if (!rewardApplyEnabled || refActivity.value?.isRewardIconPackEnabled() != true) {
            // removeEffectsVisible can hide this button entirely, which leaves only the upgrade
            // row.
            b.subtitle.isVisible = removeEffectsVisible
            b.subtitle.setText(StringIds.removeEffects)
            b.subtitle.setOnClickListener {
                logEvent("click", "remove_effects")
                action.onResult(false, false)
                dismiss()
            }
            return
        }
        b.subtitle.setText(StringIds.applyWithReward)
        b.subtitle.setOnClickListener {
            logEvent("click", "apply_with_reward")
            // The action gets its own holder because dismiss() below leads to onDetach replacing
            // action with a no-op, while these lambdas keep the caller's action.
            val refAction = ValueHolder(action)
            ApplyWithRewardDialog.show(
                parentFragmentManager,
                startReward = {
                    if (refActivity.value != null) {
                        // Only the reward's completion reports (true, true), and the activity
                        // holder is cleared as soon as the reward is requested.
                        RewardHelper.forScreen(screen)
                            .showRewardDialog(refActivity.value!!) {
                                refAction.value?.onResult(true, true)
                                refAction.clear()
                            }
                        refActivity.clear()
                    } else {
                        refAction.value?.onResult(false, true)
                        refAction.clear()
                    }
                },
                onPurchaseSuccess = {
                    refAction.value?.onResult(true, false)
                    refAction.clear()
                }
            )
            dismiss()
        }
        // Always visible here, because removeEffectsVisible applies only to the plain
        // remove-effects button.
        b.subtitle.isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its props and its action, so it closes instead of showing
        // empty rows.
        if (savedInstanceState != null) {
            dismiss()
        } else setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailRowsBinding.inflate(inflater, container, false)
        // Binds props that show stored before the view existed.
        bindOptions()
        logScreenView()
        return binding?.rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Once the fragment leaves its activity, the caller's action no longer receives results,
        // while callbacks already handed to ApplyWithRewardDialog keep their own copy.
        action = object : EffectsAction {
            override fun onResult(upgrade: Boolean, watchReward: Boolean) {}
        }
    }

    override fun getScreen(): String = "pro_notice"

    private val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerSubscribeLauncher(::onSubscribeResult)

    private fun onSubscribeResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (RemoteClient.isPremiumUser()
                || RemoteClient.isBasicUser()
            ) {
                // Only a confirmed purchase is reported, meaning RESULT_OK together with a premium
                // or basic user.
                action.onResult(true, false)
            }
        }
    }

    /**
     * Read once at construction, and the config key is a disable flag, so its value is inverted.
     */
    private val rewardApplyEnabled = !AppConfig.getInstance()
        .getBoolean("disable_iconpack_apply_with_reward")

    override fun onStart() {
        super.onStart()
        // Posted so the view has been measured, and a peekHeight equal to the content height lets
        // the collapsed sheet show every row.
        view?.post {
            val bottomSheet = view?.parent as View
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<*>
            behavior.apply {
                peekHeight = view?.measuredHeight ?: 0
            }
        }
    }
}
