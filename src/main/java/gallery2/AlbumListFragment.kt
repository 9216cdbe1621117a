/*
 * Shows the album list under a panel whose title appears or hides as the list scrolls, and whose
 * icon opens a dialog for naming a new album. Rows come from the view model's albumRows flow and
 * go to AlbumsAdapter while the view exists. Opening a row, or creating an album, sets the view
 * model filter and replaces the fragment container with AlbumGridFragment. onCreateView must
 * inflate the binding before onViewCreated and the scroll listener use it.
 */
package gallery2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.InputDialogFragment
import app.gallery.adapter.AlbumsAdapter
import app.gallery.viewmodel.ListRow
import app.prefs.showSafely
import app.ui.binding3.RecyclerPanelBinding
import gallery.GalleryRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Экран списка альбомов.
 *
 * Над списком живёт панель с кнопкой создания альбома; при скролле её
 * заголовок показывается или скрывается в зависимости от положения первой строки.
 * По клику на строку открывается сетка альбома.
 */
class AlbumListFragment : TrashBaseFragment(), AlbumsAdapter.AlbumOpenListener {

    override fun getScreen(): String = "gallery_album_list"

    private lateinit var binding: RecyclerPanelBinding
    private lateinit var adapter: AlbumsAdapter

    /**
     * Only row 0 decides the title's visibility; if row 0 has no view holder, it has scrolled out
     * of layout and the title is fully shown.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val topChild = recyclerView.findViewHolderForLayoutPosition(0)?.itemView
            if (topChild == null) {
                binding.panel.titleText.alpha = 1f
                return
            }
            // Top and bottom include the row's margins, and orZero counts them as zero when the
            // layout params carry no margins.
            val top = topChild.top - (topChild.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero()
            val height = (top + topChild.height + (topChild.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()).toFloat()
            // Divides the row's bottom edge, margin included, by its bottom margin, clamps to 0..1
            // and inverts: with bottomMargin 20, an edge at 10 gives 1 - 0.5 = 0.5, while an edge
            // at 40 clamps and gives 0.
            val tag = 1f - (height / (topChild.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()).coerceIn(0f, 1f)
            // The title is either fully shown or hidden, never partly faded.
            binding.panel.titleText.alpha = if (tag > 0.1f) 1f else 0f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener so it stops touching the binding of a destroyed view.
        binding.recyclerList.removeOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = getContext() ?: return
        binding.panel.titleText.setText(R.string.gallery_albums)
        binding.panel.titleText.alpha = 0f
        binding.panel.arrowImage.visibility = View.INVISIBLE
        adapter = AlbumsAdapter(this)
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        binding.recyclerList.adapter = adapter
        binding.recyclerList.addOnScrollListener(scrollListener)
        binding.panel.iconImage.setOnClickListener { onAddAlbumClick(it) }

        // Bound to the view lifecycle, so collection stops at onDestroyView and restarts with a
        // new adapter when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.albumRows.collectLatest { rows -> adapter.submitList(rows) }
        }
    }

    override fun onAlbumOpen(album: ListRow.Section) {
        parentFragmentManager.beginTransaction().apply {
            viewModel.setFilter(album)
            setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
            replace(R.id.fragment_container, AlbumGridFragment::class.java, null)
            commit()
        }
    }

    private fun onAddAlbumClick(view: View) {
        showCreateAlbumDialog()
    }

    /** Показывает диалог ввода имени для нового альбома. */
    private fun showCreateAlbumDialog() {
        // Reuses a dialog already registered under the tag rather than adding a second one.
        val dialog = (parentFragmentManager.findFragmentByTag("confirm_dialog") as? InputDialogFragment)
            ?: InputDialogFragment()
        dialog.configureInput(
            R.string.alb_new_title,
            R.string.alb_new_hint,
            true,
            hintResId = R.string.alb_new_ok,
            onConfirm = { name ->
                val clean = name.trim()
                when {
                    // Checks run on the trimmed name: "  Trip  " becomes "Trip" and passes, while
                    // 31 characters fail; false reports the rejection to the dialog.
                    clean.length > 30 -> {
                        Toast.makeText(context, R.string.alb_err_long, Toast.LENGTH_LONG).show()
                        false
                    }
                    clean.isEmpty() -> {
                        Toast.makeText(context, R.string.alb_err_empty, Toast.LENGTH_LONG).show()
                        false
                    }
                    else -> {
                        // Создать пустой пользовательский альбом и сразу открыть его сетку.
                        GalleryRepository.obtain(requireContext()).addCustomAlbum(clean)
                        // The opened section carries the trimmed name and an empty item list.
                        lifecycleScope.launch {
                            onAlbumOpen(ListRow.Section(clean, emptyList<Any>(), true))
                        }
                        true
                    }
                }
            },
        )
        dialog.showSafely(parentFragmentManager, "confirm_dialog")
    }
}

/**
 * Turns null into 0 for missing margins.
 */
private fun Int?.orZero(): Int = this ?: 0
