/*
 * Base for gallery list screens. It inflates a layout with a recycler and three text views, then
 * picks a grid or a linear layout manager from the view model's permission flag at that moment.
 * Items from the subclass's itemsFlow go into a TimelineAdapter. Subclasses supply itemsFlow,
 * spanCount and the selection callback, and may override onListChanged, which runs after each list
 * is committed. All collection uses viewLifecycleOwner, so it stops when the view is destroyed.
 */
package gallery2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.adapter.TimelineAdapter
import app.gallery.viewmodel.GalleryItem
import app.ui.binding3.TextRecyclerBinding
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class BaseGalleryFragment : TrashBaseFragment() {

    /**
     * Assigned in onCreateView, so subclasses may only use it after that has run.
     */
    protected lateinit var binding: TextRecyclerBinding
    private lateinit var adapter: TimelineAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun isAllowed(): Boolean = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is detached, setup stops here and adapter stays uninitialized, so later
        // reads of it would throw.
        val ctx = context ?: return

        adapter = TimelineAdapter(requireActivity(), this, ::onGalleryItemSelected)

        // =====================
        // LAYOUT MANAGER
        // =====================
        val layoutManager = if (viewModel.permission.value) {
            // The permission value is read once per view creation, so a later change does not swap
            // the layout manager until the view is rebuilt.
            SafeGridLayoutManager(ctx, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // View types 7 and 17 take the whole row
                    override fun getSpanSize(position: Int): Int {
                        // With spanCount 4, an item of view type 7 fills all 4 columns, while
                        // every other type fills 1.
                        return when (adapter.getItemViewType(position)) {
                            7,
                            17 -> spanCount
                            else -> 1
                        }
                    }
                }
            }
        } else {
            LinearLayoutManager(ctx)
        }
        layoutManager.isAutoMeasureEnabled = true
        binding.recyclerList.layoutManager = layoutManager

        binding.recyclerList.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {

            // This collector only hides textOne on a non-empty list and never makes it visible
            // again.
            itemsFlow.collect { list ->
                if (list.isNotEmpty()) {
                    binding.textOne.visibility = View.GONE
                }

                // onListChanged runs in the commit callback, so the adapter already holds list
                // when subclasses react.
                adapter.submitList(list) {
                    onListChanged(list)
                }
            }
        }
        // getItemsFlow is called again here, so its flow is collected a second time. The empty
        // views show loading while either the no-data or the loading flag is true.
        bindState(itemsFlow,combine(
            viewModel.empty,
            viewModel.loading
        ) { noData, loading ->
            noData || loading
        },binding.textOne,binding.textTwo,binding.textThree)

    }
    abstract val itemsFlow: Flow<List<GalleryItem>>
    protected open fun onListChanged(list: List<GalleryItem>) {

    }
    abstract val spanCount: Int
    protected abstract fun onGalleryItemSelected(galleryItem: GalleryItem)


}
