/*
 * Shows a paged list of wallpaper collections and reacts to its loading progress. The view model
 * emits paged data into the adapter. The adapter's refresh load state toggles the progress
 * indicator, the list, the error container and the retry header, and it stores a value in the view
 * model's lastRefreshed. The retry icon restarts paging, and a URI returned by the content picker
 * is handed back to the caller.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.iconpack.LoadingIndicator
import app.locale.LocaleActivity
import screen.ScreenAware
import app.wallpaper.preview.WallpaperCollectionViewModel
import app.wallpaper.ui.CollectionItemFactory
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import app.ui.binding2.LinearRecyclerBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class CollectionListActivity : LocaleActivity(), ScreenAware {
    private lateinit var binding: LinearRecyclerBinding
    /**
     * Created on first access through this factory and kept across configuration changes. It
     * receives applicationContext rather than the activity.
     */
    private val viewModel: WallpaperCollectionViewModel by viewModels {
        viewModelFactory {
            initializer {
                WallpaperCollectionViewModel(
                    WallpaperRepository2(
                        applicationContext,
                        WallpaperApi.create()
                    )
                )
            }
        }
    }

    /**
     * Lazy because binding is only set in onCreate. Touching it earlier would throw on the
     * lateinit property.
     */
    private val progressController: LoadingIndicator by lazy { LoadingIndicator(this, binding.progressItem) }

    private val adapter = CollectionItemFactory()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state.
     */
    val contentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onImagePicked(it)
    }

    override val screen: String = "collection_list"
    override val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearRecyclerBinding.inflate(
            layoutInflater,
            null,
            false
        )
        setContentView(binding.root)
        // Logged only on first creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            logScreenView()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        lifecycleScope.launch {
            // collectLatest cancels an in-progress submitData whenever the view model emits newer
            // paging data.
            viewModel.pagedWallpapers.collectLatest(adapter::submitData)
        }
        binding.linearContainer.setOnClickListener(::onBackClicked)

        lifecycleScope.launch {
            // Only the refresh state is examined, so append or prepend failures leave these views
            // unchanged.
            adapter.loadStateFlow.collectLatest { loadState ->
                when (val state = loadState.refresh) {
                    is LoadState.Loading -> {
                        progressController.show()
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.errorContainer.isVisible = true
                        binding.headerLayout.root.isVisible = false
                    }
                    is LoadState.NotLoading -> {
                        progressController.hide()
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.errorContainer.isVisible = false
                        // Success sets lastRefreshed to 0. Errors set it to 500 for an
                        // UnknownHostException and to 300 for anything else.
                        viewModel.lastRefreshed = 0L
                    }
                    is LoadState.Error -> {
                        if (state.error is UnknownHostException) {
                            logEvent("view", "load_failed_no_internet")
                            viewModel.lastRefreshed = 500
                        } else {
                            logEvent("view", "load_failed")
                            viewModel.lastRefreshed = 300
                        }
                        progressController.hide()
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.errorContainer.isVisible = true
                        binding.headerLayout.root.isVisible = true
                        // Fade the retry view in after a short delay
                        binding.headerLayout.root.alpha = 0f
                        // If a newer load state arrives within these 300 ms, collectLatest cancels
                        // this block before the fade starts.
                        delay(300)
                        binding.headerLayout.root.animate().alpha(1f).start()
                    }
                }
            }
        }

        // adapter.refresh reloads from the first page, which sends the refresh state back through
        // Loading.
        binding.headerLayout.firstIcon.setOnClickListener(::onRefreshClicked)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the indicator was never used, this first access creates it only to hide it.
        progressController.hide()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onRefreshClicked(view: View) {
        adapter.refresh()
    }

    private fun onImagePicked(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries a URI is forwarded to the caller and closes the
            // screen. A cancelled or empty result leaves the screen open.
            activityResult.data?.data?.also { uri ->
                setResult(Activity.RESULT_OK, Intent().apply {
                    data = uri
                })
                finish()
            }
        }
    }
}
