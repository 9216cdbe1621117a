/*
 * Builds and drives the RecyclerView holders for a wallpaper home list. A factory picks a holder
 * subclass by comparing the requested view type with the type of a sample item of each kind. Each
 * holder's bind casts the item to HomeItem and returns early when it is not the subtype it draws.
 * Wallpaper cards and the see-all link of the collections row both check whether the hosting
 * activity was started with the pick action; if so, they return a result or forward the request
 * instead of opening screens through the interstitial manager. The ad holder keeps the key of its
 * last bind so that detach and release close the same native manager. The banner holder runs an
 * auto-scroll coroutine that attach starts and detach or recycle cancels.
 */
package app.wallpaper.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.bumptech.glide.Glide
import app.ralvetra.list2.BaseItemHolder
import app.items.HomeItem
import app.items.HomeItem.BannerItem2
import app.items.HomeItem.HeaderItem
import app.items.HomeItem.ListCollectionsItem
import app.items.HomeItem.ListFeaturedItem
import app.items.HomeItem.NativeItem
import app.items.HomeItem.WallpaperItem2
import app.ui.binding2.IconCardBinding
import app.ui.binding2.IndicatorCardBinding
import app.ui.binding2.RecyclerTextBinding
import app.config.BannerConfig as BannerTimings
import app.resources.ids.ColorRes
import app.resources.ids.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.wallpaper.ui.FeaturedAdapter
import app.wallpaper.ui.WallpaperCollectionAdapter
import app.config.PickConfig
import eventconfig.AppConfig
import screen.ScreenAware
import app.iconpack.ThemeExtensionsKt
import app.iconpack.intDpToPx
import app.iconpack.runWithActivityOrNext
import ads.banner.BannerSize
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import app.state2.getActivityResultLauncher
import app.state2.getGridColumnCount
import ads.AdManagerProvider
import ads.banner.BannerConfig
import ads.banner.BannerDisplayMode
import remote.RemoteClient
import ui.banner.bindBannerList
import ui.banner.collectBanners
import ui.banner.setDebouncedClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base for every holder here; the private constructor means only the nested classes can extend it,
 * so the factory below is the way to obtain one.
 */
abstract class WallpaperItemHolder private constructor(view: View) : BaseItemHolder(view) {
    /**
     * Read from the item view on each access, so the casts to Activity, AppCompatActivity and
     * ScreenAware below succeed only when the view was inflated with such a context.
     */
    open val context: Context
        get() = itemView.context

    /**
     * Card for one wallpaper thumbnail with an optional price row; the listener given at creation
     * is kept in boundListener so attach can restore what detach clears.
     */
    class WallpaperHolder(
        private val binding: IconCardBinding,
        private val showCredit: Boolean,
        private var clickListener: (OnWallpaperClickListener)?
    ) : WallpaperItemHolder(binding.root), ScreenAware {
        private var wallpaperId = -1
        /**
         * Captured once at construction; it is the value onAttached puts back.
         */
        private val boundListener = clickListener
        override fun bind(item: BaseItem) {
            bindWallpaper(item as HomeItem)
        }

        override fun onDetached() {
            super.onDetached()
            // Dropping the listener on detach keeps clicks from reaching the owner while the card is off screen.
            clickListener = null
        }

        override fun onAttached() {
            super.onAttached()
            // Restores the original listener so a card scrolled back into view reacts to clicks
            // again.
            clickListener = boundListener
        }

        /**
         * Fixed screen name that this holder exposes through ScreenAware.
         */
        override val screen: String
            get() = "open_wallpaper"
        override val context: Context
            get() = itemView.context

        /**
         * Does nothing for items other than WallpaperItem2, so a wrong item leaves the card
         * showing whatever it had before.
         */
        fun bindWallpaper(item: HomeItem) {
            if (item !is WallpaperItem2) return
            // A null id is stored here as -1 but passed to the listener as 0 on click.
            wallpaperId = item.wallpaper.id ?: -1
            // Glide shows the placeholder drawable until the thumbnail loads into the trailing
            // icon; the request goes through the cross-fade helper before into is called.
            ThemeExtensionsKt.applyCrossFade(Glide.with(binding.trailingIcon).load(item.wallpaper.thumb).placeholder(DrawableIds.thumbPlaceholder))
                .into(binding.trailingIcon)
            // Registered again on every bind so the closure captures the current item rather than
            // one from an earlier bind.
            binding.root.setDebouncedClickListener {
                // Pick handling applies only when the pick flag is on and the activity's intent
                // carries the pick action; otherwise the click falls through to the normal open
                // path.
                if (PickConfig.getInstance().isEnabled()) {
                    val activity = context as? Activity
                    if (activity != null && activity.intent.action == "ACTION_PICK_WALLPAPER") {
                        // Picking mode: hand the wallpaper URL back to the caller instead of opening it
                        val pickIntent = Intent().apply {
                            data = item.wallpaper.url?.toUri()
                        }
                        // The wallpaper URL becomes the result data; a null URL gives a result
                        // with no data, and finishing the activity ends the pick flow.
                        activity.setResult(Activity.RESULT_OK, pickIntent)
                        activity.finish()
                        return@setDebouncedClickListener
                    }
                }
                // runWithActivityOrNext receives the activity, or null when the context is not
                // one; the event log and listener call happen only when it runs this callback.
                AdManagerProvider.getInstance().interLoadManager.runWithActivityOrNext(context as? Activity) {
                    logEvent("click", "open_wallpaper_${item.wallpaper.id}")
                    // clickListener is null while the card is detached, so a callback that fires
                    // after detach reaches no one.
                    clickListener?.onWallpaperSelected(item.wallpaper.id ?: 0)
                }
            }
            // The row shows only when all three hold: a positive price, an item not marked
            // premium, and credits enabled for this list. For example, price 5 on a free item with
            // showCredit true shows 5, while showCredit false hides the row.
            if (item.wallpaper.notNullPrice > 0 && !item.isPremium && showCredit) {
                binding.rowLayout.isVisible = true
                binding.titleText.text = (item.wallpaper.notNullPrice).toString()
            } else {
                binding.rowLayout.isVisible = false
            }
        }
    }

    /**
     * Horizontal row of wallpaper collections whose title acts as a see-all link to the collection
     * list screen.
     */
    class CollectionRowHolder(binding: RecyclerTextBinding) : WallpaperItemHolder(binding.root) {
        private val adapter = WallpaperCollectionAdapter()

        /**
         * Adapter and layout manager are set once at creation; bind only swaps the adapter's
         * items.
         */
        init {
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.titleText.setOnClickListener {
                onSeeAllClick(it)
            }
            val recyclerViewWidth = context.resources.displayMetrics.widthPixels
        }

        override fun bind(item: BaseItem) {
            bindCollection(item as HomeItem)
        }

        /**
         * Chooses between two launches. In pick mode it starts the list for a result through the
         * activity's launcher, so the selection can flow back. Otherwise it opens the list after
         * the interstitial manager runs the callback.
         */
        private fun onSeeAllClick(view: View) {
            val intent = Intent(context, CollectionListActivity::class.java)
            if (PickConfig.getInstance().isEnabled()) {
                val activity = context as? Activity
                if (activity != null && activity.intent.action == "ACTION_PICK_WALLPAPER") {
                    // Forward the pick request so the chosen wallpaper comes back through the launcher
                    intent.action = "ACTION_PICK_WALLPAPER"
                    // The result launcher is reached only through an AppCompatActivity; with any
                    // other activity the click does nothing in pick mode.
                    val appCompatActivity = context as? AppCompatActivity ?: return
                    appCompatActivity.getActivityResultLauncher().launch(intent)
                    return
                }
            }

            AdManagerProvider.getInstance().interLoadManager.runWithActivityOrNext(context as? Activity) {
                // Starts the list activity from the holder's context, not from the activity passed
                // to the manager.
                context.startActivity(intent)
            }
        }

        /**
         * Items other than ListCollectionsItem are ignored, leaving the previous collections in
         * place.
         */
        fun bindCollection(item: HomeItem) {
            if (item !is ListCollectionsItem) return
            adapter.setItems(item.collections)
        }
    }

    /**
     * Horizontal carousel of featured wallpapers with a fixed subtitle and the title hidden.
     */
    class CarouselHolder(binding: RecyclerTextBinding) : WallpaperItemHolder(binding.root) {
        private val adapter = FeaturedAdapter()

        init {
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val recyclerViewWidth = context.resources.displayMetrics.widthPixels
            // Row height is the screen width divided by the grid column count; a 1080 px wide
            // screen with 3 columns gives a 360 px tall row.
            binding.recyclerView.layoutParams.height = recyclerViewWidth / context.getGridColumnCount()
            binding.subtitleText.setText(StringIds.carouselTitle)
            binding.titleText.isVisible = false
        }

        override fun bind(item: BaseItem) {
            bindCarousel(item as HomeItem)
        }

        fun bindCarousel(item: HomeItem) {
            if (item !is ListFeaturedItem) return
            adapter.setItems(item.featuredList)
        }
    }

    /**
     * Section header drawn by a single custom-font text view built in code, with all styling
     * applied once at creation.
     */
    class TextHolder(private val text: TextViewCustomFont) : WallpaperItemHolder(text) {
        init {
            text.setFont(2)
            // Uses the item margin on the start, top and end sides and a separate header padding
            // at the bottom.
            text.setPadding(
                context.resources.getDimensionPixelSize(DimenRes.itemMargin),
                context.resources.getDimensionPixelSize(DimenRes.itemMargin),
                context.resources.getDimensionPixelSize(DimenRes.itemMargin),
                context.resources.getDimensionPixelSize(DimenRes.headerBottomPadding)
            )
            text.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // The size is read in pixels and passed with the pixel unit so the dimension is not
            // scaled a second time.
            text.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenRes.headerTextSize).toFloat()
            )
            text.setTextColor(context.getColor(ColorRes.primaryColor))
        }

        override fun bind(item: BaseItem) {
            bindText(item as HomeItem)
        }

        /**
         * Header text comes from a string resource id on the item, so only HeaderItem instances
         * change the text.
         */
        fun bindText(item: HomeItem) {
            if (item !is HeaderItem) return
            text.text = context.getString(item.textRes)
        }
    }

    /**
     * Frame that hosts a native ad; compact mode uses 6 dp side margins and the ad vertical margin
     * on top instead of the item margin.
     */
    class AdContainerHolder(
        private val container: FrameLayout,
        compact: Boolean,
        defaultScreen: String = "wallpaper_pack"
    ) : WallpaperItemHolder(container) {
        /**
         * Cache key of the last bound ad, used by detach and release to close the matching native
         * manager; empty until the first bind.
         */
        private var screenName = ""

        init {
            // Built as RecyclerView params because the frame itself is the list item.
            val lp =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            if (compact) {
                lp.marginEnd = intDpToPx(6, context)
                lp.marginStart = intDpToPx(6, context)
                lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.adVerticalMargin)
            } else {
                lp.marginEnd = context.resources.getDimensionPixelSize(DimenRes.itemMargin)
                lp.marginStart = context.resources.getDimensionPixelSize(DimenRes.itemMargin)
                lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.itemMargin)
            }
            lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.adVerticalMargin)
            container.layoutParams = lp
            // The tag carries the screen name of a ScreenAware context and falls back to
            // defaultScreen otherwise.
            container.tag = (context as? ScreenAware)?.screen ?: defaultScreen
        }

        override fun bind(item: BaseItem) {
            bindAd(item as HomeItem)
        }

        override fun onDetached() {
            super.onDetached()
            // Closes the native manager for the last bound key when the container leaves the
            // screen.
            AdManagerProvider.getInstance().getCachedNativeManager(screenName).close()
        }

        override fun onReleased() {
            super.onReleased()
            // The ad is torn down and the container emptied on release only when the user's
            // subscription removes ads; otherwise the container keeps its views.
            if (RemoteClient.instance.userData.subscType.removeAds) {
                AdManagerProvider.getInstance().getCachedNativeManager(screenName).close()
                container.removeAllViews()
            }
        }

        fun bindAd(item: HomeItem) {
            if (item !is NativeItem) return
            // The manager is looked up by the item's cache key, and showMain draws into the
            // container with a height of 36 percent of screen height; a 2400 px tall screen gives
            // 864 px.
            AdManagerProvider.getInstance().getCachedNativeManager(item.cachedKey)
                .showMain(
                    container, BannerConfig.BannerConfigBuilder()
                        .setSize(item.nativeType)
                        .setHeight((context.resources.displayMetrics.heightPixels * 0.36f).toInt())
                        .setClickable(true)
                        .setSpacing(context.resources.getDimensionPixelSize(DimenRes.adSpacing))
                        .setStrokeColor(context.getColor(ColorRes.strokeColor))
                        .setRadius(context.resources.getDimensionPixelSize(DimenRes.cardPadding))
                        .setPadding(0)
                        .setBackgroundColor(context.getColor(ColorRes.primaryColor))
                        .setTextColor(context.getColor(ColorRes.secondaryColor))
                        .setVisibility(BannerDisplayMode.GONE)
                        .build()
                )
            // Stored after showing so later lifecycle callbacks close the manager used by this
            // bind.
            screenName = item.cachedKey
        }
    }

    /**
     * Top banner pager with a page indicator. Banners are collected in init rather than on bind,
     * and an auto-scroll loop moves the pages while the holder is attached.
     */
    class BannerHolder(private val lifecycleOwner: LifecycleOwner, private val binding: IndicatorCardBinding):
        WallpaperItemHolder(binding.root) {
        /**
         * Wait before each automatic step, taken from the banner timing config.
         */
        private val startTime = BannerTimings.getAutoScrollDelay()
        /**
         * Extra pause added after a user drag before auto-scroll resumes.
         */
        private val endTime = BannerTimings.getResumeDelay()
        private var job: Job? = null
        /**
         * Time until which auto-scroll stays paused; -1 means no drag has happened yet.
         */
        private var lastScrollTime: Long = -1
        init {
            // The collection runs in the owner's scope, so it follows that owner's lifetime rather
            // than this holder's attach state.
            lifecycleOwner.lifecycleScope.launch {
                collectBanners(lifecycleOwner, "theme_list_banner_top") {
                    bindBannerList(context, binding, it)
                }
            }
            val indicatorPadding = context.resources.getDimensionPixelSize(DimenRes.cardPadding)
            binding.root.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, 0)
        }

        override fun bind(item: BaseItem) {
            bindItem(item as HomeItem)
        }

        /**
         * A single listener instance, so the same object can be removed on detach or recycle; each
         * attach adds it again.
         */
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val firstPosition = lm.findFirstVisibleItemPosition()
                        // The indicator follows the first visible page once scrolling settles,
                        // which covers both user and automatic scrolls.
                        binding.indicator.setPosition(firstPosition)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Hold off auto-scrolling for a while after the user drags
                        lastScrollTime = endTime + System.currentTimeMillis()
                    }
                }
            }
        }

        override fun onAttached() {
            super.onAttached()
            // Direction is local to this attach, so each reattach starts moving forward again.
            var isForward = true
            binding.recyclerView.addOnScrollListener(scrollListener)
            // Cancelling any earlier job keeps a single loop running if attach is called twice
            // without a detach.
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the block when the owner drops below STARTED and runs
                // it again, starting with a fresh delay, when the owner returns.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (isActive) {
                        delay(startTime)
                        // Skips this step while the drag pause is in effect; a drag at time T with
                        // a 3000 ms resume delay blocks steps until T plus 3000.
                        if (lastScrollTime == -1L || lastScrollTime < System.currentTimeMillis()) {
                            val lm = binding.recyclerView.layoutManager as LinearLayoutManager
                            val position = lm.findFirstVisibleItemPosition()
                            // For an empty list this is -1, and the first visible position is also
                            // -1, so neither branch scrolls.
                            val lastPosition = lm.itemCount - 1
                            // Move forward until the end, then step back towards the start
                            if (position < lastPosition && isForward) {
                                binding.recyclerView.smoothScrollToPosition((position + 1).coerceIn(0, lastPosition))
                            } else if (lastPosition >= 0) {
                                binding.recyclerView.smoothScrollToPosition((position - 1).coerceIn(0, lastPosition))
                                // When position is 1 (or already 0) the back step lands on 0 and
                                // direction turns forward again. With lastPosition 3 the visits run
                                // 0,1,2,3,2,1,0,1,... With lastPosition 0 the step stays at 0.
                                isForward = position <= 1
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removing the listener and cancelling the loop stop automatic scrolling while the pager
         * is off screen; onAttached adds both back.
         */
        override fun onDetached() {
            super.onDetached()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        /**
         * Repeats the detach cleanup so no loop or listener outlives a recycled holder.
         */
        override fun onRecycled() {
            super.onRecycled()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        /**
         * Banner content comes from the collection started in init, so bind has nothing to apply.
         */
        fun bindItem(item: HomeItem) {

        }
    }

    /**
     * Receives the id of a tapped wallpaper, or 0 when the wallpaper has no id.
     */
    interface OnWallpaperClickListener {
        fun onWallpaperSelected(id: Int)
    }

    companion object Factory {
        /**
         * Each branch compares viewType with the type of a freshly built sample item, so the match
         * relies on a subtype's type not changing with its contents.
         */
        fun create(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            showCredit: Boolean,
            enableMarginPadding: Boolean,
            clickListener: OnWallpaperClickListener
        ): WallpaperItemHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val holder = when (viewType) {
                WallpaperItem2(WallpaperDto(), false).type -> {
                    val binding = IconCardBinding.inflate(layoutInflater, parent, false)
                    // With margin padding on, the card gets 6 dp on both sides while its top and
                    // bottom padding stay as inflated.
                    if(enableMarginPadding) {
                        val padding = intDpToPx(6, parent.context)
                        binding.root.setPadding(padding, binding.root.paddingTop, padding, binding.root.paddingBottom)
                    }

                    WallpaperHolder(binding, showCredit, clickListener)
                }

                ListCollectionsItem(emptyList<Any>()).type -> {
                    CollectionRowHolder(RecyclerTextBinding.inflate(layoutInflater, parent, false))
                }

                ListFeaturedItem(emptyList<Any>()).type -> {
                    CarouselHolder(RecyclerTextBinding.inflate(layoutInflater, parent, false))
                }

                HeaderItem(0).type -> {
                    TextHolder(TextViewCustomFont(parent.context))
                }

                NativeItem("", BannerSize.SMALL).type -> {
                    // The same flag selects the compact ad margins.
                    AdContainerHolder(FrameLayout(parent.context), enableMarginPadding)
                }
                BannerItem2.INSTANCE.type -> {
                    // The banner holder gets the lifecycle owner because it launches its
                    // coroutines in that owner's scope.
                    BannerHolder(lifecycleOwner, IndicatorCardBinding.inflate(layoutInflater, parent, false))
                }

                else -> {
                    // Unknown types throw in debug mode and fall back to a wallpaper card
                    // otherwise, so other builds keep running with a wallpaper layout for that
                    // row.
                    if (AppConfig.getInstance().isDebugMode) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    }
                    val binding = IconCardBinding.inflate(layoutInflater, parent, false)
                    WallpaperHolder(binding, showCredit, clickListener)
                }
            }
            return holder
        }
    }
}
