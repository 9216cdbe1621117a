/*
 * Extension functions for a banner screen: button progress states, relative dates, debounced
 * clicks, header bindings, a paged-list state view and an auto-scrolling banner carousel. The
 * carousel path runs setupBannerCarousel, then collectBanners, then loadCachedBanners (remote
 * config JSON with a bundled default), then bindBannerList, and it re-binds whenever the user data
 * flow emits. A Ref.LongRef resume time is shared by two parts: BannerScrollListener pushes it
 * forward on drag, and the auto-scroll loop steps only after that time has passed.
 */
@file:JvmName("BannerUtilsKt")

package ui.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.config.BannerConfig
import app.defaults.BannerDefaults
import app.errors.NoDataException
import app.iconpack.LoadingIndicator
import app.remoteconfig.RemoteConfigHelper
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.ralvetra.list.CategoryAdapter
import app.ralvetra.list2.BaseListAdapter
import app.ui.binding2.IndicatorCardBinding
import app.ui.binding2.IosTabBinding
import app.ui.binding2.ItemPreviewBinding
import app.ui.binding2.TextRowBinding
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.ralvetra.view.ItemBanner
import com.quaravex.eventlog.lib.data.EventFactory
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.RemoteClient
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Restores a button after progress. With showIcon it shows a square icon, sized from
 * DimenRes.buttonIconSize, beside textRes; otherwise it only clears progress back to textRes.
 * Either way the view is re-enabled, undoing disableWithProgress.
 */
fun TextView.applyBannerIcon(
    context: Context,
    textRes: Int,
    showIcon: Boolean,
) {
    if (showIcon) {
        val drawable =
            ContextCompat.getDrawable(
                context,
                DrawableIds.icButton,
            )

        // If the drawable can't be resolved, neither the text nor the icon is updated, but the
        // view is still enabled below.
        drawable?.let {
            val size =
                context.resources.getDimensionPixelSize(
                    DimenRes.buttonIconSize,
                )

            it.setBounds(0, 0, size, size)

            this.showDrawable(it) {
                buttonTextRes = textRes
            }
        }
    } else {
        this.hideProgress(textRes)
    }
    this.isEnabled = true
}

fun RecyclerView.ViewHolder.getViewContext(): Context = itemView.context

fun View.getDimensionPixel(
    dimenRes: Int,
) = context.resources.getDimensionPixelSize(dimenRes)

fun View.getDimensionFloat(
    dimenRes: Int,
) = context.resources.getDimensionPixelSize(dimenRes).toFloat()

/**
 * Returns the localized yesterday string, a 12-hour time such as 03:05 PM for today, or dd/MM/yyyy
 * for any other day, future days included.
 */
fun Context.formatRelativeDate(
    timestamp: Long,
): String {
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = timestamp }

    val yesterday = today.previousDay()

    return when {
        // Days are compared by toDayKey rather than by milliseconds, so any time within the
        // calendar day matches.
        yesterday.toDayKey() == target.toDayKey() -> getString(StringIds.yesterday)
        today.toDayKey() == target.toDayKey() -> SimpleDateFormat("hh:mm a").format(Date(timestamp))
        else -> SimpleDateFormat("dd/MM/yyyy").format(Date(timestamp))
    }
}

// Single number per calendar day, used to compare dates
fun Calendar.toDayKey(): Int =
    (get(Calendar.YEAR) * 12 + get(Calendar.MONTH)) * 33 +
        get(Calendar.DAY_OF_MONTH)

fun Calendar.previousDay(): Calendar =
    (clone() as Calendar).apply {
        add(Calendar.DAY_OF_MONTH, -1)
    }

fun Context.getDrawableCompat(
    resId: Int,
): Drawable? = ContextCompat.getDrawable(this, resId)

/**
 * There is one timestamp for the whole process, so a click on any debounced view blocks clicks on
 * every other debounced view for the window.
 */
private var lastClickTime = 0L

fun View.setDebouncedClickListener(
    debounceTime: Long = 1200L,
    onClick: (View) -> Unit,
) {
    this.setOnClickListener { view ->
        val now = System.currentTimeMillis()
        // With the 1200 default, clicks at T and T+800 keep only the first, while a click at
        // T+1500 passes. abs also lets a click through if the clock moved back by more than the
        // window.
        if (abs(now - lastClickTime) > debounceTime) {
            onClick.invoke(view)
            // The time is stamped after the callback, so if onClick throws, the next click is not
            // suppressed.
            lastClickTime = now
        }
    }
}

/**
 * Global layout fires on every layout pass in the tree, so the trailing distinctUntilChanged drops
 * passes that leave this view's size unchanged.
 */
fun View.observeViewSize(): Flow<Point> =
    callbackFlow {
        // Emits the current size at once, which is 0x0 if the view has not been laid out yet.
        trySend(Point(width, height))

        val listener =
            ViewTreeObserver.OnGlobalLayoutListener {
                val newWidth = width
                val newHeight = height
                trySend(Point(newWidth, newHeight))
            }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        awaitClose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }.distinctUntilChanged()

fun TextRowBinding.setHeaderTitleCompact(title: String) {
    nameText.text = title
}

fun TextView.bindTextViewLifecycle(lifecycleOwner: LifecycleOwner) {
    // Binds the view to the owner's lifecycle for the progress-button library, then enables
    // animated transitions between the progress and text states.
    lifecycleOwner.bindProgressButton(this)
    this.attachTextChangeAnimator()
}

/**
 * Disables the view first so taps are ignored while the white spinner and loading text show.
 */
fun TextView.disableWithProgress() {
    this.isEnabled = false
    this.showProgress {
        buttonTextRes = StringIds.loadingText
        progressColor = Color.WHITE
    }
}

/**
 * Returns right after launching. Banners are read once; on every user data emission the premium
 * filter is re-applied and onBannerUpdated is called, until lifecycleScope is cancelled.
 */
fun collectBanners(
    lifecycleOwner: LifecycleOwner,
    key: String,
    onBannerUpdated: (List<ItemBanner>) -> Unit,
) {
    lifecycleOwner.lifecycleScope.launch {
        val cachedBanners =
            loadCachedBanners(
                key,
                BannerDefaults.defaultBannersJson(),
            )
        // Premium users don't get the subscription banner (type 3)
        RemoteClient.instance.userDataFlow.collect { userData ->
            val filteredList =
                if (userData.isPremium) {
                    // Only banners of type 3 are dropped, and the cached list itself is untouched,
                    // so a user who becomes non-premium again gets them back.
                    cachedBanners
                        .filter { it.type != 3 }
                } else {
                    cachedBanners
                }
            onBannerUpdated(filteredList)
        }
    }
}

/**
 * Runs on the IO dispatcher. Any exception while reading or parsing the remote value is swallowed,
 * and an empty result also falls back to defaultJson; a failure while parsing defaultJson is not
 * caught and reaches the caller.
 */
suspend fun loadCachedBanners(
    key: String,
    defaultJson: String,
): List<ItemBanner> =
    withContext(Dispatchers.IO) {
        val result = mutableListOf<ItemBanner>()
        // TypeToken keeps the generic List<ItemBanner> type that erasure would otherwise lose, so
        // Gson builds ItemBanner elements.
        val type: Type = object : TypeToken<List<ItemBanner>>() {}.type

        try {
            val configJson =
                RemoteConfigHelper
                    .getInstance()
                    .getString(key, defaultJson)
            result.addAll(Gson().fromJson<List<ItemBanner>>(configJson, type))
        } catch (_: Exception) {
            // fallback to default below
        }

        if (result.isEmpty()) {
            result.addAll(Gson().fromJson<List<ItemBanner>>(defaultJson, type))
        }

        result
    }

/**
 * Each call adds another scroll listener and another auto-scroll loop to the same RecyclerView.
 */
fun Context.setupBannerCarousel(
    binding: IndicatorCardBinding,
    lifecycleOwner: LifecycleOwner,
    key: String,
) {
    lifecycleOwner.lifecycleScope.launch {
        // collectBanners launches its own coroutine, so this outer launch finishes at once;
        // bindBannerList then rebuilds the carousel on each emission.
        collectBanners(lifecycleOwner, key) { banners ->
            bindBannerList(this@setupBannerCarousel, binding, banners)
        }
    }

    val autoScrollDelay = BannerConfig.getAutoScrollDelay()
    val resumeDelayAfterDrag = BannerConfig.getResumeDelay()
    // -1 means no drag has happened yet; any other value is the time before which auto-scroll
    // skips its step.
    val resumeTime = Ref.LongRef().apply { element = -1L }

    // Scroll listener pausing auto scroll while dragging and syncing the indicator
    val scrollListener =
        BannerScrollListener(binding, resumeTime, resumeDelayAfterDrag)
    binding.recyclerView.addOnScrollListener(scrollListener)

    // Auto-scroll loop
    val autoScrollScope = lifecycleOwner.lifecycleScope
    val moveRight =
        Ref.BooleanRef().apply { element = true } // tracks scroll direction

    // repeatOnLifecycle cancels the loop when the owner drops below STARTED and restarts it on
    // return, so nothing scrolls while the owner is stopped.
    autoScrollScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (isActive) {
                delay(autoScrollDelay)

                // A tick is skipped, not postponed, while a drag's resume time is still ahead, so
                // scrolling resumes on the first tick after that time.
                if (resumeTime.element == -1L || resumeTime.element < System.currentTimeMillis()) {
                    val layoutManager =
                        binding.recyclerView.layoutManager as LinearLayoutManager
                    val current = layoutManager.findFirstVisibleItemPosition()
                    // With an empty adapter this is -1 and current is RecyclerView.NO_POSITION
                    // (-1), so neither branch scrolls.
                    val lastVisible = layoutManager.itemCount - 1
                    // The carousel walks back and forth. With 3 items it goes 0 to 1 to 2 moving
                    // right; at 2 this test fails, so it steps to 1 with moveRight false, then to
                    // 0 with moveRight true, then right again.
                    if (current < lastVisible && moveRight.element) {
                        val newPosition = current + 1

                        binding.recyclerView.smoothScrollToPosition(
                            newPosition.coerceIn(0, lastVisible),
                        )
                    } else if (lastVisible >= 0) {
                        // With a single item this is -1, which is clamped to 0, so the carousel
                        // stays put.
                        val newPosition = current - 1
                        binding.recyclerView.smoothScrollToPosition(
                            newPosition.coerceIn(0, lastVisible),
                        )
                        // Direction turns right when stepping back from item 1 to item 0, or when already at item 0.
                        moveRight.element = current <= 1
                    }
                }
            }
        }
    }

    // cleanup when lifecycle ends
    autoScrollScope.launch {
        // Removes the listener on DESTROYED. The invokeOnCompletion below removes it again when
        // this job ends, and lifecycleScope cancellation on destroy also ends the job.
        lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
            if (state == Lifecycle.State.DESTROYED) {
                binding.recyclerView.removeOnScrollListener(scrollListener)
            }
        }
    }.invokeOnCompletion {
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }
}

/**
 * Rebuilds the carousel for a banner list: the indicator's step count, a new click-logging adapter
 * and a horizontal LinearLayoutManager, which BannerScrollListener and the auto-scroll loop both
 * cast to.
 */
fun bindBannerList(
    context: Context,
    binding: IndicatorCardBinding,
    categories: List<ItemBanner>,
) {
    val snapHelper = PagerSnapHelper()

    // Configure indicator
    binding.indicator.setNumberStep(categories.size)
    // Reset to 0 because the new adapter starts at the first item.
    binding.indicator.setPosition(0)

    val adapter =
        CategoryAdapter(categories) { category: Any? ->
            category as ItemBanner
            // Log, then open subscription or ThemeBannerActivity
            EventFactory
                .createActionEvent()
                .setActionScreen("theme_banner_click")
                .setActionName("type_${category.type}")
                .track(context)

            // Type 3 opens the subscription screen. Every other type opens ThemeBannerActivity
            // with listId joined by commas, so [4, 7] becomes "4,7".
            if (category.type == 3) {
                val intent = Intent(context, SubscActivity::class.java)
                intent.putExtra("extra_subsc_entry", "theme_banner")
                context.startActivity(intent)
            } else {
                com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity.start(
                    context,
                    category.type,
                    category.listId.joinToString(","),
                )
            }
        }

    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    // PagerSnapHelper installs itself as the fling listener, and attachToRecyclerView throws if
    // one is already set, so on a re-bind the helper from the first bind stays in place.
    if (binding.recyclerView.onFlingListener == null) {
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }
}

fun IosTabBinding.setHeaderTitle(title: String) {
    titleView.text = title
}

fun IosTabBinding.setActionVisible(visible: Boolean) {
    badgeView.visibility = if (visible) View.VISIBLE else View.GONE
}

fun IosTabBinding.setActionText(
    title: String?,
    onClick: (() -> Unit)?,
) {
    // A non-null title with a null onClick leaves any earlier click listener on badgeView. A null
    // title replaces that listener with a no-op.
    if (title != null) {
        badgeView.text = title
        badgeView.visibility = View.VISIBLE
        if (onClick != null) badgeView.setOnClickListener { onClick() }
    } else {
        badgeView.visibility = View.GONE
        badgeView.setOnClickListener { }
    }
}

fun TextRowBinding.setActionTextCompact(
    title: String?,
    onClick: (() -> Unit)?,
) {
    if (title != null) {
        detailText.text = title
        detailText.visibility = View.VISIBLE
        if (onClick != null) detailText.setOnClickListener { onClick() }
    } else {
        detailText.visibility = View.GONE
        detailText.setOnClickListener { }
    }
}

fun IosTabBinding.setBackButton(
    title: String?,
    iconRes: Int = DrawableIds.icBack,
    action: () -> Unit = {},
) {
    // With a title, both the text and the icon trigger action. Without one, the text turns
    // INVISIBLE and keeps its space, while the icon becomes GONE.
    if (title != null) {
        subtitleView.text = title
        subtitleView.visibility = View.VISIBLE
        iconImage.visibility = View.VISIBLE

        subtitleView.setOnClickListener { action() }
        iconImage.setOnClickListener { action() }

        iconImage.setImageResource(iconRes)
    } else {
        subtitleView.visibility = View.INVISIBLE
        iconImage.visibility = View.GONE
    }
}

fun TextRowBinding.setBackButtonCompact(
    title: String?,
    iconRes: Int = DrawableIds.icBack,
    action: () -> Unit = {},
) {
    if (title != null) {
        subtitleText.text = title
        subtitleText.visibility = View.VISIBLE
        avatarImage.visibility = View.VISIBLE

        subtitleText.setOnClickListener { action() }
        avatarImage.setOnClickListener { action() }

        avatarImage.setImageResource(iconRes)
    } else {
        subtitleText.visibility = View.INVISIBLE
        avatarImage.visibility = View.GONE
    }
}

/**
 * Drives the list, the loader and the empty/error view from the adapter's refresh state; a true
 * value on loadingState forces the loading look. setRetryTime gets 0 on success, 500 for
 * UnknownHostException and 300 for other errors. It is not called for NoDataException.
 */
fun BaseListAdapter.setupBannerList(
    context: Context,
    lifecycleScope: CoroutineScope,
    loadingHelper: LoadingIndicator,
    noItemContainer: FrameLayout,
    list: RecyclerView,
    noItemView: ItemPreviewBinding,
    emptyText: String = context.getString(StringIds.noItemsText),
    emptyImage: Int = DrawableIds.imgNoItem,
    showExploreButton: Boolean = true,
    screen: String = "",
    loadingState: Flow<Boolean> = flowOf(false),
    setRetryTime: (Long) -> Unit = {},
) {
    loadingHelper.show()
    lifecycleScope.launch {
        // External loading flag overrides the adapter's refresh state
        val stateFlow =
            combine(
                loadStateFlow,
                loadingState,
            ) { loadStates, isLoading ->
                if (isLoading) LoadState.Loading else loadStates.refresh
            }
        // collectLatest cancels the running block when a new state arrives, so an error view still
        // waiting in delay(300) never fades in or becomes visible if loading restarts.
        stateFlow.collectLatest { state ->
            when (state) {
                is LoadState.Loading -> {
                    loadingHelper.show()
                    list.visibility = View.INVISIBLE
                    noItemContainer.visibility = View.VISIBLE
                    noItemView.root.visibility = View.GONE
                }

                is LoadState.NotLoading -> {
                    loadingHelper.hide()
                    list.visibility = View.VISIBLE
                    noItemContainer.visibility = View.GONE
                    setRetryTime(0L)
                }

                is LoadState.Error -> {
                    val error = state.error
                    // NoDataException is treated as an empty result, not a failure: it shows
                    // emptyText and emptyImage, with the subtitle shown only when
                    // showExploreButton is true.
                    if (error is NoDataException) {
                        noItemView.titleText.text = emptyText
                        noItemView.image.setImageResource(emptyImage)
                        noItemView.subtitleText.setText(
                            StringIds.main_tab_common_retry,
                        )
                        noItemView.subtitleText.visibility =
                            if (showExploreButton) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    } else {
                        if (error is UnknownHostException) {
                            EventFactory
                                .createActionEvent()
                                .setActionScreen(screen)
                                .setActionType("view")
                                .setActionName("load_failed_no_internet")
                                .track(context)
                            setRetryTime(500L)
                        } else {
                            EventFactory
                                .createActionEvent()
                                .setActionScreen(screen)
                                .setActionType("view")
                                .setActionName("load_failed")
                                .track(context)
                            setRetryTime(300L)
                        }

                        noItemView.titleText.setText(StringIds.loadFailedText)
                        noItemView.image.setImageResource(
                            DrawableIds.imgLoadError,
                        )
                        noItemView.subtitleText.setText(StringIds.tryAgainText)
                        noItemView.subtitleText.visibility = View.VISIBLE
                    }
                    loadingHelper.hide()
                    noItemView.root.alpha = 0f
                    delay(300)
                    noItemView.root.animate().alpha(1f).start()
                    list.visibility = View.INVISIBLE
                    noItemContainer.visibility = View.VISIBLE
                    noItemView.root.visibility = View.VISIBLE
                }
            }
        }
    }.invokeOnCompletion {
        // Hides the loader however the job ends, including when lifecycleScope is cancelled.
        loadingHelper.hide()
    }
}

/**
 * Registers on the application context's LocalBroadcastManager for the purchase-update action
 * only. Nothing here unregisters the returned receiver, so the caller must unregister it through
 * the same manager.
 */
fun Context.registerUpdateReceiver(
    onUpdate: () -> Unit,
): BroadcastReceiver {
    val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                onUpdate()
            }
        }
    LocalBroadcastManager
        .getInstance(applicationContext)
        .registerReceiver(receiver, IntentFilter("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
    return receiver
}

fun androidx.fragment.app.DialogFragment.showDialogSafely(
    fragmentManager: androidx.fragment.app.FragmentManager,
    tag: String,
) {
    try {
        // Showing after the state is saved throws IllegalStateException, so that case returns
        // quietly. Any other exception from show is logged, not rethrown.
        if (!isStateSaved && !isRemoving) {
            show(fragmentManager, tag)
        }
    } catch (e: Exception) {
        Log.e("Show err", "show dialog err : ", e)
    }
}
