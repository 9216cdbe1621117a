/*
 * Holds the grid's PhotoGridAdapter, which a subclass supplies through setGridAdapter, and links
 * it to the top bar. The bar's value text switches selection mode, and its label follows the
 * adapter's selection flow. Scroll events feed setupRecycler, which turns the grid's offset into a
 * fraction from 0 to 1 for the subclass's applyToolbarColors. Back ends selection mode first, and
 * moving items into an album ends it as well.
 */
package gallery2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.PhotoGridAdapter
import app.media.Condition
import app.model.GalleryModel
import app.ui.binding3.SettingsRowBinding
import galleryres.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Base of the photo grid screens (all photos / an album, days): the grid adapter with its
 * selection mode, a top bar whose colours follow the grid's scroll, back handling and moving
 * items into an album.
 */
abstract class BaseGalleryFragment2 : TrashBaseFragment(), Condition {

    /** Colours of the top bar: its buttons, the large title and the buttons' background. */
    class TopBarStyle(val primaryColor: Int, val titleColor: Int, val backgroundColor: Int)

    /**
     * Lateinit, so reading it before setGridAdapter throws; subclasses must set it no later than
     * setupGrid.
     */
    protected lateinit var adapter: PhotoGridAdapter

    /** Recomputes the top bar colours on every scroll of the grid. */
    protected val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setupRecycler(recyclerView)
        }
    }

    abstract fun getTopBar(): SettingsRowBinding

    /** fraction is 0 with the grid at its start and 1 once it has scrolled by its top padding. */
    protected abstract fun applyToolbarColors(state: TopBarStyle, fraction: Float)

    protected fun setGridAdapter(adapter: PhotoGridAdapter) {
        this.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the click listener and observeState below, because both of them need the
        // adapter.
        setupGrid()
        // The top bar's Select turns the grid's selection mode on, and Cancel turns it off.
        getTopBar().valueText.setOnClickListener { adapter.setSelectionMode(!adapter.isSelectionMode) }
        observeState()
    }

    protected open fun setupGrid() {}

    protected open fun observeState() {
        // Launched in the view lifecycle's scope, so collection stops with the view and starts
        // again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.selectionModeFlow.collect { onSelectionChanged(it) }
        }
    }

    protected open fun onSelectionChanged(isSelecting: Boolean) {
        getTopBar().valueText.setText(if (isSelecting) R.string.cancel else R.string.h4_select)
    }

    /** Called once items were moved out of the shown album. */
    protected open fun onUserVisibleChange(visible: Boolean) {}

    /** Back leaves the selection mode first. */
    override fun isEnabled(): Boolean {
        // Back can come before the view exists, so an unset adapter counts as not handled.
        if (!::adapter.isInitialized || !adapter.isSelectionMode) return false
        adapter.setSelectionMode(false)
        return true
    }

    /** Applies the top bar colours for the grid's current scroll position. */
    protected fun setupRecycler(recyclerView: RecyclerView) {
        val ctx = context ?: return
        val range = recyclerView.paddingTop
        // With a top padding of 200, an offset of 50 gives 0.25 and an offset of 400 is clamped to
        // 1; with no top padding the fraction is 0.
        val fraction = if (range <= 0) 0f
        else (recyclerView.computeVerticalScrollOffset().toFloat() / range).coerceIn(0f, 1f)
        val accent = ctx.getColor(R.color.accent)
        val text = ctx.getColor(R.color.text_primary)
        applyToolbarColors(
            TopBarStyle(accent, text, ctx.getColor(R.color.item_background)),
            fraction,
        )
    }

    protected fun addItemsToAlbum(items: List<GalleryModel>, album: String) {
        // Selection mode ends as soon as the move is handed to viewModel, so the chosen items are
        // no longer marked.
        viewModel.moveToAlbum(items, album)
        adapter.setSelectionMode(false)
    }

    /** Moves the items out of the shown album, which is then left. */
    protected fun moveItemsToAlbum(items: List<GalleryModel>, album: String) {
        addItemsToAlbum(items, album)
        // Unlike addItemsToAlbum, this also tells the subclass through onUserVisibleChange(true).
        onUserVisibleChange(true)
    }
}
