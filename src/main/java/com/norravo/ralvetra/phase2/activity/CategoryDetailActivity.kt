/*
 * Shows one category's items as a paged grid, with a sort popup, a search button and a retry
 * control. onCreate reads the intent extras into categoryType and categoryId, then calls setupList
 * and setupClickListeners. The ViewModel is built lazily from categoryType, so both fields must be
 * set before anything touches viewModel. setupList starts two lifecycle coroutines. One turns the
 * adapter's refresh load state into loading, list or error views. The other feeds the ViewModel's
 * PagingData into the adapter and restores any scroll state that applyFilter saved.
 */
package com.norravo.ralvetra.phase2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import home.ItemAdapter
import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.iconpack.LoadingIndicator
import app.iconpack.intDpToPx
import app.locale.LocaleActivity
import app.resources.ids.DrawableIds
import screen.ScreenAware
import app.search2.ItemListViewModel
import app.services.ServiceLocator
import app.ui.SpacingItemDecoration
import app.ui.binding2.FrameTextBinding
import app.ui.binding2.ScrollRecyclerBinding
import view.GridUtils
import app.prefs.setDebouncedClickListener
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryDetailActivity : LocaleActivity(), ScreenAware {

    companion object {
        /**
         * Puts the extras that onCreate and the ViewModel factory read back: "type" becomes
         * categoryType, and "category_type" is passed on only in the -10 ViewModel branch and to
         * SearchActivity.
         */
        fun start(context: Context, type: Int, categoryId: Int, title: String, categoryType: Int? = null) {
            val intent = Intent(context, CategoryDetailActivity::class.java).apply {
                putExtra("type", type)
                putExtra("category_id", categoryId)
                putExtra("category_type", categoryType)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }

    private var categoryType: Int = 0
    private var categoryId: Int = 0

    /**
     * The initializer runs on the first access to viewModel, which is inside setupList's
     * coroutines, so it sees the categoryType value that onCreate already set; -9 and any
     * unmatched type both get the collection store.
     */
    private val viewModel: ItemListViewModel by viewModels {
        viewModelFactory {
            initializer {
                when (categoryType) {
                    -11 -> {
                        ItemListViewModel(
                            ServiceLocator.getLayoutStore(),
                            categoryId,
                            position = categoryType
                        )
                    }
                    -10 -> {
                        // Only this branch passes the extra "category_type", which falls back to 0
                        // when it is absent.
                        ItemListViewModel(
                            ServiceLocator.getIconStore(),
                            categoryId,
                            intent.getIntExtra("category_type", 0),
                            position = categoryType
                        )
                    }
                    -9 -> {
                        ItemListViewModel(
                            ServiceLocator.getCollectionStore(),
                            categoryId,
                            position = categoryType
                        )
                    }
                    else -> {
                        ItemListViewModel(
                            ServiceLocator.getCollectionStore(),
                            categoryId,
                            position = categoryType
                        )
                    }
                }
            }
        }
    }


    private lateinit var adapter: ItemAdapter
    /**
     * Holds layout-manager state from applyFilter until the next PagingData emission restores it;
     * null means there is nothing to restore.
     */
    private var scrollState: Parcelable? = null

    private lateinit var binding: ScrollRecyclerBinding
    /**
     * Kept so that setupList can remove the decoration it added earlier before it adds a new one.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Lazy because it reads binding.progressItem, so the first use must come after onCreate
     * inflates binding.
     */
    private val progressHelper by lazy {
        LoadingIndicator(this, binding.progressItem)
    }

    /**
     * Reads the "type" extra, the same value onCreate stores in categoryType; only -11, -10 and -9
     * get spacing sized to the span count, and other types get no decoration.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration? {
        val type = intent.getIntExtra("type", 0)
        val spanCount = getSpanCount()
        return when (type) {
            -11, -10, -9 -> SpacingItemDecoration(this, spanCount, 0, -1)
            else -> null
        }
    }

    /**
     * For example, type -9 gets the column count from GridUtils for this screen, while any other
     * type such as 0 always uses 3 columns.
     */
    private fun getSpanCount(): Int = when (categoryType) {
        -11, -10, -9 -> GridUtils.getColumnCount(this)
        else -> 3
    }

    private fun setupClickListeners() {
        binding.apply {
            topImage.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            centerImage.setOnClickListener {
                // Passes the current type, the category and the raw "category_type" extra, so the
                // search stays in the same catalog.
                SearchActivity.start(this@CategoryDetailActivity, categoryType, categoryId, intent.getIntExtra("category_type", 0) )
            }
            titleText.text = intent.getStringExtra("title")
            bottomImage.setOnClickListener {
                // A new popup and binding are built on each tap; each label's handler gets this
                // popup so applyFilter can dismiss it.
                val  popupView = PopupWindow(this@CategoryDetailActivity)
                val layoutInflater: LayoutInflater = LayoutInflater.from(this@CategoryDetailActivity)
                val frameBinding = FrameTextBinding.inflate(layoutInflater, null, false)
                // The five labels map to: most applied, name A to Z, name Z to A, price low to
                // high, price high to low.
                frameBinding.firstLabel.setDebouncedClickListener { applyFilter(popupView, IconRepository.SortOrder.DESC, IconRepository.SortField.APPLY) }
                frameBinding.secondLabel.setDebouncedClickListener { applyFilter(popupView, IconRepository.SortOrder.ASC, IconRepository.SortField.NAME) }
                frameBinding.thirdLabel.setDebouncedClickListener { applyFilter(popupView, IconRepository.SortOrder.DESC, IconRepository.SortField.NAME) }
                frameBinding.fourthLabel.setDebouncedClickListener { applyFilter(popupView, IconRepository.SortOrder.ASC, IconRepository.SortField.PRICE) }
                frameBinding.fifthLabel.setDebouncedClickListener { applyFilter(popupView, IconRepository.SortOrder.DESC, IconRepository.SortField.PRICE) }
                // Being focusable lets the popup take touches and be dismissed by tapping outside
                // it.
                popupView.apply {
                    // Make it focusable
                    isFocusable = true

                    // Set the window size to wrap the content
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT

                    contentView = frameBinding.root

                    // The popup needs a background drawable to draw its frame.
                    setBackgroundDrawable(ResourcesCompat.getDrawable(resources,
                        DrawableIds.popupBackground, null))
                }

                // Show the popup window anchored to the button; the offsets are (dx, dy)
                val offset = -intDpToPx(10, this@CategoryDetailActivity)
                // intDpToPx turns 10 dp into pixels and the value is negated, so the popup opens
                // shifted left and up by that amount from the button's lower-left corner.
                popupView.showAsDropDown(bottomImage, offset, offset)
            }
        }
    }

    private fun setupList() {
        // Opens a preview screen chosen by the item's subtype, each with its own extra key for the
        // id; any other item kind does nothing.
        val onClick = { item: HomeItem, view: View ->
            when (item) {
                is HomeItem.ThemeItem -> {
                    val intent = Intent(this, ThemePreviewActivity::class.java).apply {
                        putExtra("extra_theme_id", item.id)
                    }
                    startActivity(intent)
                }
                is HomeItem.IconPackItem -> {
                    val intent = Intent(this, LorveVexPreviewActivity::class.java).apply {
                        putExtra("extra_id", item.id)
                        putExtra("extra_is_from_server", true)
                    }
                    startActivity(intent)
                }
                is HomeItem.WallpaperItem -> {
                    val intent = Intent(this, WallpaperDetailActivity::class.java).apply {
                        putExtra("extra_wallpaper_id", item.id)
                    }
                    startActivity(intent)
                }
                else -> {

                }
            }
        }
        adapter = ItemAdapter(screen, onClick)
        val spanCount = getSpanCount()
        val layoutManager =
            SafeGridLayoutManager(this, spanCount).apply {
                setScrollEnabled(false)
                // A cell whose view type equals categoryType takes one column, and every other
                // view type takes the full row. For example, with 3 spans, three matching items
                // share a row and a header fills a row alone.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val total = adapter.itemCount
                        // Positions outside the adapter's range can be asked for while data
                        // changes; they get the full row instead of a view-type lookup.
                        if (position < 0 || position >= total) return spanCount
                        val type = adapter.getItemViewType(position)
                        return if (type == categoryType) 1 else spanCount
                    }
                }
            }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Remove old item decoration if exists
        itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }

        // Add new item decoration based on current type
        val newDecoration = createItemDecoration()
        if (newDecoration != null) {
            itemDecoration = newDecoration
            binding.recyclerView.addItemDecoration(newDecoration)
        }
        // Shown straight away so the spinner is visible before the first load state arrives.
        progressHelper.show()
        val job = lifecycleScope.launch {
            // Only the refresh state drives the screen; append and prepend states do not change
            // these views.
            adapter.loadStateFlow.collect { loadState ->
                when (val refreshState = loadState.refresh) {
                    is LoadState.Loading -> {
                        // Show loading state
                        progressHelper.show()
                        binding.scrollView.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.VISIBLE
                        binding.headerLayout.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE

                    }
                    is LoadState.NotLoading -> {
                        // Data loaded successfully
                        progressHelper.hide()
                        binding.scrollView.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.GONE
                        // The ViewModel's selectedId follows the outcome: 0 after a successful
                        // load, 1000 after an error.
                        viewModel.selectedId = 0
                    }

                    is LoadState.Error -> {
                        // Show error state
                        logEvent(
                            "view", "load_failed"
                        )
                        progressHelper.hide()
                        binding.scrollView.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.VISIBLE
                        binding.headerLayout.root.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        // The header starts fully transparent and fades in after a 300 ms pause,
                        // so a short error does not flash the header.
                        binding.headerLayout.root.alpha = 0f
                        viewModel.selectedId = 1000
                        delay(300L)
                        binding.headerLayout.root.animate()
                            .alpha(1f)
                            .start()
                    }
                }
            }
        }
        // When the collector ends, for example when lifecycleScope is cancelled on destroy, the
        // spinner is hidden so it does not stay visible.
        job.invokeOnCompletion {
            progressHelper.hide()
        }

        binding.headerLayout.firstIcon.setOnClickListener {
            // Retry re-runs the paging source with the ViewModel's current sort.
            adapter.refresh()
        }

        lifecycleScope.launch {
            viewModel.items.collect { pagingData ->
                val setPagingDataJob = launch {
                    adapter.submitData(pagingData as androidx.paging.PagingData<HomeItem>)
                }
                setPagingDataJob.invokeOnCompletion {
                    Log.d("CategoryDetailActivity", "setupList: completed")
                }

                // Restore the saved scroll state.
                launch {
                    val state = scrollState
                    if (state != null) {
                        // Posting waits for the RecyclerView's pending layout pass, so the
                        // restored position applies to the new items.
                        binding.recyclerView.post {
                            restoreScrollState(state)
                        }
                        // Cleared straight away so later emissions do not jump back to an old
                        // position.
                        scrollState = null // Consume the state so it's not used again
                    }
                }
            }
        }
    }

    private fun restoreScrollState(state: Parcelable) {
        // If the layout manager is not a LinearLayoutManager, the cast gives null and nothing is
        // restored.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.onRestoreInstanceState(state)
    }

    private fun applyFilter(popupWindow: PopupWindow, order: IconRepository.SortOrder, field: IconRepository.SortField) {
        // 1. Save the current scroll position BEFORE the data changes.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        // Saved before the refresh replaces the items; setupList's items collector restores it
        // later.
        scrollState = layoutManager?.onSaveInstanceState()
        // 2. Update the sort criteria in the ViewModel.
        viewModel.updateOrder(order, field)

        // 3. Refresh the list and close the popup window.
        adapter.refresh()
        popupWindow.dismiss()
    }

    /**
     * Builds the screen name from the "type" extra: -9 gives "category_detail_theme", and any
     * unlisted type also gives "theme".
     */
    override val screen: String
        get() = "category_detail_${when (intent.getIntExtra("type", 0)) {
            -9 -> "theme"
            -10 -> "wallpaper"
            -11 -> "icon_pack"
            else -> "theme"
        }}"

    override val context: Context
        get() = this

    /**
     * Order matters here: binding must exist before setupList uses it, and categoryType and
     * categoryId must be set before the ViewModel factory or getSpanCount read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        categoryType = intent.getIntExtra("type", 0)
        categoryId = intent.getIntExtra("category_id", 0)
        setupList()
        // Runs after setupList, so the adapter already exists when the header buttons are wired.
        setupClickListeners()
    }
}
