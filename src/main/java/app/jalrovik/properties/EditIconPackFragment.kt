/*
 * Shows the icon groups of one category as a grid under a tab strip, with state shared through the
 * activity-scoped EditorViewModel. A tab selection, and each value of iconFlow, leads to
 * rebuildGrid. rebuildGrid rebinds existing cells in place, removes surplus or unbindable
 * children, and inflates cells for the remaining groups. bindGridItem sets each cell's content,
 * pro badge, margins and enabled state. Tapping a cell opens IconPropertiesFragment with arguments
 * from the overridable createArguments, and a second collector hides all pro badges when
 * saveStateFlow emits true.
 */
package app.jalrovik.properties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.ConstraintLayoutTextImageFourBinding
import app.ui.binding2.TabGridBinding
import app.jalrovik.editor.AnimationType
import app.jalrovik.editor.EditorViewModel
import app.gauge.IconCategory
import app.gauge.IconGroup
import kotlin.math.ceil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources.ids.BoolIds
import app.resources.ids.DimenRes
import app.resources.ids.ViewIds
import tracking.ScreenAware

open class EditIconPackFragment : Fragment(), ScreenAware {
    private lateinit var binding: TabGridBinding
    open val viewModel by activityViewModels<EditorViewModel>()

    /**
     * Set in onCreate before any view exists, so every grid pass reads its final value: 6 on
     * tablets, 4 otherwise.
     */
    private var columnCount = 4

    override fun getScreen(): String = "edit_icon_pack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isTablet = context?.resources?.getBoolean(BoolIds.isTablet) == true
        columnCount = if (isTablet) 6 else 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabGridBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context ?: return

        binding.grid.columnCount = columnCount

        // The index applied here comes from the activity-scoped view model, and the listener
        // writes each selection back, so the tab survives view recreation.
        binding.tabView.setSelectedItem(viewModel.selectedIndex)
        binding.tabView.setItems(IconCategory.entries.map { ctx.getString(it.labelRes) })
        binding.tabView.setItemSelectedListener { categoryIndex, isFromUser ->
            if (isFromUser)
                viewModel.animationType = AnimationType.SLIDE

            rebuildGrid(categoryIndex)
            viewModel.selectedIndex = categoryIndex
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished rebuild when a newer value arrives; the rebuild
            // uses whichever tab is selected at that moment.
            viewModel.iconFlow.collectLatest {
                val selectedTab = binding.tabView.selectedItem
                rebuildGrid(selectedTab)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.saveStateFlow.collectLatest { shouldHidePro ->
                if (shouldHidePro) {
                    // Children that fail to bind as grid items are skipped. A false emission
                    // restores nothing; badges reappear only when bindGridItem runs again.
                    for (i in 0 ..< binding.grid.childCount) {
                        val child = binding.grid.getChildAt(i)

                        val layout = try { ConstraintLayoutTextImageFourBinding.bind(child) }
                        catch (_: Exception) { continue }

                        layout.badgeImage.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun rebuildGrid(categoryIndex: Int) {
        val ctx = context ?: return

        // The tab index is used directly as an enum position, which matches because the tab labels
        // are built from entries in order.
        val category = IconCategory.entries[categoryIndex]
        val res = ctx.resources

        val screenWidth = res.displayMetrics.widthPixels

        val itemSize = res.getDimensionPixelSize(DimenRes.itemSize) + res.getDimensionPixelSize(DimenRes.itemPadding) * 2
        val gridMargin = res.getDimensionPixelSize(DimenRes.gridMargin)

        // Spread the space left by the fixed-size cells evenly between the columns
        val usableWidth = screenWidth - itemSize * columnCount - gridMargin * 2
        // Example: width 1080, itemSize 200, 4 columns, gridMargin 20 gives usableWidth 1080 - 800
        // - 40 = 240, so marginEnd is 80.
        val marginEnd = usableWidth / (columnCount - 1)
        val marginBottom = res.getDimensionPixelSize(DimenRes.bottomMargin)

        // This holds the row count rather than the last index: 10 groups in 4 columns give
        // ceil(2.5) = 3.
        val lastRowIndex = ceil(category.groups.size.toFloat() / columnCount).toInt()

        val grid = binding.grid
        val reusedViews = mutableListOf<View>()
        var count = 0

        // Existing children are reused in order. Children past the group count, and any that
        // cannot bind, are collected for removal.
        for (i in 0 ..< grid.childCount) {
            val child = grid.getChildAt(i)
            if (count >= category.groups.size) {
                reusedViews.add(child)
                continue
            }

            val layout = try { ConstraintLayoutTextImageFourBinding.bind(child) }
            catch (_: Exception) {
                reusedViews.add(child)
                continue
            }

            val group = category.groups[count]
            bindGridItem(layout, group, count, lastRowIndex, marginEnd, marginBottom)
            count++
        }

        // Views are removed after the loop, so the indices used above do not shift mid-iteration.
        for (child in reusedViews) {
            grid.removeView(child)
        }

        // Groups left without a reused cell get new cells appended, with count continuing from the
        // rebind pass.
        while (count < category.groups.size) {
            val group = category.groups[count]

            val layout = ConstraintLayoutTextImageFourBinding.inflate(LayoutInflater.from(ctx), binding.tabView, false)

            bindGridItem(layout, group, count, lastRowIndex, marginEnd, marginBottom)
            grid.addView(layout.root)
            ++count
        }
    }

    private fun bindGridItem(item: ConstraintLayoutTextImageFourBinding, group: IconGroup, cellIndex: Int, lastRowIndex: Int, marginEnd: Int, marginBottom: Int) {
        item.titleText.setText(group.titleRes())
        item.iconImage.setImageResource(group.iconRes)

        item.badgeImage.visibility = if (group.isPro) View.VISIBLE else View.GONE

        item.root.setOnClickListener {
            openGroupEditor(group)
        }

        val currentRow = cellIndex / columnCount
        val currentColumn = cellIndex

        // With 4 columns, cell 3 gives (3 + 1) % 4 == 0, so the last column gets no end margin.
        val newMarginEnd = if ((currentColumn + 1) % columnCount == 0) 0 else marginEnd
        // With 3 rows, cells 8 and 9 sit in row 2 and get no bottom margin.
        val newMarginBottom = if (currentRow == lastRowIndex - 1) 0 else marginBottom

        val lp = item.root.layoutParams
        val gridLp = if (lp is GridLayout.LayoutParams) lp else GridLayout.LayoutParams()
        // Layout params are reassigned only when a margin differs, so unchanged cells are left
        // alone.
        val disabledRule = gridLp.marginEnd != newMarginEnd || gridLp.bottomMargin != newMarginBottom
        if (disabledRule) {
            gridLp.marginEnd = newMarginEnd
            gridLp.bottomMargin = newMarginBottom

            item.root.layoutParams = gridLp
        }

        // Enablement is tested against iconFlow's current value. Disabled cells are dimmed to 30%
        // and stop taking clicks.
        val enabled = group.enabledRule.test(viewModel.iconFlow.value)
        item.titleText.alpha = if (enabled) 1.0f else 0.3f
        item.iconImage.alpha = if (enabled) 1.0f else 0.3f
        item.root.isEnabled = enabled
    }

    private fun openGroupEditor(group: IconGroup) {
        // Taps are ignored while the activity reports a running animation, so transitions cannot
        // stack.
        val contextAnim = activity as? AnimationListener
        if (contextAnim != null && contextAnim.isRunning) return

        viewModel.animationType = AnimationType.FADE

        activity?.supportFragmentManager?.beginTransaction()
            ?.addToBackStack("EditPropertiesFragment")
            ?.replace(ViewIds.fragmentContainer, IconPropertiesFragment::class.java, createArguments(group))
            ?.commit()
    }

    /**
     * The group travels as its enum ordinal. Subclasses can override this to supply other
     * arguments.
     */
    open fun createArguments(group: IconGroup): Bundle = bundleOf("extra_group" to group.ordinal, "extra_is_from_server" to false)
}
