/*
 * Draws a launcher home-screen preview inside a card: a hotseat row, an overlay strip, a paged
 * icon grid with its indicator, and a cover image. When the view is created, the column count is
 * chosen from the display size and resource flags. The card's measured size is then combined with
 * the view model's state into a PreviewUiState on the IO dispatcher. The four render methods draw
 * each new state in order, while a separate collector shows the progress bar during batching.
 */
package app.launcher3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import app.icon2.IconModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.jalrovik.editor2.ThemeEditorViewModel
import app.resources.ids.BoolIds
import app.resources.ids.ColorRes
import app.resources.ids.DrawableIds
import app.ui.binding2.PagerCardBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.banner.observeViewSize

open class LauncherFragment : Fragment() {
    /**
     * Set in onCreateView and used by every render method; reading it earlier throws.
     */
    protected lateinit var binding: PagerCardBinding
    /**
     * Scoped to the host activity, so fragments of that activity share one ThemeEditorViewModel.
     */
    open val viewModel: ThemeEditorViewModel by activityViewModels {
        ThemeEditorViewModel.ViewModelFactory(requireContext().applicationContext!!)
    }
    private val adapter = IconGridAdapter()
    /**
     * createLayoutFlow reads this, so updateColumnCount runs before the flow is collected.
     */
    protected var columnCount = 4
        private set
    /**
     * Registered in onViewCreated and removed in onDestroyView.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.pagerIndicator.setSelectedPosition(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = PagerCardBinding.inflate(layoutInflater, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        updateColumnCount()
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.batching.collectLatest { isBatching ->
                withContext(Dispatchers.Main) {
                    binding.progressBar.isVisible = isBatching
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            createLayoutFlow().collectLatest { state ->
                renderHotseat(state)
                renderIndicator(state)
                renderPager(state)
                renderHeaderIcon(state)
            }
        }
    }

    /**
     * Emits a new state whenever the card size or the view-model state changes. It returns an
     * empty PreviewUiState when there are no infos or no full row fits. Example with a 1240 by
     * 1600 card and 4 columns: itemSize is 280, multiTop 160 and multiBottom about 186.7. That
     * gives a bodyHeight of about 973.3 and 3 rows. With isMultiBigger set, bodyHeight is 1600,
     * which gives 5 rows and a rowMargin of (1600 − 1400) / 2 = 100.
     */
    open fun createLayoutFlow(): Flow<PreviewUiState> {
        return combine(
            binding.cardView.observeViewSize(),
            viewModel.combinedState
        ) { size, vmState ->
            val iconModel: IconModel? = vmState.iconModel
            val infos: List<*> = vmState.infos
            // Non-Bitmap entries are dropped here, so item positions follow the filtered list.
            val items = vmState.bitmaps.filterIsInstance<Bitmap>()
            if (infos.isEmpty()) return@combine PreviewUiState()
            val width = size.x
            val height = size.y
            // Cells share 28/31 of the card width
            val itemSize = (width.toFloat() * 0.9032258f / columnCount)
            // If the fragment is detached, context is null and the flag counts as false.
            val useMultiBigger = context?.resources?.getBoolean(BoolIds.isMultiBigger) == true
            val multiTop = width * 0.129032258f
            val multiBottom = itemSize * 0.666666666f
            val bodyHeight =
                if (useMultiBigger) height.toFloat() else height.toFloat() - multiTop - itemSize - multiBottom

            val rowCount = (bodyHeight / itemSize).toInt()
            if (rowCount <= 0) return@combine PreviewUiState()

            // Only when isMultiBigger is set is the leftover height split evenly around the rows;
            // otherwise both margins scale with the card width.
            val rowMargin =
                if (useMultiBigger) ((bodyHeight - (itemSize * rowCount)) / 2f).toInt() else null

            // Example: 20 bitmaps, 4 columns and 3 rows give 4 hotseat icons, then pages of 12 and
            // 4.
            val hotseatItems = items.take(columnCount)
            // Skips the first columnCount bitmaps shown in the hotseat. If there are fewer items,
            // the result is empty.
            val remainItems = items.drop(hotseatItems.size).chunked(columnCount * rowCount)
            PreviewUiState(
                infos,
                hotseatItems,
                remainItems,
                rowCount,
                columnCount,
                itemSize.toInt(),
                width,
                height,
                iconModel,
                rowMargin ?: (width * 0.096774193f).toInt(),
                rowMargin ?: (width * 0.032258064f).toInt()
            )
        }.flowOn(Dispatchers.IO)
    }

    private fun renderPager(state: PreviewUiState) {
        binding.viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = state.paddingTop
        }
        adapter.setState(state)
        // The indicator gets one dot per defaultIcons entry and always returns to the first dot.
        binding.pagerIndicator.setItemCount(state.defaultIcons.size)
        binding.pagerIndicator.setSelectedPosition(0)
    }

    private fun renderIndicator(state: PreviewUiState) {
        val isMultiBigger = resources.getBoolean(BoolIds.isMultiBigger)
        // When isMultiBigger is not set, the overlay's height is 0.666666666 of a cell, the same
        // as the multiBottom space reserved in createLayoutFlow; a 280 px cell gives 186.
        if (isMultiBigger) {
            binding.overlayFrame.isGone = true
            return
        }

        binding.overlayFrame.isVisible = true
        binding.overlayFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = (state.itemSize * 0.666666666f).toInt()
        }
    }

    private fun renderHeaderIcon(state: PreviewUiState) {
        // Does nothing when there is no iconModel, so the previous image stays. A null or empty
        // wallpaper shows the default drawable; otherwise Glide loads it center-cropped and falls
        // back to the default on error.
        state.iconModel?.run {
            if (wallpaper.isNullOrEmpty()) {
                binding.coverImage.setImageResource(DrawableIds.defaultWallpaper)
            } else {
                Glide.with(binding.coverImage)
                    .load(wallpaper)
                    .error(DrawableIds.defaultWallpaper)
                    .centerCrop()
                    .into(binding.coverImage)
            }
        }
    }

    private fun renderHotseat(state: PreviewUiState) {
        val ctx = context ?: return
        val isMultiBigger = resources.getBoolean(BoolIds.isMultiBigger)

        if (isMultiBigger) {
            // This matches createLayoutFlow, which reserves no hotseat height when isMultiBigger
            // is set.
            binding.contentLayout.removeAllViews()
            binding.contentLayout.isGone = true
            return
        }

        // For other layouts: show hotseat with grid-aligned cells
        binding.contentLayout.isVisible = true
        // The row is rebuilt on every state. Cells are added for all colCount columns, with blank
        // Views after the last hotseat bitmap, so 2 bitmaps in 4 columns give two icons and two
        // blanks.
        binding.contentLayout.removeAllViews()

        for (i in 0 until state.colCount) {
            val lp = LinearLayout.LayoutParams(state.itemSize, state.itemSize)
            if (i in state.hotseatItems.indices) {
                val iconView = DefaultIconView(ctx, null)
                iconView.setDefault(state.iconModel == null)
                iconView.setDefaultIcon(state.hotseatItems[i] as Bitmap)
                iconView.invalidate()
                binding.contentLayout.addView(iconView, lp)
            } else {
                binding.contentLayout.addView(View(ctx), lp)
            }
        }
        binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = state.iconSize
            marginEnd = state.iconSize
            bottomMargin = state.paddingBottom
        }
        // Apply rounded background
        val bg = android.graphics.drawable.GradientDrawable().apply {
            cornerRadius = state.itemSize * 0.333333333f
            setColor(ctx.getColor(ColorRes.hotseatBackground))
        }
        binding.contentLayout.background = bg
    }

    private fun updateColumnCount() {
        // When detached, this returns and leaves columnCount unchanged.
        val ctx = getActivity() ?: return
        val wm =
            ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        val screenWidth = size.x
        val screenHeight = size.y

        val hasScreenCut = resources.getBoolean(BoolIds.hasScreenCut)
        val isTwelveCol = resources.getBoolean(BoolIds.isTwelveCol)
        val isMultiBigger = resources.getBoolean(BoolIds.isMultiBigger)
        val aspectRatio = screenWidth.toFloat() / screenHeight.toFloat()

        // The first match wins. A 1600 by 2000 display has a ratio of 0.8, so it gets 6 columns
        // even without isTwelveCol. A 1080 by 2400 display gets 5 columns only with hasScreenCut
        // or isMultiBigger, and 4 otherwise.
        columnCount = when {
            (aspectRatio >= 0.8f && screenWidth >= 1600) || isTwelveCol -> 6
            hasScreenCut || isMultiBigger -> 5
            else -> 4
        }
    }
}
