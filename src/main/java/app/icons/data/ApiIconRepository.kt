/*
 * Fetches icon data through IconApi and adapts it to the IconRepository contract. Each method
 * sends the app's primary language as the locale and maps every returned element through toItem().
 * A null response or null data becomes an empty result, so callers never receive null.
 */
package app.icons.data

import android.content.Context
import app.api.IconApi
import app.iconpack.getPrimaryLanguage
import app.services.ServiceLocator
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse

class ApiIconRepository(
    appContext: Context,
    private val iconApiV2: IconApi = ServiceLocator.getConfigStore()
) : IconRepository(appContext) {

    override suspend fun getCategories(): List<Any> {
        // Only the first 100 categories are requested.
        val response = iconApiV2.getCategories(
            locale = appContext.getPrimaryLanguage(),
            limit = 100
        )
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getAllResponse(
        offset: Int,
        limit: Int,
        sortField: IconRepository.SortField?,
        sortOrder: IconRepository.SortOrder?,
        categoryId: Int?,
        tagId: Int?,
        paid: Boolean?,
        free: Boolean?,
        query: String?
    ): BaseResponse<List<Any>> {
        // The offset argument is forwarded unchanged as page. Sort field and order are sent as
        // their lowercase names; for example, SortField.PRICE is sent as "price".
        val result = iconApiV2.getAll(
            locale = appContext.getPrimaryLanguage(),
            page = offset,
            limit = limit,
            sort = sortField?.value,
            order = sortOrder?.value,
            categoryId = categoryId,
            search = query,
            isFree = free?.let {
                if (it) 1 else 0
            },
            isPaid = paid?.let {
                if (it) 1 else 0
            }
        )
        // withData pairs the response with the mapped list. A null response gives a default
        // BaseResponse instead.
        return result?.withData(result.data?.map { it.toItem() } ?: emptyList()) ?: BaseResponse()
    }

    override suspend fun getIcons(
        filter: IconRepository.PriceFilter
    ): List<Any> {
        // Only page 1 with 30 icons is requested. The filter is sent as its lowercase label; for
        // example, PriceFilter.FREE sends "free".
        val response = iconApiV2.getIcons(
            locale = appContext.getPrimaryLanguage(),
            price = filter.getLabel(),
            page = 1,
            limit = 30
        )
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getTopFeatured(): List<Any> {
        val response = iconApiV2.getTopFeatured(
            locale = appContext.getPrimaryLanguage()
        )
        return response?.data?.map { it.toItem() } ?: emptyList()
    }
}
