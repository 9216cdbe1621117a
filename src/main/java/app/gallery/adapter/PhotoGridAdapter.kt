/*
 * Provides the shared base for photo grid adapters: it keeps a selection mode and a URI-keyed map
 * of selected photos, publishes both through state flows, and loads each cell's image with Glide
 * and a short cross-fade. A click on a cell toggles its selection while selection mode is on and
 * otherwise opens the details screen. A long click outside selection mode turns the mode on and
 * selects that photo. Subclasses build the holders and are expected to call bindModel and
 * setupClickListeners when binding, while refreshing cells relies on the RecyclerView captured on
 * attach.
 */
package app.gallery.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.viewmodel.ListRow
import app.model.GalleryModel
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

abstract class PhotoGridAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private var album: ListRow?
) : FragmentAwareAdapter(
    mOwner, mFragmentOwner
) {
    /**
     * Mirrors isSelectionMode; setSelectionMode writes both together so observers and the property
     * never disagree.
     */
    private val _selectionModeFlow = MutableStateFlow(false)
    val selectionModeFlow: StateFlow<Boolean> get() = _selectionModeFlow

    // Selection flows
    protected val selectedItems = HashMap<String, GalleryModel>()
    /**
     * Starts at 0 because the map is empty at construction; toggleSelection and
     * setSelectionMode(false) push the new size after every change.
     */
    private val _selectedCountFlow = MutableStateFlow(selectedItems.size)
    val selectedCountFlow: StateFlow<Int> get() = _selectedCountFlow

    var isSelectionMode = false
        private set

    /**
     * A new list on each read, so callers can keep it while the selection changes; its order
     * follows HashMap iteration, not the order of tapping.
     */
    val selectedList: List<GalleryModel> get() = selectedItems.values.toList()

    /**
     * Non-null only while attached; refreshVisibleItems and the image listener skip their work
     * when it is null.
     */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Only read when a cell is clicked, to decide whether the album name is sent; nothing is
     * redrawn here.
     */
    fun setAlbum(album: ListRow?) {
        this.album = album
    }

    // Selection management
    fun setSelectionMode(enabled: Boolean) {
        _selectionModeFlow.value = enabled
        isSelectionMode = enabled
        // Turning the mode off empties the selection and reports zero, while turning it on keeps
        // whatever is already selected.
        if (!enabled) {
            selectedItems.clear()
            _selectedCountFlow.value = 0
        }
        refreshVisibleItems()
    }

    private fun refreshVisibleItems() {
        val recyclerView = this.recyclerView ?: return
        // Requires a GridLayoutManager; any other layout manager, or none, makes this cast throw.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        // Example: 100 items with 10..30 on screen refreshes holders 10 to 30 directly, then
        // notifies range (0, 10) and range (31, 69) so off-screen cells rebind later.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Chỉ notify items đang hiển thị
        for (i in first..last) {
            recyclerView.findViewHolderForAdapterPosition(i)?.let {
                if (it is PhotoViewHolder) {
                    it.refreshSelection()
                }
            }
        }
        // Notify phần còn lại nếu cần
        if (first > 0) {
            notifyItemRangeChanged(0, first)
        }
        if (last + 1 < itemCount) {
            notifyItemRangeChanged(last + 1, itemCount - last - 1)
        }
    }

    /**
     * Keyed by uri, so two models sharing a uri count as one entry; returns the new selected state
     * of the model.
     */
    protected fun toggleSelection(model: GalleryModel): Boolean {
        return if (selectedItems.containsKey(model.uri)) {
            selectedItems.remove(model.uri)
            _selectedCountFlow.value = selectedItems.size
            false
        } else {
            selectedItems[model.uri] = model
            _selectedCountFlow.value = selectedItems.size
            true
        }
    }

    abstract inner class PhotoViewHolder(view: View) : ItemViewHolder(view) {
        abstract val imageView: ImageView
        /**
         * Remembers the last loaded uri so rebinding the same photo, for example after
         * notifyItemRangeChanged, does not restart the Glide load.
         */
        private var boundModelId: String? = null

        abstract fun setSelectedState(selected: Boolean)

        abstract fun refreshSelection()

        fun bindModel(model: GalleryModel) {
            if (boundModelId != model.uri) {
                boundModelId = model.uri
                Glide.with(itemView.context)
                    .load(model.uri)
                    .centerCrop()
                    .listener(object : RequestListener<Drawable> {
                        private fun handleResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {

                            // When detached, returning false lets Glide set the drawable itself;
                            // otherwise the listener claims the result and shows it on the next
                            // frame.
                            val view = recyclerView ?: return false
                            System.currentTimeMillis()
                            view.post {
                                showFadeIn(target, resource)
                            }

                            return true
                        }

                        private fun showFadeIn(
                            target: Target<Drawable>?,
                            resource: Drawable
                        ) {
                            // Cross-fades over 100 ms, with cross-fading enabled so the old
                            // drawable fades out.
                            target?.onResourceReady(resource, DrawableCrossFadeTransition(100, true))
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide's normal error
                            // path.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return handleResourceReady(resource, model, target, dataSource, isFirstResource)
                        }
                    })
                    .into(imageView)
            }
        }
    }

    // Click handling
    protected fun PhotoViewHolder.setupClickListeners(model: GalleryModel) {
        imageView.setOnClickListener { onItemClicked(this, model, it) }
        imageView.setOnLongClickListener { onItemLongClicked(this, model, it) }
    }

    private fun onItemClicked(holder: PhotoViewHolder, model: GalleryModel, view: View) {
        if (isSelectionMode) {
            val selected = toggleSelection(model)
            holder.setSelectedState(selected)
        } else {
            // All extras name the photo to open; extra_with_cache is always true.
            view.context.apply {
                holder.itemView.context.startActivity(
                    Intent(holder.itemView.context, PhotoDetailsActivity::class.java).apply {
                        putExtra("extra_id", model.id)
                        putExtra("extra_uri", model.uri)
                        putExtra("extra_is_trash", model.isTrash)
                        putExtra("extra_with_cache", true)

                        // The album name is passed only when the current album is an expanded
                        // section.
                        val section = album as? ListRow.Section
                        if (section != null && section.isExpanded) {
                            putExtra(
                                "extra_album_name",
                                section.name
                            )
                        }
                    })
            }
        }
    }

    private fun onItemLongClicked(
        holder: PhotoViewHolder,
        model: GalleryModel,
        view: View
    ): Boolean {
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run on release.
        if (isSelectionMode) return false

        // The mode switch refreshes visible cells before the pressed photo is added, so that
        // holder gets its selected state directly from the toggle result.
        setSelectionMode(true)
        holder.setSelectedState(toggleSelection(model))
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the reference only for the RecyclerView it holds, since the adapter may be
        // attached to more than one.
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }
}
