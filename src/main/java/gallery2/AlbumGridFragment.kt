/*
 * Shows the photos and videos of the current album filter in a grid and offers album actions (add
 * photos, rename, delete) from a top-bar popup. Two flows from the shared viewModel drive the
 * screen: photoRows fills the adapter and then restores scroll and the counter, and filter sets
 * the header, title and paddings. Deleting goes through showAlbumMenu and
 * requestDeletePermissions, then either a system delete request answered in handleDeleteResult or
 * DeleteService, possibly after a permission prompt answered in onPermissionResult. Most finished
 * actions end in returnToAlbums, which swaps this fragment for AlbumListFragment.
 */
package gallery2

import app.media.hasPermission
import app.media.isAndroidS
import app.dialog.DialogOptionItem
import app.dialog.InputDialogFragment
import app.dialog.OptionsDialogFragment
import app.gallery.adapter.MediaGridAdapter2
import app.gallery.viewmodel.GalleryItem
import app.gallery.viewmodel.ListRow
import app.media.Condition
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.ColorIds
import app.prefs.showSafely
import app.ui.binding3.DetailPanelBinding
import app.ui.binding3.SettingsRowBinding
import app.ui.divider.ActionPopup
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.service.DeleteService
import gallery.GalleryRepository
import galleryres.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AlbumGridFragment : BaseGalleryFragment2(), Condition {

    /**
     * Inflated in onCreateView; being lateinit, any use before that throws.
     */
    private lateinit var binding: DetailPanelBinding
    /**
     * Items waiting for the storage permission answer on the older-device path; cleared only after
     * onPermissionResult starts their deletion.
     */
    private var pendingItems: List<GalleryModel>? = null
    /**
     * Read from the "is_grid_all" argument; only when true is the scroll position saved in
     * onDestroyView and restored after the next list submit.
     */
    private var gridAll = false
    /**
     * Number of grid columns, also used as the span of full-width rows in the span lookup.
     */
    private var spanCount = 3
    /**
     * Album name tied to a pending move or rename; onSelectionChanged returns to the album list if
     * selection starts while it is non-empty, and always clears it.
     */
    private var targetAlbum = ""
    /**
     * Lazy, so requireContext runs only on first use from onMoreClick, when the fragment is
     * attached.
     */
    private val actionMenu by lazy { ActionPopup(requireContext()) }

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires; the result goes to handleDeleteResult.
     */
    private val deleteRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            handleDeleteResult(result)
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }

    /**
     * The scroll listener added here is removed in onDestroyView, so views that are recreated do
     * not stack listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailPanelBinding.inflate(inflater, container, false)
        binding.grid.addOnScrollListener(scrollListener)
        return binding.root
    }

    companion object {}

    /**
     * binding still holds the old view here, so the first visible position can be read and kept in
     * viewModel.selectedIndex for updateGridVisibility to scroll back to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (gridAll) {
            (binding.grid.layoutManager as? GridLayoutManager)?.let {
                viewModel.selectedIndex = it.findFirstVisibleItemPosition()
            }
        }
        binding.grid.removeOnScrollListener(scrollListener)
    }

    override fun getTopBar(): SettingsRowBinding = binding.topBar

    override fun getScreen(): String = "gallery_grid_fragment"
    /**
     * True only when the filter is the Loading singleton itself.
     */
    override fun isAllowed(): Boolean = viewModel.filter.value == ListRow.Loading.INSTANCE

    override fun observeState() {
        super.observeState()

        // Runs in the view lifecycle scope, so collection stops with the view; collectLatest drops
        // a list still being handled when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.photoRows.collectLatest { rows ->
                if (rows.isNotEmpty()) {
                    binding.emptyText.visibility = View.GONE
                }
                // The callback runs after the diff is applied, so updateGridVisibility scrolls
                // within the new list.
                adapter.submitList(rows) {
                    updateGridVisibility(rows)
                }
            }
        }


        bindState(viewModel.photoRows, viewModel.photosLoading, binding.emptyText, binding.noPermission, binding.accessButton)

        viewLifecycleOwner.lifecycleScope.launch {
            // Every filter change re-runs updateTopBar, which also passes the filter to the
            // adapter.
            viewModel.filter.collectLatest { filter ->
                updateTopBar(filter)
            }
        }
    }

    override fun setupGrid() {
        super.setupGrid()
        // A missing argument counts as false.
        this.gridAll = arguments?.getBoolean("is_grid_all", false) == true
        // If the fragment is detached, the method stops here and leaves the grid without an
        // adapter or layout manager.
        val activity = activity ?: return
        val repository = GalleryRepository.obtain(activity)
        spanCount = when {
            // A true permission flag picks the alternate column count resource.
            viewModel.permission.value -> activity.resources.getInteger(R.integer.grid_span_count_alt)
            else -> activity.resources.getInteger(R.integer.grid_span_count)
        }
        setGridAdapter(MediaGridAdapter2(requireActivity(), this, spanCount, viewModel.filter.value))
        val layoutManager = SafeGridLayoutManager(activity, spanCount).apply {
            // Content is laid out from the end of the list, so a short grid sits at the bottom.
            stackFromEnd = true
            // Footer rows and rows of type 18 take the full width of the grid
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Assumes every list entry is a GalleryItem. With spanCount 3, a footer
                    // returns 3 and fills a row, while a photo returns 1 and takes one of three
                    // cells.
                    val type = (adapter.currentList[position] as GalleryItem).type
                    return if (type == GalleryItem.Footer.INSTANCE.type || type == 18) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        binding.grid.layoutManager = layoutManager
        binding.grid.adapter = adapter
        binding.topBar.containerLayout.setOnClickListener { onTopBarBack(it) }
        binding.topBar.trailingImage.setOnClickListener {
            onMoreClick(activity, repository, it)
        }
    }

    /**
     * Returns true if the base class handled it; otherwise, outside the Loading filter it goes
     * back to the album list and returns true, and returns false only while Loading.
     */
    override fun isEnabled(): Boolean {
        if (super.isEnabled()) return true
        if (viewModel.filter.value !is ListRow.Loading) {
            returnToAlbums()
            return true
        }
        return false
    }

    override fun onSelectionChanged(isSelecting: Boolean) {
        super.onSelectionChanged(isSelecting)
        if (isSelecting && targetAlbum.isNotEmpty()) {
            returnToAlbums()
        }
        targetAlbum = ""
    }

    /**
     * On becoming visible with a Section filter, that album is removed in a coroutine while the
     * screen returns to the album list at once, without waiting for the removal.
     */
    override fun onUserVisibleChange(visible: Boolean) {
        super.onUserVisibleChange(visible)
        if (visible) {
            lifecycleScope.launch {
                context?.let { ctx ->
                    (viewModel.filter.value as? ListRow.Section)?.let {
                        GalleryRepository.obtain(ctx).removeCustomAlbum(it.name)
                    }
                }
            }
            returnToAlbums()
        }
    }

    /**
     * fraction is applied as the divider's alpha, so 0 hides it and 1 shows it fully.
     */
    override fun applyToolbarColors(state: BaseGalleryFragment2.TopBarStyle, fraction: Float) {
        binding.topBar.leadingImage.imageTintList = ColorStateList.valueOf(state.primaryColor)
        binding.topBar.labelText.setTextColor(state.primaryColor)
        binding.topBar.valueText.setTextColor(state.primaryColor)
        binding.topBar.trailingImage.imageTintList = ColorStateList.valueOf(state.primaryColor)
        binding.textTwo.setTextColor(state.titleColor)

        binding.topBar.valueText.backgroundTintList = ColorStateList.valueOf(state.backgroundColor)
        binding.topBar.trailingImage.backgroundTintList = ColorStateList.valueOf(state.backgroundColor)

        binding.dividerView.alpha = fraction
    }

    /**
     * Selection mode is turned off first so the adapter does not stay in selection. The replace
     * has no addToBackStack, so the grid is not kept on the back stack.
     */
    private fun returnToAlbums() {
        adapter.setSelectionMode(false)
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter, R.anim.exit
        ).replace(R.id.fragment_container, AlbumListFragment::class.java, null).commit()
    }

    /**
     * Ids and type ordinals go as parallel arrays where index i of both is the same item. For a
     * photo with id 5 and a video with id 9: ids [5, 9], types [PHOTO.ordinal, VIDEO.ordinal]. The
     * album is then removed and the screen left without waiting for the service.
     */
    private fun deleteItems(items: List<GalleryModel>) {
        context?.startService(Intent(requireContext(), DeleteService::class.java).apply {
            action = "action_delete_permanently"
            putExtra("extra_id", items.map { it.id }.toLongArray())
            putExtra("extra_type", items.map { it.type.ordinal }.toIntArray())
        })
        lifecycleScope.launch {
            context?.let { ctx ->
                (viewModel.filter.value as? ListRow.Section)?.let {
                    GalleryRepository.obtain(ctx).removeCustomAlbum(it.name)
                }
            }
        }

        returnToAlbums()
    }

    private fun requestDeletePermissions(items: List<GalleryModel>) {
        val ctx = context ?: return

        // setPendingItems belongs to the base class; the private pendingItems field below is set
        // only on the permission path.
        lifecycleScope.launch {
            setPendingItems(items)
            // On R and later the system delete dialog is used; older devices need
            // WRITE_EXTERNAL_STORAGE to delete through DeleteService.
            if (isAndroidS() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteWithMediaStore(items)
            } else {
                if (ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    deleteItems(items)
                } else {
                    pendingItems = items
                    // The list holds WRITE_EXTERNAL_STORAGE only if it is still missing; when it
                    // is empty, no prompt is launched and the items wait in pendingItems.
                    val missingPermissions = mutableListOf<String>().apply {
                        context?.let {
                            if (!it.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }
                    }
                    if (missingPermissions.isNotEmpty()) {
                        permissionLauncher.launch(missingPermissions.toTypedArray())
                    }
                }
            }
        }
    }

    private fun onPermissionResult(results: Map<String, Boolean>) {
        // One granted permission is enough. An empty map or all denials leave pendingItems in
        // place and delete nothing.
        if (results.isNotEmpty() && results.values.any { it }) {
            pendingItems?.let {
                lifecycleScope.launch {
                    deleteItems(it)
                    pendingItems = null
                }
            }
        }
    }

    private fun showAlbumMenu(activity: Activity) {
        // Only a Section filter names a real album; for any other filter the menu does nothing.
        val albumFilter = viewModel.filter.value as? ListRow.Section ?: return
        val items = adapter.currentList as List<GalleryItem>
        if (items.isNotEmpty()) {
            // An existing dialog found by tag is reused instead of adding a second one.
            val dialog = parentFragmentManager.findFragmentByTag("confirm_delete_album_dialog") as? OptionsDialogFragment
                ?: OptionsDialogFragment()

            dialog.setTitle(activity.getString(R.string.delete_s, albumFilter.name))
            dialog.setSubtitle(activity.getString(R.string.confirm_delete_album, albumFilter.name))
            dialog.setItems(listOf(DialogOptionItem(
                activity.getString(R.string.delete_album_and_items),
                activity.getColor(ColorIds.destructive), false, true, false, false,
                {
                    // Only Photo and Video entries carry models; footers and other rows are
                    // dropped.
                    val lists = adapter.currentList.mapNotNull {
                        when (it) {
                            is GalleryItem.Photo -> it.model
                            is GalleryItem.Video -> it.model
                            else -> null
                        }
                    }
                    requestDeletePermissions(lists)
                },
            ), DialogOptionItem(
                activity.getString(R.string.delete_album_and_move_items),
                activity.getColor(ColorIds.accent), false, true, false, false,
                {
                    // Items of the deleted album are moved to "Recents"
                    targetAlbum = "Recents"
                    val lists = adapter.currentList.mapNotNull {
                        when (it) {
                            is GalleryItem.Photo -> it.model
                            is GalleryItem.Video -> it.model
                            else -> null
                        }
                    }
                    moveItemsToAlbum(lists, targetAlbum)
                },
            ), DialogOptionItem(
                activity.getString(R.string.cancel),
                activity.getColor(ColorIds.accent),
                true, true, false, false,
                {},
            )))
            dialog.updateViews()
            dialog.showSafely(parentFragmentManager, "confirm_delete_album_dialog")
        } else {
            // An empty album is removed without asking, and the screen returns to the album list
            // only if removeCustomAlbum reports true.
            lifecycleScope.launch {
                if (GalleryRepository.obtain(activity).removeCustomAlbum(albumFilter.name)) {
                    returnToAlbums()
                }
            }
        }
    }

    private fun handleDeleteResult(result: ActivityResult?) {
        // A cancelled or null result leaves both the album and the screen as they are.
        if (result?.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                context?.let { ctx ->
                    (viewModel.filter.value as? ListRow.Section)?.let {
                        GalleryRepository.obtain(ctx).removeCustomAlbum(it.name)
                    }
                }
            }
            returnToAlbums()
        }
    }

    private fun onTopBarBack(view: View) {
        // While the Loading filter is shown, the top bar click does nothing.
        if (viewModel.filter.value !is ListRow.Loading) {
            if (adapter.isSelectionMode) {
                adapter.setSelectionMode(false)
            }
            returnToAlbums()
        }
    }

    private fun onMoreClick(activity: FragmentActivity, repository: GalleryRepository, view: View) {
        val menuItems = listOf(ActionPopup.Item(
            activity.getString(R.string.add_photos), R.drawable.ic_add_photos, R.color.menu_item
        ) {
            actionMenu.dismiss()
            // The filter is read when the picker finishes, not when the menu was opened, so the
            // items go to whatever album is current then.
            SelectPhotoFragment(viewModel.items, onDone = { item ->
                (viewModel.filter.value as? ListRow.Section)?.let {
                    addItemsToAlbum(item, it.name)
                }
            }).showSafely(parentFragmentManager, "select_photos_dialog")
        }, ActionPopup.Item(
            activity.getString(R.string.rename_album), R.drawable.ic_rename, R.color.menu_item
        ) {
            (viewModel.filter.value as? ListRow.Section)?.let { item ->
                actionMenu.dismiss()
                // Keeps the old name so onSelectionChanged can tell that a rename is in progress.
                targetAlbum = item.name
                val fragment =
                    parentFragmentManager.findFragmentByTag("rename_album_dialog") as? InputDialogFragment
                        ?: InputDialogFragment()
                // The callback's Boolean is false after a rejected name and true once the rename
                // has started. Length is checked after trimming, so "  Trip  " becomes "Trip", 4
                // characters, within the 30 limit.
                fragment.configureInput(
                    R.string.rename_album, R.string.enter_album_name, true, item.name, R.string.save
                ) { input: String ->
                    val trimmed = input.trim()
                    when {
                        trimmed.length > 30 -> {
                            Toast.makeText(context, R.string.album_name_too_long, Toast.LENGTH_LONG).show()
                            false
                        }

                        trimmed.isEmpty() -> {
                            Toast.makeText(context, R.string.album_name_empty, Toast.LENGTH_LONG).show()
                            false
                        }

                        else -> {
                            // An album with items is rebuilt: its items are added under the new
                            // name and then the old album is removed. An empty album is renamed in
                            // place before returning to the list.
                            if (adapter.currentList.isNotEmpty()) {
                                val currentList = adapter.currentList.mapNotNull {
                                    when (it) {
                                        is GalleryItem.Photo -> it.model
                                        is GalleryItem.Video -> it.model
                                        else -> null
                                    }
                                }
                                addItemsToAlbum(currentList, trimmed)
                                lifecycleScope.launch { repository.removeCustomAlbum(item.name) }
                            } else {
                                lifecycleScope.launch {
                                    repository.renameCustomAlbum(item.name, trimmed)
                                    returnToAlbums()
                                }
                            }
                            true
                        }
                    }
                }
                fragment.showSafely(parentFragmentManager, "rename_album_dialog")
            }
        }, ActionPopup.Item(
            activity.getString(R.string.delete), R.drawable.ic_delete, ColorIds.destructive
        ) {
            actionMenu.dismiss()
            // The delete entry opens the confirmation built in showAlbumMenu rather than deleting
            // at once.
            showAlbumMenu(activity)
        })
        actionMenu.show(view, Gravity.END or Gravity.TOP, menuItems)
    }

    /**
     * Each id is appended to the image or video external content URI by type, so photo id 42
     * becomes the images URI plus "/42". MediaStore.createDeleteRequest needs API 30, matching the
     * version check in requestDeletePermissions.
     */
    private fun deleteWithMediaStore(items: List<GalleryModel>) {
        val ctx = context ?: return
        try {
            val resolver = ctx.contentResolver
            val uriList = items.map { item ->
                Uri.withAppendedPath(
                    if (item.type == MediaType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id.toString()
                )
            }
            val intent = MediaStore.createDeleteRequest(resolver, uriList)
            deleteRequestLauncher.launch(IntentSenderRequest.Builder(intent).build())
        } catch (e: Exception) {
            // On any failure the pending items are cleared and a short toast is shown; nothing is
            // deleted.
            setPendingItems(null)
            Toast.makeText(ctx, R.string.delete_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateGridVisibility(it: List<GalleryItem>) {
        setupRecycler(binding.grid)
        (if (gridAll && viewModel.selectedIndex != -1) {
            // selectedIndex -1 means no position was saved, so no scroll happens.
            binding.grid.scrollToPosition(viewModel.selectedIndex)
        } else {
            Unit
        })
        // The top-bar value text shows only when the grid has rows.
        binding.topBar.valueText.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateTopBar(it: ListRow) {
        // The adapter gets the filter before the context check, so it is updated even when
        // detached.
        adapter.setAlbum(it)
        val ctx = context ?: return
        val top: Int
        when (it) {
            is ListRow.Section -> {
                binding.topBar.containerLayout.visibility = View.VISIBLE
                // For a Section, the more button shows only when the section is expanded.
                binding.topBar.trailingImage.visibility = if (it.isExpanded) View.VISIBLE else View.GONE
                binding.textTwo.text = it.name
                top = R.dimen.grid_padding_top
            }

            // Every filter that is neither Section nor Placeholder, Loading included, hides the
            // header and uses the compact top padding.
            !is ListRow.Placeholder -> {
                binding.topBar.containerLayout.visibility = View.GONE
                binding.topBar.trailingImage.visibility = View.GONE
                binding.textTwo.text = ""
                top = R.dimen.grid_padding_top_compact
            }

            else -> {
                binding.topBar.containerLayout.visibility = View.VISIBLE
                binding.topBar.trailingImage.visibility = View.GONE
                binding.textTwo.text = ctx.getString(R.string.placeholder_title)
                top = R.dimen.grid_padding_top
            }
        }
        val h = ctx.resources.getDimensionPixelSize(top)
        val end = ctx.resources.getDimensionPixelSize(
            if (it is ListRow.Loading) R.dimen.grid_padding_bottom_tabs else R.dimen.grid_padding_bottom
        )
        // Padding is set only when it changed, which avoids extra layout passes on repeated filter
        // emissions.
        if (end != binding.grid.paddingBottom || h != binding.grid.paddingTop) {
            binding.grid.setPadding(
                binding.grid.paddingLeft, h, binding.grid.paddingRight, end
            )
        }

        // The divider's height follows the top padding chosen above.
        binding.dividerView.layoutParams = binding.dividerView.layoutParams?.apply { height = h }
    }
}
