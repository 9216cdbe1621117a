/*
 * Adapts a numbered-page fetch to Paging 3. load calls the subclass's fetchPage, takes the list
 * from the response's data, and works out the neighbour keys from the page number. Any exception
 * from fetchPage becomes LoadResult.Error, which lets the pager retry. getRefreshKey reloads
 * around the page nearest the last viewed position.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norravo.ralvetra.base.model.BaseResponse

/**
 * Page-numbered source over the store API: pages start at 1; a page is followed by the next one
 * while the server answers with a status that is not false and a full page of 24 items.
 */
abstract class BaseIconPackSource<T : Any> : PagingSource<Int, T>() {

    abstract suspend fun fetchPage(page: Int): BaseResponse<*>?

    /**
     * True for a source whose fetchPage reads its argument as how many items to fetch from the
     * first (IconPackLoader asks page 1 with that limit): it is given page x 24 and this page's
     * part of the answer is kept.
     */
    protected open val fetchesByLimit = false

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        val response = try {
            // Worked example with fetchesByLimit set: page 3 asks fetchPage for 72 items. The drop
            // below then removes the first 48, so only the third page's 24 remain.
            fetchPage(if (fetchesByLimit) page * 24 else page)
        } catch (e: Exception) {
            android.util.Log.w("BaseIconPackSource", "load: ", e)
            return LoadResult.Error(e)
        }
        // A null response, or data that is not a List, yields an empty page. The cast is
        // unchecked, so the element types are not verified here.
        val data = ((response?.data as? List<T>) ?: emptyList()).drop(if (fetchesByLimit) (page - 1) * 24 else 0)
        // The page number in the response is used only when it is positive; otherwise the
        // requested key stands. Limit-based sources always keep the requested key.
        val returnedPage = if (fetchesByLimit) page else response?.page?.takeIf { it > 0 } ?: page
        val prevKey = if (returnedPage > 1) returnedPage - 1 else null
        // Paging ends on a short page (fewer than 24 items) or on an explicit false status. A null
        // status counts as not false. A null response still ends paging, because its data is
        // empty.
        val nextKey = if (response?.status != false && data.size >= 24) returnedPage + 1 else null
        return LoadResult.Page(data = data, prevKey = prevKey, nextKey = nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        // Example: the anchor's page has prevKey 2, so the refresh reloads page 3. On the first
        // page prevKey is null, and nextKey 2 gives page 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
