package app.ai.attachments

import com.elsanor.common.ai_lib.remote.model.ChatPrompt
import com.elsanor.common.ai_lib.remote.model.ChatResult
import com.elsanor.common.ai_lib.remote.model.PromptResult
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/** Chat back end of the AI page (created by [ChatApiFactory], used by [ChatRepository]). */
interface ChatApi {
    @GET("ai/prompt_groups")
    suspend fun getPromptGroups(
        @Query("key") key: String,
        @Query("timestamp") timestamp: String,
        @Query("signature") signature: String
    ): Response<PromptResult>

    @POST("ai/chat")
    suspend fun chat(@Body prompt: ChatPrompt): Response<ChatResult>

    /** Server-sent lines `data: {ChatStreaming}`, read line by line by [ChatRepository.streamChat]. */
    @Streaming
    @POST("ai/chat_stream")
    suspend fun chatStream(@Body prompt: ChatPrompt): Response<ResponseBody>
}
