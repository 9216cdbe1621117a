/*
 * Shows gallery items one at a time in a swipeable pager, with a thumbnail strip, top and bottom
 * bars, and actions for edit, favorite, share, info, delete, restore, add to album, copy and
 * wallpaper. The view model's photosFlow fills both the pager adapter and the strip. The settled
 * page index goes into currentIndexFlow, which is combined with the repository's favorites to fill
 * the favorite button and the date and time text. Touches pass through dispatchTouchEvent into one
 * GestureListener. That listener sets touchState and modeStateFlow, and each mode change runs
 * applyMode to animate colors and fade the controls. onCreate must create binding before views and
 * collectors are set up, and binding is nulled in onDestroy, so every callback reads it into a
 * local and returns when it is null.
 */
package com.elsanor.iosgallery.lib.details

import app.media.copyFileUriToClipboard
import app.media.createMediaWriteRequest
import app.media.formatDateLabel
import app.media.formatTime
import app.media.openSetAsWallpaper
import app.media.registerTrashReceiver
import app.media.shareItems
import ads.AppConfig
import ads.common.AdsExtensionKt.showAdOrContinue
import ads.AdManagerProvider
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.dialog.InputDialogFragment
import app.dialog.util.DialogUtils
import app.gallery.album.AlbumSheetFragment
import app.gallery.pager.GalleryPagerAdapter
import app.gallery.pager.InfoDialogFragment
import app.gallery.pager.SwipeDirection
import app.gallery.pager.ViewMode
import app.media.BaseGalleryActivity
import app.media.DebounceGuard
import app.model.GalleryModel
import app.model.MediaType
import app.model.Result
import app.photodetails.PhotoDetailsViewModel
import app.prefs.argbEvaluator
import app.prefs.scrollToPositionIfNeeded
import app.prefs.setSlideDirection
import app.prefs.setClipProgress
import app.prefs.showSafely
import tracking.ScreenAware
import app.ui.binding3.HomePagerBinding
import app.ui.divider.ActionPopup
import com.norravo.common.viewlib.view.SelectListView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.service.DeleteService
import gallery.GalleryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PhotoDetailsActivity : BaseGalleryActivity(), SelectListView.OnChangeListener, ScreenAware {

    /**
     * Guards favorite toggling and album moves so that only one of them runs at a time. Each
     * launch clears it again in invokeOnCompletion, whether it succeeds or fails.
     */
    private var isBusy = false

    /**
     * Item picked in showAlbumDialog. moveCurrentToAlbum reads it, and so does handleWriteResult
     * when it retries after the user grants write access.
     */
    private var albumModel: GalleryModel? = null

    /**
     * Kept so that onDestroy can unregister the observer that registerMediaObserver added for both
     * the image and the video URIs.
     */
    private var contentObserver: ContentObserver? = null

    /**
     * Set from the data of a successful edit result in editLauncher.
     */
    var pendingUri: Uri? = null

    /**
     * Created in onCreate and set to null in onDestroy. Listeners and coroutines that can run late
     * copy it into a local and stop when it is null.
     */
    private var binding: HomePagerBinding? = null

    private var touchHelper: GestureDetectorCompat? = null

    private var scaleDetector: ScaleGestureDetector? = null

    private var isWritePending = false

    /**
     * The mode animation that is running, if any. applyMode cancels it before starting a new one,
     * and the cancel path runs the end handler, so the old target colors are still committed.
     */
    private var currentAnimator: Animator? = null

    /**
     * Preload coroutine for the strip's current index. loadPageAt cancels it before starting a new
     * one, so only the newest index keeps loading.
     */
    private var loadJob: Job? = null

    /**
     * True while the user drags the thumbnail strip. While it is set, pager scroll callbacks stop
     * pushing progress back into the strip, so the two views do not fight. It is cleared once a
     * page settles.
     */
    private var isPageScrolling = false

    private val interLoadManager by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }

    private val photoRepository by lazy {
        GalleryRepository.obtain(this)
    }

    /**
     * The factory reads its arguments from intent extras each time it runs: trash, album name,
     * favorite, cache and widget uri. Missing booleans default to false and missing strings to
     * null.
     */
    private val viewModel: PhotoDetailsViewModel by viewModels {
        PhotoDetailsViewModel.PhotoDetailsViewModelFactory(
            photoRepository,
            intent.getBooleanExtra("extra_is_trash", false),
            intent.getStringExtra("extra_album_name"),
            intent.getBooleanExtra("extra_is_favorite", false),
            intent.getBooleanExtra("extra_with_cache", false),
            intent.getStringExtra("extra_widget_uri")
        )
    }

    private val pagerAdapter by lazy {
        // The adapter gets finishWithAnimation as its callback. Its flag is true only when the
        // intent carries a non-empty widget uri, the same test that loadPageAt uses.
        GalleryPagerAdapter({ finishWithAnimation() }, !intent.getStringExtra("extra_widget_uri").isNullOrEmpty())
    }

    private val bottomSheet by lazy {
        ActionPopup(this)
    }

    /**
     * Direction of the current gesture. It is reset to NONE on ACTION_DOWN and at UP or CANCEL,
     * locked by the first onScroll, and set to TOUCHING_OUT when the gesture started over a bar or
     * the play button.
     */
    private var touchState = SwipeDirection.NONE
    /**
     * Color the next mode animation starts from. The end of each mode animation commits the new
     * color here, and updateBackgroundAlpha applies its alpha to this value.
     */
    private var bgColor = Color.WHITE
    /**
     * Current view mode, DETAILS, FULL_SCREEN or ZOOM. It starts in DETAILS, and setupListeners
     * collects it into applyMode.
     */
    private val modeStateFlow = MutableStateFlow(ViewMode.DETAILS)
    /**
     * Number of strip thumbnails that fit across the screen, worked out in setupBottomList.
     */
    private var itemsPerPage = 15
    /**
     * Index of the settled page. It is -1 until the first page settles, and getOrNull(-1) then
     * gives null, so the favorite state and date text start out blank.
     */
    private val currentIndexFlow = MutableStateFlow(-1)

    /**
     * When the write access request started by moveCurrentToAlbum returns, its result comes back
     * here to handleWriteResult for a retry.
     */
    private val writeRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result -> handleWriteResult(result) }

    /**
     * Holds the album title that is waiting for a retry after write access is granted. An empty
     * value means no retry is pending, and handleWriteResult checks for that.
     */
    private var pendingUriString = ""

    /**
     * Starts duplicateImage only when the result map is not empty and at least one permission was
     * granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> if (permissions.isNotEmpty() && permissions.values.any { it }) duplicateImage() }

    /**
     * Reloads the gallery when the local broadcast action_duplicate_success arrives, so the copy
     * shows up in the pager.
     */
    private val duplicateSuccess = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.loadGallery()
        }
    }

    private val isTrash: Boolean by lazy { intent.getBooleanExtra("extra_is_trash", false) }

    /**
     * Keeps the thumbnail strip and currentIndexFlow in step with the pager. A fractional progress
     * is sent to the strip while paging, for example position 3 with offset 0.4 gives 3.4. The
     * index is committed only when the offset is exactly 0, which means the page has settled.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var wasScrolling = false
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Remembers whether the last scroll frame stopped between pages, so that
            // onPageSelected can tell a swipe apart from a jump made in code.
            wasScrolling = positionOffset != 0f
            val binding = binding ?: return
            if (!isPageScrolling) {
                binding.bottomList.setProgress(position + positionOffset)
            }
            if (positionOffset == 0f) {
                currentIndexFlow.value = position
                binding.bottomList.setSelectedIndex(position)
                isPageScrolling = false
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // During a swipe, onPageScrolled commits the index once the offset reaches 0. For a
            // jump that fires no scroll frame between pages, this branch commits the index
            // instead.
            if (!wasScrolling) {
                currentIndexFlow.value = position
                binding?.bottomList?.setSelectedIndex(position)
                isPageScrolling = false
            }
            wasScrolling = false
        }
    }

    private val gestureListener = GestureListener()

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> if (result.resultCode == RESULT_OK) { pendingUri = result.data?.data; isWritePending = false } }

    /**
     * Reloads the gallery when the trash contents change. Intents with any other action are
     * ignored.
     */
    private val trashReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "action_trash_data_changed" -> {
                        viewModel.loadGallery()
                    }
                }
            }
        }
    }

    /**
     * Actions deferred until the activity is resumed, such as showing the album dialog after an
     * interstitial flow. onResume runs and clears them, and onDestroy drops any that are left.
     */
    private val pendingActions = ArrayList<Runnable>()

    /**
     * The strip is previewing an index, so the pager moves to match it.
     */
    override fun onIndexPreview(index: Int) {
        val binding = binding ?: return
        binding.viewPager.scrollToPositionIfNeeded(index, true)
    }

    /**
     * The user is dragging the strip, so pager scroll frames must stop writing progress back into
     * the strip until a page settles.
     */
    override fun onProgressDragged(index: Int) {
        isPageScrolling = true
    }

    override fun onTouchEnd(index: Int) {
    }

    /**
     * The strip has settled on an index. The pager jumps to it, and the items around it are
     * preloaded off the main thread.
     */
    override fun onProgressChanged(index: Int) {
        val binding = binding ?: return
        binding.viewPager.scrollToPositionIfNeeded(index)
        loadPageAt(index)
    }

    override fun enableEdgeToEdge() {
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT), navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
    }

    override suspend fun moveToTrash(model: GalleryModel) {}

    /**
     * Drops the item held in the base class's model field from the list, then asks DeleteService
     * to delete the given item permanently. The id and type ordinal are passed as one-element
     * arrays. The screen closes once no items remain.
     */
    override suspend fun performTrashFallback(model: GalleryModel) {
        this.model?.let {
            viewModel.removePhotoById(it.id)
        }
        this.model = null
        val deleteIntent = Intent("action_delete_permanently").apply {
            setClass(this@PhotoDetailsActivity, DeleteService::class.java)
            putExtra("extra_id", longArrayOf(model.id))
            putExtra("extra_type", intArrayOf(model.type.ordinal))
        }
        startService(deleteIntent)
        if (viewModel.photosFlow.value.isEmpty()) {
            finishWithAnimation()
        }
    }

    override fun getContext(): Context = this@PhotoDetailsActivity
    override fun getScreen(): String = "gallery_photo_detail"

    /**
     * The item is removed from the list only if the system delete request returned RESULT_OK. The
     * pending model is cleared in every case, so a cancelled request leaves nothing behind.
     */
    override fun handleDeleteResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            model?.let {
                viewModel.removePhotoById(it.id)
                if (viewModel.photosFlow.value.isEmpty()) {
                    finishWithAnimation()
                }
            }
        }
        model = null
    }

    override fun onPermissionsGranted() {
        viewModel.loadGallery()
    }

    /**
     * In zoom, back first returns to DETAILS and resets the page transform. Only a second back
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (getModeStateFlow().value == ViewMode.ZOOM) {
            modeStateFlow.value = ViewMode.DETAILS
            pagerAdapter.resetTransform(true)
            touchState = SwipeDirection.NONE
            return
        }
        super.onBackPressed()
    }

    /**
     * Binding is created and stored before initWindow, the observer, and view and listener setup,
     * since all of them read it or the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = HomePagerBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        setContentView(binding.root)

        initWindow()
        registerMediaObserver()

        // Ad loading is started if any one of the three gated actions (edit, add to album,
        // wallpaper) is still enabled in the remote config.
        if (!AppConfig.getInstance().getBoolean("disable_gallery_inter_edit") || !AppConfig.getInstance().getBoolean(
                "disable_gallery_inter_add_to_album"
            ) || !AppConfig.getInstance().getBoolean("disable_gallery_inter_wallpaper")
        ) {
            interLoadManager.runAction(null)
        }
        initializeProperties()

        // The item to open: a saved uri wins over the intent's, a content uri gives the media id instead
        var uri = intent.getStringExtra("extra_uri")
        if (savedInstanceState != null) {
            val savedUri = savedInstanceState.getString("extra_uri", uri)
            if (savedUri != null) {
                uri = savedUri
            }
        }
        var id = -1L
        // For a content uri the last path segment is read as the media id, so ".../media/42" gives
        // 42. A segment that is not a number throws, is caught, and leaves id at -1.
        if (intent.data?.scheme == "content") {
            try {
                id = intent.data?.lastPathSegment?.toLong() ?: -1L
            } catch (_: Exception) {
            }
        } else if (uri.isNullOrEmpty()) {
            // If the data is not a content uri and no uri string was passed, the intent's data
            // string is used as the uri to look for.
            uri = intent.dataString
        }

        initializeViews(binding)
        setupListeners(binding, uri, id)

        this.registerTrashReceiver(trashReceiver)
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(duplicateSuccess, IntentFilter("action_duplicate_success"))
    }

    /**
     * Listeners are detached and binding is set to null, so page callbacks or coroutines that
     * arrive after destruction return early.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingActions.clear()
        binding?.bottomList?.setOnChangeListener(null)
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trashReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(duplicateSuccess)
        contentObserver?.let { contentResolver.unregisterContentObserver(it) }
    }

    /**
     * Closes any open delete confirmation dialog. The lookup uses DIALOG_TAG, which has the same
     * value as the tag the confirmations are shown with.
     */
    override fun onPause() {
        super.onPause()
        val popup = supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? InputDialogFragment
        Log.d("PhotoDetailsScreen", "onPause: " + popup)
        if (popup != null) {
            DialogUtils.dismissSafely(popup)
        }
    }

    /**
     * Actions queued while the activity was not resumed run here once, and then the queue is
     * cleared.
     */
    override fun onResume() {
        super.onResume()
        pendingActions.forEach { it.run() }
        pendingActions.clear()
        interLoadManager.onMessage(getScreen())
    }

    /**
     * Saves the uri of the shown item, and onCreate prefers it over the intent extra, so a
     * recreated screen reopens on the same item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_uri", pagerAdapter.getCurrentItem()?.uri)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("extra_uri", pagerAdapter.getCurrentItem()?.uri)
    }

    /**
     * Touches that start over the top bar, the bottom bar or the play button are marked
     * TOUCHING_OUT, and the rest of that gesture skips both detectors. On UP, a gesture that moved
     * but was not finished by a fling snaps back through resetPosition. The event is consumed,
     * keeping it from the pager, while the drag is vertical, in zoom, or during a pinch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchingOutside(ev)) {
            touchState = SwipeDirection.TOUCHING_OUT
            return super.dispatchTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchState = SwipeDirection.NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState == SwipeDirection.TOUCHING_OUT) return super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (touchState == SwipeDirection.TOUCHING_OUT) return super.dispatchTouchEvent(ev)
                // Skipped in zoom, since panning there must keep the position the user left.
                if (!gestureListener.isHandled() && touchState != SwipeDirection.NONE && getModeStateFlow().value != ViewMode.ZOOM) {
                    pagerAdapter.resetPosition()
                }
                gestureListener.resetHandled()
                touchState = SwipeDirection.NONE
            }
        }
        touchHelper?.onTouchEvent(ev)
        scaleDetector?.onTouchEvent(ev)

        return if (touchState.isVertical() || getModeStateFlow().value == ViewMode.ZOOM || gestureListener.isScaling()) true
        else super.dispatchTouchEvent(ev)
    }

    /**
     * Must run before the first touch. One listener serves as both the tap/scroll detector and the
     * pinch detector, so both share its handled and scaling flags.
     */
    private fun initializeProperties() {
        bgColor = getColor(R.color.background_details)
        touchHelper = GestureDetectorCompat(this, gestureListener)
        scaleDetector = ScaleGestureDetector(this, gestureListener)
    }

    /**
     * Any change under the external image or video content URIs, including their descendants,
     * reloads the gallery. The handler on the main looper delivers onChange on the main thread.
     */
    private fun registerMediaObserver() {
        val handler = Handler(mainLooper)
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                viewModel.loadGallery()
            }
        }
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        contentObserver = observer
    }

    /**
     * Installs the adapter and the page callback, the margin between pages, the click handlers and
     * the thumbnail strip settings.
     */
    private fun initializeViews(binding: HomePagerBinding) {
        binding.viewPager.setAdapter(pagerAdapter)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.setBackgroundColor(bgColor)
        binding.viewPager.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.page_margin)))
        binding.initClickListener()
        binding.bottomBackground.setSlideDirection(2)
        binding.setupBottomList()
    }

    /**
     * Starts three collectors tied to the lifecycle. The first places each new list into the pager
     * and the strip, the second animates every mode change, and the third updates the favorite
     * state and date for the settled index.
     */
    private fun setupListeners(binding: HomePagerBinding, uri: String?, id: Long) {
        lifecycleScope.launch {
            viewModel.photosFlow
                .collectLatest { photoList ->
                    val index = photoList.indexOfFirst {
                        // Items are matched by id when no uri is known, such as a content-uri
                        // launch, and by uri otherwise. If nothing matches, the adapter gets -1
                        // and the strip falls back to index 0.
                        if (uri.isNullOrEmpty()) it.id == id else it.uri == uri
                    }
                    pagerAdapter.setData(photoList.toMutableList(), index)
                    binding.bottomList.setData(photoList, if (index < 0) 0 else index)
                    binding.bottomList.setSelectedIndex(if (index < 0) 0 else index)
                }
        }

        lifecycleScope.launch { getModeStateFlow().collectLatest { mode -> applyMode(mode) } }

        lifecycleScope.launch {
            // Runs again whenever the list, the set of favorite ids or the settled index changes,
            // so toggling a favorite updates the button without a reload.
            combine(
                viewModel.photosFlow,
                photoRepository.observeFavorites(),
                currentIndexFlow
            ) { photos, favorites, index ->
                val model = photos.getOrNull(index)
                binding.favoriteButton.isSelected = model != null && favorites.contains(model.id)
                // The top bar says when the shown photo was taken (blank for ids of zero or below).
                binding.topBar.dateText.text = if (model != null && model.id > 0) formatDateLabel(model.createdTime) else ""
                binding.topBar.timeText.text = if (model != null && model.id > 0) formatTime(model.createdTime) else ""
            }.collect()
        }

        updateControlsVisibility()
    }

    private fun HomePagerBinding.initClickListener() {
        // Opening the editor is gated through showAdOrContinue under the
        // disable_gallery_inter_edit key. The editor is started by class name with the item's id
        // and uri, and its result comes back to editLauncher.
        topBar.editButton.setOnClickListener {
            val model = pagerAdapter.getCurrentItem()
            if (model != null) {
                showAdOrContinue(interLoadManager, this@PhotoDetailsActivity, "disable_gallery_inter_edit", true, "gallery") {
                    val editIntent = Intent().setClassName(this@PhotoDetailsActivity, "com.elsanor.iosgallery.lib.edit.EditPhotoActivity")
                    editIntent.putExtra("extra_id", model.id)
                    editIntent.putExtra("extra_uri", model.uri)
                    editIntent.data = Uri.parse(model.uri)
                    try {
                        editLauncher.launch(editIntent)
                    } catch (e: Exception) {
                        Log.e("PhotoDetailsScreen", "initClickListener: ", e)
                    }
                }
            }
        }
        // Closes right away, without the fade that finishWithAnimation plays.
        topBar.backButton.setOnClickListener {
            finish()
        }
        topBar.moreButton.setOnClickListener {
            // The shared debounce guard drops taps that come too quickly, so the menu is not
            // opened twice.
            if (!DebounceGuard.instance.tryAcquire()) return@setOnClickListener
            showMoreMenu(topBar.moreIcon)
        }
        favoriteButton.setOnClickListener {
            // Toggles only when the pager is idle, so the item toggled is the one on screen, and
            // only when no other favorite or album job is running.
            if (viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE && !isBusy) {
                isBusy = true
                lifecycleScope.launch {
                    pagerAdapter.getCurrentItem()?.let { photoRepository.toggleFavorite(it.id) }
                }.invokeOnCompletion { isBusy = false }
            }
        }
        deleteButton.setOnClickListener {
            onDeleteClicked()
        }
        shareButton.setOnClickListener {
            onShareClicked()
        }
        infoButton.setOnClickListener {
            onInfoClicked()
        }
    }

    /**
     * Runs only while resumed, since the dialog cannot be shown safely otherwise. Items whose id
     * is zero or below cannot be deleted. An existing dialog is reused by tag, and confirming
     * passes the item to confirmTrash.
     */
    private fun onDeleteClicked() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val model = pagerAdapter.getCurrentItem() ?: return
        if (model.id <= 0L) {
            Toast.makeText(applicationContext, R.string.item_not_supported, Toast.LENGTH_SHORT).show()
            return
        }
        val popup = supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? InputDialogFragment
            ?: InputDialogFragment()
        val title = getString(if (model.type == MediaType.PHOTO) R.string.delete_photo else R.string.delete_video)
        val desc = getString(R.string.delete_item_description)
        popup.isCancelable = false
        popup.configureDialog(
            title,
            desc,
            false,
            confirmTextRes = R.string.delete,
            confirmTextColor = R.color.delete_red,
            onConfirm = {
                confirmTrash(model, it)
            }
        )
        popup.showSafely(supportFragmentManager, "confirm_delete")
    }

    /**
     * Runs only while resumed. Items whose id is zero or below get a toast instead of the share
     * sheet.
     */
    private fun onShareClicked() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val model = pagerAdapter.getCurrentItem() ?: return
        if (model.id <= 0L) {
            Toast.makeText(applicationContext, R.string.item_not_supported, Toast.LENGTH_SHORT).show()
        } else {
            this.shareItems(listOf(model))
        }
    }

    /**
     * Opens the details dialog for the item's media id. Items whose id is zero or below are
     * refused with a toast.
     */
    private fun onInfoClicked() {
        val model = pagerAdapter.getCurrentItem() ?: return
        val id = model.id
        if (id <= 0L) {
            Toast.makeText(applicationContext, R.string.item_not_supported, Toast.LENGTH_SHORT).show()
            return
        }
        val infoDialog = InfoDialogFragment()
        infoDialog.setMediaId(id)
        infoDialog.showSafely(supportFragmentManager, "info_dialog")
    }

    /**
     * In trash mode only Restore and Delete Completely are shown. INVISIBLE, rather than GONE,
     * keeps every view's space, so the bar layout does not shift between modes.
     */
    private fun updateControlsVisibility() {
        val isTrash = this@PhotoDetailsActivity.isTrash
        binding?.apply {
            txtRestore.visibility = if (isTrash) View.VISIBLE else View.INVISIBLE
            txtDeleteCompletely.visibility = if (isTrash) View.VISIBLE else View.INVISIBLE
            topBar.editButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE
            topBar.moreButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE

            shareButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE
            favoriteButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE
            infoButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE
            deleteButton.visibility = if (isTrash) View.INVISIBLE else View.VISIBLE
        }
        binding?.txtDeleteCompletely?.setOnClickListener {
            onPermanentDeleteClicked()
        }
        binding?.txtRestore?.setOnClickListener {
            onRestoreClicked()
        }
    }

    /**
     * Asks for confirmation before calling confirmPermanentDelete with the shown item's uri. The
     * dialog uses the same tag as the move-to-trash confirmation, so one instance serves both.
     */
    private fun onPermanentDeleteClicked() {
        val u = pagerAdapter.getCurrentItem()?.uri ?: return
        val popup = supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? InputDialogFragment
            ?: InputDialogFragment()
        val title = getString(R.string.delete_photo)
        val desc = getString(R.string.this_action_can_t_be_undo)
        popup.configureDialog(
            title,
            desc,
            false,
            confirmTextRes = R.string.delete,
            confirmTextColor = R.color.delete_red,
            onConfirm = {
                confirmPermanentDelete(u, it)
            }
        )
        popup.showSafely(supportFragmentManager, "confirm_delete")
    }

    /**
     * Asks for confirmation, then passes the shown item's uri to restoreFromTrash. The confirm
     * callback returns true.
     */
    private fun onRestoreClicked() {
        val u = pagerAdapter.getCurrentItem()?.uri ?: return
        val popup = supportFragmentManager.findFragmentByTag("restore_dialog") as? InputDialogFragment
            ?: InputDialogFragment()
        popup.configureInput(
            R.string.restore,
            R.string.restore,
            false,
            onConfirm = {
                restoreFromTrash(u); true
            }
        )
        popup.showSafely(supportFragmentManager, "restore_dialog")
    }

    /**
     * Applies only in DETAILS, before the gesture has a direction, so a drag that later crosses a
     * bar is not taken over. Raw screen coordinates are tested against each bar's global visible
     * rectangle.
     */
    private fun isTouchingOutside(event: MotionEvent): Boolean {
        if (getModeStateFlow().value != ViewMode.DETAILS || touchState.isDirectional()) return false
        val binding = binding ?: return false
        val rect = Rect()
        val top = binding.topBar.root
        top.getGlobalVisibleRect(rect)
        if (rect.contains(event.rawX.toInt(), event.rawY.toInt())) return true
        val bottomRect = Rect()
        val bottom = binding.bottomBackground
        bottom.getGlobalVisibleRect(bottomRect)
        if (bottomRect.contains(event.rawX.toInt(), event.rawY.toInt())) return true
        return pagerAdapter.isTouchOnPlayButton(event)
    }

    /**
     * Cross-fades to the mode's colors. DETAILS uses the details background and full alpha, and
     * other modes use the full-screen background with the controls faded to 0. All the animators
     * in the set start together.
     */
    private fun applyMode(mode: ViewMode) {
        val binding = binding ?: return
        val color = getColor(if (mode.isDetails()) R.color.background_details else R.color.background_full_screen)
        val alpha = if (mode.isDetails()) 1f else 0f
        currentAnimator?.cancel()
        val set = AnimatorSet()
        set.play(binding.getStateWindowColorAnimator(color))
        for (view in binding.getFadeViews()) {
            set.play(ObjectAnimator.ofFloat(view, View.ALPHA, alpha))
        }
        set.play(binding.getTopBarAndBottomBarBackgroundAnimator(mode, color))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Commits the final state, so the next animation starts from the color reached here.
            override fun onAnimationEnd(animation: Animator) {
                bgColor = color
                binding.viewPager.setBackgroundColor(bgColor)
                window?.let {
                    it.navigationBarColor = bgColor
                    it.statusBarColor = bgColor
                }
                binding.topBar.root.alpha = alpha
                binding.topBar.root.setBackgroundColor(if (mode.isDetails()) color else 0)
            }

            // A cancelled animation still commits its target, so the state that the interrupting
            // animation starts from is always consistent.
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
        currentAnimator = set
    }

    /**
     * Animates from the stored bgColor to the target color, painting the pager, the status bar and
     * the navigation bar on every frame.
     */
    private fun HomePagerBinding.getStateWindowColorAnimator(color: Int): Animator {
        val animator = ValueAnimator.ofObject(argbEvaluator, bgColor, color)
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            viewPager.setBackgroundColor(value)
            window?.let {
                it.navigationBarColor = value
                it.statusBarColor = value
            }
        }
        return animator
    }

    /**
     * Bar backgrounds move to transparent (0) when leaving DETAILS and to the details color when
     * entering it.
     */
    private fun HomePagerBinding.getTopBarAndBottomBarBackgroundAnimator(mode: ViewMode, color: Int): Animator {
        val animator = ValueAnimator.ofObject(argbEvaluator, bgColor, if (!mode.isDetails()) 0 else color)
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            topBar.root.setBackgroundColor(value)
            bottomBackground.setBackgroundColor(value)
        }
        return animator
    }

    /**
     * Sends the shown item's uri to DeleteService as a one-element array under the duplicate
     * action. duplicateSuccess reloads the list when the service reports success.
     */
    private fun duplicateImage() {
        val duplicateIntent = Intent("action_duplicate_image")
        val model = pagerAdapter.getCurrentItem()
        duplicateIntent.putExtra("extra_uri", listOf(model?.uri).toTypedArray())
        duplicateIntent.setClass(this@PhotoDetailsActivity, DeleteService::class.java)
        startService(duplicateIntent)
    }

    /**
     * Reuses a dialog that is already added under the same tag. The photo is stored in albumModel
     * so that the album picked in the dialog moves that photo.
     */
    private fun showAlbumDialog(photo: GalleryModel) {
        val actionPopup = supportFragmentManager.findFragmentByTag("album_dialog") as? AlbumDialogFragment
            ?: AlbumDialogFragment()
        actionPopup.updateSelectingModels(listOf(photo))
        actionPopup.selectionListener = { album -> moveCurrentToAlbum(album.name) }
        albumModel = photo
        actionPopup.showSafely(supportFragmentManager, "album_dialog")
    }

    /**
     * Add to album is always listed. Copy and Set as wallpaper are added only when the shown item
     * is a PHOTO, and each entry checks the debounce guard first.
     */
    private fun showMoreMenu(anchor: View) {
        bottomSheet.show(
            anchor, Gravity.TOP or Gravity.END, listOf(
                ActionPopup.Item(
                    title = getString(R.string.add_to_album),
                    icon = R.drawable.ic_add_to_album, color = R.color.popup_icon_tint,
                    onClick = {
                        if (!DebounceGuard.instance.tryAcquire()) return@Item
                        val model = pagerAdapter.getCurrentItem()
                        model?.let {
                            bottomSheet.dismiss()
                            showAdOrContinue(interLoadManager, this@PhotoDetailsActivity, "disable_gallery_inter_add_to_album", true, "gallery") {
                                // The dialog can only be shown while resumed; otherwise it waits for onResume
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                    showAlbumDialog(model)
                                } else {
                                    pendingActions.add(Runnable { showAlbumDialog(model) })
                                }
                            }
                        }
                    })
            ) + if (pagerAdapter.getCurrentItem()?.type == MediaType.PHOTO) listOf(
                ActionPopup.Item(
                    title = getString(R.string.copy),
                    icon = R.drawable.ic_copy, color = R.color.popup_icon_tint,
                    onClick = {
                        if (!DebounceGuard.instance.tryAcquire()) return@Item
                        if (pagerAdapter.getCurrentItem() != null) {
                            val item = pagerAdapter.getCurrentItem()!!
                            this@PhotoDetailsActivity.copyFileUriToClipboard(item.uri)
                            Toast.makeText(this@PhotoDetailsActivity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
                        }
                        bottomSheet.dismiss()
                    }), ActionPopup.Item(
                    title = getString(R.string.set_as_wallpaper),
                    icon = R.drawable.ic_wallpaper, color = R.color.popup_icon_tint,
                    onClick = {
                        if (!DebounceGuard.instance.tryAcquire()) return@Item
                        pagerAdapter.getCurrentItem()?.let { model -> this@PhotoDetailsActivity.openSetAsWallpaper(model) }
                        bottomSheet.dismiss()
                    })
            ) else emptyList()
        )
    }

    /**
     * Scales the background's alpha, for example alpha 0.5 gives 127 out of 255. In DETAILS the
     * controls fade with it. The bottom background is clipped from (H - h)/H up to 1: with H = 200
     * and list height h = 120, alpha 0.5 gives (80 + 60) / 200 = 0.7.
     */
    private fun updateBackgroundAlpha(alpha: Float) {
        val binding = binding ?: return
        val color = ColorUtils.setAlphaComponent(bgColor, (255 * alpha).toInt())
        binding.viewPager.setBackgroundColor(color)
        if (getModeStateFlow().value.isDetails()) {
            binding.getFadeViews().forEach { it.alpha = alpha }
            binding.bottomList.setClipProgress(alpha)
            // The divider slides down by up to one strip item height as alpha falls to 0.
            binding.dividerBottom.translationY = (1 - alpha) * binding.bottomList.itemHeight
            val oldTop = binding.bottomBackground.height - binding.bottomList.height
            val newTop = binding.bottomBackground.height
            binding.bottomBackground.setClipProgress((oldTop + (newTop - oldTop) * alpha) / newTop)
        }
    }

    /**
     * Preloads the items around an index on the IO dispatcher, using the same widget flag as the
     * adapter. The previous preload is cancelled first.
     */
    private fun loadPageAt(index: Int) {
        System.currentTimeMillis()
        val isWidget = !intent.getStringExtra("extra_widget_uri").isNullOrEmpty()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            pagerAdapter.preloadAround(index, isWidget)
        }
    }

    /**
     * Fades from the current vertical drag scale down to 0 through updateBackgroundAlpha. The
     * activity finishes whether the animation ends or is cancelled.
     */
    private fun finishWithAnimation() {
        val animator = ValueAnimator.ofFloat(pagerAdapter.getVerticalDragScale(), 0f)
        animator.addUpdateListener { updateBackgroundAlpha(it.animatedValue as Float) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }); animator.start()
    }

    /**
     * Views faded by applyMode and updateBackgroundAlpha. A view added to the bars must be listed
     * here, or it will stay visible in full-screen mode.
     */
    private fun HomePagerBinding.getFadeViews(): List<View> = listOf(topBar.root, bottomBackground, bottomList, dividerBottom, shareButton, favoriteButton, infoButton, deleteButton, txtRestore, txtDeleteCompletely)

    /**
     * Moves the item picked in the album dialog. isBusy rejects a second call while one is running
     * and is cleared when the coroutine completes, including on the early return.
     */
    private fun moveCurrentToAlbum(albumTitle: String) {
        if (isBusy) return
        val m = albumModel ?: return
        isBusy = true
        lifecycleScope.launch {
            val result = photoRepository.moveToAlbum(listOf(m), albumTitle)
            when (result) {
                is Result.Success -> {
                    val binding = binding
                    if (binding != null) {
                        // Plays the base class's success view, then hides it once that coroutine
                        // completes or is cancelled.
                        lifecycleScope.launch { showSuccess(binding) }.invokeOnCompletion {
                            binding.successView.visibility = View.GONE
                        }
                    }
                }

                is Result.Failure -> {
                    // Without write access, ask the user and retry in handleWriteResult
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && result.exception is RecoverableSecurityException) {
                        pendingUriString = albumTitle
                        try {
                            val request = createMediaWriteRequest(contentResolver, listOf(m))
                            writeRequestLauncher.launch(request)
                            return@launch
                        } catch (_: Exception) {
                            pendingUriString = ""
                        }
                    }
                    Toast.makeText(applicationContext, R.string.add_to_album_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }.invokeOnCompletion { isBusy = false }
    }

    /**
     * Retries the album move with the stashed title, but only when the user granted write access
     * and a title is waiting. A failure here only shows a toast, with no further request.
     */
    private fun handleWriteResult(result: ActivityResult?) {
        val m = albumModel ?: return
        if (result != null && result.resultCode == RESULT_OK && pendingUriString.isNotEmpty()) {
            if (isBusy) return
            isBusy = true
            lifecycleScope.launch {
                val r = photoRepository.moveToAlbum(listOf(m), pendingUriString)
                when (r) {
                    is Result.Success -> {
                        val binding = binding
                        if (binding != null) {
                            lifecycleScope.launch { showSuccess(binding) }.invokeOnCompletion {
                                binding.successView.visibility = View.GONE
                            }
                        }
                    }

                    is Result.Failure -> {
                        Toast.makeText(applicationContext, R.string.add_to_album_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }.invokeOnCompletion { isBusy = false }
        }
    }

    /**
     * Sizes the strip from resource dimensions. For example, a 1080-pixel-wide screen with
     * 120-pixel items gives 1080 / 120 = 9 items per page. The activity is registered as the
     * strip's change listener.
     */
    private fun HomePagerBinding.setupBottomList() {
        val gap = resources.getDimensionPixelSize(R.dimen.bottom_item_width)
        val height = resources.getDimensionPixelSize(R.dimen.bottom_item_height)
        itemsPerPage = resources.displayMetrics.widthPixels / gap
        bottomList.setItemWidth(gap)
        bottomList.setItemHeight(height)
        bottomList.setSlideDirection(2)
        bottomList.setOnChangeListener(this@PhotoDetailsActivity)
        bottomList.setRoundValue(true)
    }

    private fun getModeStateFlow(): StateFlow<ViewMode> = modeStateFlow

    /**
     * Shared state across one gesture. handled means a vertical fling consumed the release,
     * scaling is true during a pinch, and scaleBase is the image scale when the pinch began.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener(), ScaleGestureDetector.OnScaleGestureListener {
        private var handled = false
        private var scaling = false
        private var scaleBase = 1f

        fun isHandled() = handled
        fun isScaling() = scaling
        fun resetHandled() {
            handled = false
        }

        /**
         * Ignored for videos and once a drag direction is set. Otherwise it toggles between
         * zooming in at the tap point and resetting to DETAILS.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val model = pagerAdapter.getCurrentItem()
            if (model?.type == MediaType.VIDEO) return false
            if (touchState != SwipeDirection.NONE) return false
            when (getModeStateFlow().value) {
                ViewMode.DETAILS, ViewMode.FULL_SCREEN -> {
                    pagerAdapter.zoomAt(e)
                    modeStateFlow.value = ViewMode.ZOOM
                }

                ViewMode.ZOOM -> {
                    pagerAdapter.resetTransform(true)
                    modeStateFlow.value = ViewMode.DETAILS
                }

                else -> Unit
            }
            return true
        }

        /**
         * Only vertical drags are handled. In zoom the fling scrolls the image, and otherwise the
         * adapter settles the drag. Setting handled stops dispatchTouchEvent from snapping the
         * page back on release.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, vx: Float, vy: Float): Boolean {
            if (isScaling()) return false
            if (touchState.isVertical()) {
                if (getModeStateFlow().value == ViewMode.ZOOM) {
                    pagerAdapter.onScrollChanged(vx, vy)
                } else {
                    pagerAdapter.onDragEnd(vx, vy)
                }
                handled = true
                return true
            }
            return false
        }

        override fun onScale(d: ScaleGestureDetector): Boolean {
            // Returning false keeps the detector measuring scaleFactor from the span at the start
            // of the pinch, so it is multiplied by scaleBase. For example, base 2 and factor 1.8
            // give 3.6, which is clamped to 3.
            pagerAdapter.setPageScale((d.scaleFactor * scaleBase).coerceIn(1f, 3f), d.focusX, d.focusY)
            return false
        }

        /**
         * Refuses pinches on videos and while the pager is still moving. An accepted pinch enters
         * ZOOM, clears the drag direction and records the starting image scale.
         */
        override fun onScaleBegin(d: ScaleGestureDetector): Boolean {
            val model = pagerAdapter.getCurrentItem()
            if (model?.type == MediaType.VIDEO) return false
            val binding = binding
            if (binding == null || binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return false
            scaling = true
            modeStateFlow.value = ViewMode.ZOOM
            touchState = SwipeDirection.NONE
            scaleBase = pagerAdapter.getImageScale(); return true
        }

        override fun onScaleEnd(d: ScaleGestureDetector) {
            val s = pagerAdapter.getImageScale()
            // A pinch that ends close to the original scale, between 0.9 and 1.1, snaps back and
            // leaves zoom in FULL_SCREEN rather than DETAILS.
            if (s in 0.9f..1.1f) {
                pagerAdapter.resetTransform(true)
                modeStateFlow.value = ViewMode.FULL_SCREEN
            }
            scaling = false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (isScaling()) return false
            // The direction locks on the first scroll, chosen by the larger axis of the distance.
            // For example, dx = -12 and dy = 4 give LEFT.
            if (touchState == SwipeDirection.NONE) touchState =
                if (Math.abs(dx) > Math.abs(dy)) if (dx > 0) SwipeDirection.RIGHT else SwipeDirection.LEFT
                else if (dy > 0) SwipeDirection.DOWN else SwipeDirection.UP
            if (getModeStateFlow().value == ViewMode.ZOOM) {
                pagerAdapter.panBy(dx, dy)
                return true
            } else if (!touchState.isVertical()) {
                updateBackgroundAlpha(1.0f)
                return false
            }
            // Scroll distances are the previous position minus the current one, so subtracting
            // them moves the page with the finger.
            pagerAdapter.verticalOffset -= dy
            pagerAdapter.horizontalOffset -= dx
            updateBackgroundAlpha(pagerAdapter.getVerticalDragScale())
            return true
        }

        /**
         * A confirmed single tap switches between DETAILS and FULL_SCREEN. In zoom it does nothing
         * and returns false.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            when (getModeStateFlow().value) {
                ViewMode.DETAILS -> {
                    modeStateFlow.value = ViewMode.FULL_SCREEN
                }

                ViewMode.FULL_SCREEN -> {
                    modeStateFlow.value = ViewMode.DETAILS
                }

                else -> return false
            }
            return true
        }
    }

    /**
     * Lists the albums for the album picker. The view model is scoped to the host activity, so
     * this factory, with trash set to false, runs only if the activity has no such view model yet.
     */
    class AlbumDialogFragment : AlbumSheetFragment() {
        private val viewModel: PhotoDetailsViewModel by activityViewModels {
            val repository = GalleryRepository.obtain(requireContext())
            PhotoDetailsViewModel.PhotoDetailsViewModelFactory(repository, false)
        }

        override val albumsFlow get() = viewModel.allPhotosFlow
    }

    companion object {
        /**
         * Same value as the tag the delete and permanent-delete confirmations are shown with, so
         * lookups by this tag find those dialogs.
         */
        private const val DIALOG_TAG = "confirm_delete"
    }
}
