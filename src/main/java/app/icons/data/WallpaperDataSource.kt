/*
 * Supplies wallpaper listings to the icon repository from WallpaperApi and maps every returned
 * element through toItem. Each request carries the device's primary language. A null response or
 * null data becomes an empty list, or a default BaseResponse for the paged query. Two category
 * listings come from the same endpoint, told apart only by the leading number passed.
 */
package app.icons.data

import android.content.Context
import app.api.WallpaperApi
import app.iconpack.getPrimaryLanguage
import app.services.ServiceLocator
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse

class WallpaperDataSource(appContext: Context, private val wallpaperApi: WallpaperApi = ServiceLocator.getAppConfig())
    :  IconRepository(appContext) {

    /**
     * isFree and isPremium map to 1, 0 or null; for example, isPremium = false sends 0. Both price
     * bounds and the search text are forwarded as given.
     */
    override suspend fun getAllResponse(page: Int, limit: Int, sortBy: SortField?, order: SortOrder?, minPrice: Int?, maxPrice: Int?, isFree: Boolean?, isPremium: Boolean?, search: String?): BaseResponse<List<Any>> {
        val response = wallpaperApi.getAll(appContext.getPrimaryLanguage(), page, limit, sortBy?.value, order?.value,
            isFree = isFree?.let { if (it) 1 else 0 }, isPremium = isPremium?.let { if (it) 1 else 0 }, minPrice = minPrice, maxPrice = maxPrice, search = search)
        return response?.withData(
            response.data?.map { it.toItem() } ?: emptyList()
        ) ?: BaseResponse()
    }
    override suspend fun getTopFeatured() : List<Any> {
        val response = wallpaperApi.getTopFeatured(appContext.getPrimaryLanguage())
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getCategories(): List<Any> {
        // The leading 2 picks this category listing, while getEmptyList asks for 3 with the same
        // language and limit of 100.
        val response = wallpaperApi.getCategories(2, language = appContext.getPrimaryLanguage(), limit = 100)
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getIcons(priceFilter: PriceFilter): List<Any> {
        // Asks only for page 1 with 30 items, priced by the filter's label.
        val response = wallpaperApi.getTop(appContext.getPrimaryLanguage(), 1, 30, price = priceFilter.getLabel())
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    /**
     * Returns the category listing fetched with 3 as the first argument, mapped the same way as
     * getCategories.
     */
    override suspend fun getEmptyList(): List<Any> {
        val response = wallpaperApi.getCategories(3, language = appContext.getPrimaryLanguage(), limit = 100)
        return response?.data?.map { it.toItem() } ?: emptyList()
    }
}
