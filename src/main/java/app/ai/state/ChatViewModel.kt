/*
 * Holds the chat screen's state as state flows and turns user actions into database writes and AI
 * requests. The id held in creditsLeft marks the open conversation. It decides which conversation,
 * messages and recent prompts are observed, and it is replaced whenever inserting a message
 * creates a conversation. sendPrompt, regenerateAnswer and continueGenerating each check the daily
 * credit limit, move promptState to Processing, build prompt items and, if they fit, hand off to
 * sendChat, which either waits for one whole result or streams chunks into a placeholder answer
 * row. Attachment reads run through launchDetection and feed detectingState, whose PDF text is
 * folded into the next prompt, while getChatItems and getHistoryItems merge paged data with this
 * state into the lists the screen shows.
 */
package app.ai.state

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import app.ai.R
import app.ai.attachments.AttachmentReader
import app.ai.attachments.ChatRepository
import app.ai.attachments.TokenHelper
import app.ai.ui.ChatUiItem
import app.chat2.ChatMessage
import app.chat2.Conversation
import app.image.util.ChatPreferences
import app.image.util.CodeBlockSpan
import app.image.util.CopyIconSpan
import app.image.util.ImageEncoder
import app.image.util.ImageExtensions
import app.prefs.toDayNumber
import com.elsanor.common.ai_lib.remote.model.ChatResult
import com.elsanor.common.ai_lib.remote.model.ImagePromptContent
import com.elsanor.common.ai_lib.remote.model.ImagePromptUrl
import com.elsanor.common.ai_lib.remote.model.PromptGroup
import com.elsanor.common.ai_lib.remote.model.PromptItem
import com.elsanor.common.ai_lib.room.HistoryRepository
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.PrecomputedTextSetterCompat
import androidx.appcompat.content.res.AppCompatResources
import org.commonmark.node.FencedCodeBlock
import io.noties.markwon.ext.tables.TablePlugin
import java.util.Calendar
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import remote.RemoteClient

/**
 * [ViewModel] responsible for holding all chat-screen state and business logic.
 */
class ChatViewModel(
    private val chatRepository: ChatRepository,
    internal val repository: HistoryRepository,
    private val tokenHelper: TokenHelper,
    internal val textDetector: AttachmentReader,
    val markDown: Markwon
) : ViewModel() {

    /**
     * Job of the current attachment read; cancelGenerate cancels it and puts detection back to
     * idle.
     */
    private var detectionJob: Job? = null
    /**
     * Job that produces or streams the current answer; stopGenerating and clearChat cancel it.
     */
    private var sendJob: Job? = null

    /**
     * Raised by each accepted send and at the end of a streamed send; the page clears it again
     * through resetAdsEnabled.
     */
    var isAdsEnabled = false
        private set

    /**
     * Raised only after a streamed answer with some text has been saved; cleared through
     * resetSendComplete.
     */
    var isSendComplete = false
        private set

    /** Set when a picked PDF has been read, so the page scrolls to it once; reset by the page. */
    var isPdfAttached = false
        private set

    /** The prompt group picked in the group row; null hides the prompt row. */
    val promptGroupState = MutableStateFlow<PromptGroup?>(null)

    private val imageUri = MutableStateFlow<Uri?>(null)
    val imageUriFlow: StateFlow<Uri?> = imageUri.asStateFlow()

    /**
     * Drives the answer rows: NoneState when idle, Progress while waiting, Generating with the
     * text so far, Regenerating while an answer is replaced, Incomplete for a cut-off answer.
     */
    private val sendStateFlowRaw = MutableStateFlow<GenerationState>(GenerationState.NoneState.instance)
    val sendState: StateFlow<GenerationState> = sendStateFlowRaw.asStateFlow()

    /**
     * Goes Idle, Processing while a send is prepared, then Accepted or TooLong; every send path
     * returns early while it is Processing, so two sends are not prepared at once.
     */
    private val promptStateRaw = MutableStateFlow<PromptState>(PromptState.Idle)
    val promptState: StateFlow<PromptState> = promptStateRaw.asStateFlow()

    /**
     * Filled once in init with the result of fetchPromptGroups, kept untyped.
     */
    private val chatConfig = MutableStateFlow<Any?>(null)
    val chatConfigFlow: StateFlow<Any?> = chatConfig.asStateFlow()

    /**
     * Compared with the open conversation id in isTargetReached.
     */
    val targetCredits = MutableStateFlow<Int?>(null)

    private val detectingState = MutableStateFlow<DetectionState>(DetectionState.DetectionIdle.instance)
    val detectingStateFlow: StateFlow<DetectionState> = detectingState.asStateFlow()

    /**
     * Id of the open conversation, 0 when none is open; every id-keyed flow here switches when it
     * changes, and saveAnswer, sendPrompt, clearChat, deleteHistory, updateCredits and
     * setCreditsLeft write it.
     */
    private val creditsLeft = MutableStateFlow(0)
    val creditsLeftFlow: StateFlow<Int> = creditsLeft.asStateFlow()

    private val creditState = MutableStateFlow(CreditStatus.NONE)
    val creditStateFlow: StateFlow<CreditStatus> = creditState.asStateFlow()

    /**
     * Whether the history list may end with an ad entry; hideAdItem turns it off for good.
     */
    private val showAdItem = MutableStateFlow(true)

    /**
     * The open conversation, starting as null; flatMapLatest drops the old observation and follows
     * the new one on each id change.
     */
    val conversation: StateFlow<Conversation?> = creditsLeft
        .flatMapLatest { credits -> repository.observeConversation(credits) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Streamed text by message id, overwritten with the whole text on every chunk in sendChat.
     */
    private var answerCache: MutableMap<Int, String> = HashMap()

    /**
     * All conversations as one PagingData per database emission, cached in viewModelScope so
     * repeated collection reuses it.
     */
    private val historyPagingFlow = repository.observeAll()
        .map { conversations -> PagingData.from(conversations) }
        .cachedIn(viewModelScope)

    /**
     * Messages of the open conversation in pages of 20; a new Pager is created for each id change.
     */
    private val messagesPagingFlow = creditsLeft
        .flatMapLatest { credits ->
            Pager(PagingConfig(pageSize = 20)) { repository.observeMessages(credits) }.flow
        }
        .cachedIn(viewModelScope)

    val isExpanded = MutableStateFlow(false)

    /**
     * True only when a target is set and equals the open conversation id.
     */
    val isTargetReached: StateFlow<Boolean> = combine(creditsLeftFlow, targetCredits) { credits, target ->
        target != null && target == credits
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * True while an answer is in any non-idle send state, a send is being prepared, or an
     * attachment is being read.
     */
    val isBusy = combine(sendState, promptState, detectingStateFlow) { send, prompt, detecting ->
        send != GenerationState.NoneState.instance || prompt == PromptState.Processing || detecting.isDetecting()
    }

    /**
     * True for any attachment, even while it is read or after it failed, since every detection
     * state but DetectionIdle counts.
     */
    val hasAttachment = combine(imageUriFlow, detectingStateFlow) { uri, state ->
        uri != null || state != DetectionState.DetectionIdle.instance
    }

    /**
     * Kept current for the open conversation by the init collectors; buildPromptItems reads them
     * only when their last entry belongs to that conversation.
     */
    private var promptRequests: List<ChatMessage> = emptyList()
    private var historyPrompts: List<ChatMessage> = emptyList()
    /**
     * Id of the placeholder answer being streamed, -1 until the first one is inserted;
     * stopGenerating saves partial text into it.
     */
    private var streamingMessageId = -1

    /**
     * Started at construction; sendChat joins it before streaming begins.
     */
    private val tokenInitJob: Job = viewModelScope.launch { tokenHelper.loadTokenizer() }

    var isInitialLoad = true

    init {
        viewModelScope.launch {
            chatConfig.value = chatRepository.fetchPromptGroups()
        }
        // This collector and the next keep promptRequests and historyPrompts in step with the open
        // conversation, each loaded with a count of 20, and drop the old query on an id change.
        viewModelScope.launch {
            creditsLeft
                .flatMapLatest { credits -> repository.observePage(credits, 20) }
                .collectLatest { requests -> promptRequests = requests }
        }
        viewModelScope.launch {
            creditsLeft
                .flatMapLatest { credits -> repository.observeRange(credits, 20) }
                .collectLatest { prompts -> historyPrompts = prompts }
        }
    }

    /**
     * When the user has no pro plan and no premium credit, the answer is produced in [sendJob].
     * Otherwise it is streamed into a pending answer that is saved afterwards, or deleted when empty.
     */
    private suspend fun sendChat(
        prompt: String,
        promptItems: List<PromptItem>,
        credits: Int,
        question: Int?,
        chat: ChatMessage? = null,
        isRegenerate: Boolean = false
    ) {
        val user = RemoteClient.userData
        // Without a pro plan and premium credit the whole answer comes from one call;
        // coroutineScope returns only after sendJob ends, so the state is reset after saveAnswer
        // has run, and a null result saves nothing.
        if (user.proType == 0 && RemoteClient.creditWithPremium2 == 0) {
            coroutineScope {
                sendJob = launch {
                    chatRepository.sendChat(promptItems, prompt)?.let { result ->
                        saveAnswer(result, prompt, question, chat, isRegenerate)
                    }
                }
            }
            sendStateFlowRaw.value = GenerationState.NoneState.instance
            return
        }

        // Inserts an empty answer row flagged as generating, reusing the old answer's id when chat
        // is given, and records its id for stopGenerating.
        val serviceResult = coroutineScope {
            async {
                repository.insertMessage(
                    ChatMessage(
                        chat?.id ?: 0, true, "", true, creditsLeft.value, System.currentTimeMillis(), true,
                        null, null, null, prompt, false, question, true
                    )
                ).second.id.also { streamingMessageId = it }
            }
        }

        var fullText = ""
        var isLimited = false
        // Waits for the tokenizer and the placeholder id, then streams; this scope returns once
        // the stream ends or sendJob is cancelled.
        coroutineScope {
            tokenInitJob.join()
            val messageId = serviceResult.await()
            sendJob = launch {
                // Each chunk is appended and published, and isLimited follows the last chunk only:
                // chunks "Hel" marked full then "lo" marked not full give fullText "Hello" with
                // isLimited true.
                chatRepository.streamChat(promptItems, prompt).collect { result ->
                    fullText += result.content ?: ""
                    isLimited = result.isFullAnswer == false
                    answerCache[messageId] = fullText
                    sendStateFlowRaw.value = GenerationState.Generating(fullText, null, messageId, !isLimited)
                }
            }
        }
        // The job has already ended here, because the scope above waits for its children.
        sendJob?.join()
        Log.d("ChatViewModel", "sendChat: $isLimited $fullText")
        // Nothing arrived, so the placeholder row is deleted instead of being kept as an empty
        // answer.
        if (fullText.isEmpty()) {
            repository.deleteMessages(serviceResult.await())
            sendStateFlowRaw.value = GenerationState.NoneState.instance
            isAdsEnabled = true
            return
        }
        // Writes the collected text and the prompt to the placeholder row, with the full-answer
        // flag set unless the last chunk was limited.
        repository.insertMessage(serviceResult.await(), fullText, prompt, !isLimited)
        // A limited answer leaves the Incomplete state, which getChatItems turns into a continue
        // row.
        sendStateFlowRaw.value = if (isLimited) {
            GenerationState.Incomplete(serviceResult.await(), false)
        } else {
            GenerationState.NoneState.instance
        }
        isSendComplete = true
        isAdsEnabled = true
    }

    /** Builds a list of [PromptItem]s for the AI service. Returns an empty list if too large. */
    private suspend fun buildPromptItems(prompt: String): List<PromptItem> {
        // When the open conversation already has requests, the new prompt is trimmed together with
        // its history by tokenHelper; otherwise it is sent alone if it fits.
        val last = promptRequests.lastOrNull()

        if (last != null && last.conversationId == creditsLeft.value) {
            val finalPrompt = appendDetectedPdfText(prompt)
            val userPrompt = PromptItem.TextPrompt("user", finalPrompt)
            val lastPrompt = historyPrompts.lastOrNull()

            // History is passed only when its last entry belongs to the open conversation;
            // otherwise the trim gets an empty history.
            val historyToUse = if (lastPrompt != null && lastPrompt.conversationId == creditsLeft.value) {
                historyPrompts
            } else {
                emptyList()
            }

            return tokenHelper.trimHistory(userPrompt, promptRequests, historyToUse)
        }

        // A first prompt goes alone; the empty list returned when it is too long makes each caller
        // report TooLong.
        return if (tokenHelper.isWithinTokenLimit(appendDetectedPdfText(prompt))) {
            listOf(PromptItem.TextPrompt("user", appendDetectedPdfText(prompt)))
        } else {
            emptyList()
        }
    }

    /** Appends the extracted PDF text to the prompt if a PDF is currently detected. */
    private fun appendDetectedPdfText(prompt: String): String =
        when (val state = detectingStateFlow.value) {
            is DetectionState.DetectedPdf -> ImageExtensions.uriToBase64(prompt, state.pdfText)
            else -> prompt
        }

    /** Launches text detection with a given "starting" state, then updates when done. */
    private fun launchDetection(
        startState: DetectionState = DetectionState.Detecting.instance,
        work: suspend () -> DetectionState
    ) {
        // A request made while a read is running is ignored rather than started alongside it.
        if (detectingStateFlow.value.isDetecting()) return
        detectingState.value = startState
        // An exception thrown by work ends in DetectionError instead of leaving the start state in
        // place.
        val handler = CoroutineExceptionHandler { _, _ ->
            detectingState.value = DetectionState.DetectionError.instance
        }
        detectionJob = viewModelScope.launch(handler) {
            detectingState.value = work()
        }
    }

    /** Saves an answer and returns the id of the stored message. */
    private suspend fun saveAnswer(
        result: ChatResult,
        prompt: String,
        questionId: Int?,
        chat: ChatMessage? = null,
        isRegenerate: Boolean = false
    ): Int {
        // The prompt is kept only on an answer that is not full, so continueGenerating can reload
        // it; the image and PDF fields come from chat and are null without it.
        val message = ChatMessage(
            chat?.id ?: 0, result.status, result.text.lastOrNull() ?: "", result.isFullAnswer,
            creditsLeft.value, System.currentTimeMillis(), true, chat?.imageBase64, chat?.pdfName,
            chat?.pdfContent, if (!result.isFullAnswer) prompt else null, chat?.isReported ?: false,
            questionId, false
        )
        val (conversation, saved) = repository.insertMessage(message)
        // Inserting may create a conversation; its id then becomes the open one, which switches
        // the message list to it.
        if (conversation != null) {
            creditsLeft.value = conversation.id
        }
        return saved.id
    }

    fun setImageUri(uri: Uri?) {
        // A new image clears a finished text or PDF read, so only one attachment is pending; a
        // null uri leaves detection as it is.
        if (uri != null && (detectingStateFlow.value is DetectionState.Detected || detectingStateFlow.value is DetectionState.DetectedPdf)) {
            detectingState.value = DetectionState.DetectionIdle.instance
        }
        imageUri.value = uri
    }

    /** Stops the running answer, keeping the text streamed so far. */
    fun stopGenerating() {
        // While an answer is active, the text streamed so far is saved into the placeholder row
        // before the job is cancelled; empty text is not saved.
        if (sendStateFlowRaw.value.isActive) {
            val streaming = sendState.value as? GenerationState.Generating
            val text = streaming?.text ?: ""
            if (text.isNotEmpty()) {
                viewModelScope.launch {
                    repository.insertMessage(streamingMessageId, text, "", true)
                }
            }
        }
        sendJob?.cancel()
        sendStateFlowRaw.value = GenerationState.NoneState.instance
    }

    /** Deletes all prompts from the database and resets local state. */
    fun clearChat() {
        // The open id goes to 0 before the database is cleared, so every id-keyed flow switches to
        // no conversation.
        viewModelScope.launch {
            sendJob?.cancel()
            sendStateFlowRaw.value = GenerationState.NoneState.instance
            creditsLeft.value = 0
            repository.clearAll()
        }
    }

    fun updateCredits(credits: Int) {
        // Sets the open conversation id without clearing an Incomplete state, unlike
        // setCreditsLeft.
        viewModelScope.launch { creditsLeft.value = credits }
    }

    /** Runs text detection on a bitmap. */
    fun onImageCaptured(bitmap: Bitmap) {
        launchDetection {
            val detectedText = textDetector.getPlaceholderImageText(bitmap)
            // Empty text counts as a failed read; this applies to the uri path below too.
            if (detectedText.isEmpty()) DetectionState.DetectionError.instance else DetectionState.Detected(detectedText)
        }
    }

    /** Runs text detection on an image uri. */
    fun onImageUriPicked(uri: Uri) {
        launchDetection {
            val detectedText = textDetector.getPlaceholderText(uri)
            if (detectedText.isEmpty()) DetectionState.DetectionError.instance else DetectionState.Detected(detectedText)
        }
    }

    /** Reads the file name and the text of a PDF. */
    fun onPdfPicked(uri: Uri) {
        imageUri.value = null
        launchDetection(DetectionState.DetectingPdf.instance) {
            // Each coroutineScope returns only after its async has finished, so the file name is
            // read fully before the content read starts.
            val fileNameDeferred = coroutineScope { async { textDetector.getFileName(uri) } }
            val contentDeferred = coroutineScope { async { textDetector.getUploadPlaceholder(uri) } }
            val fileName = fileNameDeferred.await()
            val content = contentDeferred.await()
            // An empty file name marks the read as failed; otherwise the text waits for the next
            // prompt and isPdfAttached is raised.
            if (fileName.isEmpty()) DetectionState.DetectionError.instance
            else DetectionState.DetectedPdf(content, fileName).also { isPdfAttached = true }
        }
    }

    /**
     * Each call builds a new combined flow, computed on the IO dispatcher and shared eagerly in
     * viewModelScope; stored images are decoded per message through decodeImage.
     */
    fun getChatItems(): StateFlow<PagingData<ChatUiItem>> =
        combine(
            messagesPagingFlow,
            sendState,
            ChatPreferences.userNameFlow(repository.appContext),
            ChatPreferences.botNameFlow(repository.appContext)
        ) { pagingData, state, userName, botName ->
            val regeneratingId = (state as? GenerationState.Regenerating)?.regenerationId
            // The message whose id matches the streamed answer is flagged as in progress.
            val streamingId = (state as? GenerationState.Generating)?.generationId
            // While regenerating, the old answer is filtered out of the list until its replacement
            // arrives.
            var items: PagingData<ChatUiItem> = pagingData
                .filter { message -> state !is GenerationState.Regenerating || message.id != state.regenerationId }
                .map { message ->
                    ChatUiItem.Message(
                        message,
                        message.id == regeneratingId || message.id == streamingId,
                        userName,
                        botName,
                        message.imageBase64?.let { decodeImage(it) }
                    )
                }
            // Progress adds a loading row and Incomplete a continue row as the header item; other
            // states add none.
            if (state is GenerationState.Progress) {
                items = items.insertHeaderItem(item = ChatUiItem.Loading(false))
            } else if (state is GenerationState.Incomplete) {
                items = items.insertHeaderItem(item = ChatUiItem.ContinueAction(state.messageId, state.isGenerating))
            }
            items
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())

    /**
     * Like getChatItems, each call makes a new flow shared eagerly in viewModelScope.
     */
    fun getHistoryItems(): StateFlow<PagingData<Conversation>> {
        val items = combine(historyPagingFlow, RemoteClient.userDataFlow, showAdItem) { pagingData, user, showAd ->
            var lastDate: String? = null
            // Adds a date row with id -1 before each conversation whose formatted date differs
            // from the previous one, so dates A, A, B give A, item, item, B, item.
            val data = pagingData.insertSeparators { _: Conversation?, after: Conversation? ->
                if (after == null) return@insertSeparators null
                val date = chatRepository.formatDate(after.lastTimeUpdated)
                if (date == lastDate) {
                    null
                } else {
                    lastDate = date
                    Conversation(-1, date, after.lastTimeUpdated, false, 0)
                }
            }
            // Users without premium get an ad entry with id -999 at the end once the list is fully
            // loaded, unless hideAdItem was called.
            if (!user.isPremium && showAd) {
                data.insertFooterItem(TerminalSeparatorType.FULLY_COMPLETE, Conversation(-999, "", 0L, false, 0))
            } else {
                data
            }
        }
        // Entries with id 0 are dropped; date and ad entries use negative ids, so they stay.
        return items
            .map { pagingData -> pagingData.filter { conversation -> conversation.id != 0 } }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())
    }

    /** Asks the question of [regenerateChatMessage] again and replaces that answer. */
    fun regenerateAnswer(regenerateChatMessage: ChatMessage) {
        // Without premium credit, a user who already hit the limit today gets EXCEED_CREDIT_TODAY
        // and nothing is sent.
        if (RemoteClient.creditWithPremium2 == 0) {
            if (chatRepository.getExceedCreditDay() == Calendar.getInstance().toDayNumber()) {
                creditState.value = CreditStatus.EXCEED_CREDIT_TODAY
                return
            }
        }
        viewModelScope.launch {
            val questionId = regenerateChatMessage.questionId
            // Ignored while another send is being prepared or when the answer has no question id.
            if (promptState.value == PromptState.Processing || questionId == null) return@launch
            promptStateRaw.value = PromptState.Processing
            val credits = creditsLeftFlow.value
            val question = repository.loadMessage(questionId)!!
            val prompt = question.text
            // The stored question text is sent again, and the old answer is passed as chat so the
            // new answer reuses its id.
            val promptItems = buildPromptItems(prompt)
            if (promptItems.isNotEmpty()) {
                promptStateRaw.value = PromptState.Accepted
                sendStateFlowRaw.value = GenerationState.Regenerating(regenerateChatMessage.id)
                sendChat(prompt, promptItems, credits, question.id, regenerateChatMessage)
                return@launch
            }
            // Reports the estimated token count against the limit as one string, such as
            // "5000/4096".
            promptStateRaw.value = PromptState.TooLong(
                "${tokenHelper.estimateTokens(appendDetectedPdfText(prompt))}/${tokenHelper.getMaxTokens()}"
            )
        }
    }

    /** Continues an answer that was cut off. */
    fun continueGenerating() {
        // Only a cut-off answer can be continued; other states return at once.
        val state = sendState.value
        if (state !is GenerationState.Incomplete) return
        if (RemoteClient.creditWithPremium2 == 0) {
            if (chatRepository.getExceedCreditDay() == Calendar.getInstance().toDayNumber()) {
                creditState.value = CreditStatus.EXCEED_CREDIT_TODAY
                sendStateFlowRaw.value = GenerationState.NoneState.instance
                return
            }
        }
        viewModelScope.launch {
            if (promptState.value == PromptState.Processing) return@launch
            val credits = creditsLeftFlow.value
            promptStateRaw.value = PromptState.Processing
            // The prompt is the original prompt stored with the incomplete message, and its id is
            // passed on as the question id.
            val prompt = repository.loadMessage(state.messageId)!!.let { it.prompt ?: it.text }
            val promptItems = buildPromptItems(prompt)
            if (promptItems.isNotEmpty()) {
                promptStateRaw.value = PromptState.Accepted
                // Incomplete with true keeps the continue row shown as working while the new part
                // streams.
                sendStateFlowRaw.value = GenerationState.Incomplete(state.messageId, true)
                // No chat is passed, so the continuation is stored as a new answer row whose
                // question id is the cut-off answer.
                sendChat(prompt, promptItems, credits, state.messageId, isRegenerate = true)
                return@launch
            }
            promptStateRaw.value = PromptState.TooLong(
                "${tokenHelper.estimateTokens(appendDetectedPdfText(prompt))}/${tokenHelper.getMaxTokens()}"
            )
        }
    }

    fun markAsShown(chat: ChatMessage) {
        viewModelScope.launch {
            // Saves a copy with the last field, the generating flag, set to false and everything
            // else unchanged.
            repository.saveMessage(
                chat.copy(
                    chat.id, chat.status, chat.text, chat.isFullAnswer, chat.conversationId, chat.createdTime,
                    chat.isAnswer, chat.imageBase64, chat.pdfName, chat.pdfContent, chat.prompt, chat.isReported,
                    chat.questionId, false
                )
            )
        }
    }

    fun resetCreditState() {
        creditState.value = CreditStatus.NONE
    }

    fun resetAdsEnabled() {
        isAdsEnabled = false
    }

    fun resetSendComplete() {
        isSendComplete = false
    }

    fun resetPdfAttached() {
        isPdfAttached = false
    }

    /** Marks an answer as reported. */
    fun reportMessage(chat: ChatMessage) {
        viewModelScope.launch {
            // Saves a copy with the reported flag set to true and everything else unchanged.
            repository.saveMessage(
                chat.copy(
                    chat.id, chat.status, chat.text, chat.isFullAnswer, chat.conversationId, chat.createdTime,
                    chat.isAnswer, chat.imageBase64, chat.pdfName, chat.pdfContent, chat.prompt, true,
                    chat.questionId, chat.isGenerating
                )
            )
        }
    }

    /** Deletes one conversation; the open one is left for a new chat. */
    fun deleteHistory(conversationId: Int) {
        viewModelScope.launch {
            // Deleting the open conversation first resets the id to 0 through setCreditsLeft,
            // which also drops an Incomplete state.
            if (creditsLeft.value == conversationId) setCreditsLeft(0)
            repository.deleteConversation(conversationId)
        }
    }

    /** Cancels the in-flight image detection coroutine. */
    fun cancelGenerate() {
        detectionJob?.cancel()
        detectingState.value = DetectionState.DetectionIdle.instance
    }

    fun resetPromptState() {
        promptStateRaw.value = PromptState.Idle
    }

    /**
     * Sends a new question, or with chat asks chat's question again; without premium credit any
     * call with chat is refused as if the daily limit were reached.
     */
    fun sendPrompt(prompt: String, chat: ChatMessage? = null) {
        if (RemoteClient.creditWithPremium2 == 0) {
            if (chatRepository.getExceedCreditDay() == Calendar.getInstance().toDayNumber() || chat != null) {
                creditState.value = CreditStatus.EXCEED_CREDIT_TODAY
                return
            }
        }
        viewModelScope.launch {
            if (promptState.value == PromptState.Processing) return@launch
            promptStateRaw.value = PromptState.Processing
            val uri = imageUriFlow.value
            val image = if (uri == null) null else ImageEncoder.encodeToBase64(repository.appContext, uri)
            // An image is sent as the text plus a base64 JPEG data URL with no token check;
            // otherwise buildPromptItems trims or rejects the text.
            val promptItems: List<PromptItem> = if (uri != null) {
                val imageUrl = "data:image/jpeg;base64,$image"
                val contents = listOf(
                    ImagePromptContent("text", prompt),
                    ImagePromptContent("image_url", imageUrl = ImagePromptUrl(imageUrl))
                )
                listOf(PromptItem.ImagePrompt("user", contents))
            } else {
                buildPromptItems(prompt)
            }
            if (promptItems.isNotEmpty()) {
                promptStateRaw.value = PromptState.Accepted
                // The PDF name and text are read before detection is reset, then stored with the
                // question.
                val pdfName = detectingStateFlow.value.pdfName
                val pdfContent = detectingStateFlow.value.text
                imageUri.value = null
                detectingState.value = DetectionState.DetectionIdle.instance
                sendStateFlowRaw.value = GenerationState.Progress(0, true)
                isAdsEnabled = true
                // A new question is stored first and may open a conversation; with chat, its
                // existing question id is reused.
                val questionId: Int?
                if (chat == null) {
                    val (conversation, message) = repository.insertMessage(
                        ChatMessage(
                            0, true, prompt, true, creditsLeft.value, System.currentTimeMillis(), false,
                            image, pdfName, pdfContent, null, false, null, false
                        )
                    )
                    isAdsEnabled = true
                    if (conversation != null) {
                        creditsLeft.value = conversation.id
                    }
                    questionId = message.id
                } else {
                    questionId = chat.questionId
                }
                // Logs one event per send: image first, then PDF, else plain text.
                if (!image.isNullOrEmpty()) {
                    chatRepository.logEvent("send_image")
                } else {
                    chatRepository.logEvent(if (pdfName != null) "send_pdf" else "send_text")
                }
                // The id is read after the insert, so a newly created conversation is passed on.
                sendChat(prompt, promptItems, creditsLeftFlow.value, questionId, chat)
                return@launch
            }
            promptStateRaw.value = PromptState.TooLong(
                "${tokenHelper.estimateTokens(appendDetectedPdfText(prompt))}/${tokenHelper.getMaxTokens()}"
            )
        }
    }

    fun setCreditsLeft(credits: Int) {
        // An Incomplete state belongs to the previous conversation, so it is cleared when the id
        // is set.
        if (sendState.value is GenerationState.Incomplete) {
            sendStateFlowRaw.value = GenerationState.NoneState.instance
        }
        creditsLeft.value = credits
    }

    fun hideAdItem() {
        showAdItem.value = false
    }

    /**
     * Unlike hasAttachment, only a picked uri or a finished read counts, not one that is running
     * or failed.
     */
    fun attachmentReady(imageUri: Flow<Uri?>, detection: Flow<DetectionState>): Flow<Boolean> =
        combine(imageUri, detection) { uri, state ->
            uri != null || state is DetectionState.Detected || state is DetectionState.DetectedPdf
        }

    /**
     * True when position 0 is selected while a prompt group is picked.
     */
    fun rootGroupSelected(index: Flow<Int>, group: Flow<PromptGroup?>): Flow<Boolean> =
        combine(index, group) { position, selectedGroup ->
            position == 0 && selectedGroup != null
        }

    companion object

    /**
     * Builds every dependency fresh from the given context for each created view model.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val tokenHelper = TokenHelper()
            val chatRepository = ChatRepository(context)
            val repository = HistoryRepository(context)
            val textDetector = AttachmentReader(context, tokenHelper)
            // Markdown renderer that precomputes text on a cached thread pool, renders tables, and
            // gives each fenced code block both a code span and a copy-icon span.
            val markDown = Markwon.builder(context)
                .textSetter(PrecomputedTextSetterCompat.create(Executors.newCachedThreadPool()))
                .usePlugin(TablePlugin.create(context))
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        builder.appendFactory(FencedCodeBlock::class.java) { _, _ -> CodeBlockSpan() }
                        builder.appendFactory(FencedCodeBlock::class.java) { _, _ ->
                            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_copy_code)
                            CopyIconSpan(drawable!!)
                        }
                    }
                })
                .build()
            return ChatViewModel(chatRepository, repository, tokenHelper, textDetector, markDown) as T
        }
    }
}
