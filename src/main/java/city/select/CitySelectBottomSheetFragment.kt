/*
 * Presents a bottom sheet that lists world clocks from a view model shared with the host activity,
 * filters them as the user types, and adds the tapped city as a clock before closing.
 * onViewCreated builds the adapter first, then wires search, the results collector and an optional
 * native ad, so the adapter exists before the scroll listener or the collector read it. Typed text
 * goes to the view model as the query, and its results flow comes back into the adapter while the
 * view lifecycle is active. The callbacks and the showAll flag should be set before the view is
 * created; onDestroyView runs the dismiss callback and then resets both callbacks.
 */
package city.select

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig.BannerConfigBuilder
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InsetsBottomSheetFragment
import app.prefs.isTabletLayout
import app.resids.AppColors
import app.resids.StateResIds
import app.resids.TextResIds
import tracking.ScreenAware
import app.media.DebounceGuard
import utils.getScreenWidth
import app.worldclock.WorldClock
import app.worldclock2.WorldClockViewModel
import app.worldclock3.ClockItem2
import city.adapter.CityAdapter
import com.elsanor.clockios.lib.ClockActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.binding.SearchScreenBinding

class CitySelectBottomSheetFragment : InsetsBottomSheetFragment(), ScreenAware {

    private lateinit var binding: SearchScreenBinding
    private lateinit var cityAdapter: CityAdapter
    /**
     * The factory calls requireContext, so the delegate must first be read while the fragment is
     * attached; setupSearch is the first place that reads it.
     */
    private val viewModel: WorldClockViewModel by activityViewModels {
        WorldClockViewModel.ViewModelFactory(requireContext())
    }
    /**
     * Copied into viewModel.searchActive only in loadCities, so a change after onViewCreated
     * reaches the view model only when the view is created again.
     */
    private var showAll = false
    /**
     * CityAdapter receives the function value held here when onViewCreated runs, so replacing it
     * later does not change what the existing adapter calls.
     */
    private var onCityClick: (WorldClock) -> Unit = { city ->
        viewModel.addClock(city)
        dismiss()
    }
    /**
     * Runs from onDestroyView.
     */
    private var onDismiss: () -> Unit = {}

    // While not searching, shows the header label or initial of the first visible item
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // An empty query counts as not searching, so the floating letter shows; any typed text
            // hides it.
            if (binding.searchInput.text.isNullOrEmpty()) {
                binding.hintFont.visibility = View.VISIBLE
                val layoutManager =
                    binding.resultsList.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // The list can be empty or the layout can report NO_POSITION before items are laid
                // out, and both are checked before indexing.
                if (cityAdapter.currentList.isNotEmpty() && firstVisibleItem != RecyclerView.NO_POSITION) {
                    if (cityAdapter.currentList[firstVisibleItem] is ClockItem2.HeaderWorldClock) {
                        binding.hintFont.text =
                            (cityAdapter.currentList[firstVisibleItem] as ClockItem2.HeaderWorldClock).char
                    } else if (cityAdapter.currentList[firstVisibleItem] is ClockItem2.MyWorldClock) {
                        // Shows the first character of the city name, so "Oslo" shows "O".
                        binding.hintFont.text =
                            (cityAdapter.currentList[firstVisibleItem] as ClockItem2.MyWorldClock).worldClock.name[0].toString()
                    }

                }
            } else {
                binding.hintFont.visibility = View.GONE
            }
        }
    }



    /**
     * Tablets get 0.95; phones get 0.98, and so does a detached fragment with no context.
     */
    override val heightRatio: Float
        get() {
            context?.let {
                return if (it.isTabletLayout()) 0.95f else 0.98f
            }
            return 0.98f
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built after onCreate.
        setStyle(STYLE_NORMAL, StateResIds.EMPTY_STATE_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getScreen() = "select_city_bottom_sheet"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        cityAdapter = CityAdapter(onCityClick)
        binding.resultsList.adapter = cityAdapter
        setupSearch()
        loadCities()
        showNativeAd()
    }

    private fun showNativeAd() {
        // A config flag controls the ad, and the method returns early when the fragment has no
        // context.
        if (AppConfig.getInstance().getBoolean("enable_native_city")) {
            val context = context ?: return
            val fullClick = isNativeFullClickAllowed(context, "clock_other")
            binding.headerContainer.layoutParams?.width = getScreenWidth(context)
            val isTablet = context.resources.getBoolean(TextResIds.DEFAULT_LABEL)
            val useSmallSize =
                AppConfig.getInstance().getBoolean("enable_city_small_native_ui")
            // With the small flag off and the boolean resource true, the ad goes in the footer and
            // the header is hidden. Otherwise it goes in the header and the footer is hidden, for
            // example with the small flag on and full click allowed, it uses the header at
            // SMALL_FULL_CLICK size.
            val nativeAdsContainer = if (!useSmallSize && isTablet) {
                binding.headerContainer.isVisible = false
                binding.footerContainer
            } else {
                binding.footerContainer.isVisible = false
                binding.headerContainer
            }
            val adManager = AdManagerProvider.getInstance().activityNativeManager

            nativeAdsContainer.tag = "CityBottomSheetDialogFragment"

            val color = AppColors.BANNER_BACKGROUND
            val adsConfig = BannerConfigBuilder()
                .setTitle(DebounceGuard.instance.lastMessage)
                .setSize(if (useSmallSize) (if (fullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL) else BannerSize.MEDIUM)
                .setClickable(true)
                .setPadding(context.getColor(color))
                .setBorderColor(context.getColor(color))
                .setWidth(context.getColor(AppColors.BANNER_TEXT))
                .setBackgroundColor(context.getColor(AppColors.BANNER_BORDER))
                .setStrokeColor(context.getColor(AppColors.BANNER_STROKE))
                .build()
            adManager.renderLayoutMinimal(
                this,
                this,
                nativeAdsContainer,
                adsConfig
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener that setupSearch added. The callbacks are then called and reset, so
        // a second onDestroyView does not call the old dismiss callback again.
        binding.resultsList.removeOnScrollListener(scrollListener)
        onDismiss()
        onDismiss = {}
        onCityClick = {}
    }

    private fun loadCities() {
        viewModel.searchActive = showAll
        viewModel.fetchClocks()
        // Tied to the view lifecycle, so collection stops when the view is destroyed;
        // collectLatest drops an unfinished update when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.results.collectLatest { cities ->
                binding.headerContainer.visibility =
                    if (cities.size >= 5) View.VISIBLE else View.GONE
                cityAdapter.submitList(cities)
                // The count text is shown only when the result list is empty.
                binding.countText.visibility =
                    if (cities.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupSearch() {
        binding.apply {
            titleText.setOnClickListener(::onSearchClick)
            // Sends the text already in the field, such as restored text, before the listener is
            // attached, so the first query matches the field.
            viewModel.setQuery(searchInput.text?.toString().orEmpty())
            searchInput.addTextChangedListener { viewModel.setQuery(it.toString()) }
            resultsList.addOnScrollListener(scrollListener)
            searchInput.setOnEditorActionListener(::onEditorAction)
            searchInput.setOnBackKeyListener(::onBackKey)
        }
    }

    /**
     * Tapping the title hides the keyboard and closes the sheet.
     */
    private fun onSearchClick(view: View) {
        hideKeyboard(binding.searchInput)
        dismiss()
    }

    private fun hideKeyboard(view: View) {
        // Does nothing unless the host is a ClockActivity.
        val activity = getActivity() as? ClockActivity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Only Done is consumed; other actions return false and keep their default handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.searchInput.hideKeyboard()
            binding.searchInput.clearFocus()
            return true
        }
        return false
    }

    /**
     * Returns true in every case, after hiding the keyboard and clearing focus; it never closes
     * the sheet.
     */
    private fun onBackKey(): Boolean {
        binding.searchInput.hideKeyboard()
        binding.searchInput.clearFocus()
        return true
    }

    /**
     * Must run before onViewCreated to affect the adapter; see onCityClick.
     */
    fun setOnCityClick(callback: (WorldClock) -> Unit) {
        onCityClick = callback
    }

    /**
     * Replaces the callback that runs once from onDestroyView.
     */
    fun setOnDismiss(callback: () -> Unit) {
        onDismiss = callback
    }

    /**
     * Read only in loadCities.
     */
    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
    }

    companion object

}
