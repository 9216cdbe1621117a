/*
 * Shows the apps the launcher lists, each with the folder or system category it is filed under,
 * and lets the user reassign or reset an app and create, rename, delete or reorder folders.
 * onCreate calls initAdapterAndLoad, which fills three shared lists on an IO dispatcher: appList,
 * folderList and categoryList. The select and manage dialogs read and edit these lists, write each
 * change through LauncherPrefs and notify the matching adapter row. Two flags tie the steps
 * together: categoryChanged makes the manage dialog reload appList when it closes, and dirty makes
 * onStop push a fresh app load into the all-apps store.
 */
package com.android.launcher3.settings.applibs

import app.library.AppListAdapter
import app.library.AppLibraryItem
import app.library.FolderEditAdapter
import app.library.FolderLibraryItem
import app.library.FolderSelectorAdapter
import app.color.BaseActivity
import screen.ScreenAware
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListSectionBinding
import app.binding2.RecyclerPanelBinding
import app.binding2.RecyclerScreenBinding
import com.android.launcher3.IconProvider
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.feature.weather.SplashWeatherActivity
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.dialog.InputDialog
import launcher.dialog.MessageDialog
import ads.AdManagerProvider
import app.resources2.ResourceKeys as EventKeys
import java.util.UUID

class AppLibraryActivity : BaseActivity(), ScreenAware {

    /**
     * Assigned in onCreate before anything else runs; onDestroy still reads it to release the
     * banner container.
     */
    lateinit var binding: RecyclerScreenBinding
    private lateinit var adapter: AppListAdapter
    /**
     * Set by every assignment, reset, reorder, rename or delete. Nothing shown clears it, so once
     * set, every later onStop reloads all apps.
     */
    private var dirty = false
    /**
     * Set only by rename and delete. The manage dialog's dismiss listener reads it and then clears
     * it.
     */
    private var categoryChanged = false

    /**
     * Backs the main adapter. Row positions are found by indexOf on the same item instances, so
     * items must stay in this list to be refreshed.
     */
    private val appList = ArrayList<AppLibraryItem>()
    /**
     * Holds user folders in their stored order, followed by one trailing add row. The same list
     * object is handed to FolderEditAdapter, so the manage list always shows exactly this content.
     */
    private val folderList = ArrayList<FolderLibraryItem>()
    /**
     * Holds the fixed system categories. Each one is built with its fourth flag true, and the
     * selector treats that flag as a category override rather than a folder.
     */
    private val categoryList = ArrayList<FolderLibraryItem>()

    /**
     * Returns the application context, so prefs, the icon provider and event tracking do not hold
     * the activity.
     */
    override val context: Context
        get() = applicationContext

    /**
     * Used both as the banner container tag and as the message passed to interLoadManager on
     * resume.
     */
    override val screen: String
        get() = "apps_lib"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.createImpressionEvent().setImpressionName("apps_lib").track(this)
        AdManagerProvider.getInstance().adManager.loadBanner(this, binding.frameLayout.also {
            it.tag = screen
        })
        setupTitleAndBack()
        initAdapterAndLoad()
    }

    override fun onDestroy() {
        // Dismisses any dialog that is still open before the activity is torn down, so no dialog
        // window stays attached after it is gone.
        LauncherPrefs.dismissDialog(manageDialog)
        LauncherPrefs.dismissDialog(selectDialog)
        LauncherPrefs.dismissDialog(renameDialog?.dialog)
        LauncherPrefs.dismissDialog(deleteDialog?.dialog)
        super.onDestroy()
        AdManagerProvider.getInstance().adManager.destroyBanner(binding.frameLayout)
        binding.frameLayout.removeAllViews()
        binding.loadingView.stopSpinner()
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.onMessage(screen)
    }

    override fun onStop() {
        super.onStop()
        if (dirty) {
            // Reloads every app from the model and hands the result to the all-apps store, so
            // category changes made here show up in the launcher.
            appState.allAppsStore.setApps(appState.model.loadAllApps())
        }
    }

    private fun setupTitleAndBack() {
        binding.labelView.text = getString(R.string.title_category)
        binding.titleView.setOnClickListener { finish() }
    }

    private fun initAdapterAndLoad() {
        binding.loadingView.visibility = View.VISIBLE

        // Both fields must be set before the coroutine starts, because loadAppItems uses
        // iconProvider and onStop uses appState.
        iconProvider = IconProvider.newInstance(context)
        appState = LauncherAppState.getInstance(context)
        adapter = AppListAdapter(this) { item ->
            showSelectDialog(item as AppLibraryItem)
        }

        binding.recyclerView.adapter = adapter

        // The coroutine runs on the main thread and each loader switches to IO itself. List
        // mutation and adapter updates therefore happen on the main thread, and lifecycleScope
        // cancels the load if the activity is destroyed.
        lifecycleScope.launch {
            val iconSize = LauncherAppState.getInstance(context).invariantDeviceProfile.fillResIconDpi
            val items: ArrayList<AppLibraryItem> = loadAppItems(applicationContext, iconSize)
            val folders: ArrayList<FolderLibraryItem> = getFolders(applicationContext)

            appList.clear()
            appList.addAll(items)
            adapter.setItems(appList)

            folderList.clear()
            folderList.addAll(folders)

            categoryList.clear()
            val categories = loadCategories(this@AppLibraryActivity.context)
            categoryList.addAll(categories)

            // The spinner is hidden only after all three loads finish; if the coroutine is
            // cancelled, it stays visible.
            binding.loadingView.visibility = View.GONE
        }

        binding.subtitleView.setOnClickListener {
            onManageButtonClicked(it)
        }
    }

    private fun onManageButtonClicked(v: View) {
        showManageDialog()
    }

    private var manageDialog: AlertDialog? = null

    private var selectDialog: AlertDialog? = null
    private var renameDialog: InputDialog? = null
    private var deleteDialog: MessageDialog? = null

    private lateinit var iconProvider: IconProvider
    private lateinit var appState: LauncherAppState

    /**
     * Builds one item per launcher activity of the current user. It takes the category label from
     * a custom folder when one is stored, otherwise (on Android O and later) from a category
     * override or from the app's manifest category. An exception stops the loop and returns the
     * items built so far.
     */
    private suspend fun loadAppItems(context: Context, iconSize: Int): ArrayList<AppLibraryItem> = withContext(
        Dispatchers.IO) {
        val list = ArrayList<AppLibraryItem>()
        try {
            val launcherApps = LauncherAppsCompat.getInstance(context)
            val activities = launcherApps.getActivityList(null, android.os.Process.myUserHandle())

            for (appInfo in activities) {
                if (appInfo == null) continue

                // The weather activity gets a bundled drawable instead of an icon from the
                // provider.
                val isWeatherActivity = appInfo.componentName.className == SplashWeatherActivity::class.java.name

                val icon = if (isWeatherActivity) {
                    ContextCompat.getDrawable(this@AppLibraryActivity, R.drawable.ic_feature_weather_app_icon)
                } else {
                    iconProvider.getIcon(appInfo, iconSize, true)
                }

                val prefs = LauncherPrefs.getPrefs(context)
                // The stored package-to-id entry is looked up first, then the name stored for that
                // id. If an id has no stored name, the code falls through to the system category,
                // and catId is replaced by that category's number.
                var catId = prefs.getString("category_id_of_package_" + appInfo.componentName.packageName, null)

                var cat: CharSequence? = if (catId != null) {
                    prefs.getString("name_of_category_id_$catId", null)
                } else null

                var isCustomCategory = true
                if (cat == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A value of -2 from getAppCategory means no override is stored, so the
                        // manifest category is used instead.
                        var cId = LauncherPrefs.getAppCategory(this@AppLibraryActivity, appInfo.componentName.packageName)
                        // -2 falls back to the app's own category
                        if (cId == -2) {
                            cId = appInfo.applicationInfo.category
                        }
                        catId = cId.toString()
                        cat = ApplicationInfo.getCategoryTitle(this@AppLibraryActivity, cId)
                    }
                    // Below Android O, cat stays null and catId keeps whatever was read, which may
                    // be null; the label then becomes the override title around title_undefined.
                    isCustomCategory = false
                }

                if (cat == null) cat = resources.getString(R.string.title_undefined)
                // For example, an app in a folder named Work is labelled "Work". An app without a
                // folder is labelled with the override title followed by the system category title
                // in parentheses.
                val categoryName = if (isCustomCategory) cat.toString() else (resources.getString(R.string.title_override) + " (" + cat + ")")
                list.add(AppLibraryItem(appInfo, icon, catId, categoryName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        list
    }

    /**
     * Builds the system categories: undefined first, then each constant from CATEGORY_GAME through
     * CATEGORY_PRODUCTIVITY inclusive, and CATEGORY_ACCESSIBILITY on Android S and later. On S
     * that gives 1 + 8 + 1 = 10 entries; below O the list is empty. Ids are stringified integers
     * so the selector can parse them back with toInt.
     */
    private suspend fun loadCategories(context: Context): ArrayList<FolderLibraryItem> = withContext(Dispatchers.IO) {
        val items = ArrayList<FolderLibraryItem>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val catDefault = resources.getString(R.string.title_undefined)
                items.add(FolderLibraryItem(
                    ApplicationInfo.CATEGORY_UNDEFINED.toString(),
                    "${resources.getString(R.string.title_override)} ($catDefault)", false, true)
                )
                for (i in ApplicationInfo.CATEGORY_GAME..ApplicationInfo.CATEGORY_PRODUCTIVITY) {
                    items.add(FolderLibraryItem(i.toString(),
                        "${resources.getString(R.string.title_override)} (${ApplicationInfo.getCategoryTitle(this@AppLibraryActivity, i)})", false, true)
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    items.add(FolderLibraryItem(ApplicationInfo.CATEGORY_ACCESSIBILITY.toString(),
                        "${resources.getString(R.string.title_override)} (${ApplicationInfo.getCategoryTitle(this@AppLibraryActivity, ApplicationInfo.CATEGORY_ACCESSIBILITY)})", false, true)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        items
    }

    /**
     * Reads the comma-separated folder id list. dropLastWhile removes trailing empty tokens, so
     * "a,b," yields a and b, and ids with no stored name are skipped. The add row is appended even
     * when the list is missing or reading fails, so folderList always ends with it after a load.
     */
    private suspend fun getFolders(context: Context): ArrayList<FolderLibraryItem> = withContext(Dispatchers.IO) {
        val folders = ArrayList<FolderLibraryItem>()
        try {
            val prefs = LauncherPrefs.getPrefs(context)
            val allMapStr = prefs.getString("all_category_id", null)
            if (allMapStr != null) {
                val tokens = allMapStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (token in tokens) {
                    val name = prefs.getString("name_of_category_id_$token", null)
                    if (name != null) {
                        folders.add(FolderLibraryItem(token, name, false, false))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // trailing entry used as the "add folder" row
        folders.add(FolderLibraryItem("", "", true, false))
        folders
    }

    /**
     * Replaces any select dialog that is still showing, so only one is open at a time.
     */
    private fun showSelectDialog(item: AppLibraryItem) {
        if (selectDialog?.isShowing == true) {
            selectDialog?.dismiss()
        }
        val dialogView = createSelectDialogView(item)
        selectDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()
        selectDialog?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        selectDialog?.show()

        EventFactory.createActionEvent().setActionScreen("select_lib_page").setActionType("open")
            .setActionName(EventKeys.itemKey("app")).track(context)
    }

    private fun createSelectDialogView(item: AppLibraryItem): View {
        val selectBinding = ListSectionBinding.inflate(layoutInflater)

        // Offers the folders without the add row, followed by the system categories.
        // selectedFolder is the first entry whose id equals the app's categoryId; a null
        // categoryId, as after a reset, matches no entry.
        val combined = ArrayList<FolderLibraryItem>()
        for (f in folderList) {
            if (!f.isAddItem) combined.add(f)
        }
        combined.addAll(categoryList)

        val selectedFolder = combined.firstOrNull { it.id == item.categoryId }

        val adapterSel = FolderSelectorAdapter(combined, selectedFolder) { selected -> selected as FolderLibraryItem
            // Default entries are saved as an integer category override, and folders are saved as
            // folder membership. The in-memory item is then updated so the row shows the new label
            // without a reload.
            if (selected.isDefault) {
                LauncherPrefs.setAppCategory(this, selected.id.toInt(), item.appInfo.componentName.packageName)
            } else {
                LauncherPrefs.setAppFolder(this, item.appInfo.componentName.packageName, selected)
            }
            item.category = selected.category
            item.categoryId = selected.id
            val pos = appList.indexOf(item)
            adapter.notifyItemChanged(pos)
            dirty = true
            selectDialog?.dismiss()
        }
        selectBinding.recyclerView.adapter = adapterSel

        selectBinding.subtitleText.setOnClickListener {
            dismissSelectDialog(it)
        }

        selectBinding.captionText.setOnClickListener {
            resetItemCategory(item, it)
        }

        return selectBinding.rootView
    }

    private fun dismissSelectDialog(v: View) {
        selectDialog?.dismiss()
    }

    /**
     * Clears the stored assignment and rebuilds the label from the manifest category, or from
     * title_undefined below Android O. categoryId becomes null, so the next select dialog
     * highlights nothing.
     */
    private fun resetItemCategory(item: AppLibraryItem, v: View) {
        LauncherPrefs.resetAppCategory(this, item.appInfo.componentName.packageName)
        var origCat: CharSequence? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            origCat = ApplicationInfo.getCategoryTitle(this.context, item.appInfo.applicationInfo.category)
        }
        if (origCat == null) origCat = resources.getString(R.string.title_undefined)
        item.category = resources.getString(R.string.title_override) + " (" + origCat + ")"
        item.categoryId = null
        val pos = appList.indexOf(item)
        adapter.notifyItemChanged(pos)
        dirty = true
        selectDialog?.dismiss()
    }

    /**
     * Shares the renameDialog field with the create dialog, so opening either one closes the
     * other. Cancel is wired to the positive button and confirm to the negative button, which
     * setupNameInputValidation then gates.
     */
    private fun showRenameDialogFor(selectLibraryBinding: RecyclerPanelBinding, item: FolderLibraryItem) {
        LauncherPrefs.dismissDialog(renameDialog?.dialog)
        renameDialog = InputDialog(this)
        renameDialog?.apply {
            setTitle(getString(R.string.menu_folder_rename))
            setMessage(getString(R.string.message_name_input))
            inputField?.setHint(R.string.hint_name_input)
            setPositiveButton(getString(R.string.button_cancel)) { v -> onRenameCancelled(v) }
            setNegativeButton(getString(R.string.button_confirm)) { v ->
                onRenameConfirmed(item, selectLibraryBinding, v)
            }
            show()
            inputField?.requestFocus()
        }
        // Runs after show and leaves confirm disabled until the field holds non-blank text.
        setupNameInputValidation(renameDialog!!)
    }

    private fun onRenameCancelled(v: View) {
        renameDialog?.dismissDialog()
    }

    private fun onRenameConfirmed(item: FolderLibraryItem, selectLibraryBinding: RecyclerPanelBinding, v: View) {
        // With empty text the method returns and the dialog stays open. A RuntimeException from
        // renameFolder is shown as a toast, and the dialog closes either way. The folderList index
        // matches the manage list row because both use the same list.
        if (renameDialog?.inputField?.text == null) return
        val newName = renameDialog?.inputField?.text.toString()
        if (TextUtils.isEmpty(newName)) return
        try {
            LauncherPrefs.renameFolder(this, item, newName)
            val pos = folderList.indexOf(item)
            if (pos >= 0) {
                item.category = newName
                selectLibraryBinding.recyclerList.adapter?.notifyItemChanged(pos)
                dirty = true
                categoryChanged = true
            }
        } catch (e: RuntimeException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
        renameDialog?.dismissDialog()
    }

    /**
     * When the dialog closes after a rename or delete, only appList is reloaded so that labels
     * pick up the folder change. categoryChanged is cleared whether or not a reload ran.
     */
    private fun showManageDialog() {
        if (manageDialog?.isShowing == true) {
            manageDialog?.dismiss()
        }
        val view = createManageDialogView()
        manageDialog = AlertDialog.Builder(this)
            .setView(view)
            .setOnDismissListener {
                if (categoryChanged) {
                    // reload the app list so changed folders show up
                    lifecycleScope.launch {
                        binding.loadingView.visibility = View.VISIBLE
                        val iconSize = LauncherAppState.getInstance(context).invariantDeviceProfile.fillResIconDpi
                        val items: ArrayList<AppLibraryItem> = loadAppItems(applicationContext, iconSize)
                        appList.clear()
                        appList.addAll(items)
                        adapter.setItems(appList)
                        binding.loadingView.visibility = View.GONE
                    }
                }
                categoryChanged = false
            }
            .create()
        manageDialog?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        manageDialog?.show()

        EventFactory.createActionEvent().setActionScreen("manage_lib_page").setActionType("open")
            .setActionName(EventKeys.itemKey("app")).track(context)
    }

    private fun createManageDialogView(): View {
        val manageLibraryBinding = RecyclerPanelBinding.inflate(layoutInflater)

        // Long-press dragging is off, so a drag starts only when the adapter's handle callback
        // calls startDrag. Swipe directions are 0, so onSwiped never fires.
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun isLongPressDragEnabled(): Boolean = false

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.bindingAdapterPosition
                // For example, with folderList [A, B, C, add] (size 4), moves are accepted only
                // from and to indices 0 to 2, so dropping A onto the add row (to = 3) is rejected.
                // Each accepted move saves the new order immediately.
                val to = LauncherPrefs.clamp(target.bindingAdapterPosition, 0, folderList.size)
                // the last entry is the "add folder" row and stays in place
                if (from < 0 || from >= folderList.size - 1 || to >= folderList.size - 1) {
                    return false
                }
                val item = folderList.removeAt(from)
                folderList.add(to, item)
                LauncherPrefs.saveFolderOrder(this@AppLibraryActivity, folderList)
                manageLibraryBinding.recyclerList.adapter?.notifyItemMoved(from, to)
                dirty = true
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(manageLibraryBinding.recyclerList)

        manageLibraryBinding.subtitleText.setOnClickListener { dismissManageDialog(it) }

        // The callbacks open the create, rename and delete dialogs and start drags; all of them
        // edit the same folderList this adapter displays.
        val adapter = FolderEditAdapter(folderList,
            { showCreateCategoryDialog(manageLibraryBinding) }, { item -> showRenameDialogFor(manageLibraryBinding, item as FolderLibraryItem) },
            { item -> showDeleteCategoryDialog(manageLibraryBinding, item as FolderLibraryItem) },
            { holder -> touchHelper.startDrag(holder as RecyclerView.ViewHolder) }
        )
        manageLibraryBinding.recyclerList.adapter = adapter

        return manageLibraryBinding.rootView
    }

    private fun dismissManageDialog(v: View) {
        manageDialog?.dismiss()
    }

    private fun showCreateCategoryDialog(manageLibraryBinding: RecyclerPanelBinding) {
        LauncherPrefs.dismissDialog(renameDialog?.dialog)
        renameDialog = InputDialog(this)
        renameDialog?.apply {
            setTitle(getString(2131952502))
            setMessage(getString(R.string.message_name_input))
            inputField?.setHint(R.string.hint_name_input)
            setPositiveButton(getString(R.string.button_cancel)) { v -> onCreateCancelled(v) }
            setNegativeButton(getString(R.string.button_confirm)) { v ->
                onCreateConfirmed(manageLibraryBinding, v)
            }
            show()
            inputField?.requestFocus()
        }
        setupNameInputValidation(renameDialog!!)

        EventFactory.createActionEvent().setActionScreen("create_new_lib_page").setActionType("open")
            .setActionName(EventKeys.itemKey("app")).track(context)
    }

    private fun onCreateCancelled(v: View) {
        renameDialog?.dismissDialog()
    }

    private fun onCreateConfirmed(manageLibraryBinding: RecyclerPanelBinding, v: View) {
        if (renameDialog?.inputField?.text == null) return
        // Blank or whitespace-only text is rejected, but the saved name keeps any surrounding
        // spaces.
        if (TextUtils.isEmpty(renameDialog?.inputField?.text.toString().trim())) return
        try {
            val id = UUID.randomUUID().toString()
            val name = renameDialog?.inputField?.text.toString()
            val newItem = FolderLibraryItem(id, name, false, false)
            LauncherPrefs.addFolder(this, newItem)
            // pos is taken before the insert and equals the add row's index, which is where the
            // new folder lands. For example, [A, add] receives the new item at index 1 and
            // notifies row 1. The else branch covers a list without the add row.
            var pos = folderList.size - 1
            if (folderList.size > 0) {
                // insert before the trailing "add folder" row
                folderList.add(folderList.size - 1, newItem)
            } else {
                folderList.add(newItem)
                pos = 0
            }
            manageLibraryBinding.recyclerList.adapter?.notifyItemInserted(pos)
        } catch (e: RuntimeException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
        renameDialog?.dismissDialog()
    }

    private fun showDeleteCategoryDialog(selectLibraryBinding: RecyclerPanelBinding, item: FolderLibraryItem) {
        LauncherPrefs.dismissDialog(deleteDialog?.dialog)
        deleteDialog = MessageDialog(this)
        deleteDialog?.apply {
            setTitle(getString(R.string.menu_folder_delete))
            setMessage(getString(R.string.description_folder_delete))
            show()
            // The confirm listener is attached after show; the dialog's own buttons handle
            // dismissing without deleting.
            setConfirmListener { onDeleteConfirmed(item, selectLibraryBinding, it) }
        }
    }

    private fun onDeleteConfirmed(item: FolderLibraryItem, selectLibraryBinding: RecyclerPanelBinding, v: View) {
        // The folder is removed from prefs first. The row is removed only if the instance is still
        // in folderList, and categoryChanged makes the manage dialog reload app labels when it
        // closes.
        LauncherPrefs.deleteFolder(this, item)
        val pos = folderList.indexOf(item)
        if (pos >= 0) {
            folderList.remove(item)
            selectLibraryBinding.recyclerList.adapter?.notifyItemRemoved(pos)
            dirty = true
            categoryChanged = true
        }
        deleteDialog?.dismiss()
    }

    /**
     * Confirm starts disabled and dimmed, and input is capped at 30 characters. Each edit
     * re-enables confirm only when text remains after trimming characters up to a space, so "  "
     * keeps it disabled while " a" enables it and switches it to a fixed highlight color.
     */
    private fun setupNameInputValidation(dialog: InputDialog) {
        val negBtn = dialog.negativeButton
        negBtn.isEnabled = false
        negBtn.setTextColor(getColor(R.color.color_icon))

        val edit = dialog.inputField
        edit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val nonEmpty = s.toString().trim { it <= ' ' }.isNotEmpty()
                negBtn.isEnabled = nonEmpty
                if (nonEmpty) {
                    negBtn.setTextColor(Color.parseColor("#007AFF"))
                } else {
                    negBtn.setTextColor(getColor(R.color.color_icon))
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
