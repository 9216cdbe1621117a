/*
 * A bottom sheet where the user picks photos and videos from allPhotoFlow in a grid with selection
 * turned on. Confirm hands the adapter's selected items to onDone and closes the sheet, while back
 * just closes it. A recreated fragment gets the default empty flow and no-op callback, so onCreate
 * dismisses the sheet when it is restored from saved state. Two view-lifecycle collectors run side
 * by side: one replaces the grid contents and one turns the selected count into the header label
 * and the confirm button state.
 */
package gallery2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.R
import app.dialog.InsetsBottomSheetFragment
import app.gallery.adapter.MediaGridAdapter2
import app.gallery.viewmodel.GalleryItem
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.isTabletLayout
import tracking.ScreenAware
import app.ui.binding3.TitledListBinding
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class SelectPhotoFragment(private var allPhotoFlow: Flow<List<GalleryModel>> = emptyFlow(),private var onDone : (List<GalleryModel>)->Unit = {}) : InsetsBottomSheetFragment(), ScreenAware {
    private lateinit var binding: TitledListBinding

    override val heightRatio: Float
        get() = 0.95f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring would show an empty sheet whose confirm does nothing, so it is closed instead.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitledListBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun getScreen(): String {
        return "gallery_select_photo"
    }


    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(adapter: MediaGridAdapter2, view: View) {
        // selectedList is read when the click happens, so it reflects the selection at confirm
        // time.
        onDone(adapter.selectedList)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp runs before the context check, so it runs even if the method returns early.
        // The insets listener is set up by InsetsBottomSheetFragment.onViewCreated.
        val ctx = context ?: return

        // =====================
        // LAYOUT MANAGER
        // =====================
        val span = if (ctx.isTabletLayout()) {
            // Column count comes from a tablet or phone integer resource, and the same value sizes
            // the adapter and the grid manager.
            R.integer.columnsTablet
        } else {
            R.integer.columnsPhone
        }
        val spanCount = resources.getInteger(span)

        val adapter = MediaGridAdapter2(requireActivity(), this@SelectPhotoFragment,spanCount, null)
        adapter.setSelectionMode(true)

        binding.recyclerList.layoutManager = SafeGridLayoutManager(ctx, spanCount)
        binding.recyclerList.adapter = adapter

        binding.secondText.setOnClickListener {
            onBackClicked(it)
        }
        binding.firstText.setOnClickListener {
            onConfirmClicked(adapter,it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole adapter list, so selection handling is left to the
            // adapter.
            allPhotoFlow.collect { list->
                adapter.submitList(list.map { m->
                    return@map if (m.getType() == MediaType.PHOTO){
                        GalleryItem.Photo(m)
                    }else{
                        GalleryItem.Video(m)
                    }
                })
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.selectedCountFlow.collect { count->
                binding.thirdText.text = if (count==0){
                    binding.firstText.alpha = 0.5f
                    binding.firstText.isEnabled=false
                    ctx.getString(R.string.noneSelected)
                }else{
                    binding.firstText.alpha = 1f
                    binding.firstText.isEnabled=true
                    ctx.getString(R.string.selectedCount, count)
                }
            }
        }
    }
}
