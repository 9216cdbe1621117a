/*
 * Runs each query on the IO dispatcher and hands the result to the callback through the handler,
 * and each new search cancels the jobs still pending in the shared main-thread scope.
 */
package app.search

import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchController(
    private val handler: Handler,
    val searchAlgorithm: SearchAlgorithm,
    private val callback: SearchCallback
) {
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    fun search(query: String) {
        // A new query replaces any search still running
        cancelPending()

        scope.launch {
            val result = withContext(Dispatchers.IO) {
                searchAlgorithm.search(query)
            }

            // A cancelled job stops when withContext returns, so it posts nothing, but a result
            // already posted still reaches the callback.
            handler.post { callback.onResults(result) }
        }
    }

    fun cancelPending() {
        // Only child jobs are cancelled, so the scope stays usable for later launches.
        scope.coroutineContext.cancelChildren()
    }
}
