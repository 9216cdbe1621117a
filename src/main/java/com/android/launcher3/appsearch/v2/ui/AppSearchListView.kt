/*
 * Shows launcher search results in a grid and turns taps on results into activity launches, toasts
 * or a file-access request. The query text and four permission flags are held in
 * MutableStateFlows. observeSearchResults folds the permission flags into PermissionFlags and
 * passes them, with the query and the active state, to SearchHelper.search. It then waits for each
 * emitted list to commit in the adapter before running the follow-up steps. onFinishInflate builds
 * the grid and starts the collector, onAttachedToWindow restarts it if needed, and
 * onDetachedFromWindow stops the engines and cancels it.
 */
package com.android.launcher3.appsearch.v2.ui

import kotlin.ranges.coerceAtMost
import adapter.SearchActions
import adapter.SearchAdapter
import android.Manifest
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.util.AttributeSet
import android.widget.Toast
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherIntents
import com.android.launcher3.R
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import coroutine.ContinuationHelper
import decoration.SectionHeaderDecoration
import engine.SearchHelper
import engine.SearchProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.suspendCoroutine
import listener.ResultListener
import model.PermissionFlags

class AppSearchListView : RecyclerView, SearchActions {
    /**
     * The scope lives as long as the view; on detach only the job launched in it is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Kept so attach can tell whether a collector is still running and detach can cancel it.
     */
    private var observeJob: Job? = null

    private val launcher: Launcher = Launcher.getLauncher(context)

    private val searchHelper: SearchHelper = SearchHelper(context)

    private val searchActiveState = MutableStateFlow(false)

    /**
     * Same flow object as searchActiveState, handed to SearchHelper.search as the active signal.
     */
    private val searchActive = searchActiveState

    var resultListener: ResultListener? = null

    /**
     * The callbacks are passed in a fixed order, with this view in the slot for SearchActions (web
     * search, app details, store).
     */
    private val searchAdapter = SearchAdapter(
        launcher,
        object : SearchItemCallback.LaunchAppCallback {
            override fun onLaunchApp(packageName: String, className: String) {
                val componentName = ComponentName(packageName, className)
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    component = componentName
                    // Assigning flags replaces any flags set earlier, leaving only
                    // FLAG_ACTIVITY_NEW_TASK so the app opens in its own task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                launcher.startActivity(intent)
            }

        },
        object : SearchItemCallback.OpenSettingCallback {
            override fun onOpenSetting() {
                val launcher = launcher
                // Request code 1 with FLAG_ONE_SHOT lets this PendingIntent be sent once;
                // FLAG_IMMUTABLE keeps its Intent fixed, and newer Android versions require a
                // mutability flag.
                val pendingIntent = PendingIntent.getActivity(
                    launcher,
                    1,
                    Intent(Settings.ACTION_SETTINGS),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
                // A cancelled PendingIntent is swallowed, so the tap then does nothing.
                try {
                    pendingIntent.send()
                } catch (ignored: PendingIntent.CanceledException) {
                }
            }
        },
        object : SearchItemCallback.OpenFileCallback {
            // Uses the context handed in rather than launcher, so FLAG_ACTIVITY_NEW_TASK is needed
            // in case that context is not an Activity; if no app handles the MIME type, nothing
            // opens.
            override fun onOpenFile(context: Context, uri: Uri, mimeType: String) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, mimeType)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                try {
                    context.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
        },

        object : SearchItemCallback.OpenContactCallback {
            override fun onOpen(contactId: Long) {
                val uri: Uri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    contactId
                )

                try {
                    launcher.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (ignored: ActivityNotFoundException) {
                }
            }
        },
        object : SearchItemCallback.OpenCalendarCallback {
            override fun onOpen(eventId: Long) {
                val uri: Uri = ContentUris.withAppendedId(
                    CalendarContract.Events.CONTENT_URI,
                    eventId
                )
                try {
                    launcher.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (ignored: ActivityNotFoundException) {
                }
            }
        },
        this,
        object : SearchItemCallback.RequestPermissionCallback {
            // Only these three providers get a response; any other provider string does nothing.
            override fun request(provider: String) {
                when (provider) {
                    SearchConstant.CONTACTS_PROVIDER -> {
                        Toast.makeText(
                            launcher,
                            R.string.app_search_need_permission_contact,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    SearchConstant.CALENDAR_PROVIDER -> {
                        Toast.makeText(
                            launcher,
                            R.string.app_search_need_permission_calendar,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    SearchConstant.FILE_ALL_FILES_PROVIDER -> {
                        Toast.makeText(
                            launcher,
                            R.string.app_search_need_permission_file,
                            Toast.LENGTH_SHORT
                        ).show()
                        // In addition to the toast, the host is told to ask for file access; while
                        // no callback is set, only the toast appears.
                        fileAccessCallback?.onFileAccessRequested()
                    }
                }
            }
        }
    )

    /**
     * Null until the first setQuery; set to an empty string on detach.
     */
    private val query = MutableStateFlow<String?>(null)

    /**
     * Checked once at construction, using READ_MEDIA_IMAGES on Tiramisu and later and
     * READ_EXTERNAL_STORAGE before it; refreshPermissions re-checks it.
     */
    private val storagePermission = MutableStateFlow(
        checkSelfPermission(
            context,
            if (LauncherIntents.ATLEAST_TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    )
    private val contactsPermission = MutableStateFlow(
        checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    )
    private val calendarPermission = MutableStateFlow(
        checkSelfPermission(
            context,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
    )
    /**
     * On R and later this is the all-files manager state; below R it checks the same
     * READ_EXTERNAL_STORAGE permission that storagePermission checks there, so the two start
     * equal.
     */
    private val allFilesPermission = MutableStateFlow(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Environment.isExternalStorageManager()
        else
            checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
    )

    /**
     * Delegates with defStyle 0; this two-argument form is the one used by XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun setupGrid() {
        // With no item animator, list changes appear at once instead of animating.
        itemAnimator = null
        // The grid is capped at 4 columns: a profile with 5 columns gives 4, and one with 3 gives
        // 3.
        val spanCount = launcher.deviceProfile.columnCount.coerceAtMost(4)
        val layoutManager = SafeGridLayoutManager(context, spanCount)
        layoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position with no item falls to the else branch and spans the full row.
                val item = searchAdapter.getItemOrNull(position)
                // Item types 0 and 3 take a single cell; all others span the whole row.
                return when {
                    item?.type == 0 -> 1
                    item?.type == 3 -> 1
                    else -> spanCount
                }
            }
        }
        this.layoutManager = layoutManager
        adapter = searchAdapter
        // The header decoration reads each position's provider name from the adapter's current
        // list, and gets an empty string when the position is out of range.
        q(
            SectionHeaderDecoration(
                launcher,
                providerText = { pos ->
                    searchAdapter.currentList.getOrNull(pos)?.providerName ?: ""

                }
            )
        )

    }


    private fun observeSearchResults() {
        observeJob = scope.launch {
            // Each flag is a StateFlow and so always holds a value, so combine emits at once and
            // again after any flag changes.
            val combined = combine(
                storagePermission,
                contactsPermission,
                calendarPermission,
                allFilesPermission
            ) { storage, contacts, calendar, allFiles ->
                PermissionFlags(storage, contacts, calendar, allFiles)
            }
            // collectLatest cancels the handling of an older list as soon as a newer one arrives.
            searchHelper.search(query, combined, searchActive)
                .collectLatest { resultList ->
                    resultListener?.accept(resultList)
                    // Suspends until the adapter reports that the list is committed, so the steps
                    // below act on the new contents. suspendCoroutine ignores cancellation, so a
                    // newer list waits for this callback; the next yield then throws in the
                    // cancelled coroutine and skips the remaining steps for the outdated list.
                    suspendCoroutine<Unit> { cont ->
                        searchAdapter.submitList(resultList) { ContinuationHelper.resumeSafely(cont, Unit) }
                    }
                    yield()
                    F1(0)
                    yield()
                    M0()
                }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // True when there has been no collector yet, or the last one was cancelled or finished.
        // The first attach after onFinishInflate finds an active job and does not start a second
        // one.
        if (observeJob?.isActive != true) {
            observeSearchResults()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The app engine is cancelled, while the calendar and contacts engines are stopped.
        cancelSearch()
        stopCalendarSearch()
        stopContactsSearch()
        // Clearing the query before cancelling the observer leaves the flow empty.
        query.value = ""
        // The observer is restarted in onAttachedToWindow if this view is re-attached.
        observeJob?.cancel()
    }

    /**
     * These three actions pass the current query as is, which is null before any setQuery and an
     * empty string after a detach.
     */
    override fun launchWebSearch() {
        launcher.startActivity(LauncherIntents.getWebSearchIntent(launcher, query.value))
    }

    override fun openAppDetails() {
        launcher.startActivity(LauncherIntents.getAppDetailsIntent(launcher, query.value))
    }

    override fun openPlayStore() {
        launcher.startActivity(LauncherIntents.getPlayStoreIntent(launcher, query.value))
    }

    /**
     * Updates both the flag that feeds PermissionFlags and the calendar engine's own permission
     * state.
     */
    fun setCalendarEnabled(enabled: Boolean) {
        calendarPermission.value = enabled

        val calendarSearchEngine = SearchProviders.calendarEngine
        calendarSearchEngine.setPermissionGranted(enabled)

        // A null or blank query skips this step. A StateFlow ignores a value equal to its current
        // one, so setting the same query again emits nothing by itself.
        query.value?.takeIf { it.isNotBlank() }?.let { query ->
            setQuery(query)
        }
    }

    fun setContactsEnabled(enabled: Boolean) {
        contactsPermission.value = enabled

        val contactsSearchEngine = SearchProviders.contactsEngine
        contactsSearchEngine.setPermissionGranted(enabled)
        query.value?.takeIf { it.isNotBlank() }?.let { query ->
            setQuery(query)
        }
    }

    /**
     * Only the flow flag changes here; no engine is told about the new state.
     */
    fun setAllFilesEnabled(enabled: Boolean) {
        allFilesPermission.value = enabled
        query.value?.takeIf { it.isNotBlank() }?.let { query ->
            setQuery(query)
        }
    }

    fun setStorageEnabled(enabled: Boolean) {
        storagePermission.value = enabled
        val fileSearchEngine = SearchProviders.fileEngine
        // The file engine gets the storage state through setFileAccessGranted.
        fileSearchEngine.setFileAccessGranted(enabled)
        query.value?.takeIf { it.isNotBlank() }?.let { query ->
            setQuery(query)
        }
    }

    fun resetResults() {
        // Swapping in the same adapter with removal set to true detaches and recycles every
        // current view; clearing the pool next means the following layout binds new holders. The
        // result list itself is unchanged.
        swapAdapter(adapter, true)
        recycledViewPool.clear()
    }

    /**
     * Re-checks all four flags with the same rules as their initial values. Only the flags that
     * actually change trigger a new combine emission, and unlike the set methods it does not
     * update any engine.
     */
    fun refreshPermissions() {
        storagePermission.value = checkSelfPermission(
            context,
            if (LauncherIntents.ATLEAST_TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        contactsPermission.value = checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        calendarPermission.value = checkSelfPermission(
            context,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED

        allFilesPermission.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Environment.isExternalStorageManager()
        else
            checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    }

    fun setQuery(query: String) {
        // Assigning a string equal to the current one leaves the flow unchanged and triggers no
        // search.
        this.query.value = query
    }

    /**
     * Null until setFileAccessCallback is called; it is read only when the file provider asks for
     * permission.
     */
    private var fileAccessCallback: FileAccessCallback? = null

    fun setFileAccessCallback(fileAccess: FileAccessCallback) {
        fileAccessCallback = fileAccess
    }

    interface FileAccessCallback {
        fun onFileAccessRequested()
    }

    fun cancelSearch() {
        val appSearchEngine = SearchProviders.appEngine
        appSearchEngine.cancel()
    }

    fun stopCalendarSearch() {
        val calendarEngine = SearchProviders.calendarEngine
        calendarEngine.stop()
    }

    fun stopContactsSearch() {
        val contactsEngine = SearchProviders.contactsEngine
        contactsEngine.stop()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout manager, adapter and decoration are set before the collector starts. The
        // collector is launched on the main dispatcher, so its first list arrives after this
        // method returns.
        setupGrid()
        observeSearchResults()
    }
}
