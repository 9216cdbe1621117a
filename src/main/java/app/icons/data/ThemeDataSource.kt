/*
 * Fetches theme listings for the icon repository from ThemeApi and maps every returned element
 * through toItem. Each request carries the device's primary language. A null response or null data
 * becomes an empty list, or a default BaseResponse for the paged query.
 */
package app.icons.data

import android.content.Context
import app.api.ThemeApi
import app.iconpack.getPrimaryLanguage
import app.services.ServiceLocator
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse

class ThemeDataSource(appContext: Context, private val themeApi: ThemeApi = ServiceLocator.getRemoteConfig())
    :  IconRepository(appContext) {

    /**
     * Optional booleans become 1, 0 or null: isFree = true sends 1, false sends 0, and null stays
     * null. withData puts the mapped list into the response in place of the raw data.
     */
    override suspend fun getAllResponse(page: Int, limit: Int, sortBy: SortField?, order: SortOrder?, minPrice: Int?, maxPrice: Int?, isFree: Boolean?, isPremium: Boolean?, search: String?): BaseResponse<List<Any>> {
        val response = themeApi.getAll(appContext.getPrimaryLanguage(), page, limit, sortBy?.value, order?.value,
            isFree = isFree?.let { if (it) 1 else 0 }, isPremium = isPremium?.let { if (it) 1 else 0 }, minPrice = minPrice, search = search)
        return response?.withData(
            response.data?.map { it.toItem() } ?: emptyList()
        ) ?: BaseResponse()
    }

    override suspend fun getTopFeatured() : List<Any> {
        val response = themeApi.getTopFeatured(appContext.getPrimaryLanguage())
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getCategories(): List<Any> {
        // Category lists are requested with a limit of 100.
        val response = themeApi.getCategories(language = appContext.getPrimaryLanguage(), limit = 100)
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getIcons(priceFilter: PriceFilter): List<Any> {
        // Asks only for page 1 with 30 items, filtered by the price filter's label.
        val response = themeApi.getTop(appContext.getPrimaryLanguage(), 1, 30, price = priceFilter.getLabel())
        return response?.data?.map { it.toItem() } ?: emptyList()
    }
}
