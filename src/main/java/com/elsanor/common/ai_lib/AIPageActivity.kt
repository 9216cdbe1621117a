package com.elsanor.common.ai_lib

import app.chat.ui.ChatAdapter
import app.chat.ui.HistoryAdapter
import app.chat.ui.PromptAdapter
import app.chat.ui.PromptGroupAdapter
import ads.AppConfig
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.FadeItemAnimator
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.elsanor.common.ai_lib.common.NpaLinearLayoutManager
import com.elsanor.common.ai_lib.ui.selecttext.SelectTextActivity
import com.elsanor.common.ai_lib.remote.model.PromptGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quaravex.eventlog.lib.data.EventFactory
import app.ui.binding.AiPageBinding
import app.dialog.IconSheetFragment
import app.dialog.OptionSheetFragment
import app.image.util.AiPagePrefs
import app.image.util.Analytics
import app.image.util.awaitPostDelayed
import app.image.util.bindActionButton
import app.image.util.containsPoint
import app.image.util.copyToClipboard
import app.image.util.getLinearLayoutManager
import app.image.util.scrollToBottomReversely
import app.image.util.shareText
import model.ChatItem
import item.HistoryItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import androidx.paging.map
import app.ai.ui.toChatItem
import item.toHistoryItem
import app.ai.state.PromptState
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.locale.LocaleActivity
import app.chat2.ChatMessage
import remote.RemoteClient
import res.ColorResources
import res.DimenResources
import res.DrawableResources
import res.StringResources
import screen.ScreenAware
import res.Messages
import app.prefs.SoftInputHelper
import app.prefs.AppearanceKt
import app.prefs.TypefaceCache
import app.prefs.applySavedLanguage
import utils.layoutChanges
import app.prefs.showSafely
import app.ai.state.ChatViewModel
import app.ai.state.GenerationState
import android.graphics.Point
import android.view.MotionEvent
import com.elsanor.common.ai_lib.remote.model.Prompt
import android.view.animation.AnimationUtils
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ai.state.CreditStatus
import app.ai.state.DetectionState
import app.ai.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AIPageActivity :
    LocaleActivity(),
    ScreenAware {
    override val context: Context get() = this

    /**
     * Screen name reported through ScreenAware, with the activity itself as the context.
     */
    override val screen: String get() = "ai_page"

    /**
     * The factory receives the application context, so the view model holds no reference to this
     * activity across configuration changes.
     */
    private val viewModel by viewModels<ChatViewModel> {
        ChatViewModel.Factory(applicationContext)
    }

    private lateinit var binding: AiPageBinding
    /**
     * Kept in a field so ItemAnimatorCollector can put the same animator back on the chat list
     * after generation removed it.
     */
    private lateinit var itemAnimator: RecyclerView.ItemAnimator
    /**
     * Time of the last drag that began while the chat was following a running answer; the scroll
     * listener lets following resume only after more than 1000 ms have passed since then.
     */
    private var lastScrollTime = 0L
    private var fromLauncher = false
    /**
     * Message that onSubscribeResult resends once the user has become premium; it is cleared after
     * that attempt whenever the message has a prompt.
     */
    private var pendingMessage: ChatMessage? = null
    /**
     * Set whenever creditsLeftFlow emits, so that the next completed chat load scrolls to the
     * newest row and fades the list back in; handleLoadState clears it.
     */
    private var awaitingFirstLoad = false
    /**
     * Held so the delayed auto-show of the upgrade screen can be cancelled in onStop, onDestroy or
     * when the user turns premium.
     */
    private var autoShowJob: Job? = null

    /**
     * Slides the template row and the views below it; hidePrompt and showPrompt share it so each
     * cancels the other's run before starting.
     */
    private var promptFadeAnimator: AnimatorSet? = null
    private var promptGroupAnimator: AnimatorSet? = null
    private var promptAnimator: AnimatorSet? = null
    private var historyAnimator: AnimatorSet? = null
    private var suggestionAnimator: AnimatorSet? = null

    // Job that hides the prompt list; scrolling the chat waits for it
    private var translationJob: Job? = null

    /**
     * Latest scroll coroutine started by handleLoadState or scrollChatToBottom; each new scroll
     * cancels the previous one so two scrolls never race.
     */
    private var loadJob: Job? = null

    /**
     * Every launcher is registered as a field initializer because the Activity Result API requires
     * registration before the activity reaches the STARTED state.
     */
    private val imagePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onImagePicked(result) }

    private val speechLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSpeechToTextResult(result) }

    private val pdfPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onPdfPicked(result) }

    /**
     * TakePicturePreview hands back a small Bitmap, or null when the user cancels the camera.
     */
    private val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicturePreview()
        ) { bitmap -> onPictureTaken(bitmap) }

    private val scanPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onScanImagePicked(result) }

    private val subscribeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSubscribeResult(result) }

    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    /**
     * The settings screen returns RESULT_OK with a boolean extra; only when that extra is true is
     * the whole chat cleared.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (result.data?.getBooleanExtra("extra_delete_all_chat", false) == true) {
                viewModel.clearChat()
            }
        }
    }

    /**
     * RecognizerIntent results are ordered by confidence, so only the first candidate is used, and
     * it is appended after a space rather than replacing typed text.
     */
    private fun onSpeechToTextResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val results = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            results?.let {
                val spokenText = it[0]
                binding.edtMessage.append(" $spokenText")
            }
        }
    }

    /**
     * Resends the stored message only if the user returned with RESULT_OK and RemoteClient now
     * reports premium; the stored message is dropped either way once it has a prompt.
     */
    private fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val message = pendingMessage
            if (message != null) {
                val prompt = message.prompt
                if (prompt != null) {
                    if (RemoteClient.isPremiumUser()) {
                        viewModel.sendPrompt(prompt, pendingMessage)
                    }
                    pendingMessage = null
                }
            }
        }
    }

    /**
     * Builds a confirmation sheet whose single red item reports the message; a sheet already in
     * the fragment manager under this tag is shown again instead of a second one being built.
     */
    private fun showReportDialog(item: ChatItem.Message) {
        val fm = supportFragmentManager
        var dialog = fm.findFragmentByTag(DIALOG_TAG_REPORT) as? OptionSheetFragment
        if (dialog == null) {
            dialog = OptionSheetFragment().apply {
                setLargeText(true)
                setTintColor(ColorResources.dialog_background)
                setButtonTextColor(ColorResources.dialog_button)
                setTitleTextColor(ColorResources.text_primary)
                setMessageTextColor(ColorResources.text_primary)
                setDividerColor(ColorResources.text_secondary)
                setTitle(applicationContext.getString(StringResources.report))
                setMessage(applicationContext.getString(StringResources.report_message))
                setCustomTextSize(DimenResources.dialog_text_size)

                clearItems()
                addItem(applicationContext.getString(StringResources.report_confirm), getColor(ColorResources.red)) {
                    viewModel.reportMessage(item.message)
                }
            }
        }
        dialog.showSafely(supportFragmentManager, DIALOG_TAG_REPORT)
    }

    /**
     * Replaces the input text, puts the cursor after its last character and gives the field focus
     * so the user can keep typing.
     */
    private fun setInputText(text: String) {
        binding.edtMessage.setText(text)
        binding.edtMessage.setSelection(text.length)
        binding.edtMessage.requestFocus()
        if (!binding.edtMessage.isFocused) {
            binding.edtMessage.requestFocus()
        }
    }

    /**
     * Wires the input row, the drawer controls and several long-running collectors; it must run
     * after setupRecyclerViews because the collectors read the adapters' load states and the
     * list's layout.
     */
    private fun setupClickListeners() {
        // The cameraButton starts speech input and micButton starts a new chat, as the handlers
        // below show.
        binding.addButton.setOnClickListener { onAttachImageClick(this, it) }
        binding.cameraButton.setOnClickListener { onMicClick(this, it) }
        binding.sendButton.setOnClickListener { onSendClick(this, it) }

        binding.edtMessage.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The send button replaces the speech button when the trimmed text is
                    // non-empty or a PDF is attached, so a PDF alone can be sent; the pdfName
                    // observer in startObservers applies the same rule when the attachment
                    // changes.
                    if (!s?.trim().isNullOrEmpty() || viewModel.detectingStateFlow.value.pdfName != null) {
                        binding.cameraButton.visibility = View.INVISIBLE
                        binding.sendButton.visibility = View.VISIBLE
                    } else {
                        binding.cameraButton.visibility = View.VISIBLE
                        binding.sendButton.visibility = View.INVISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        // Forwards the keyboard action to onImeAction, whose return value tells the IME whether
        // the action was consumed.
        binding.edtMessage.setOnEditorActionListener { v, actionId, event ->
            onImeAction(
                this,
                v,
                actionId,
                event
            )
        }
        binding.micButton.setOnClickListener { onNewChatClick(this, it) }
        binding.clearImageButton.setOnClickListener { onClearImageClick(this, it) }
        binding.pdfLayout.clearPdfButton.setOnClickListener { onClearPdfClick(this, it) }
        binding.settingsButton.setOnClickListener { onSettingClick(this, it) }
        binding.txtEditHistory.setOnClickListener { onEditHistoryClick(this, it) }
        binding.clearHistoryButton.setOnClickListener { onClearHistoryClick(this, it) }
        // collectLatest drops handling of an older load state when a newer one arrives, so only
        // the latest state of each adapter drives scrolling and the edit button.
        lifecycleScope.launch {
            chatAdapter.loadStateFlow.collectLatest { handleLoadState(it as CombinedLoadStates) }
        }
        lifecycleScope.launch {
            historyAdapter.loadStateFlow.collectLatest { handleHistoryState(it as CombinedLoadStates) }
        }
        // Shows the stored avatar at once, then the flow below keeps the preview and the avatars
        // of visible chat rows in step with later changes.
        loadImagePreview(with(AiPagePrefs) { getAvatarPath() })
        lifecycleScope.launch {
            with(AiPagePrefs) { avatarPathFlow() }.collect { url ->
                loadImagePreview(url)
                updateVisibleHolders(avatar = url)
            }
        }
        lifecycleScope.launch {
            // After every layout change of the chat list, a user who was at position 0, the newest
            // row in this reversed list, is kept pinned there.
            binding.rcvChat.layoutChanges().collectLatest {
                if (firstVisiblePosition == 0) {
                    binding.rcvChat.scrollToPosition(0)
                }
            }
        }
        lifecycleScope.launch {
            // The upgrade text in the top bar opens the subscription screen only for users who are
            // not premium.
            binding.topBar.secondText.setOnClickListener {
                if (!RemoteClient.isPremiumUser()) {
                    launchSubscription("top_button")
                }
            }
        }
    }

    /**
     * Leaves the current conversation by passing credit to setCreditsLeft: 0 starts a fresh chat
     * and shows the history panel, while onHistoryClick passes a history id. While an answer is
     * being sent, the same steps run only after the user confirms in a sheet.
     */
    private fun handleBack(credit: Int = 0) {
        val isSending = viewModel.sendState.value.isActive()
        if (isSending) {
            EventFactory.createImpressionEvent().setImpressionName("ai_confirm_back").track(this)

            var dialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG_BACK) as? OptionSheetFragment
            if (dialog == null) {
                dialog = OptionSheetFragment().apply {
                    setTintColor(ColorResources.dialog_background)
                    setButtonTextColor(ColorResources.dialog_button)
                    setTitleTextColor(ColorResources.text_primary)
                    setMessageTextColor(ColorResources.text_primary)
                    setDividerColor(ColorResources.text_secondary)
                    setTitle(applicationContext.getString(StringResources.confirm_back_title))
                    setMessage(applicationContext.getString(StringResources.confirm_back_message))
                    setLargeText(true)
                    setCustomTextSize(DimenResources.dialog_text_size)
                    clearItems()
                    addItem(applicationContext.getString(StringResources.yes), getColor(ColorResources.red)) {
                        Analytics.logEvent(this@AIPageActivity, "ai_confirm_back_yes")
                        // In the confirmed path the chat list keeps its alpha; only the direct
                        // path below fades it out.
                        if (credit == 0) {
                            showHistoryPanel()
                        }
                        viewModel.setCreditsLeft(credit)
                        viewModel.stopGenerating()
                        binding.drawerLayout.closeDrawer(GravityCompat.END)
                    }
                }
            }
            dialog.showSafely(supportFragmentManager, DIALOG_TAG_BACK)
        } else {
            if (credit == 0) {
                // The list fades to alpha 0 here; once creditsLeftFlow emits and the next load
                // completes, handleLoadState scrolls to the newest row and fades it back in.
                binding.rcvChat.animate().alpha(0f).start()
                showHistoryPanel()
            }
            viewModel.setCreditsLeft(credit)
            viewModel.stopGenerating()
            // Closing the drawer last returns the main content to x = 0, which other handlers read
            // as the drawer being closed.
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * The menu button opens the end drawer only when it is not already open.
     */
    private fun setupTopBar() {
        binding.topBar.bindActionButton(DrawableResources.ic_menu) {
            logEvent("click", "btn_drawer")
            if (!binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                binding.drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        // A zero scrim colour leaves the content undimmed, since onDrawerSlide moves the main
        // content aside instead.
        binding.drawerLayout.setScrimColor(0)
        binding.navigationView.outlineProvider = null
        binding.drawerLayout.addDrawerListener(drawerListener)
    }

    /**
     * Attaches adapters, layout managers and animators to the four lists and installs the touch
     * hooks on the main content.
     */
    private fun setupRecyclerViews() = binding.run {
        rcvChat.adapter = chatAdapter
        rcvChat.setHasFixedSize(true)

        // With reverseLayout, adapter position 0 is the bottom-most row, so position 0 means the
        // newest message throughout the scroll logic.
        val layoutManager =
            NpaLinearLayoutManager(this@AIPageActivity).apply {
                stackFromEnd = true
                reverseLayout = true
            }
        rcvChat.layoutManager = layoutManager

        itemAnimator = FadeItemAnimator()
        rcvChat.itemAnimator = itemAnimator
        // The scroll listener decides whether the chat keeps following a streaming answer.
        rcvChat.addOnScrollListener(scrollListener)

        historyRecyclerView.adapter = historyAdapter
        historyRecyclerView.layoutManager = NpaLinearLayoutManager(this@AIPageActivity)
        historyRecyclerView.itemAnimator = FadeItemAnimator()

        rcvPrompt.adapter = promptAdapter
        rcvPrompt.layoutManager =
            NpaLinearLayoutManager(this@AIPageActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

        rcvPrompt.itemAnimator = FadeItemAnimator()

        rcvPromptGroup.adapter = promptGroupAdapter
        rcvPromptGroup.layoutManager =
            NpaLinearLayoutManager(this@AIPageActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

        rcvPromptGroup.itemAnimator = FadeItemAnimator()

        // A touch outside the hub panel closes it and consumes the event
        mainContent.setHandleDispatchEvent { touch ->
            val event = touch as MotionEvent?
            val isTouchOutSide = event?.let { viewModel.isExpanded.value } == true &&
                !mainContent.containsPoint(
                    bottomSheetInclude.root,
                    event.x.toInt(),
                    event.y.toInt()
                )
            // Returning true consumes the touch, so a tap outside the expanded panel only closes
            // it and reaches nothing underneath; a null event counts as inside.
            if (isTouchOutSide) viewModel.isExpanded.value = false
            isTouchOutSide
        }

        mainContent.setHandleSingleTapUp { tap ->
            val point = tap as Point
            // A tap on the chat list while the input has focus hides the soft keyboard via
            // SoftInputHelper.
            if (binding.edtMessage.isFocused) {
                val touched = mainContent.containsPoint(binding.rcvChat, point.x.toInt(), point.y.toInt())
                if (touched) {
                    SoftInputHelper.hideSoftInput(this@AIPageActivity, binding.edtMessage.windowToken)
                }
            }
        }

        // The four panel buttons open other activities through the handlers below, each named by
        // what it logs.
        bottomSheetInclude.menuButton.setOnClickListener { onIconPackClick(this@AIPageActivity, it) }
        bottomSheetInclude.backButton.setOnClickListener { onWallpaperClick(this@AIPageActivity, it) }
        bottomSheetInclude.logoButton.setOnClickListener { onClockClick(this@AIPageActivity, it) }
        bottomSheetInclude.addButton.setOnClickListener { onHubGalleryClick(this@AIPageActivity, it) }
    }

    /**
     * Opens the subscription screen with an entry tag built from from, for example "top_button"
     * becomes "ai_page_top_button"; the result comes back to onSubscribeResult.
     */
    private fun launchSubscription(from: String) {
        val subscIntent = Intent(this@AIPageActivity, SubscActivity::class.java)
        subscIntent.putExtra(EXTRA_SUBSC_ENTRY, "ai_page_$from")
        subscIntent.putExtra(EXTRA_ENABLE_TIME_CLOSE_ENTRY, true)
        subscribeLauncher.launch(subscIntent)
    }

    /**
     * Starts an activity by class name inside this app's package and passes the page title as
     * back_title; any exception, such as the class not being found, is caught and the tap does
     * nothing.
     */
    private fun launchActivity(className: String) {
        try {
            val intent = Intent()
            intent.putExtra("back_title", getString(Messages.ai_page_title))
            intent.setClassName(applicationContext.packageName, className)
            startActivity(intent)
        } catch (_: Exception) { }
    }

    /**
     * Fades the template row from alpha 0 to 1 in 200 ms, cancelling a template fade still in
     * progress.
     */
    private fun fadeInPrompt() = binding.run {
        if (promptAnimator?.isRunning == true) promptAnimator?.cancel()
        promptAnimator =
            AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(rcvPrompt, View.ALPHA, 0f, 1f)
                )
            }

        promptAnimator?.duration = 200
        promptAnimator?.interpolator = AccelerateDecelerateInterpolator()
        promptAnimator?.start()
    }

    /**
     * Fades the template row out, and only when a group is still selected at the end does it swap
     * in that group's prompts, reset the row to its first item and fade back in; a group cleared
     * meanwhile leaves the row faded.
     */
    private fun fadeOutPrompt(group: PromptGroup) = binding.run {
        if (promptAnimator?.isRunning == true) promptAnimator?.cancel()

        promptAnimator =
            AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(rcvPrompt, View.ALPHA, 1f, 0f)
                )
            }

        promptAnimator?.duration = 200
        promptAnimator?.interpolator = AccelerateDecelerateInterpolator()
        promptAnimator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                // Android calls onAnimationEnd after a cancel too, so this runs whether the fade
                // finished or was cut short.
                override fun onAnimationEnd(animation: Animator) {
                    if (viewModel.promptGroupState.value != null) {
                        promptAdapter.setPrompts(group.prompt)
                        rcvPrompt.scrollToPosition(0)
                        fadeInPrompt()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            }
        )
        promptAnimator?.start()
    }

    /**
     * Shows the remaining-credit line with a tappable part that opens the subscription screen.
     * Example: credit 5 makes creditText the credit_count string with 5 inside the credit_info
     * sentence, and the span covers exactly that inner text.
     */
    private fun updateCreditInfo(credit: Int) = binding.run {
        // -1 and PREMIUM_CREDIT_VALUE both hide the line, although the text below is still built.
        creditInfo.visibility = if (credit != -1 && credit != PREMIUM_CREDIT_VALUE) View.VISIBLE else View.GONE
        creditInfo.setTextColor(getColor(ColorResources.text_secondary))
        creditInfo.movementMethod = LinkMovementMethod.getInstance()

        // At zero credits the tappable part becomes the upgrade label inside the credit_empty
        // sentence.
        val creditText = if (credit != 0) {
            getString(StringResources.credit_count, credit)
        } else {
            getString(StringResources.upgrade)
        }

        val originText = if (credit != 0) {
            getString(StringResources.credit_info, creditText)
        } else {
            getString(StringResources.credit_empty, creditText)
        }

        // The span range is found by searching the full sentence for creditText, so the clickable
        // part is the first place that text appears.
        creditInfo.text = SpannableString(originText).apply {
            val startIndex = originText.indexOf(creditText)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    launchSubscription("spannable")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Draws the tappable part in a bold font loaded through TypefaceCache.
                    ds.typeface = TypefaceCache.getInstance().getTypeface(this@AIPageActivity, R.font.roboto_google_sans_flex_bold)
                }
            }
            setSpan(
                clickableSpan,
                startIndex,
                startIndex + creditText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Pushes a new name, avatar or user data into the chat rows already on screen, because those
     * rows were bound before the change; rows bound later receive the values through normal
     * binding.
     */
    private fun updateVisibleHolders(name: String? = null, avatar: String? = null, userData: UserData? = null) {
        binding.run {
            val layoutManager = rcvChat.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // With an empty list both positions are NO_POSITION (-1), so the loop runs once with a
            // null holder and changes nothing.
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                val holder = rcvChat.findViewHolderForAdapterPosition(position)
                if (holder is ChatAdapter.ImageMessageViewHolder) {
                    name?.let { holder.setName(it) }
                    avatar?.let { holder.loadImage(it) }
                }
                if (holder is ChatAdapter.UpgradeViewHolder && userData != null) {
                    holder.bindUserData(userData)
                }
            }
        }
    }

    /**
     * Acts only when the history refresh has finished and no more pages follow, so the count
     * covers the whole list.
     */
    private fun handleHistoryState(states: CombinedLoadStates) {
        if (states.source.refresh is LoadState.NotLoading && states.append.endOfPaginationReached) {
            binding.txtEditHistory.visibility = if (countHistoryItems() > 0) View.VISIBLE else View.GONE
            // When no real entries remain the edit button hides, and edit mode is switched off so
            // the list does not stay in it with nothing to edit.
            if (binding.txtEditHistory.visibility != View.VISIBLE && historyAdapter.loadingState.value as Boolean) {
                historyAdapter.setLoading(false)
            }
        }
    }

    /**
     * Chooses how to scroll after chat data changes: a first load after switching conversation
     * scrolls with a fade, a PDF attachment scrolls smoothly, and a finished send jumps to the
     * newest row.
     */
    private fun handleLoadState(states: CombinedLoadStates) {
        // A refresh that is done with no more pages while awaitingFirstLoad is set counts as the
        // first full load of the chosen conversation.
        if (states.source.refresh is LoadState.NotLoading && states.append.endOfPaginationReached && awaitingFirstLoad) {
            scrollChatToBottom(firstTime = false, fade = true)

            awaitingFirstLoad = false
        } else if (states.source.append is LoadState.NotLoading &&
            (viewModel.isPdfAttached || viewModel.isSendComplete)
        ) {
            Log.d(
                "AIPageScreen",
                "handleLoadState: ${viewModel.isPdfAttached} " +
                    "${viewModel.isSendComplete} $awaitingFirstLoad"
            )
            // The smooth scroll waits for awaitPostDelayed and a further 300 ms, and the flag is
            // reset at once so later loads do not scroll again.
            if (viewModel.isPdfAttached) {
                loadJob?.cancel()
                loadJob =
                    lifecycleScope.launch {
                        awaitPostDelayed(binding.rcvChat, 0L)
                        delay(300)
                        yield()
                        binding.rcvChat.smoothScrollToPosition(0)
                        firstVisiblePosition = 0
                    }
                viewModel.resetPdfAttached()
            } else if (viewModel.isSendComplete) {
                scrollChatToBottom(firstTime = true, fade = false, retryCount = 1)
                viewModel.resetSendComplete()
            }
        }
    }

    /**
     * Scrolls the chat to its newest row, retrying until scrollToBottomReversely returns true.
     * Example: retryCount 3 gives four attempts; with firstTime true the waits between them are
     * 200 ms, up to 600 ms in all.
     */
    private fun scrollChatToBottom(firstTime: Boolean, fade: Boolean, retryCount: Int = 3) {
        // Cancelling the previous scroll first keeps a stale one from moving the list after this
        // one.
        loadJob?.cancel()
        val job =
            lifecycleScope.launch {
                // Waits for any running hidePrompt slide, so the bottom position is measured after
                // the rows below the list have moved.
                translationJob?.join()
                awaitPostDelayed(binding.rcvChat, 0L)
                // No wait follows the last attempt, so a failed final try ends the coroutine at
                // once.
                for (attempt in 0..retryCount) {
                    if (binding.rcvChat.scrollToBottomReversely(firstTime)) break
                    if (attempt != retryCount) {
                        awaitPostDelayed(binding.rcvChat, if (firstTime) 200L else 100L)
                    }
                }
                // Recorded even when every attempt failed, which keeps the list pinned by the
                // layout-change collector.
                firstVisiblePosition = 0
            }
        // invokeOnCompletion also runs on cancellation, so a list faded out by handleBack becomes
        // visible again even if a newer scroll replaces this one.
        if (fade) {
            job.invokeOnCompletion {
                binding.rcvChat.animate().alpha(1f).setDuration(200L).start()
            }
        }
        loadJob = job
    }

    /**
     * Loads the avatar into the round preview with Glide; a null or failing URL shows the
     * placeholder icon.
     */
    private fun loadImagePreview(imageUrl: String?) {
        Glide
            .with(this)
            .load(imageUrl)
            .transform(CircleCrop())
            .placeholder(DrawableResources.iconPlaceholder)
            .error(DrawableResources.iconPlaceholder)
            .into(binding.imagePreview)
    }

    /**
     * Lazy so the adapter is built on first use, after the view model is available; its callbacks
     * open the message sheet, open text selection, open the subscription screen and continue a
     * cut-off answer.
     */
    private val chatAdapter: ChatAdapter by lazy {
        ChatAdapter(
            viewModel.markDown,
            { chatItem -> showMessageOptions(chatItem as ChatItem) },
            { chatItem -> selectText(chatItem as ChatItem) },
            { launchSubscription("message") },
            { viewModel.continueGenerating() }
        )
    }

    /**
     * Gate for the keyboard send action; the sendState observer clears it while an answer is
     * generating.
     */
    private var imeDoneEnabled = true
    private val drawerListener =
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Closing the drawer always leaves history edit mode.
                historyAdapter.setLoading(false)
            }

            override fun onDrawerSlide(
                drawerView: View,
                slideOffset: Float
            ) {
                // Moves the main content left by the drawer's share, for example a 300 px drawer
                // at offset 0.5 gives x = -150, so x is 0 only when the drawer is fully closed.
                val xOffset = -binding.navigationView.width * slideOffset
                binding.mainContent.x = xOffset
                // The keyboard is hidden once the drawer is fully open.
                if (slideOffset == 1f) {
                    SoftInputHelper.hideSoftInput(
                        this@AIPageActivity,
                        binding.edtMessage.windowToken
                    )
                }
            }
        }
    /**
     * Its callbacks open or delete a history entry, open the upgrade screen, or hide the upgrade
     * row.
     */
    private val historyAdapter =
        HistoryAdapter(
            { onHistoryClick(it as HistoryItem.Entry) },
            { onHistoryDeleteClick(it as HistoryItem.Entry) },
            { onHistoryPayment() },
            { onHistoryClosePayment() }
        )

    // Real history entries only; -999 marks a non-chat row
    private fun countHistoryItems(): Int =
        historyAdapter.snapshot().items.count { it is HistoryItem.Entry && it.history.id != -999 }

    /**
     * Picking a template fills the input with its name, a space and its description rather than
     * sending it.
     */
    private val promptAdapter =
        PromptAdapter { picked ->
            val prompt = picked as Prompt
            logEvent("click", "template_prompt")
            Analytics.logEvent(this@AIPageActivity, "select_template_prompt")
            val text =
                prompt.name + " " + prompt.desc
            setInputText(text)
        }
    /**
     * Tapping the group that is already selected clears it, which hides the template row; any
     * other group replaces the selection and is logged with its index, such as "prompt_group_2".
     */
    private val promptGroupAdapter =
        PromptGroupAdapter { picked ->
            val (promptGroup, index) = picked as Pair<*, *>
            if (promptGroup == viewModel.promptGroupState.value) {
                logEvent("click", "prompt_group_close")
                Analytics.logEvent(this@AIPageActivity, "close_template_prompt")
                viewModel.promptGroupState.value = null
            } else {
                logEvent("click", "prompt_group_$index")
                viewModel.promptGroupState.value = promptGroup as PromptGroup
            }
        }

    /**
     * Asks for any image type through a chooser; the picked URI reaches onImagePicked.
     */
    private fun openImagePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        imagePickerLauncher.launch(
            Intent.createChooser(
                intent,
                "Select Image"
            )
        )
    }

    /**
     * A cancelled pick or a result without a URI leaves the current image unchanged.
     */
    private fun onImagePicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                viewModel.setImageUri(uri)
            }
        }
    }

    private fun onPdfPicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                viewModel.onPdfPicked(uri)
            }
        }
    }

    /**
     * A null bitmap from a cancelled capture is ignored.
     */
    private fun onPictureTaken(bitmap: Bitmap?) {
        if (bitmap != null) {
            viewModel.onImageCaptured(bitmap)
        }
    }

    private fun onScanImagePicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                viewModel.onImageUriPicked(uri)
            }
        }
    }

    /**
     * Index of the first visible chat row after the last scroll settled, or -1 before any settle;
     * 0 means the newest row is showing.
     */
    private var firstVisiblePosition = -1
    /**
     * Last point.y seen by ScrollPositionCollector; the starting -1 makes the first call only
     * record a value.
     */
    private var savedPosition = -1

    /**
     * Controls whether the chat follows a streaming answer: any drag stops following, and settling
     * back at the newest row restarts it.
     */
    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // On settle the visible position is recorded before the checks below, so the
                // layout-change collector sees it even when following is not resumed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An empty list has no rows to measure, so nothing is recorded.
                    if (recyclerView.adapter?.itemCount == 0) return
                    val layoutManager =
                        recyclerView.getLinearLayoutManager()
                    firstVisiblePosition =
                        layoutManager?.findFirstVisibleItemPosition() ?: -1
                    // Requires more than 1000 ms since the drag that stopped following, so a quick
                    // flick does not switch following straight back on.
                    val isScrolledDown =
                        System.currentTimeMillis() - lastScrollTime > 1000
                    val generating =
                        viewModel.sendState.value is GenerationState.Generating
                    // Following resumes only when the newest row's bottom lies within 30 px of the
                    // list's content bottom; for example a 2000 px list with 100 px bottom padding
                    // gives 1900, and a row bottom of 1880 passes.
                    if (generating && isScrolledDown && firstVisiblePosition == 0) {
                        val holder = recyclerView.findViewHolderForAdapterPosition(0)
                        val contentHeight =
                            recyclerView.height - recyclerView.paddingBottom
                        // Resume following the answer once the user is back at the bottom
                        if (holder != null &&
                            abs(holder.itemView.bottom - contentHeight) < 30
                        ) {
                            chatAdapter.setInteractive(true)
                            return
                        }
                    }
                }
                // Only a drag that starts while following a generating answer records the time;
                // every drag turns following off.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (chatAdapter.isInteractive() &&
                        viewModel.sendState.value is GenerationState.Generating
                    ) {
                        lastScrollTime = System.currentTimeMillis()
                    }
                    chatAdapter.setInteractive(false)
                }
            }
        }

    /**
     * Starts one coroutine per flow in lifecycleScope; each updates views or adapters and reads
     * other state from the view model at the moment it runs.
     */
    private fun startObservers() {
        lifecycleScope.launch {
            // The avatar path is read each time a page is mapped, so rows built later use the path
            // current at that time.
            viewModel.getChatItems().map { items -> items.map { it.toChatItem(with(AiPagePrefs) { getAvatarPath() }) } }.collectLatest { chatAdapter.submitData(it) }
        }
        lifecycleScope.launch {
            // The keyboard send action is blocked while an answer is generating.
            viewModel.sendState.collectLatest { state ->
                imeDoneEnabled = state !is GenerationState.Generating
            }
        }
        lifecycleScope.launch {
            // Every emission, including the first, means a conversation switch, so the next
            // completed load scrolls with a fade.
            viewModel.creditsLeftFlow.collectLatest {
                awaitingFirstLoad = true
            }
        }
        lifecycleScope.launch {
            // creditWithPremium carries PREMIUM_CREDIT_VALUE for premium users, which hides the
            // credit line.
            RemoteClient.userDataFlow.map { it.creditWithPremium }.collectLatest { updateCreditInfo(it) }
        }
        lifecycleScope.launch {
            viewModel.promptState.collectLatest { state ->
                (state as? PromptState.TooLong)?.message?.let { Toast.makeText(this@AIPageActivity, it, Toast.LENGTH_SHORT).show() }
            }
        }
        lifecycleScope.launch {
            // Mirrors the text watcher's rule so attaching or clearing a PDF switches between the
            // send and speech buttons without a text edit.
            viewModel.detectingStateFlow.map { it.pdfName }.collectLatest { pdfName ->
                val hasInput = !binding.edtMessage.text?.trim().isNullOrEmpty() || pdfName != null
                binding.cameraButton.visibility = if (hasInput) View.INVISIBLE else View.VISIBLE
                binding.sendButton.visibility = if (hasInput) View.VISIBLE else View.INVISIBLE
            }
        }
        lifecycleScope.launch {
            viewModel.imageUriFlow.collectLatest { uri ->
                binding.clearImageButton.visibility = if (uri != null) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            // A null group hides the template row; a new group while the row is showing
            // cross-fades its prompts; otherwise the row is filled and slid in.
            viewModel.promptGroupState.collectLatest { group ->
                if (group == null) {
                    hidePrompt()
                } else if (binding.rcvPrompt.visibility == View.VISIBLE) {
                    fadeOutPrompt(group)
                } else {
                    promptAdapter.setPrompts(group.prompt)
                    showPrompt()
                }
            }
        }
        lifecycleScope.launch {
            // Non-PromptGroup entries are dropped, and the group row is slid in once there is at
            // least one group.
            viewModel.chatConfigFlow.collectLatest { config ->
                val groups = (config as? List<*>)?.filterIsInstance<PromptGroup>() ?: emptyList()
                promptGroupAdapter.setGroups(groups)
                if (groups.isNotEmpty()) showPromptGroups()
            }
        }
        lifecycleScope.launch {
            viewModel.detectingStateFlow.collectLatest { state ->
                binding.pdfLayout.root.visibility = if (state.isPdf()) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            // An accepted prompt scrolls to the newest row and, in the next collector, clears the
            // input and resets the prompt state.
            viewModel.promptState.filter { it == PromptState.Accepted }.collectLatest {
                scrollChatToBottom(firstTime = true, fade = false)
            }
        }
        lifecycleScope.launch {
            viewModel.promptState.filter { it == PromptState.Accepted }.collectLatest {
                binding.edtMessage.setText("")
                viewModel.resetPromptState()
            }
        }
        lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest { data ->
                updateUpgradeVisibility(data)
                updateVisibleHolders(userData = data)
            }
        }
        lifecycleScope.launch {
            // distinctUntilChanged makes the auto-show check run once per change to non-premium
            // rather than on every user data update.
            RemoteClient.userDataFlow
                .map { it.isPremium }
                .distinctUntilChanged()
                .collectLatest { isPremium ->
                    if (!isPremium) checkAutoShowPayment()
                }
        }
        lifecycleScope.launch {
            viewModel.getHistoryItems().map { items -> items.map { it.toHistoryItem() } }.collectLatest { historyAdapter.submitData(it) }
        }
        lifecycleScope.launch {
            // A send refused for the day's credits opens the upgrade screen.
            viewModel.creditStateFlow.collect { ExceedCreditCollector(this@AIPageActivity).handleCreditState(it) }
        }
        lifecycleScope.launch {
            // A new collector object is created per state; it only swaps the chat list's item
            // animator.
            viewModel.sendState.collect { ItemAnimatorCollector(this@AIPageActivity).handleAnimatorState(it) }
        }
        lifecycleScope.launch {
            viewModel.isExpanded.collectLatest { visible ->
                if (visible) showSuggestionPanel() else hideSuggestionPanel()
            }
        }
    }

    private fun onAttachImageClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        // Only acts while the drawer is fully closed, since mainContent.x is 0 only then.
        if (binding.mainContent.x == 0f) {
            logEvent("click", "select_image")
            openImagePicker()
        }
    }

    private fun onMicClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "btn_mic")
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Speech input starts only when some activity can handle the recognizer intent; otherwise
        // a short toast is shown.
        val activities =
            packageManager.queryIntentActivities(speechRecognizerIntent, 0)
        if (activities.isNotEmpty()) {
            val speechIntent =
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                }
            speechLauncher.launch(speechIntent)
        } else {
            Toast.makeText(
                this@AIPageActivity,
                StringResources.speech_not_supported,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onSendClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "btn_send")
        // Sends the trimmed text; the button is only visible when there is text or an attached
        // PDF.
        viewModel.sendPrompt(binding.edtMessage.text.toString().trim())
    }

    private fun onImeAction(
        binderThis: AIPageActivity,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Kotlin binds && tighter than ||, so an attached PDF allows sending even with empty text;
        // returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEND && imeDoneEnabled) {
            val text = binding.edtMessage.text
            if (text != null && text.isNotEmpty() || viewModel.detectingStateFlow.value.pdfName != null) {
                logEvent("click", "btn_ime_done")
                viewModel.sendPrompt(binding.edtMessage.text.toString().trim())
                return true
            }
        }
        return false
    }

    /**
     * A new chat is the same as going back with credit 0.
     */
    private fun onNewChatClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "new_chat")
        handleBack()
    }

    private fun onClearImageClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "clear_image")
        viewModel.setImageUri(null)
    }

    private fun onClearPdfClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "clear_pdf")
        // Clearing the PDF cancels the pending generation only while the detection state is a PDF
        // state.
        if (viewModel.detectingStateFlow.value.isPdf()) viewModel.cancelGenerate()
    }

    /**
     * The settings result is handled by onSettingsResult, which may clear the chat.
     */
    private fun onSettingClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("click", "btn_setting")
        val intent = Intent(this@AIPageActivity, com.elsanor.common.ai_lib.ui.settings.SettingActivity::class.java)
        settingsLauncher.launch(intent)
    }

    private fun onEditHistoryClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        // Toggles history edit mode, logging only when it is being switched on.
        if ((historyAdapter.loadingState.value as Boolean).not()) {
            logEvent("click", "btn_edit_history")
        }
        historyAdapter.setLoading((historyAdapter.loadingState.value as Boolean).not())
    }

    private fun onClearHistoryClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        showClearHistoryDialog()
    }

    /**
     * Confirmation sheet for wiping all chats; confirming also leaves edit mode and closes the
     * drawer.
     */
    private fun showClearHistoryDialog() {
        var dialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG_CLEAR_HISTORY) as? OptionSheetFragment
        if (dialog == null) {
            dialog = OptionSheetFragment().apply {
                setTintColor(ColorResources.dialog_background)
                setButtonTextColor(ColorResources.dialog_button)
                setTitleTextColor(ColorResources.text_primary)
                setMessageTextColor(ColorResources.text_primary)
                setDividerColor(ColorResources.text_secondary)
                setTitle(applicationContext.getString(StringResources.clear_history_title))
                setMessage(applicationContext.getString(StringResources.clear_history_message))
                setLargeText(true)
                setCustomTextSize(DimenResources.dialog_text_size)
                clearItems()
                addItem(applicationContext.getString(StringResources.clear), getColor(ColorResources.red)) {
                    logEvent("click", "confirm_clear_history")
                    viewModel.clearChat()
                    historyAdapter.setLoading(false)
                    binding.drawerLayout.closeDrawer(GravityCompat.END)
                }
            }
        }
        dialog.showSafely(supportFragmentManager, DIALOG_TAG_CLEAR_HISTORY)
    }

    /**
     * Opens the gallery activity by class name through launchActivity.
     */
    private fun onHubGalleryClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("open", HUB_GALLERY)
        launchActivity("com.elsanor.iosgallery.lib.list.GalleryActivity")
    }

    private fun onIconPackClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("open", HUB_ICON_PACK)
        // A remote config boolean picks between the older icon-pack activity and the theme-pack
        // activity opened with extra_theme_nav 1.
        if (AppConfig.getInstance().getBoolean("option_old_icon_pack")) {
            launchActivity("com.norravo.ralvetra.icon_studio.activity.IconPackActivity")
        } else {
            try {
                val intent = Intent()
                intent.putExtra("back_title", getString(Messages.ai_page_title))
                intent.putExtra("extra_theme_nav", 1)
                intent.putExtra("from_screen", "ai_icon")
                val pkgThemPack = "com.norravo.ralvetra.theme_pack.RalveTraActivity"
                intent.setClassName(applicationContext.packageName, pkgThemPack)
                startActivity(intent)
            } catch (e: Exception) {}
        }
    }

    /**
     * Same choice as the icon pack, under its own flag, with extra_theme_nav 2 for the wallpaper
     * tab.
     */
    private fun onWallpaperClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("open", HUB_WALLPAPER)
        if (AppConfig.getInstance().getBoolean("use_old_wallpaper_pack")) {
            launchActivity("com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity")
        } else {
            try {
                val intent = Intent()
                intent.putExtra("back_title", getString(Messages.ai_page_title))
                intent.putExtra("extra_theme_nav", 2)
                intent.putExtra("from_screen", "ai_wallpaper")
                val pkgThemPack = "com.norravo.ralvetra.theme_pack.RalveTraActivity"
                intent.setClassName(applicationContext.packageName, pkgThemPack)
                startActivity(intent)
            } catch (e: Exception) {}
        }
    }

    private fun onClockClick(
        binderThis: AIPageActivity,
        view: View
    ) {
        logEvent("open", HUB_CLOCK)
        launchActivity("com.elsanor.clockios.lib.ClockActivity")
    }

    private fun onHistoryClick(item: HistoryItem.Entry) {
        logEvent("click", HISTORY_OPEN)
        // The entry's history id goes to handleBack as the conversation to load, so the history
        // panel is not shown.
        handleBack(item.history.id)
    }

    private fun onHistoryDeleteClick(item: HistoryItem.Entry) {
        logEvent("click", HISTORY_DELETE)
        showDeleteHistoryDialog(item)
    }

    private fun onHistoryPayment() {
        logEvent("click", "drawer_upgrade")
        launchSubscription("drawer")
    }

    /**
     * Asks the view model to hide the upgrade row in the history list.
     */
    private fun onHistoryClosePayment() {
        logEvent("click", "drawer_close_upgrade")
        viewModel.hideAdItem()
    }

    /**
     * The confirmation text names the entry's title, and confirming deletes that entry by id.
     */
    private fun showDeleteHistoryDialog(item: HistoryItem.Entry) {
        var dialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG_DELETE_HISTORY) as? OptionSheetFragment
        if (dialog == null) {
            dialog = OptionSheetFragment().apply {
                setLargeText(true)
                setTintColor(ColorResources.dialog_background)
                setButtonTextColor(ColorResources.dialog_button)
                setTitleTextColor(ColorResources.text_primary)
                setMessageTextColor(ColorResources.text_primary)
                setDividerColor(ColorResources.text_secondary)
                setTitle(applicationContext.getString(StringResources.delete_history_title))
                setMessage(applicationContext.getString(StringResources.delete_history_message, item.history.title))
                setCustomTextSize(DimenResources.dialog_text_size)
                clearItems()
                addItem(applicationContext.getString(StringResources.delete), getColor(ColorResources.red)) {
                    viewModel.deleteHistory(item.history.id)
                }
            }
        }
        dialog.showSafely(supportFragmentManager, DIALOG_TAG_DELETE_HISTORY)
    }

    /**
     * Builds the message action sheet: copy and select text for every item, plus regenerate, share
     * and report only for answer messages.
     */
    private fun showMessageOptions(item: ChatItem) {
        var dialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG_MESSAGE_OPTION) as? IconSheetFragment
        if (dialog == null) {
            dialog = IconSheetFragment().apply {
                setTintColor(ColorResources.dialog_background)
                this@AIPageActivity.title = applicationContext.getString(StringResources.clear_history_title)
                setLargeText(true)
                clearItems()
                val textColor = ColorResources.text_primary
                addItem(
                    applicationContext.getString(StringResources.copy),
                    getColor(textColor),
                    DrawableResources.ic_copy
                ) {
                    logEvent("click", "copy_text")
                    copyChatItem(item)
                }
                addItem(
                    applicationContext.getString(StringResources.select_text),
                    getColor(textColor),
                    DrawableResources.ic_select_text
                ) {
                    logEvent("click", "select_text")
                    selectText(item)
                }
                if (item is ChatItem.Message && item.message.isAnswer) {
                    addItem(
                        applicationContext.getString(StringResources.regenerate),
                        getColor(textColor),
                        DrawableResources.ic_regenerate
                    ) {
                        logEvent("click", "regenerate")
                        regenerateAnswer(item)
                    }
                    addItem(
                        applicationContext.getString(StringResources.share),
                        getColor(textColor),
                        DrawableResources.ic_share
                    ) {
                        logEvent("click", "share")
                        shareChatItem(item)
                    }
                    addItem(
                        applicationContext.getString(StringResources.report),
                        getColor(ColorResources.red),
                        DrawableResources.ic_report
                    ) {
                        logEvent("click", "report_answer")
                        reportAnswer(item)
                    }
                }
            }
        }
        dialog.showSafely(supportFragmentManager, DIALOG_TAG_MESSAGE_OPTION)
    }

    /**
     * Slides the template row down by its own height, moving the spacer, overlay and credit line
     * with it and the history container by half. Example: a 120 px row moves them 120 px and the
     * history 60 px; the row becomes GONE at the end.
     */
    private fun hidePrompt() {
        binding.run {
            // The early return needs an animator that exists and is idle, so before any slide has
            // run the hide still goes ahead.
            if (rcvPrompt.visibility != View.VISIBLE && promptFadeAnimator?.isRunning == false) return

            // Cancelling first lets the old animator's end callback run before the visibility and
            // translation below are set, so it cannot overwrite them.
            if (promptFadeAnimator?.isRunning == true) {
                promptFadeAnimator?.cancel()
            }
            rcvPrompt.translationY = 0f
            rcvPrompt.visibility = View.VISIBLE

            promptFadeAnimator =
                AnimatorSet().apply {
                    play(
                        ObjectAnimator.ofFloat(
                            rcvPrompt,
                            View.TRANSLATION_Y,
                            0f,
                            rcvPrompt.height.toFloat()
                        )
                    )
                }
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    footerSpacer,
                    View.TRANSLATION_Y,
                    0f,
                    rcvPrompt.height.toFloat()
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    overlayView,
                    View.TRANSLATION_Y,
                    0f,
                    rcvPrompt.height.toFloat()
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    creditInfo,
                    View.TRANSLATION_Y,
                    0f,
                    rcvPrompt.height.toFloat()
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    historyContainer.root,
                    View.TRANSLATION_Y,
                    0f,
                    rcvPrompt.height / 2f
                )
            )

            promptFadeAnimator?.duration = 300
            promptFadeAnimator?.interpolator = AccelerateDecelerateInterpolator()
            // translationJob completes when the slide ends, which scrollChatToBottom waits on
            // before scrolling.
            translationJob =
                lifecycleScope.launch {
                    // onAnimationEnd also fires after a cancel, so the coroutine resumes and the
                    // row is hidden even when showPrompt cuts the slide short.
                    suspendCoroutine<Unit> { continuation ->
                        promptFadeAnimator?.addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.rcvPrompt.visibility = View.GONE
                                    continuation.resume(Unit)
                                }
                            }
                        )
                        promptFadeAnimator?.start()
                    }
                }
        }
    }

    /**
     * Reverse of hidePrompt: the row and the views below slide up from the row's height to 0 over
     * 300 ms.
     */
    private fun showPrompt() {
        binding.run {
            // As in hidePrompt, returns early only when an idle animator exists and the row is
            // already visible.
            if (rcvPrompt.visibility == View.VISIBLE && promptFadeAnimator?.isRunning == false) return

            // Cancelling first makes a running hide finish its end callback, which sets the row
            // GONE, before the row is made VISIBLE again below.
            if (promptFadeAnimator?.isRunning == true) {
                promptFadeAnimator?.cancel()
            }
            rcvPrompt.translationY = 0f
            rcvPrompt.visibility = View.VISIBLE

            promptFadeAnimator =
                AnimatorSet().apply {
                    play(
                        ObjectAnimator.ofFloat(
                            rcvPrompt,
                            View.TRANSLATION_Y,
                            rcvPrompt.height.toFloat(),
                            0f
                        )
                    )
                }
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    footerSpacer,
                    View.TRANSLATION_Y,
                    rcvPrompt.height.toFloat(),
                    0f
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    overlayView,
                    View.TRANSLATION_Y,
                    rcvPrompt.height.toFloat(),
                    0f
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    creditInfo,
                    View.TRANSLATION_Y,
                    rcvPrompt.height.toFloat(),
                    0f
                )
            )
            promptFadeAnimator?.play(
                ObjectAnimator.ofFloat(
                    historyContainer.root,
                    View.TRANSLATION_Y,
                    rcvPrompt.height / 2f,
                    0f
                )
            )

            promptFadeAnimator?.duration = 300
            promptFadeAnimator?.interpolator = AccelerateDecelerateInterpolator()
            promptFadeAnimator?.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Translations are reset only if a group is still selected, so a group
                        // cleared mid-slide leaves the views for hidePrompt to move.
                        if (viewModel.promptGroupState.value != null) {
                            binding.rcvPrompt.visibility = View.VISIBLE
                            binding.rcvPrompt.translationY = 0f
                            binding.footerSpacer.translationY = 0f
                            binding.overlayView.translationY = 0f
                            binding.creditInfo.translationY = 0f
                            binding.historyContainer.root.translationY = 0f
                        }
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                }
            )
            promptFadeAnimator?.start()
        }
    }

    /**
     * Slides in the prompt-group row once; if it is already visible nothing happens, so it is
     * shown only the first time groups arrive.
     */
    private fun showPromptGroups() {
        binding.run {
            if (rcvPromptGroup.visibility == View.VISIBLE) return

            if (promptGroupAnimator?.isRunning == true) {
                promptGroupAnimator?.cancel()
            }
            rcvPromptGroup.translationY = 0f
            rcvPromptGroup.visibility = View.VISIBLE

            promptGroupAnimator =
                AnimatorSet().apply {
                    play(
                        ObjectAnimator.ofFloat(
                            rcvPromptGroup,
                            View.TRANSLATION_Y,
                            rcvPromptGroup.height.toFloat(),
                            0f
                        )
                    )
                }
            promptGroupAnimator?.play(
                ObjectAnimator.ofFloat(
                    footerSpacer,
                    View.TRANSLATION_Y,
                    rcvPromptGroup.height.toFloat(),
                    0f
                )
            )
            promptGroupAnimator?.play(
                ObjectAnimator.ofFloat(
                    overlayView,
                    View.TRANSLATION_Y,
                    rcvPromptGroup.height.toFloat(),
                    0f
                )
            )
            promptGroupAnimator?.play(
                ObjectAnimator.ofFloat(
                    creditInfo,
                    View.TRANSLATION_Y,
                    rcvPromptGroup.height.toFloat(),
                    0f
                )
            )
            promptGroupAnimator?.play(
                ObjectAnimator.ofFloat(
                    historyContainer.root,
                    View.TRANSLATION_Y,
                    rcvPromptGroup.height / 2f,
                    0f
                )
            )

            promptGroupAnimator?.duration = 300
            promptGroupAnimator?.interpolator = AccelerateDecelerateInterpolator()
            promptGroupAnimator?.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    // Unlike showPrompt, the final positions are set unconditionally.
                    override fun onAnimationEnd(animator: Animator) {
                        binding.rcvPromptGroup.visibility = View.VISIBLE
                        binding.rcvPromptGroup.translationY = 0f
                        binding.footerSpacer.translationY = 0f
                        binding.overlayView.translationY = 0f
                        binding.creditInfo.translationY = 0f
                        binding.historyContainer.root.translationY = 0f
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                }
            )
            promptGroupAnimator?.start()
        }
    }

    /**
     * Shrinks the panel to 30 % and fades it out around a pivot at its top edge; it acts only when
     * the panel is visible.
     */
    private fun hideSuggestionPanel() {
        val root = binding.bottomSheetInclude.root
        if (root.visibility == View.VISIBLE) {
            if (suggestionAnimator?.isRunning == true) {
                suggestionAnimator?.cancel()
            }
            root.visibility = View.VISIBLE
            // The pivot comes from a dimension resource so the panel scales toward a fixed point
            // along its top.
            root.pivotX = resources.getDimension(DimenResources.suggestion_pivot_x)
            root.pivotY = 0f
            suggestionAnimator =
                AnimatorSet().apply {
                    play(ObjectAnimator.ofFloat(root, View.SCALE_X, 1f, 0.3f))
                }
            suggestionAnimator?.play(ObjectAnimator.ofFloat(root, View.SCALE_Y, 1f, 0.3f))
            suggestionAnimator?.play(ObjectAnimator.ofFloat(root, View.ALPHA, 1f, 0f))
            suggestionAnimator?.duration = 300
            suggestionAnimator?.interpolator = AccelerateDecelerateInterpolator()
            suggestionAnimator?.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    // Resetting scale and alpha after hiding lets the next show start from known
                    // values.
                    override fun onAnimationEnd(animator: Animator) {
                        val panel = binding.bottomSheetInclude.root
                        panel.visibility = View.GONE
                        panel.scaleX = 1f
                        panel.scaleY = 1f
                        panel.alpha = 1f
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                }
            )
            suggestionAnimator?.start()
        }
    }

    /**
     * Grows the panel from 30 % to full size while fading in; an idle, visible panel is left as
     * is.
     */
    private fun showSuggestionPanel() {
        val root = binding.bottomSheetInclude.root
        if (root.visibility == View.VISIBLE && suggestionAnimator?.isRunning == false) {
            return
        }
        if (suggestionAnimator?.isRunning == true) {
            suggestionAnimator?.cancel()
        }
        root.visibility = View.VISIBLE
        root.pivotX = resources.getDimension(DimenResources.suggestion_pivot_x)
        root.pivotY = 0f
        suggestionAnimator =
            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(root, View.SCALE_X, 0.3f, 1f))
            }
        suggestionAnimator?.play(ObjectAnimator.ofFloat(root, View.SCALE_Y, 0.3f, 1f))
        suggestionAnimator?.play(ObjectAnimator.ofFloat(root, View.ALPHA, 0f, 1f))
        suggestionAnimator?.duration = 300
        suggestionAnimator?.interpolator = AccelerateDecelerateInterpolator()
        suggestionAnimator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    val panel = binding.bottomSheetInclude.root
                    panel.visibility = View.VISIBLE
                    panel.scaleX = 1f
                    panel.scaleY = 1f
                    panel.alpha = 1f
                }

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            }
        )
        suggestionAnimator?.start()
    }

    /**
     * Stops generation, then slides the history container in from the left by its width while the
     * chat list slides right by the same amount. Example: a 1080 px container goes from -1080 to 0
     * while the chat goes from 0 to 1080.
     */
    private fun showHistoryPanel() {
        viewModel.stopGenerating()
        binding.run {
            // The generation stop above happens even when the panel is already visible.
            if (historyContainer.root.visibility == View.VISIBLE) return
            if (historyAnimator?.isRunning == true) {
                historyAnimator?.cancel()
            }

            historyContainer.root.translationX = 0f
            historyContainer.root.visibility = View.VISIBLE

            historyAnimator =
                AnimatorSet().apply {
                    play(
                        ObjectAnimator.ofFloat(
                            historyContainer.root,
                            View.TRANSLATION_X,
                            -historyContainer.root.width.toFloat(),
                            0f
                        )
                    )
                }
            historyAnimator?.play(
                ObjectAnimator.ofFloat(
                    rcvChat,
                    View.TRANSLATION_X,
                    0f,
                    historyContainer.root.width.toFloat()
                )
            )
            historyAnimator?.duration = 300
            historyAnimator?.interpolator = AccelerateDecelerateInterpolator()
            historyAnimator?.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    // Both translations go back to 0 at the end, leaving the chat list in place
                    // for the next conversation.
                    override fun onAnimationEnd(animator: Animator) {
                        binding.historyContainer.root.visibility = View.VISIBLE
                        binding.historyContainer.searchBar.invalidate()
                        binding.historyContainer.root.translationX = 0f
                        binding.rcvChat.translationX = 0f
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                }
            )
            historyAnimator?.start()
        }
    }

    /**
     * The top-bar upgrade text shows only for users who are not premium while creditsLeftFlow is
     * 0.
     */
    private fun updateUpgradeVisibility(data: UserData) =
        binding.run {
            topBar.secondText.visibility =
                if (!data.isPremium && viewModel.creditsLeftFlow.value == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the theme is resolved with it when the
        // activity is created.
        AppCompatDelegate.setDefaultNightMode(AppearanceKt.getThemeAppearance(this))
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        binding = AiPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the drawer was open before recreation it is reopened without animation, and the
        // content is shifted by the drawer width as onDrawerSlide would; measuring first gives a
        // width before any layout pass.
        if (savedInstanceState?.getBoolean(STATE_DRAWER_OPENED) == true) {
            val navigationView = binding.navigationView
            navigationView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            binding.drawerLayout.openDrawer(GravityCompat.END, false)
            binding.mainContent.x = -navigationView.measuredWidth.toFloat()
        }

        fromLauncher = intent?.getBooleanExtra("extra_from_launcher", false) == true

        // Order matters: the recycler setup must attach the adapters before the click-listener
        // collectors and observers start feeding them.
        setupTopBar()
        setupRecyclerViews()
        setupClickListeners()
        startObservers()
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With the drawer closed, back first returns from a loaded conversation
                    // (non-zero value) to a new chat and only finishes the activity from a new
                    // chat; with the drawer open it just closes the drawer.
                    if (binding.mainContent.x == 0f) {
                        if (viewModel.creditsLeftFlow.value != 0) {
                            handleBack()
                        } else {
                            finish()
                        }
                    } else {
                        binding.drawerLayout.closeDrawer(GravityCompat.END)
                    }
                }
            }
        )
        // Refreshes the purchase state, which feeds RemoteClient.userDataFlow and the observers on
        // it.
        RemoteClient.checkPurchases()
    }

    /**
     * Counts this check as an app open and, when the open count hits a multiple of the configured
     * target or the configured time has passed since the last recorded time, shows the
     * subscription screen after 3 s. The intent extra and isAdsEnabled can turn this off.
     */
    private fun checkAutoShowPayment() {
        val showAutoShow = intent?.getBooleanExtra("extra_auto_show_payment", true) ?: true
        if (viewModel.isAdsEnabled && showAutoShow) {
            autoShowJob =
                lifecycleScope.launch {
                    with(AiPagePrefs) { incrementAppOpenCount() }
                    val targetCountAppOpen =
                        AppConfig.getInstance().getLongOrDefault(KEY_COUNT_APP_OPEN, 5L)
                    val triggerTimeMillis =
                        AppConfig.getInstance().getLongOrDefault(KEY_TRIGGER_TIME, 3_600_000L)
                    val countAppOpen = with(AiPagePrefs) { getAppOpenCount() }
                    val lastAppTime = with(AiPagePrefs) { getLastAppTime() }
                    // A target of 0 skips the modulo and its division by zero. Example: target 5
                    // and count 10 gives 10 % 5 = 0, so it triggers.
                    val targetAppOpenCount =
                        (targetCountAppOpen != 0L) && (countAppOpen % targetCountAppOpen == 0L)
                    // The default trigger time is 3,600,000 ms, one hour after the last saved
                    // time.
                    val isTriggerTimeALapse = System.currentTimeMillis() > (lastAppTime + triggerTimeMillis)

                    if (targetAppOpenCount || isTriggerTimeALapse) {
                        // The 3 s wait is cancellable, so leaving the screen through onStop
                        // cancels the auto-show.
                        delay(3000)
                        yield()
                        // The time is saved only when the time rule fired, so count-based triggers
                        // do not push back the next timed one.
                        if (isTriggerTimeALapse) {
                            with(AiPagePrefs) { saveAppTime() }
                        }
                        // resetAdsEnabled runs before launching so isAdsEnabled can stop a repeat
                        // within the same screen.
                        viewModel.resetAdsEnabled()
                        launchSubscription(AUTO_SHOW)
                    }
                }
        }
    }

    /**
     * Redraws the history search bar whenever the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.historyContainer.searchBar.invalidate()
    }

    /**
     * Removes the scroll and drawer listeners, cancels running slide and fade animators and
     * cancels the pending auto-show.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.rcvChat.removeOnScrollListener(scrollListener)

        promptFadeAnimator?.let { if (it.isRunning) it.cancel() }
        promptGroupAnimator?.let { if (it.isRunning) it.cancel() }
        promptAnimator?.let { if (it.isRunning) it.cancel() }
        historyAnimator?.let { if (it.isRunning) it.cancel() }

        binding.drawerLayout.removeDrawerListener(drawerListener)

        autoShowJob?.cancel()
    }

    /**
     * Saves whether the end drawer is open; onCreate reads this to restore the drawer and the
     * content offset.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_DRAWER_OPENED, binding.drawerLayout.isDrawerOpen(GravityCompat.END))
    }

    /**
     * Cancels the auto-show when the screen is no longer visible, so it does not open over another
     * screen.
     */
    override fun onStop() {
        super.onStop()
        autoShowJob?.cancel()
    }

    /**
     * Copies the text of plain or image messages; the toast is shown for any item type.
     */
    fun copyChatItem(chatItem: ChatItem) {
        if (chatItem is ChatItem.Message) {
            copyToClipboard(chatItem.message.text)
        } else if (chatItem is ChatItem.ImageMessage) {
            copyToClipboard(chatItem.message.text)
        }
        Toast.makeText(this@AIPageActivity, StringResources.copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the text selection screen with the message text; for other item types it opens without
     * text.
     */
    fun selectText(chatItem: ChatItem) {
        val intent = Intent(this@AIPageActivity, SelectTextActivity::class.java)
        if (chatItem is ChatItem.Message) {
            intent.putExtra("extra_text_to_select", chatItem.message.text)
        } else if (chatItem is ChatItem.ImageMessage) {
            intent.putExtra("extra_text_to_select", chatItem.message.text)
        }
        startActivity(intent)
    }

    fun shareChatItem(chatItem: ChatItem.Message) {
        val shareText = chatItem.message.text
        shareText(shareText)
    }

    /**
     * Regenerating is left to the view model with the original message.
     */
    fun regenerateAnswer(chatItem: ChatItem.Message) {
        viewModel.regenerateAnswer(chatItem.message)
    }

    fun reportAnswer(chatItem: ChatItem.Message) {
        showReportDialog(chatItem)
    }

    /**
     * Pads the main content by the system bars, display cutout and keyboard together, so the input
     * row stays above the keyboard; the drawer keeps its own left padding.
     */
    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val sysBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
            )
            binding.mainContent.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom)
            binding.navigationView.setPadding(
                binding.navigationView.paddingLeft,
                sysBars.top,
                sysBars.right,
                sysBars.bottom
            )
            // Returning CONSUMED stops these insets from reaching child views, which would
            // otherwise pad them a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        private const val EXTRA_SUBSC_ENTRY = "extra_subsc_entry"
        private const val EXTRA_ENABLE_TIME_CLOSE_ENTRY = "extra_enable_time_close_entry"

        private const val KEY_COUNT_APP_OPEN = "ai_open_show_payment_to_count_app"
        private const val KEY_TRIGGER_TIME = "ai_open_show_payment_to_time"

        /**
         * Credit value at which the credit line is hidden, the same as -1.
         */
        private const val PREMIUM_CREDIT_VALUE = Int.MAX_VALUE
        private const val AUTO_SHOW = "auto_show"
        /**
         * Dialog tags let the show methods find and reuse a sheet already in the fragment manager,
         * for example after recreation.
         */
        private const val DIALOG_TAG_BACK: String = "confirm_back_dialog"

        private const val DIALOG_TAG_REPORT: String = "report_confirm_dialog"
        private const val DIALOG_TAG_CLEAR_HISTORY: String = "clear_history_dialog"
        private const val DIALOG_TAG_DELETE_HISTORY: String = "delete_history_dialog"
        private const val DIALOG_TAG_MESSAGE_OPTION: String = "message_option_dialog"

        private const val STATE_DRAWER_OPENED = "state_drawer_opened"

        private const val HUB_GALLERY = "hub_gallery"
        private const val HUB_ICON_PACK = "hub_icon_pack"
        private const val HUB_WALLPAPER = "hub_wallpaper"
        private const val HUB_CLOCK = "hub_clock"

        private const val HISTORY_OPEN = "history_open"
        private const val HISTORY_DELETE = "history_delete"
    }

    /**
     * Forwards history load states to handleHistoryState.
     */
    internal class HistoryLoadStateRef(private val activity: AIPageActivity) {
        suspend fun handleLoadStates(loadStates: CombinedLoadStates) {
            activity.handleHistoryState(loadStates)
        }
    }

    /**
     * FlowCollector that loads each emitted string into the avatar preview.
     */
    internal class StringCollector(private val activity: AIPageActivity) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            activity.loadImagePreview(value)
        }
    }

    /**
     * Tracks point.y and, on a large drop, re-pins the chat to its newest row. Example: a saved
     * 1800 followed by 1500 is a 300 px drop, which triggers.
     */
    internal class ScrollPositionCollector(private val activity: AIPageActivity) {
        suspend fun onKeyboardPoint(point: Point) {
            // React only when the tracked height drops by more than 200 px
            if (activity.savedPosition - point.y > 200) {
                // The re-pin is skipped while the list is scrolling, a conversation load is
                // pending or a send is active, since those paths scroll on their own.
                if (activity.binding.rcvChat.scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && !activity.awaitingFirstLoad && !activity.viewModel.sendState.value.isActive
                ) {
                    activity.binding.rcvChat.post { updateList(activity) }
                }
            }
            // Stored after every call, so each comparison is against the previous point.
            activity.savedPosition = point.y
        }

        /**
         * At the newest row a direct scroll suffices; otherwise the retrying scrollChatToBottom is
         * used.
         */
        private fun updateList(activity: AIPageActivity) {
            if (activity.firstVisiblePosition == 0) {
                activity.binding.rcvChat.scrollToBottomReversely(true)
            } else {
                activity.scrollChatToBottom(true, false)
            }
        }
    }

    /**
     * Submits paging data straight to the chat adapter.
     */
    internal class ChatStateCollector(private val activity: AIPageActivity) {
        suspend fun handleChatState(items: PagingData<Any>) {
            activity.chatAdapter.submitData(items)
        }
    }

    /**
     * Updates the input and the panel's status row from the detection state. An error shows a
     * toast and cancels; recognised text goes into the input trimmed and cancels; PDF states show
     * a spinning icon while detecting and the file name once done.
     */
    internal class ResultStateCollector(private val activity: AIPageActivity) {
        suspend fun handleResultState(state: DetectionState) {
            if (state == DetectionState.DetectionError.instance) {
                Toast.makeText(activity, R.string.detection_error, Toast.LENGTH_SHORT).show()
                activity.viewModel.cancelGenerate()
            } else if (state is DetectionState.Detected) {
                val text = state.text
                activity.setInputText(text.trim())
                activity.viewModel.cancelGenerate()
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
            // The panel shows only while the state is a PDF state, whichever branch ran above.
            activity.binding.bottomSheetInclude.root.visibility =
                if (state.isPdf()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Enables or disables the keyboard send action and two header images together.
     */
    internal class EnabledStateCollector(private val activity: AIPageActivity) {
        suspend fun handleEnabledState(enabled: Boolean) {
            activity.imeDoneEnabled = enabled
            activity.binding.backImage.isEnabled = enabled
            activity.binding.avatarImage.isEnabled = enabled
        }
    }

    /**
     * Shows or hides the message divider.
     */
    internal class DividerVisibilityCollector(private val activity: AIPageActivity) {
        suspend fun handleDividerState(visible: Boolean) {
            activity.binding.messageDivider.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Applies one user data update to the credit line, the top-bar upgrade text and the visible
     * chat rows in a single call.
     */
    internal class UserDataCollector(private val activity: AIPageActivity) {
        suspend fun handleUserData(data: UserData) {
            activity.updateCreditInfo(data.creditWithPremium)
            activity.updateUpgradeVisibility(data)
            activity.updateVisibleHolders(userData = data)
        }
    }

    /**
     * A switch to non-premium runs the auto-show check, while premium cancels any auto-show still
     * waiting.
     */
    internal class PremiumStateCollector(private val activity: AIPageActivity) {
        suspend fun handlePremiumState(isPremium: Boolean) {
            if (!isPremium) {
                activity.checkAutoShowPayment()
            } else {
                activity.autoShowJob?.cancel()
            }
        }
    }

    /**
     * Flow of each UserData's isPremium, built by wrapping the downstream collector.
     */
    internal class PremiumFlow(private val source: Flow<UserData>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(PremiumFlowMapper(collector))
        }
        class PremiumFlowMapper(private val collector: FlowCollector<Boolean>) :
            FlowCollector<UserData> {
            override suspend fun emit(value: UserData) = collector.emit(value.isPremium)
        }
    }

    /**
     * On EXCEED_CREDIT_TODAY the subscription screen opens with the "exceed_credit" tag; other
     * statuses do nothing.
     */
    internal class ExceedCreditCollector(private val activity: AIPageActivity) {
        suspend fun handleCreditState(state: CreditStatus) {
            when (state) {
                CreditStatus.EXCEED_CREDIT_TODAY -> {
                    activity.launchSubscription("exceed_credit")
                    // The credit state is reset after launching, so the same status does not open
                    // the screen again.
                    activity.viewModel.resetCreditState()
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the panel for true and hides it for false; the header icon changes only while
     * creditsLeftFlow is 0.
     */
    internal class ProIconCollector(private val activity: AIPageActivity) {
        suspend fun handleProState(isPro: Boolean) {
            if (isPro) {
                activity.showSuggestionPanel()
                if (activity.viewModel.creditsLeftFlow.value == 0) {
                    activity.binding.searchBarInclude.rightImage.setImageResource(R.drawable.ic_pro)
                }
            } else {
                activity.hideSuggestionPanel()
                if (activity.viewModel.creditsLeftFlow.value == 0) {
                    activity.binding.searchBarInclude.rightImage.setImageResource(R.drawable.ic_free)
                }
            }
        }
    }

    /**
     * While generating, the chat list has no item animator, so rows change without item
     * animations; afterwards the saved FadeItemAnimator is put back.
     */
    internal class ItemAnimatorCollector(private val activity: AIPageActivity) {
        suspend fun handleAnimatorState(generation: GenerationState) {
            activity.binding.rcvChat.itemAnimator =
                if (generation is GenerationState.Generating) null else activity.itemAnimator
        }
    }
}
