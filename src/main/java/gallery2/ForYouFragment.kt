/*
 * Shows a horizontal list of album picks and, when a remote flag is on, decides whether a small
 * native ad fits on screen beside it. A global layout listener pushes the list's measured size
 * into pointFlow. That flow is mapped to a fits-or-not flag and combined with the picks list. Each
 * combined result either shows and renders the ad or hides its container. The layout listener is
 * added in onViewCreated and removed when the list detaches, and the attach listener itself is
 * removed in onDestroyView.
 */
package gallery2

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.PhotoListAdapter
import app.gallery.viewmodel.GalleryItem
import app.media.DebounceGuard
import app.ui.binding3.ScrollPanelBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import galleryres.R

class ForYouFragment : TrashBaseFragment() {

    private lateinit var binding: ScrollPanelBinding
    private lateinit var adapter: PhotoListAdapter

    /**
     * Stays null until the first layout pass, so the height check falls back to the list's current
     * height.
     */
    private val pointFlow = MutableStateFlow<Point?>(null)

    companion object {

    }

    /**
     * Runs on every layout pass of the list's view tree; a StateFlow skips a Point equal to the
     * current value, so an unchanged size triggers no new check.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateSize()
    }


    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        // Removing the layout listener here keeps it from outliving the list's view; any failure
        // is only logged.
        override fun onViewDetachedFromWindow(v: View) {
            try {
                binding.recyclerList.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                Log.e("ForYouFragment", "onViewDetachedFromWindow: ", e)
            }
        }
    }

    private fun updateSize() {
        // Both values are zero until the list has been measured.
        val w = binding.recyclerList.width
        val h = binding.recyclerList.height
        pointFlow.value = Point(w, h)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the attach listener is removed here; the layout listener is dropped when the list
        // detaches.
        binding.recyclerList.removeOnAttachStateChangeListener(attachStateListener)
    }

    override fun getScreen(): String {

        return "gallery_for_you"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity, neither the list nor the ad is set up.
        val hostActivity = activity ?: return

        binding.topBar.arrowImage.visibility = View.GONE
        binding.topBar.iconImage.visibility = View.GONE

        adapter = PhotoListAdapter()
        binding.recyclerList.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        binding.recyclerList.adapter = adapter
        // Scoped to the view lifecycle, so collection stops when the view is destroyed;
        // collectLatest cancels work for a list superseded by a newer one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.albumPicks.collectLatest {
                Log.d("ForYouFragment", "onViewCreated: list $it")
                adapter.submitList(it)
            }
        }

        // When this flag is false, no listeners are added and nativeContainer is left untouched.
        val isEnabledNative = AppConfig.getInstance().getBoolean("enable_gallery_native_favorite")
        Log.d("ForYouFragment", "onViewCreated: $isEnabledNative")
        if (isEnabledNative) {
            // Read once per view creation; every later render in the collector reuses this value.
            val isFullClickAllowed = isNativeFullClickAllowed(hostActivity, "gallery_for_you")
            Log.i("ForYouFragment", "onViewCreated: full $isFullClickAllowed")
            try {
                binding.recyclerList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                Log.e("ForYouFragment", "onViewAttachedToWindow: ", e)
            }

            binding.recyclerList.addOnAttachStateChangeListener(attachStateListener)
            viewLifecycleOwner.lifecycleScope.launch {
                // true when the space left under the labels and the list is larger than the minimum ad height
                pointFlow.map {
                    // Example: root height 1000, labels plus margins 150, list height 500 gives
                    // diff 350. That exceeds a 200 minimum, so the result is true. The 200 is used
                    // only when context is null; otherwise the minimum comes from the dimension
                    // resource.
                    val nativeHeight = it?.y ?: binding.recyclerList.height
                    val contentHeight =
                        binding.labelText.height + ((binding.labelText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                ((binding.labelText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                binding.favoriteLabel.height + ((binding.favoriteLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                ((binding.favoriteLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                    val diff = binding.root.height - contentHeight - nativeHeight
                    diff > (context?.resources?.getDimensionPixelSize(R.dimen.gallery_native_min_height) ?: 200)
                }.combine(viewModel.albumPicks) { isEnoughHeight, items ->
                    isEnoughHeight && items.isNotEmpty() && items[0] != GalleryItem.Blank.INSTANCE
                }.collectLatest {
                    // True only when the space fits, the picks list is non-empty and its first
                    // item is not Blank. It is recomputed whenever either the size or the picks
                    // change.
                    Log.d("ForYouFragment", "onViewCreated: show $it")
                    if (it) {
                        binding.nativeContainer.isVisible = true
                        // Called again on each true emission. The title is the last message held
                        // by DebounceGuard, and the full-click size is used only when the earlier
                        // check allowed it.
                        AdManagerProvider.getInstance().activityNativeManager.renderLayoutMinimal(
                            hostActivity,
                            viewLifecycleOwner,
                            binding.nativeContainer,
                            BannerConfig.BannerConfigBuilder()
                                .setTitle(DebounceGuard.instance.getLastMessage())
                                .setClickable(true)
                                .setShowDivider(true)
                                .setSize(if (isFullClickAllowed) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                                .build()
                        )
                    } else {
                        // Only hides the container; nothing rendered earlier is released here.
                        binding.nativeContainer.isVisible = false
                    }
                }
            }
        }

    }

}
