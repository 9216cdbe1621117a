package com.norravo.ralvetra.phase2.activity

import androidx.lifecycle.viewmodel.CreationExtras
import app.search2.SearchViewModel
import app.services.ServiceLocator

/**
 * Creates SearchViewModel from the activity's extras, picking the store by type. -9 and unknown
 * types use the collection store, -10 uses the icon store, and -11 uses the layout store.
 */
internal class ViewModelInitializer(
    private val activity: SearchActivity
) : (CreationExtras) -> SearchViewModel {
    /**
     * Runs only when no view model exists yet in the store. A recreated activity reuses the
     * existing one and its original type.
     */
    override fun invoke(extras: CreationExtras): SearchViewModel {
        val appContext = activity.applicationContext
        val type = activity.type
        val categoryId = activity.categoryId
        return when (type) {
            -9 ->
                SearchViewModel(
                    appContext,
                    ServiceLocator.getCollectionStore(),
                    type,
                    categoryId
                )

            -10 ->
                SearchViewModel(
                    appContext,
                    ServiceLocator.getIconStore(),
                    type,
                    categoryId,
                    activity.intent.getIntExtra("category_type", 0)
                )

            -11 ->
                SearchViewModel(
                    appContext,
                    ServiceLocator.getLayoutStore(),
                    type,
                    categoryId
                )

            else ->
                SearchViewModel(
                    appContext,
                    ServiceLocator.getCollectionStore(),
                    type,
                    categoryId
                )
        }
    }
}
