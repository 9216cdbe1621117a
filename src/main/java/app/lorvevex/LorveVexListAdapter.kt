/*
 * Pages theme list items into a RecyclerView and picks one of three holder kinds from each item's
 * type: a banner carousel (8), an "all icon packs" native ad slot (4), or a media card for any
 * other value. getItemViewType and onBindViewHolder both read items through getItemOrNull, so a
 * missing item gives view type 1 and no bind. Attach and detach callbacks are passed on to the
 * holders, so the banner holder can stop its auto-scroll coroutine off screen and restart it on
 * return. Icon card clicks go through LaunchGuard checks, and sometimes showAdOrContinue, before
 * reaching the listener.
 */
package app.lorvevex

import ads.AdManagerProvider
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import ads.common.AdsExtensionKt.showAdOrContinue
import app.callbacks.ActivityCallback
import app.iconpack.LaunchGuard
import app.iconpack.ThemeExtensionsKt.applyCrossFade
import app.jalrovik.viewmodel.ThemeItem2
import app.launcher3.RemotePreviewAdapter
import app.resources.ids.ColorRes
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds2
import app.resources.ids.ViewIds
import app.ui.binding2.IndicatorCardBinding
import app.ui.binding2.MediaCardBinding
import screen.ScreenAware
import uikit.ViewUtils
import app.config.BannerConfig as AppUtils
import ui.banner.bindBannerList
import ui.banner.collectBanners
import androidx.paging.PagingDataAdapter
import com.bumptech.glide.Glide
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * mOwner is the FragmentActivity handed to the ad calls, while lifecycleOwner scopes the banner
 * coroutines and the repeatOnLifecycle loop.
 */
class LorveVexListAdapter(
    private val mOwner: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val interLoadManager: ActivityCallback,
    private val listener: RemotePreviewAdapter.ItemIconClickListener) : PagingDataAdapter<ThemeItem2, LorveVexListAdapter.BaseViewHolder>(
    @Suppress("UNCHECKED_CAST")
    (ThemeItem2.getDiffCallback() as androidx.recyclerview.widget.DiffUtil.ItemCallback<ThemeItem2>)
) {
    companion object {
    }

    /**
     * Only the upper bound is checked: a position equal to or past itemCount gives null instead of
     * calling getItem.
     */
    fun getItemOrNull(position: Int): ThemeItem2? {
        return if (position < itemCount) {
            getItem(position)
        } else null
    }

    /**
     * viewType comes from getItemViewType, so the null-item fallback 1 lands in the else branch
     * and also gets a media card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Banner carousel
            8 -> {
                val binding = IndicatorCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BannerViewHolder(binding)
            }
            // "All icon packs" entry
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds2.itemAllIconPacks, parent, false)
                AllPacksViewHolder(view)
            }
            else -> {
                val binding = MediaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    /**
     * A null item, whether a paging placeholder or out of range, skips bind, so the holder keeps
     * whatever it showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItemOrNull(position) ?: return
        holder.bind(item)
    }

    // Stops holder work such as the banner auto-scroll
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * The banner holder uses this to restart the auto-scroll job that onDetached cleared.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemOrNull(position)
        // An item that is not loaded yet reports type 1, which onCreateViewHolder treats as an
        // ordinary media card.
        return item?.type ?: 1
    }

    // ===== BaseViewHolder =====
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view), ScreenAware {
        /**
         * Both ScreenAware members are derived per call: context comes from the item view and
         * screen is a fixed name for every holder.
         */
        override val context: Context get() = itemView.context

        override val screen: String get() = "icon_remote_pack"

        abstract fun bind(item: ThemeItem2)

        // Optional lifecycle hooks
        open fun onRecycled() {}
        open fun onAttached() {}
        open fun onDetached() {}
    }

    // ===== ItemViewHolder =====
    private inner class ItemViewHolder(
        private val binding: MediaCardBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Items that are not ThemeItem2.Icon leave the card as it was. Credit badges, thumbnail,
         * title and click handler are all reset on each bind because holders are reused.
         */
        override fun bind(item: ThemeItem2) {
            if (item !is ThemeItem2.Icon) return
            val iconModel = item
            CreditViewKt.bindCreditViews(
                binding, iconModel.credit, iconModel.discount,
                iconModel.isNew, iconModel.isPremium
            )

            // Only exceptions thrown while the Glide request is built or started land here and
            // show the error drawable. Load failures that Glide reports later do not reach this
            // catch.
            try {
                val request = Glide.with(binding.iconView)
                    .load(iconModel.iconModel.thumbUrl)
                    .placeholder(DrawableIds.iconPackPlaceholder)
                applyCrossFade(request)
                    .into(binding.iconView)
            } catch (e: Exception) {
                binding.iconView.setImageResource(DrawableIds.iconPackLoadError)
            }

            // An empty pack name is shown as "No Name".
            binding.descText.text = iconModel.iconModel.name.ifEmpty { "No Name" }

            // The listener is set again on each bind so the click uses the icon id of the item
            // bound now, not of a recycled one.
            itemView.setOnClickListener {
                // If LaunchGuard refuses, the click is dropped and nothing is logged.
                if (!LaunchGuard.INSTANCE.allowRefresh()) return@setOnClickListener
                logEvent("click", "preview_pack_${iconModel.iconModel.iconId}")
                // For a launcher that is not custom, the open call is given to showAdOrContinue as
                // its continuation. Otherwise the pack opens at once.
                if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
                    showAdOrContinue(interLoadManager, mOwner, "disable_inter_detail_icon_pack", true, "iconpack") {
                        listener.onIconClick(iconModel.iconModel.iconId, true)
                    }
                } else {
                    listener.onIconClick(iconModel.iconModel.iconId, true)
                }
            }
        }
    }

// ===== BannerViewHolder =====

    inner class BannerViewHolder(
        private val binding: IndicatorCardBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * A null job means no auto-scroll loop is running. onAttached relies on this to decide
         * whether to rebind.
         */
        private var job: Job? = null
        private val delayMs: Long = AppUtils.getAutoScrollDelay()
        private val timeoutMs: Long = AppUtils.getResumeDelay()
        /**
         * -1 means no drag has been seen. A drag sets a future time and ticks are skipped until
         * then. For example, with timeoutMs 3000 and a drag at 10000 ms, resumeAtMs becomes 13000
         * and ticks up to 13000 do nothing.
         */
        private var resumeAtMs = -1L
        /**
         * Kept so onAttached can start the loop again without the adapter binding again.
         */
        private var boundItem: ThemeItem2? = null

        /**
         * Banner collection starts once per holder in the lifecycle scope and is not held in job,
         * so detach and recycle do not cancel it.
         */
        init {
            lifecycleOwner.lifecycleScope.launch {
                collectBanners(lifecycleOwner, "theme_list_banner_top") {
                    bindBannerList(binding.root.context, binding, it)
                }
            }
            ViewUtils.applyDimension(binding.root, context.resources.getDimensionPixelSize(DimenRes.bannerCardDimension))
        }

        /**
         * On idle the indicator follows the first visible banner. On drag the pause window starts.
         */
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val currentItem = layoutManager.findFirstVisibleItemPosition()
                        binding.indicator.setPosition(currentItem)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        resumeAtMs = System.currentTimeMillis() + timeoutMs
                    }
                }
            }
        }

        override fun bind(item: ThemeItem2) {
            boundItem = item
            var forward = true
            // onDetached and onRecycled remove this listener again.
            binding.recyclerView.addOnScrollListener(scrollListener)

            // Auto-advance the banners while the lifecycle is started
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {
                // The block is cancelled when the owner drops below STARTED and rerun from the
                // start, with the first delay, on the next start. forward belongs to bind, so it
                // is not reset on rerun.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (!isActive) return@repeatOnLifecycle
                    delay(delayMs)
                    while (true) {
                        if (resumeAtMs != -1L && resumeAtMs >= System.currentTimeMillis()) {
                            // skip
                        } else {
                            val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                            val currentItem = linearLayoutManager.findFirstVisibleItemPosition()
                            val itemCount = linearLayoutManager.itemCount
                            // The carousel ping-pongs. With 3 items it goes 0→1→2, then 2→1
                            // (forward stays false), then 1→0 (forward turns true because
                            // currentItem was 1, or already 0), then forward again.
                            if (itemCount == 0) {
                                // nothing to scroll yet
                            } else if (currentItem < itemCount - 1 && forward) {
                                binding.recyclerView.smoothScrollToPosition((currentItem+1).coerceIn(0, itemCount - 1))
                            }
                            else {
                                // With one banner, currentItem 0 fails the check above, so this
                                // scrolls to coerceIn(-1) = 0 and forward stays true, which leaves
                                // the carousel still.
                                binding.recyclerView.smoothScrollToPosition((currentItem-1).coerceIn(0, itemCount - 1))
                                forward = currentItem <= 1
                            }
                        }
                        // Checked before each wait so a cancelled loop stops without sleeping
                        // again.
                        if (!isActive) return@repeatOnLifecycle
                        delay(delayMs)
                    }
                }
            }
        }

        /**
         * Same cleanup as onDetached, so the loop stops and a later onAttached can rebind.
         */
        override fun onRecycled() {
            super.onRecycled()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        override fun onDetached() {
            super.onDetached()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        /**
         * Rebinds only when detach cleared the job and an item was bound earlier, which also adds
         * the scroll listener again.
         */
        override fun onAttached() {
            super.onAttached()
            val item = boundItem
            if (job == null && item != null) bind(item)
        }
    }
    inner class AllPacksViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        private val container: FrameLayout = view.findViewById(ViewIds.adContainer)
        /**
         * Decides whether the ad uses the full-click small size or the plain small size.
         */
        private val iconPackEnabled: Boolean = isNativeFullClickAllowed(context, "icon_pack")

        init {
            val dp = view.context.resources.getDimensionPixelSize(DimenRes.allPacksPadding)
            container.setPadding(dp, dp, dp, dp)
            Log.i("LorveVexListAdapter", "full: $iconPackEnabled")

            // The ad is rendered once when the holder is created, into a container tagged
            // "all_icon_pack", not on each bind.
            AdManagerProvider.getInstance().getActivityNativeManager().renderLayoutMinimal(mOwner, mOwner, container.apply { tag = "all_icon_pack" }, BannerConfig.BannerConfigBuilder()
                .setTitle(LaunchGuard.INSTANCE.lastComponent)
                .setClickable(true)
                .setPadding(context.getColor(ColorRes.adPaddingColor))
                .setStrokeColor(context.getColor(ColorRes.adStrokeColor))
                .setBackgroundColor(context.getColor(ColorRes.adBackgroundColor))
                .setTextColor(context.getColor(ColorRes.adTextColor))
                .setShowDivider(true)
                .setSize(if (iconPackEnabled) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                .build())
        }

        /**
         * Nothing depends on the item: the ad slot is filled in init.
         */
        override fun bind(item: ThemeItem2) {

        }

        /**
         * Nothing runs here on detach, so the rendered ad stays in the container.
         */
        override fun onDetached() {
        }
    }

}
