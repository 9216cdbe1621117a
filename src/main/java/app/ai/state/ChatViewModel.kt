package app.ai.state

import F3.CreditSettings
import Q5.ChatRepository
import Q5.PromptRepository
import S5.Attachment
import android.net.Uri
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.map
import com.elsanor.common.ai_lib.remote.model.ChatStreaming
import com.elsanor.common.ai_lib.remote.model.PromptGroup
import com.elsanor.common.ai_lib.remote.model.PromptItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatRepository: ChatRepository,
    private val promptRepository: PromptRepository,
    private val scope: CoroutineScope
) {
    private var historyPrompts = ArrayList<Any>()
    private var sendJob: Job? = null
    private var sendState = MutableStateFlow<SendState?>(null)
    private var promptState = MutableStateFlow<List<Any>>(emptyList())

    private fun setPrompts(list: List<Any>) {
        promptState.value = list
    }

    private fun setHistoryPrompts(list: List<Any>) {
        // Replaces the contents but keeps the same list instance.
        historyPrompts.clear()
        historyPrompts.addAll(list)
    }

    fun attachmentReady(imageUri: Flow<Uri?>, detection: Flow<DetectionState>): Flow<Boolean> =
        combine(imageUri, detection) { uri, state ->
            uri != null || state.hasResult()
        }

    fun rootGroupSelected(index: Flow<Int>, group: Flow<PromptGroup?>): Flow<Boolean> =
        combine(index, group) { position, selectedGroup ->
            position == 0 && selectedGroup != null
        }

    fun promptGroup(selection: Flow<Int>) = selection.flatMapLatest { step ->
        if (step == 0) {
            flowOf(null)
        }
        promptRepository.getPromptGroup(step)
    }

    fun history(selection: Flow<Int>) = selection.flatMapLatest { step ->
        historyPrompts.clear()
        Pager(PagingConfig(pageSize = 20)) { promptRepository.historyPagingSource(step) }.flow
    }.map { pagingData -> pagingData.map { item -> item } }

    suspend fun loadPrompts(selection: Flow<Int>) {
        // Suspends for as long as selection emits; a new selection cancels the previous load.
        selection.flatMapLatest { promptRepository.getPrompts(it, 100) }
            .collectLatest { setPrompts(it) }
    }

    suspend fun loadHistory(selection: Flow<Int>) {
        selection.flatMapLatest { promptRepository.getHistory(it, 4) }
            .collectLatest { setHistoryPrompts(it) }
    }

    fun send(prompts: List<PromptItem>, attachment: Attachment?, index: Int?, credits: Deferred<Int>) {
        var answer = ""
        var finished = false
        scope.launch {
            // sendJob stays null until the outer coroutine starts, and is a child of that
            // coroutine.
            sendJob = launch {
                // Throws NoSuchElementException if prompts is empty.
                chatRepository.streamChat(prompts, prompts.last().promptText).collect { streaming: ChatStreaming? ->
                    if (streaming == null || streaming.status != true) {
                        if (attachment == null && index != null) {
                            sendState.value = SendState.Failed(index, false)
                        }
                        return@collect
                    }
                    // While the answer is still streaming, flag exhausted credits
                    if (streaming.isFullAnswer == false) {
                        // A missing newCredit counts as zero, so a limited account with no credit
                        // field is marked exhausted.
                        if (CreditSettings.isLimited() && (streaming.newCredit ?: 0) <= 0) {
                            CreditSettings.setExhausted(true)
                        }
                    }
                    answer += streaming.content
                    // A missing isFullAnswer is treated as the final chunk.
                    finished = streaming.isFullAnswer ?: true
                    // Each chunk suspends until the credit count resolves; the first chunk waits
                    // for it, and later awaits return the same value at once.
                    sendState.value = SendState.Answering(answer, null, credits.await(), streaming.isFullAnswer ?: true)
                }
            }
        }
    }

    fun sendAsync(prompts: List<PromptItem>, text: String) = scope.async {
        chatRepository.sendChat(prompts, text)
    }
}
