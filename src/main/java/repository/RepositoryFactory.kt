/*
 * Builds the prompt-suggestion client. create takes RemoteClient's Retrofit, points it at the
 * launcher.url.chat property when that is set, and wraps the generated PromptApi in a
 * PromptRepository, whose suggestPrompts forwards the call unchanged. Retrofit leaves a null
 * country_code out of the query.
 */
package repository

import com.elsanor.common.ai_lib.data.remote.model.BaseResponse
import com.elsanor.common.ai_lib.data.remote.model.PromptSuggestResponse
import provider.LanguageProvider
import remote.RemoteClient
import retrofit2.http.GET
import retrofit2.http.Query

/** Suggested prompts of a prompt category, on the chat back end (base URL setting launcher.url.chat). */
interface PromptApi {
    @GET("ai/prompts_suggest")
    suspend fun suggestPrompts(
        @Query("category_id") categoryId: Int,
        @Query("lang") language: String,
        @Query("country_code") countryCode: String?
    ): BaseResponse<PromptSuggestResponse>
}

class PromptRepository(private val api: PromptApi, val languageProvider: LanguageProvider) {
    /** Throws retrofit2.HttpException on a non-2xx answer and IOException when the call fails. */
    suspend fun suggestPrompts(categoryId: Int, language: String, countryCode: String?): BaseResponse<PromptSuggestResponse> =
        api.suggestPrompts(categoryId, language, countryCode)
}

object RepositoryFactory {
    fun create(languageProvider: LanguageProvider): PromptRepository {
        val retrofit = RemoteClient.getRetrofit()
        // The property is read once per create call, so a repository that is already built keeps
        // its base URL. An override must end in /, or Retrofit's baseUrl throws
        // IllegalArgumentException.
        val override = System.getProperty("launcher.url.chat")
        // newBuilder copies the shared instance's client and converters and changes only the base
        // URL.
        val api = (if (override == null) retrofit else retrofit.newBuilder().baseUrl(override).build())
            .create(PromptApi::class.java)
        return PromptRepository(api, languageProvider)
    }
}
