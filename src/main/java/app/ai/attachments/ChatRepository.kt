/*
 * Wraps a remote chat API behind three calls. fetchPromptGroups sends a key, a timestamp and a
 * SHA-256 signature and returns the prompt groups. sendChat asks for one whole answer, while
 * streamChat reads the answer as server-sent "data:" lines turned into ChatStreaming items. Both
 * chat calls pass reported credit to RemoteClient.setCredit. When an answer is not full, they
 * store today's day number under "exceed_credit_day" in shared prefs, and getExceedCreditDay reads
 * that value back.
 */
package app.ai.attachments

import ads.common.HashUtilsKt.sha256Hex
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.image.util.Analytics
import app.prefs.toDayNumber
import com.elsanor.common.ai_lib.remote.model.ChatPrompt
import com.elsanor.common.ai_lib.remote.model.ChatResult
import com.elsanor.common.ai_lib.remote.model.ChatStreaming
import com.elsanor.common.ai_lib.remote.model.PromptGroup
import com.elsanor.common.ai_lib.remote.model.PromptItem
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import remote.RemoteClient
import storage.PrefsHelper

/**
 * The chat API and the remote client default to the shared RemoteClient object, and callers can
 * pass their own.
 */
class ChatRepository(
    private val context: Context,
    private val chatApi: ChatApi = ChatApiFactory.create(RemoteClient),
    private val remoteClient: RemoteClient = RemoteClient
) {
    /**
     * Lenient parsing accepts loosely formed JSON in the streamed data lines.
     */
    private val gson = GsonBuilder().setLenient().create()

    /**
     * Returns null on any exception other than cancellation, an unsuccessful HTTP status, a null
     * body or a false status; otherwise it returns the data field, which may itself be null.
     */
    suspend fun fetchPromptGroups(key : String = PrefsHelper.getDefaultKey(context)) : List<PromptGroup>?{
        return withContext(Dispatchers.IO){
            val response = try {
                // The same timestamp is sent as text and hashed with the key and salt, so for key
                // "k" at time 1000 the hash input is "k1000" followed by the salt.
                val timestamp = System.currentTimeMillis()
                chatApi.getPromptGroups(
                    key, timestamp.toString(),
                    sha256Hex(key + timestamp + RemoteClient.signingSalt)
                )
            }catch (e: Exception) {
                Log.d("ChatRepository", "", e)
                // Cancellation is rethrown so the caller's coroutine still stops, while every
                // other error becomes a null response.
                if (e is CancellationException) throw e
                null
            }
            response?.takeIf { it.isSuccessful }?.body()?.takeIf { it.status }?.data
        }
    }

    fun logEvent(event: String) {
        Analytics.logEvent(context, event)
    }

    /**
     * Runs on the caller's dispatcher and returns null on any failure other than cancellation;
     * otherwise it returns the body after the credit and prefs updates.
     */
    suspend fun sendChat(prompts : List<PromptItem>, promt : String) : ChatResult?{
        val timestamp = System.currentTimeMillis()
        val response = try {
            val deviceId = remoteClient.loadDeviceId(context)
            val key = remoteClient.buildPaymentKey(context, time = timestamp)
            val params =  ChatPrompt(
                deviceId, false, 1, prompts, timestamp = timestamp.toString(),
                signature = key
            )
            // Gives a cancelled caller a chance to stop before the network call is made.
            yield()
            chatApi.chat(params)
        }catch (e: Exception) {
            Log.d("ChatRepository", "", e)
            if (e is CancellationException) throw e
            null
        }
       return response?.takeIf { it.isSuccessful }?.body()?.also {
           // A credit of -1 is not stored, and any other value replaces the stored credit.
           if( it.credit != -1){
               RemoteClient.setCredit(it.credit)
           }
           // A partial answer marks today as the day the credit ran out.
           if (!it.isFullAnswer) {
               PrefsHelper.getPrefs(context).edit {
                   putInt("exceed_credit_day", Calendar.getInstance().toDayNumber())
               }
           }
       }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun streamChat(prompts : List<PromptItem>, lastContent : String): Flow<ChatStreaming> {
        // Builds a single-value chain: the device id, then a signed prompt with streaming on, then
        // the response or null if the call threw.
        return flow {
            emit(remoteClient.loadDeviceId(context))
        }.map { deviceId ->
            val timestamp = System.currentTimeMillis()
            // Unlike sendChat, the payment key here also covers lastContent.
            val key = remoteClient.buildPaymentKey(context, lastContent, timestamp)
            ChatPrompt(
                deviceId, true, 1, prompts, timestamp = timestamp.toString(),
                signature = key
            )
        }.map { params ->
            try {
                chatApi.chatStream(params)
            }catch (e: Exception) {
                null
            }
        }.flatMapLatest { respon ->
            flow {
                // The scope allows the async read and the launched delay below to run as children
                // of this flow.
                coroutineScope {
                    if (respon == null) {
                        // A failed call emits one failure item and ends the stream.
                        emit(ChatStreaming(false, "", false, 0))
                        return@coroutineScope
                    }
                    val body = respon.body()
                    if (!respon.isSuccessful || body == null) {
                        emit(ChatStreaming(false, "", false, 0))
                        return@coroutineScope
                    }
                    try {
                        val stream = body.byteStream()
                        val reader = stream.bufferedReader()
                        // Each turn reads one line while a 16 ms delay runs alongside, so items
                        // come out at least 16 ms apart. A null line marks the end of the stream
                        // and breaks the loop.
                        while (currentCoroutineContext().isActive) {
                            val nextLine = async {
                                val line = reader.readLine() ?: return@async null
                                // Lines without the "data:" prefix and data lines that fail to
                                // parse become fixed placeholder items instead of ending the loop.
                                if (line.startsWith("data:")) {
                                    try {
                                        val dataLine = line.substring("data:".length).trim()
                                        gson.fromJson(dataLine, ChatStreaming::class.java)
                                    } catch (e: Exception) {
                                        ChatStreaming(false, "", false, 0)
                                    }
                                } else {
                                    ChatStreaming(true, "", false, 0)
                                }
                            }
                            val frameDelay = launch {
                                delay(16) // ~60 FPS
                            }
                            val response = nextLine.await() ?: break
                            frameDelay.join()

                            val content = response.content
                            // Empty content is skipped. Content "hi" with newCredit null is
                            // emitted, but content "hi" with newCredit 3 only updates the credit,
                            // so credit updates are never emitted.
                            if (content == null || content.isNotEmpty()) {
                                // An answer that is not full, or a new credit of zero, stamps
                                // today's day number.
                                if (response.isFullAnswer == false || response.newCredit == 0) {
                                    PrefsHelper.getPrefs(context).edit {
                                        putInt("exceed_credit_day", Calendar.getInstance().toDayNumber())
                                    }
                                }
                                val creditLeft = response.newCredit
                                if (creditLeft != null) {
                                    RemoteClient.setCredit(creditLeft)
                                } else if (response.content != null) {
                                    emit(response)
                                }
                            }
                        }
                        stream.close()
                        reader.close()
                    } catch (e: Exception) {
                        // Read errors are logged and turned into one failure item.
                        Log.w("ChatRepository", "sendChatStream: ", e)
                        emit(ChatStreaming(false, "", false, 0))
                    } finally {
                        // The response body is closed on every path once it has been obtained.
                        body.close()
                    }
                }
            }
                .flowOn(Dispatchers.IO)
        }
    }

    /** Date of a history row, as the history list's separators show it. */
    fun formatDate(time: Long): String = java.text.DateFormat.getDateInstance().format(java.util.Date(time))

    /**
     * Returns 0 when no day has been recorded yet.
     */
    fun getExceedCreditDay(): Int{
        return PrefsHelper.getPrefs(context).getInt("exceed_credit_day", 0)
    }
}
