/*
 * Feeds a grid of albums from a list of AlbumItem wrappers through ListAdapter, which diffs each
 * submitted list on a background thread. Every row uses the same DialogBinding. onBindViewHolder
 * decides for each item whether it is the new-album cell, a header or an album, and routes its
 * click to onNewAlbumClick or onAlbumClick.
 */
package app.gallery.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.AlbumModel
import app.ui.binding3.DialogBinding
import com.bumptech.glide.Glide

/**
 * Grid of albums: a "new album" cell, header rows spanning the grid and one cell per album with
 * its cover (the first photo), name and item count.
 */
class AlbumAdapter(
    private val onNewAlbumClick: () -> Unit = {},
    private val onAlbumClick: (AlbumModel) -> Unit,
) : ListAdapter<AlbumAdapter.AlbumItem, AlbumAdapter.ViewHolder>(Diff) {

    // A header shows only its album's name, with no count or cover. The new-album cell shows "+"
    // whatever album holds.
    class AlbumItem(val album: AlbumModel? = null, val isNewAlbum: Boolean = false, val isHeader: Boolean = false)

    class ViewHolder(val binding: DialogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val album = item.album
        val binding = holder.binding
        binding.textTwo.text = if (item.isNewAlbum) "+" else album?.name.orEmpty()
        /**
         * Example: an album with 12 photos shows "12". A header, or an item without an album,
         * shows an empty count.
         */
        binding.textOne.text = if (album == null || item.isHeader) "" else album.photos.size.toString()
        binding.imageOne.visibility = if (item.isHeader) View.GONE else View.VISIBLE
        val cover = album?.photos?.firstOrNull()
        if (cover != null && !item.isHeader) {
            Glide.with(binding.imageOne).load(cover.uri).centerCrop().into(binding.imageOne)
        } else {
            // Clearing both the Glide request and the drawable keeps a recycled cell from showing
            // an earlier album's cover.
            Glide.with(binding.imageOne).clear(binding.imageOne)
            binding.imageOne.setImageDrawable(null)
        }
        binding.root.setOnClickListener {
            when {
                item.isNewAlbum -> onNewAlbumClick()
                // Headers and items without an album ignore taps.
                !item.isHeader && album != null -> onAlbumClick(album)
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<AlbumItem>() {
        /**
         * Albums are matched by name, so two albums with the same name in one list are taken as
         * the same item.
         */
        override fun areItemsTheSame(oldItem: AlbumItem, newItem: AlbumItem) =
            oldItem.isNewAlbum == newItem.isNewAlbum && oldItem.isHeader == newItem.isHeader &&
                oldItem.album?.name == newItem.album?.name

        override fun areContentsTheSame(oldItem: AlbumItem, newItem: AlbumItem) =
            oldItem.album == newItem.album
    }
}
