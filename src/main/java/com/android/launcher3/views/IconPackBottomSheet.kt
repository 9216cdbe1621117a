/*
 * Shows a launcher bottom sheet whose pager lists a default-icon entry, icon pack entries and a
 * trailing "more" entry, with a page indicator that follows the pager. Construction inflates the
 * layout, styles the indicator and starts a coroutine that reads the icon pack flag and then
 * builds the item list on the IO dispatcher. The list starts with remote packs; when fewer than
 * four arrive, local packs ordered by the configured top-hit ids fill the gap. Tapping an entry
 * logs an event, starts an icon studio activity as a fresh task and dismisses the sheet. Attach
 * and detach register and unregister the page callback, and detach also cancels the load.
 */
package com.android.launcher3.views

import ads.AppConfig
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import tracking.ScreenAware
import app.iconpack.api.IconPackApi
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding2.WorkspacePagerBinding
import app.dialog2.IconListAdapter
import app.iconpack.IconPackConfig
import app.iconpack.getIconPackPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.launcher3.LauncherAppsLoader
import app.icon2.IconModel
import app.jalrovik.viewmodel.ThemeItem2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class IconPackBottomSheet @JvmOverloads constructor(context: Context, style: Int = R.style.BaseBottomSheetDialog) :
    BottomSheetDialog(context, style), ScreenAware {
    private val launcher = Launcher.getLauncher(this.context)
    /**
     * Inflated with no parent; init attaches it through setContentView before setupViews reads any
     * of its views.
     */
    private val binding = WorkspacePagerBinding.inflate(layoutInflater, null, false)

    private val repository: IconRepository by lazy {
        IconRepository.getInstance(this.context)
    }

    private val themeStore: LauncherAppsLoader by lazy {
        LauncherAppsLoader.getInstance(this.context)
    }

    private val adapter: IconListAdapter by lazy {
        IconListAdapter(
            onNewIconPack = {
                logEvent("click", "view_more")
                Intent(launcher, IconPackActivity::class.java).apply {
                    putExtra("extra_from_launcher", true)
                    // NEW_TASK with CLEAR_TASK clears any existing task for the started activity,
                    // and the sheet is dismissed right after the launch.
                    launcher.startActivity(addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    dismiss()
                }
            },
            onIconClick = {
                logEvent("click", "preview_pack_$it")
                Intent(launcher, IconPreviewActivity::class.java).apply {
                    // Carries the value the adapter passes to onIconClick, the same value appended
                    // to the logged event name.
                    putExtra("extra_id", it)
                    putExtra("extra_from_launcher", true)
                    launcher.startActivity(addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    dismiss()
                }
            }
        )
    }

    private val pageChangeListener = PageChangeListener(this)
    override fun getScreen(): String =
        "launcher_icon_pack_bottom_sheet"

    private var loadJob: Job? = null

    init {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setupViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so repeated show and dismiss cycles
        // add at most one callback at a time.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a load that is still running from setting adapter items after the
        // sheet has left the window.
        loadJob?.cancel()
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onStart() {
        super.onStart()

        behavior.apply {
            // Measuring with UNSPECIFIED yields the content's full natural height, so the peek
            // height shows the whole layout at once.
            binding.root.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            peekHeight = binding.root.measuredHeight
            skipCollapsed = true
        }
    }

    private fun setupViews() {
        binding.pager.adapter = adapter

        binding.pageIndicator.setMarkersEnabled(true)
        binding.pageIndicator.setActiveColor(
            context.resources.getColor(R.color.white_solid, null)
        )
        binding.pageIndicator.setInActiveColor(
            context.resources.getColor(R.color.white_80, null)
        )
        val radius = context.resources.getDimensionPixelSize(R.dimen.dp_3)
        // Markers get the dimension and four times it, for example 9 px and 36 px when dp_3
        // resolves to 9 px.
        binding.pageIndicator.setMarkerSizes(radius, radius * 4)

        // Cancelling first ensures that only one load job writes the adapter.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val showIconPacks = withContext(Dispatchers.IO) {
                IconPackConfig.shouldShowIconPacks()
            }
            // Runs back on the lifecycle scope's main dispatcher; the flag is set before any items
            // are assigned.
            adapter.showIconPacks = showIconPacks
            val iconItems = withContext(Dispatchers.IO) {
                loadIconList()
            }
            adapter.items = iconItems
        }
    }

    private suspend fun loadIconList(): List<ThemeItem2> {
        val topHitIds = loadTopHitIds()
        val prefs = context.getIconPackPrefs()
        // A stored value of -1 means no reference id, and the default entry is then flagged as
        // selected.
        val referenceDefaultId = prefs.getInt("reference_default_icon_id", -1)
        val defaultIcon = ThemeItem2.DefaultIcon(
            referenceDefaultId == -1,
            repository.getIconPackSetting(9).orEmpty()
        )

        var iconPacks: List<ThemeItem2>
        try {
            // The continuation "it" is passed directly, so a suspending call resumes this
            // coroutine with the response; a null response or null data becomes an empty list.
            iconPacks = suspendCoroutineUninterceptedOrReturn<BaseResponse<List<IconPackDto>>?> { IconPackApi.IconPackApiDefaults.`getAllIconPacks$default`(IconPackApi.INSTANCE.getInstance(),
                null, null, null, null, 1,
                4, null, null, null, null, it, 0x3CF, null)
            }?.data?.map {
                ThemeItem2.Icon(it.toIconModel(), false, 0, 0, false, false)
            }.orEmpty()
        } catch (e: Exception) {
            // Any failure from the request leaves an empty remote list, so local packs fill all
            // four slots.
            iconPacks = emptyList()
        }
        // Fill up to four entries with local packs when the remote list is short.
        val iconThemes = if (iconPacks.size < 4) {
            // Sorted so top-hit ids come first in list order, then ids missing from the list.
            // With list [5,7,9]: 5, then 7, then 9, then missing ids.
            val allIcons = repository.getModelsFromDao().sortedWith(IconOrderComparator(topHitIds))
            // For example, two remote packs give take(2), and no remote packs give take(4); a
            // local pack is flagged when its id matches the reference default id.
            val icons = allIcons.take(4 - iconPacks.size).map {
                ThemeItem2.Icon(it, it.iconId == referenceDefaultId, 0, 0, false, false)
            }
            iconPacks + icons
        } else iconPacks
        // The default and more entries are always present, so two remote and two local packs give
        // six items and six markers.
        val iconItems = listOf(defaultIcon) + iconThemes + ThemeItem2.MoreIcon.INSTANCE

        // This runs on the IO dispatcher, so view changes are posted to the views' UI thread.
        binding.pageIndicator.post {
            updateMarkerCount(iconItems)
        }
        if (iconItems.isEmpty()) {
            binding.footerText.post {
                showEmptyText()
            }
        } else {
            binding.footerText.post {
                hideEmptyText()
            }
        }
        return iconItems
    }

    private fun loadTopHitIds(): List<Int> {
        return try {
            // One entry that is not an integer, such as " 7" with a leading space, makes toInt
            // throw, and the whole list becomes empty rather than partly parsed.
            AppConfig.getInstance().getStringOrDefault("top_hit_icon_pack_id", "").split(
                ","
            ).map { it.toInt() }
        } catch (e: Exception) {
            Log.e("IconPackBottomSheet", "getTopHitId: ", e)
            return emptyList()
        }
    }

    private fun updateMarkerCount(list: List<ThemeItem2>) {
        binding.pageIndicator.setMarkersCount(list.size)
    }

    private fun showEmptyText() {
        binding.footerText.visibility = View.VISIBLE
    }

    private fun hideEmptyText() {
        binding.footerText.visibility = View.GONE
    }

    /**
     * As a nested class it can read the sheet's private binding to move the active marker.
     */
    class PageChangeListener(val sheet: IconPackBottomSheet) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            sheet.binding.pageIndicator.setActiveMarker(position)
        }
    }

    // Orders by position in the reversed id list, descending; ids missing from the list come last.
    class IconOrderComparator(val list: List<Int>) : Comparator<IconModel> {
        override fun compare(o1: IconModel, o2: IconModel): Int {
            // The list is reversed again on every comparison.
            reversedIds().let {
                val order1 = it.indexOf(o1.iconId)
                val order2 = it.indexOf(o2.iconId)
                // With ids [5,7,9], comparing id 7 with id 5 gives order1 = 1 and order2 = 2, so
                // compareValues returns a positive value and 5 sorts first; a missing id has index
                // -1 and sorts after both.
                return compareValues(order2, order1)
            }
        }

        private fun reversedIds() = list.reversed()
    }
}
