/*
 * Stores the application context once, then on each call builds a new SyncRepository from that
 * context and the module database's image label DAO.
 */
package locator

import android.content.Context
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.image_search.SyncRepository

/** Hands out the search module's repositories; [init] is called once with the application. */
object ServiceLocator {
    private lateinit var appContext: Context

    @JvmStatic
    fun init(context: Context) {
        // Calling syncRepository before init throws, because appContext is lateinit.
        appContext = context.applicationContext
    }

    @JvmStatic
    fun syncRepository(): SyncRepository =
        SyncRepository(appContext, ModuleDatabase.companion.getDatabase(appContext).imageLabelDao)
}
