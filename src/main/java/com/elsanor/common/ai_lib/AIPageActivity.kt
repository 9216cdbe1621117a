package com.elsanor.common.ai_lib

import android.graphics.Point
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.ai.state.CreditStatus
import app.ai.state.DetectionState
import app.ai.state.GenerationState
import app.image.util.ViewUtils
import com.norravo.common.ads.adapter.remote.dto.UserData
import app.ai.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AIPageActivity {
    internal class HistoryLoadStateRef(private val activity: AIPageActivity) {
        suspend fun handleLoadStates(loadStates: CombinedLoadStates) {
            activity.handleHistoryLoadState(loadStates)
        }
    }

    internal class StringCollector(private val activity: AIPageActivity) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            loadImagePreviewStatic(activity, value)
        }
    }

    internal class ScrollPositionCollector(private val activity: AIPageActivity) {
        suspend fun onKeyboardPoint(point: Point) {
            // React only when the tracked height drops by more than 200 px
            if (activity.savedPosition - point.y > 200) {
                // Auto-scrolling is skipped while the list is being dragged or settling, before
                // the first load finishes, and while a message is being sent.
                if (activity.binding.rcvChat.scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && !activity.isAwaitingFirstLoad && !activity.viewModel.isSending
                ) {
                    // Posting defers the scroll to a later turn of the view's message queue
                    // instead of running it inside this collector.
                    activity.binding.rcvChat.post { updateList(activity) }
                }
            }
            // Stored on every emission, so the 200 px test always compares against the previous
            // point, not a fixed baseline.
            activity.savedPosition = point.y
        }

        private fun updateList(activity: AIPageActivity) {
            // A first visible position of 0 takes the reverse-scroll helper; any other position
            // goes through scrollChatToEnd.
            if (activity.firstVisiblePosition == 0) {
                ViewUtils.scrollToBottomReversely(activity.binding.rcvChat, true)
            } else {
                activity.scrollChatToEnd(true, false)
            }
        }
    }

    internal class ChatStateCollector(private val activity: AIPageActivity) {
        suspend fun handleChatState(items: PagingData<Any>) {
            activity.chatAdapter.submitData(items)
        }
    }

    internal class ResultStateCollector(private val activity: AIPageActivity) {
        suspend fun handleResultState(state: DetectionState) {
            // Only the error and detected states are reset after handling; the PDF states stay in
            // place.
            if (state == DetectionState.DetectionError) {
                Toast.makeText(activity, R.string.detection_error, Toast.LENGTH_SHORT).show()
                activity.viewModel.resetResult()
            } else if (state is DetectionState.Detected) {
                val text = state.text
                setInputTextFromPrompt(activity, text.trim())
                activity.viewModel.resetResult()
            } else if (state is DetectionState.DetectingPdf) {
                activity.binding.bottomSheetInclude.statusText.setText(R.string.detecting_pdf)
                activity.binding.bottomSheetInclude.statusIcon.setImageResource(R.drawable.ic_detecting)
                activity.binding.bottomSheetInclude.statusIcon.setAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.loading
                    )
                )
            } else if (state is DetectionState.DetectedPdf) {
                activity.binding.bottomSheetInclude.statusText.setText(
                    state.pdfName
                )
                activity.binding.bottomSheetInclude.statusIcon.clearAnimation()
                activity.binding.bottomSheetInclude.statusIcon.setImageResource(R.drawable.ic_pdf)
            }
            // Runs for every state, so the sheet is hidden whenever the state is not a PDF one.
            activity.binding.bottomSheetInclude.root.visibility =
                if (state.isPdf()) View.VISIBLE else View.GONE
        }
    }

    internal class EnabledStateCollector(private val activity: AIPageActivity) {
        suspend fun handleEnabledState(enabled: Boolean) {
            activity.imeDoneEnabled = enabled
            activity.binding.backImage.isEnabled = enabled
            activity.binding.avatarImage.isEnabled = enabled
        }
    }

    internal class DividerVisibilityCollector(private val activity: AIPageActivity) {
        suspend fun handleDividerState(visible: Boolean) {
            activity.binding.messageDivider.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    internal class UserDataCollector(private val activity: AIPageActivity) {
        suspend fun handleUserData(data: UserData) {
            updateCreditInfoStatic(activity, data.getCreditWithPremium())
            updateUpgradeStatic(activity, data)
            activity.updateUserViews(userData = data)
        }
    }

    internal class PremiumStateCollector(private val activity: AIPageActivity) {
        suspend fun handlePremiumState(isPremium: Boolean) {
            if (!isPremium) {
                onAutoShowPayment(activity)
            } else {
                // A premium user cancels any pending auto-show job; a null job is skipped.
                activity.autoShowJob?.cancel()
            }
        }
    }

    internal class PremiumFlow(private val source: Flow<UserData>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(PremiumFlowMapper(collector))
        }
        class PremiumFlowMapper(private val collector: FlowCollector<Boolean>) :
            FlowCollector<UserData> {
            /**
             * Every upstream UserData is forwarded, so an unchanged isPremium value is emitted
             * again each time.
             */
            override suspend fun emit(value: UserData) = collector.emit(value.isPremium())
        }
    }

    internal class ExceedCreditCollector(private val activity: AIPageActivity) {
        suspend fun handleCreditState(state: CreditStatus) {
            when (state) {
                CreditStatus.EXCEED_CREDIT_TODAY -> {
                    openSubscriptionFrom(activity, "exceed_credit")
                    // Only EXCEED_CREDIT_TODAY is consumed; other statuses are left untouched.
                    activity.viewModel.consumeCreditEvent()
                }
                else -> {}
            }
        }
    }

    internal class ProIconCollector(private val activity: AIPageActivity) {
        suspend fun handleProState(isPro: Boolean) {
            if (isPro) {
                showSuggestionPanelStatic(activity)
                // The icon changes only while promptCount is 0, but the panel is shown or hidden
                // whatever the count.
                if (activity.viewModel.promptCount.value == 0) {
                    activity.binding.searchBarInclude.proIcon.setImageResource(R.drawable.ic_pro)
                }
            } else {
                hideSuggestionPanelStatic(activity)
                if (activity.viewModel.promptCount.value == 0) {
                    activity.binding.searchBarInclude.proIcon.setImageResource(R.drawable.ic_free)
                }
            }
        }
    }

    internal class ItemAnimatorCollector(private val activity: AIPageActivity) {
        suspend fun handleAnimatorState(generation: GenerationState) {
            // The animator is removed only during Generating and restored for every other state.
            activity.binding.rcvChat.itemAnimator =
                if (generation is GenerationState.Generating) null else activity.itemAnimator
        }
    }
}
