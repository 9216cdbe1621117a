/*
 * Runs a background preload of theme data on the IO dispatcher, gated by a remote config flag. It
 * fetches theme categories for the device's primary language, keeps that list, then fetches page 1
 * of themes for the first category if its id is positive. The busy flag, both jobs and the cached
 * results are mutable state shared by every call. Each accepted call clears the cached results and
 * cancels both earlier jobs before starting.
 */
package theme.preload

import ads.AppConfig
import android.content.Context
import app.iconpack.getPrimaryLanguage
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import api.ThemeApi

object ThemePreloader {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val api by lazy {
        ThemeApi.getInstance()
    }

    private var preloadJob: Job? = null

    private var preloading = false

    private var preloadedThemes : List<ThemeCategoryResponse>? = null

    private var fetchJob: Job? = null
    private var lastResponse: BaseResponse<*>? = null
    private var selectedCategoryId: Int? = null

    /**
     * Loads the theme categories and then the themes of the first category in the background.
     */
    fun preload(
        appContext: Context,
    ) {
        if (!AppConfig.getInstance().getBoolean("enable_preload_theme")) {
            return
        }

        // A call while a run is in progress is ignored. The flag clears only when the theme fetch
        // ends, when no usable first category is found, or when a fetch fails.
        if (preloading) {
            return
        }

        // Clearing first means results from an earlier run are never mixed with this run's.
        preloadedThemes = null
        lastResponse = null
        selectedCategoryId = null
        fetchJob?.cancel()
        // Both jobs are cancelled because the theme fetch is not a child of preloadJob, so
        // cancelling preloadJob alone would not stop it.
        preloadJob?.cancel()

        preloading = true

        preloadJob = scope.launch(
            CoroutineExceptionHandler { _, th ->
                if (th !is CancellationException) {
                    preloading = false
                }
            }
        ) {
            val categoryResponse = api.fetchCategories(language = getPrimaryLanguage(appContext))
            // A null response or null data becomes an empty list, so the first-category check
            // below takes the else branch.
            preloadedThemes = categoryResponse?.data as List<ThemeCategoryResponse>? ?: emptyList()

            val categoryId = preloadedThemes?.firstOrNull()?.id
            // A first id of 0 or below skips the theme fetch, just like an empty list.
            if (categoryId != null && categoryId > 0) {
                // Launched on the shared scope, so preloadJob can finish while this fetch is still
                // running.
                fetchJob = scope.launch(
                    CoroutineExceptionHandler { _, th ->
                        if (th !is CancellationException) {
                            preloading = false
                        }
                    }
                ) {
                    val response = api.fetchThemes(categoryId, page = 1)
                    // The response is stored together with the category id it was fetched for.
                    lastResponse = response
                    selectedCategoryId = categoryId
                    preloading = false
                }
            } else {
                preloading = false
            }
        }
    }
}
