/*
 * Shows a bottom sheet where the user picks a target album for the gallery items stored in models.
 * onViewCreated sets up a grid adapter, then collects albumsFlow through AlbumListFlow.
 * AlbumListFlow groups each emitted list into albums, appends custom album names that the grouping
 * did not produce, and removes "Recents". Each result becomes a "new album" row, a header and one
 * row per album. Tapping an album, or confirming a valid name in the input dialog, passes an
 * AlbumModel to selectionListener and dismisses the sheet.
 */
package app.gallery.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.dialog.InputDialogFragment
import app.dialog.InsetsBottomSheetFragment
import app.model.AlbumModel
import app.model.GalleryGrouper
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.isTabletLayout
import app.prefs.showSafely
import tracking.ScreenAware
import app.ui.binding3.RecyclerListBinding
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import com.bumptech.glide.Glide
import gallery.GalleryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A modal bottom-sheet that lets the user pick a destination album for one or
 * more gallery items.  It shows a scrollable list of existing albums (built
 * via [GalleryRepository] and [GalleryGrouper]) and exposes a "New" entry
 * that launches [InputDialogFragment] to create a new album on the fly.
 */
abstract class AlbumSheetFragment : InsetsBottomSheetFragment(), ScreenAware {
    
    override fun getScreen() = "gallery_album_bottom_sheet"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is dismissed at once and never reaches setStyle. selectionListener
        // is a plain property with an empty default, so after recreation it would no longer reach
        // whoever set it.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheet)
    }
    
    override val heightRatio = 0.95F
    
    private lateinit var binding: RecyclerListBinding
    
    /**
     * Holds the last list passed to updateSelectingModels. onViewCreated redraws the summary row
     * from it through that method's default argument.
     */
    private var models: List<GalleryModel> = emptyList()
    
    /**
     * Receives the chosen album. Albums created through the dialog arrive as AlbumModel(0L, name,
     * emptyList()).
     */
    var selectionListener: (AlbumModel) -> Unit = {}
    
    private lateinit var adapter: AlbumAdapter
    
    /**
     * Supplies the list that is grouped into albums for display.
     */
    abstract val albumsFlow: Flow<List<GalleryModel>>
    
    /**
     * Combines the grouped albums with the user-created album names and
     * drops the "Recents" album.
     */
    class AlbumListFlow(
        private val upstream: Flow<List<GalleryModel>>,
        private val repo: GalleryRepository,
    ) : Flow<List<AlbumModel>> {
        
        override suspend fun collect(collector: FlowCollector<List<AlbumModel>>) {
            upstream.collect(
                RecentsFilterCollector(collector, repo)
            )
        }
        
        private class RecentsFilterCollector(
            private val downstream: FlowCollector<List<AlbumModel>>,
            private val repo: GalleryRepository,
        ) : FlowCollector<List<GalleryModel>> {
            
            /**
             * Custom names are reloaded on every upstream emission, and they are appended after
             * the grouped albums. Example: grouped names Camera and Recents with custom names
             * Camera and Trips give Camera, Recents and Trips, since Camera is not added twice;
             * dropping Recents then leaves Camera and Trips. A custom album named Recents is also
             * removed.
             */
            override suspend fun emit(value: List<GalleryModel>) {
                val customAlbums = repo.loadCustomAlbums()
                val list = ArrayList<AlbumModel>()
                val computed = GalleryGrouper.groupByAlbum(value)
                val names = computed.map { it.name }.toSet()
                list += computed
                list += customAlbums.filter { it !in names }.map { AlbumModel(0L, it, emptyList()) }
                val result = list.filter { it.name != "Recents" }
                downstream.emit(result)
            }
        }
    }
    
    private fun showNewAlbumDialog() {
        // Reuses a dialog already registered under the tag, for example after recreation, and
        // configures it again so its callback refers to this sheet.
        val saved =
            parentFragmentManager.findFragmentByTag("new_album_dialog") as? InputDialogFragment
        val fragment = saved ?: InputDialogFragment()
        // onConfirm returns false after a toast when the trimmed name is longer than 30 characters
        // or empty. It returns true after passing the album on and dismissing. For example, "  ab
        // " becomes "ab".
        fragment.configureInput(
            R.string.create_new_album,
            R.string.album_name,
            true,
            onConfirm = { inputText: String ->
                val name = inputText.trim().toString()
                if (name.length > 30) {
                    Toast.makeText(context, R.string.album_name_too_long, Toast.LENGTH_LONG)
                        .show()
                    false
                } else if (name.isEmpty()) {
                    Toast.makeText(context, R.string.album_name_empty, Toast.LENGTH_LONG)
                        .show()
                    false
                } else {
                    selectionListener(AlbumModel(0L, name, emptyList()))
                    dismiss()
                    true
                }
            }
        )
        fragment.showSafely(parentFragmentManager, "new_album_dialog")
    }
    
    private fun dismissOnClick(v: View) {
        dismiss()
    }
    
    /**
     * Stores the list before the context check, so a detached fragment still keeps the newest
     * selection. The summary row is hidden for an empty list.
     */
    fun updateSelectingModels(list: List<GalleryModel> = models) {
        models = list
        val ctx = context ?: return
        
        if (list.isEmpty()) {
            binding.linearRow.visibility = View.GONE
        } else {
            binding.linearRow.visibility = View.VISIBLE
            // Example: 3 photos and 1 video select the combined string, and 2 photos with no video
            // select the photos-only string.
            val photoCount = list.count { it.type == MediaType.PHOTO }
            val videoCount = list.count { it.type == MediaType.VIDEO }
            
            // Summary of how many photos and videos are selected
            val subtitle = when {
                photoCount > 0 && videoCount > 0 -> String.format(ctx.getString(R.string.n_photos_n_videos), photoCount, videoCount)
                photoCount > 0 -> String.format(ctx.getString(R.string.n_photos), photoCount)
                else -> String.format(ctx.getString(R.string.n_videos), videoCount)
            }
            binding.subtitleText.text = subtitle
            // The first item's uri serves as the row's thumbnail.
            Glide.with(binding.iconImage)
                .load(list.firstOrNull()?.uri)
                .centerCrop()
                .into(binding.iconImage)
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The insets listener is set up by InsetsBottomSheetFragment.onViewCreated.
        val ctx = context ?: return
        adapter = AlbumAdapter(
            onNewAlbumClick = ::showNewAlbumDialog,
            onAlbumClick = { album ->
                selectionListener(album)
                dismiss()
            }
        )
        
        // The grid has more columns when isTabletLayout reports true, with each count read from
        // integer resources.
        val columnCount = if (ctx.isTabletLayout()) {
            resources.getInteger(R.integer.grid_span_column_c)
        } else {
            resources.getInteger(R.integer.grid_span_column_s)
        }
        val layoutManager = SafeGridLayoutManager(ctx, columnCount)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Spans are looked up in the adapter's current list, so they follow the last
                // submitted items. With 4 columns the header spans 4 and every other row,
                // including the new-album row, spans 1.
                return if (adapter.currentList[position]?.isHeader == true) {
                    // Header rows take the whole width
                    columnCount
                } else {
                    1
                }
            }
        })
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = adapter
        // Applies a selection that was stored before the view existed.
        updateSelectingModels()
        binding.titleText.setOnClickListener(::dismissOnClick)
        
        // read custom albums
        val repo = GalleryRepository.obtain(ctx)
        // Collection is scoped to the view's lifecycle, so it stops when the view is destroyed,
        // while the fragment itself may live on.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = AlbumListFlow(albumsFlow, repo)
            flow.collectLatest { userAlbums ->
                val items = mutableListOf<AlbumAdapter.AlbumItem>()
                // Each emission rebuilds the whole list in this order: new-album entry, the
                // my_albums header, then the albums. The header's AlbumModel only carries the
                // label.
                items += AlbumAdapter.AlbumItem(isNewAlbum = true)
                val title = ctx.getString(R.string.my_albums)
                items += AlbumAdapter.AlbumItem(album = AlbumModel(0L, title, emptyList()), isHeader = true)
                items += userAlbums.map { album ->
                    AlbumAdapter.AlbumItem(album = album)
                }
                adapter.submitList(items)
            }
        }
    }
    
    companion object
}
