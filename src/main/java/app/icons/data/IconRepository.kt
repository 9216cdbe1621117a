/*
 * Defines the icon data contract that ApiIconRepository implements, along with the sort and price
 * enums whose lowercase names become request values. getAll sits on top of getAllResponse: it
 * supplies default sorting and reduces the response to its item list.
 */
package app.icons.data

import android.content.Context
import androidx.annotation.StringRes
import app.resources.ids.StringIds
import com.norravo.ralvetra.base.model.BaseResponse

abstract class IconRepository(val appContext: Context) {
    enum class SortField {
        APPLY,
        NAME,
        PRICE;

        /**
         * Derived from the constant name; for example, APPLY yields "apply".
         */
        val value: String
            get() = name.lowercase()
    }

    enum class SortOrder {
        ASC,
        DESC;

        val value: String
            get() = name.lowercase()
    }

    /**
     * Each filter carries a string resource for display and a lowercase label for requests. For
     * example, PAID shows StringIds.filterPaid and sends "paid".
     */
    enum class PriceFilter(
        @StringRes private val stringRes: Int
    ) {
        ALL(StringIds.filterAll),
        PAID(StringIds.filterPaid),
        FREE(StringIds.filterFree);

        @StringRes
        fun getStringRes(): Int = stringRes

        fun getLabel(): String = name.lowercase()
    }

    /**
     * Subclasses may override this. The base version returns an empty list.
     */
    open suspend fun getEmptyList(): List<Any> {
        return listOf()
    }

    abstract suspend fun getAllResponse(
        offset: Int,
        limit: Int,
        sortField: SortField? = null,
        sortOrder: SortOrder? = null,
        categoryId: Int? = null,
        tagId: Int? = null,
        paid: Boolean? = null,
        free: Boolean? = null,
        query: String? = null,
    ): BaseResponse<List<Any>>

    /**
     * Unlike getAllResponse, sort field and order are non-null here and default to APPLY with
     * DESC, so every call through this method passes both.
     */
    suspend fun getAll(
        offset: Int, limit: Int,
        sortField: SortField = SortField.APPLY,
        sortOrder: SortOrder = SortOrder.DESC,
        categoryId: Int? = null,
        tagId: Int? = null,
        paid: Boolean? = null,
        free: Boolean? = null,
        query: String? = null
    ): List<Any> {
        val response =
            getAllResponse(offset, limit, sortField, sortOrder, categoryId, tagId, paid, free, query)
        // A response with null data, such as a default BaseResponse, yields an empty list.
        val items = response.data ?: emptyList()
        return items
    }

    abstract suspend fun getCategories(): List<Any>

    abstract suspend fun getIcons(
        filter: PriceFilter
    ): List<Any>

    abstract suspend fun getTopFeatured(): List<Any>
}
