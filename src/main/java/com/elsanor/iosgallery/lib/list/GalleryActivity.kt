/*
 * Runs the gallery screen. It inflates a timeline layout, shows a grid fragment on first launch,
 * and swaps fragments in one container in response to a top tab strip and a bottom navigation bar.
 * Tab and nav choices are written to GalleryViewModel as spacing, columns, selecting and filter
 * values, and two flows from the view model show the tab strip and select its tabs. MediaStore
 * image and video changes and a trash broadcast make the same view model reload. onCreate must
 * inflate binding before the setup calls that read it, and contentObserver must be assigned there
 * before onDestroy reads it.
 */
package com.elsanor.iosgallery.lib.list

import ads.AdManagerProvider
import ads.AppConfig
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks.ActivityCallback
import com.norravo.common.viewlib.view.BottomNavView
import com.elsanor.iosgallery.lib.service.DeleteService
import common.R as CommonR
import app.prefs.isTabletLayout
import app.ui.binding3.TimelineBinding
import gallery2.AlbumGridFragment
import gallery2.AlbumListFragment
import gallery2.ForYouFragment
import gallery2.FragmentTransitions
import gallery2.GalleryDayFragment
import gallery2.GalleryMonthFragment
import gallery2.YearFragment
import gallery.GalleryRepository
import galleryres.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.BaseGalleryActivity
import gallery2.BaseGalleryFragment2
import app.media.canManageMedia
import app.media.isAndroidS
import app.media.loadTrashItems
import app.media.registerTrashReceiver
import app.media.showMediaPermissionDialog
import app.gallery.viewmodel.GalleryViewModel
import app.gallery.viewmodel.ListRow

class GalleryActivity : BaseGalleryActivity() {
    /**
     * Lazy, so the ad manager is only fetched if onCreate decides interstitials are needed.
     */
    private val interLoadManager: ActivityCallback by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }
    /**
     * Scoped to the activity, so spacing, columns and tablet values survive recreation and are
     * read back by setupTabView and setupBottomNav.
     */
    private val viewModel: GalleryViewModel by viewModels<GalleryViewModel> {
        GalleryViewModel.Factory(GalleryRepository.obtain(this@GalleryActivity))
    }

    /**
     * Assigned first thing in onCreate, and every setup method reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TimelineBinding

    /**
     * Assigned in registerMediaObservers and read in onDestroy, which throws if onCreate never
     * reached that call.
     */
    private lateinit var contentObserver: ContentObserver

    /**
     * Only run when there is no saved state, because the fragment manager restores the container's
     * fragment itself. It passes no arguments, so "is_grid_all" is absent here, unlike the tab_all
     * path.
     */
    private fun showInitialFragment() {
        supportFragmentManager.commit {
            replace(R.id.fragment_container, AlbumGridFragment::class.java, null)
        }
    }

    /**
     * Both collectors run in lifecycleScope and stop when the activity is destroyed. collectLatest
     * drops an unfinished block when a newer value arrives.
     */
    private fun observeFlows() {
        lifecycleScope.launch {
            viewModel.selecting.collectLatest {
                // GONE rather than INVISIBLE, so the hidden strip takes no layout space.
                binding.timeTab.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.events.collectLatest { index ->
                binding.timeTab.selectTab(index, true)
            }
        }
    }

    private fun setupTabView() {
        binding.timeTab.apply {
            layoutParams = layoutParams.apply {
                // A tablet layout gets the fixed width from tab_view_width. Otherwise the strip
                // fills its parent.
                val w = if (this@GalleryActivity.isTabletLayout()) {
                    this@GalleryActivity.resources.getDimensionPixelSize(R.dimen.tab_view_width)
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                width = w
            }
            // The stored spacing value is used directly as the tab index, so the highlighted tab
            // survives recreation.
            selectTab(viewModel.spacing.value, false)
            setOnTabSelected { view ->
                switchFragment(view.id)
            }
        }
    }

    /**
     * Maps a tab id to a spacing value and a fragment class, for example tab_days gives spacing 2
     * and GalleryDayFragment. Any other id leaves targetFragment null.
     */
    private fun switchFragment(tabId: Int) {
        val fragments = supportFragmentManager.fragments
        // The last fragment added is treated as the one currently shown.
        val current = fragments.lastOrNull()

        var targetFragment: Class<out Fragment>? = null
        val args = Bundle()

        when (tabId) {
            R.id.tab_years -> {
                viewModel.setSpacing(0)
                targetFragment = YearFragment::class.java
            }
            R.id.tab_months -> {
                viewModel.setSpacing(1)
                targetFragment = GalleryMonthFragment::class.java
            }
            R.id.tab_all -> {
                viewModel.setSpacing(3)
                targetFragment = AlbumGridFragment::class.java
                // Marks this grid as the all-items grid, which the initial AlbumGridFragment never
                // gets.
                args.putBoolean("is_grid_all", true)
            }
            R.id.tab_days -> {
                viewModel.setSpacing(2)
                targetFragment = GalleryDayFragment::class.java
            }
        }

        // These run before the early return, so tapping the tab already shown still sets selecting
        // and resets the filter to Loading.
        viewModel.setSelecting(true)
        viewModel.setFilter(ListRow.Loading.INSTANCE)

        // No replacement happens when nothing is shown, the id is unknown, or the class matches.
        // For example, tapping All while the initial AlbumGridFragment is shown keeps that
        // fragment without the "is_grid_all" argument.
        if (current == null
            || targetFragment == null
            || current.javaClass == targetFragment
        ) return
        supportFragmentManager.commit {
            // A null pair leaves the fragment manager's default animations in place.
            val pair: Pair<Int, Int>? = FragmentTransitions.transitionFor(
                current,
                targetFragment,
            ) as Pair<Int, Int>?
            pair?.let { (enterAnim, exitAnim) ->
                setCustomAnimations(enterAnim, exitAnim)
            }
            // The fragment manager builds the target from its class and hands it args.
            replace(R.id.fragment_container, targetFragment, args)
        }
    }

    /**
     * Any action other than "action_trash_data_changed" is ignored. The album reload picks up
     * items moved into or out of trash.
     */
    private val trashReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_trash_data_changed" -> {
                    viewModel.loadAlbumsFromDevice()
                }
            }
        }
    }

    /**
     * Both bars get transparent scrims in light and dark modes, so content draws behind them.
     */
    override fun enableEdgeToEdge() {
        val transparent = Color.TRANSPARENT
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(transparent, transparent),
            navigationBarStyle = SystemBarStyle.auto(transparent, transparent),
        )
    }

    /**
     * The permission flag is always stored first. The manage-media dialog is shown only when
     * permission was granted, the device is Android S or newer, manage access is not held yet, and
     * the repository allows a request.
     */
    override fun onMediaPermissionResult(hasPermissions: Boolean) {
        viewModel.setPermission(hasPermissions)
        if (!hasPermissions || isAndroidS().not()
            || this@GalleryActivity.canManageMedia || GalleryRepository.obtain(this@GalleryActivity).canRequestMediaManage().not()
        ) return
        this@GalleryActivity.showMediaPermissionDialog(supportFragmentManager)
    }

    /**
     * Refresh runs before the permission flag flips to true.
     */
    override fun onPermissionsGranted() {
        viewModel.refresh()
        viewModel.setPermission(true)
    }

    /**
     * Uses the same gate as onMediaPermissionResult, minus the granted check.
     */
    override fun onMediaPermissionsRequested() {
        if (isAndroidS().not()
            || this@GalleryActivity.canManageMedia || GalleryRepository.obtain(this@GalleryActivity).canRequestMediaManage().not()
        ) return
        this@GalleryActivity.showMediaPermissionDialog(supportFragmentManager)
    }

    /**
     * A BaseGalleryFragment2 on top whose isEnabled returns true swallows back. A null result or
     * any other fragment falls through to the default behaviour.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        val fragment = fragments.lastOrNull() as? BaseGalleryFragment2
        val status = fragment?.isEnabled()
        if (status == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineBinding.inflate(layoutInflater, null, false).also {
            setContentView(it.root)
        }
        // Loading runs unless both flags disable it. For example, disabling only add_to_album
        // still loads the ad.
        val needsInterAd = AppConfig.getInstance().getBoolean("disable_gallery_inter_add_to_album").not() || AppConfig.getInstance().getBoolean("disable_gallery_inter_wallpaper").not()
        if (needsInterAd) {
            interLoadManager.runAction(null)
        }
        // Set before setupTabView so that fragments and views read the correct tablet state.
        viewModel.tablet.value = this@GalleryActivity.isTabletLayout()
        if (savedInstanceState == null) {
            showInitialFragment()
        }
        setupBottomNav()
        setupTabView()
        observeFlows()
        registerMediaObservers()
        this@GalleryActivity.registerTrashReceiver(trashReceiver)
        // Runs on every creation, including recreations.
        deleteOldFiles()
    }

    /**
     * Selects trashed files whose last modification is at least 30 days old. A file modified 31
     * days ago gives about 2,678,400,000 ms, which is at least 2,592,000,000, so it is deleted.
     */
    private fun deleteOldFiles() {
        lifecycleScope.launch {
            val trashed = loadTrashItems(this@GalleryActivity)
            val medias = trashed.filter { file ->
                val duration = System.currentTimeMillis() - file.lastModified()
                // 30 days in milliseconds
                duration >= 2592000000L
            }
            // Only filesystem paths are sent, under the "extra_uri" key.
            val paths = medias.map { it.path }.toTypedArray<String>()
            val intent = Intent("action_delete_from_internal").apply {
                setClass(this@GalleryActivity, DeleteService::class.java)
                putExtra("extra_uri", paths)
            }
            // The service is started even when the path array is empty.
            startService(intent)
        }
    }

    private fun setupBottomNav() {
        binding.bottomNav.apply {
            textSize = this@GalleryActivity.resources.getDimensionPixelSize(R.dimen.bottom_nav_text_size).toFloat()
            drawableSize = this@GalleryActivity.resources.getDimensionPixelSize(R.dimen.bottom_nav_icon_size)
            val p = this@GalleryActivity.resources.getDimensionPixelSize(CommonR.dimen.item_padding)
            itemPadding = intArrayOf(p, p, p, p)
            // Index 0 holds the unselected color and index 1 the selected color.
            colors[0] = getColor(R.color.bottom_nav_unselected)
            colors[1] = getColor(R.color.bottom_nav_selected)
            // The columns value doubles as the nav index: 0 is library, 1 is for you, 2 is album.
            selectedIndex = viewModel.columns.value
            // Library re-enters switchFragment with the selected tab's id, so returning from
            // another section rebuilds the tab's fragment, except when its class already matches
            // the last fragment.
            listItems = listOf(
                BottomNavView.MenuItem(
                    title = getString(R.string.library),
                    drawable = ContextCompat.getDrawable(this@GalleryActivity, R.drawable.ic_library)!!,
                    onClick = { _, _ ->
                        viewModel.setColumns(0)
                        binding.timeTab.selectedView?.let { tab ->
                            switchFragment(tab.id)
                        }
                    },
                ),
                BottomNavView.MenuItem(
                    title = getString(R.string.for_you),
                    drawable = ContextCompat.getDrawable(this@GalleryActivity, R.drawable.ic_for_you)!!,
                    onClick = { _, _ ->
                        viewModel.setColumns(1)
                        supportFragmentManager.commit {
                            // Unlike switchFragment, this replaces without a same-class check or
                            // custom animations.
                            replace(R.id.fragment_container, ForYouFragment::class.java, null)
                        }
                        val f = supportFragmentManager.fragments.lastOrNull()
                        if (f?.let { it::class.java } == AlbumGridFragment::class.java) {
                            // When the last listed fragment is an AlbumGridFragment, selecting and
                            // filter are reset the same way switchFragment resets them.
                            viewModel.setSelecting(true)
                            viewModel.setFilter(ListRow.Loading.INSTANCE)
                        }
                    },
                ),
                BottomNavView.MenuItem(
                    title = getString(R.string.album),
                    drawable = ContextCompat.getDrawable(this@GalleryActivity, R.drawable.ic_album)!!,
                    onClick = { _, _ ->
                        viewModel.setColumns(2)
                        supportFragmentManager.commit {
                            // Selecting and filter are left unchanged on this path.
                            replace(R.id.fragment_container, AlbumListFragment::class.java, null)
                        }
                    },
                ),
            )
        }
    }

    /**
     * One observer serves both URIs. Descendant notifications are on, so single-item changes also
     * fire, and the main-looper handler delivers onChange on the main thread.
     */
    fun registerMediaObservers() {
        val handler = Handler(mainLooper)
        contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // Refresh is called before album items are cleared on every media change.
                viewModel.refresh()
                viewModel.clearAlbumItems()
            }
        }

        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver,
        )

        contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver,
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both unregistrations assume onCreate completed its registrations.
        contentResolver.unregisterContentObserver(contentObserver)
        LocalBroadcastManager.getInstance(this@GalleryActivity).unregisterReceiver(trashReceiver)
    }

    override fun onResume() {
        // Only delegates to super.
        super.onResume()
    }
}
