package app.themes.data

import app.icons.data.IconRepository
import com.norravo.ralvetra.base.model.BaseResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.paging.BaseIconPackSource

/**
 * Paging source that loads pages of 24 items from [repository].
 *
 * @property repository The [IconRepository] instance used to load pages.
 * @property rangeStart Optional filter value; -1, -2 and -3 select special queries, 0 means no filter.
 * @property rangeEnd Optional filter value used together with [rangeStart].
 * @property query Optional text query string.
 * @property order Sorting direction.
 * @property orderBy Field to sort by.
 * @property delayMillis A delay applied before loading.
 * @property limit Optional total number of items across all pages.
 */
class ThemeRepositoryPager(
    private val repository: IconRepository,
    private val rangeStart: Int? = null,
    private val rangeEnd: Int? = null,
    private val query: String? = null,
    private val order: IconRepository.SortOrder = IconRepository.SortOrder.DESC,
    private val orderBy: IconRepository.SortField = IconRepository.SortField.APPLY,
    private val delayMillis: Long = 0,
    private val limit: Int? = null,
) : BaseIconPackSource<Any>() {


    override suspend fun fetchPage(page: Int): BaseResponse<List<Any>> {
        val delayJob = if (delayMillis > 0) {
            // coroutineScope returns only once the launched delay has finished, so the whole delay
            // passes before the query starts.
            coroutineScope {
                launch {
                    delay(delayMillis)
                }
            }
        } else {
            null
        }
        // -1, -2 and -3 ignore the range, and -2 and -3 each set one flag to true. Any other
        // value, including null, filters by range, with 0 sent as null.
        val state = when (rangeStart) {
            -1 -> repository.getAllResponse(
                page,
                24,
                orderBy,
                order,
                null,
                null,
                null,
                null,
                query
            )
            -2 -> repository.getAllResponse(
                page,
                24,
                orderBy,
                order,
                null,
                null,
                true,
                null,
                query
            )
            -3 -> repository.getAllResponse(
                page,
                24,
                orderBy,
                order,
                null,
                null,
                null,
                true,
                query
            )
            else -> repository.getAllResponse(
                page,
                24,
                orderBy,
                order,
                rangeStart.takeIf { it != 0 },
                rangeEnd,
                null,
                null,
                query
            )
        }
        delayJob?.join()
        // Trims each 1-based page so the total stays within limit. With limit 50: page 2 may take
        // 26 and keeps all 24, page 3 keeps 2, page 4 keeps none. coerceAtLeast stops a negative
        // count, which take rejects. A limit of zero or below disables trimming.
        if (limit != null && limit > 0) {
            return state.copy(
                data = state.data?.take((limit - (page - 1) * 24).coerceAtLeast(0))
            )
        }
        return state
    }
}
