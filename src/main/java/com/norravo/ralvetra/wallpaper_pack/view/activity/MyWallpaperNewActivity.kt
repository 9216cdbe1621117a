/*
 * Shows a two-tab screen whose content area holds a FavoritesFragment, with the chosen tab passed
 * as its "index" argument. The view model's refreshTrigger holds the selected tab index. The tab
 * bar writes that index, and a coroutine collecting it swaps the fragment. setupViews needs the
 * binding that onCreate inflates first.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import screen.ScreenAware
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import favorites.FavoritesFragment
import app.locale.LocaleActivity
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import app.ui.binding2.TabBarBinding
import app.wallpaper.preview.MyWallpaperViewModel
import app.wallpaper2.WallpaperApi
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyWallpaperNewActivity : LocaleActivity(), ScreenAware {

    /**
     * Hands the activity itself to ScreenAware.
     */
    override val context: Context
        get() = this

    private lateinit var binding: TabBarBinding

    /**
     * The factory runs only when no view model exists yet for this activity, so a recreated
     * activity reuses the old one. It gets applicationContext so that it does not hold on to the
     * activity.
     */
    val viewModel: MyWallpaperViewModel by viewModels {
        viewModelFactory {
            initializer {
                MyWallpaperViewModel(
                    appContext = applicationContext,
                    wallpaperApi = WallpaperApi.create(),
                    newType = CollectionType.MINE
                )
            }
        }
    }

    override val screen: String
        get() = "my_wallpaper"

    private fun setupViews() {
        binding.labelText.setText(getString(StringIds.screenTitle))
        // Tapping the tab bar layout closes the screen.
        binding.tabsLayout.setOnClickListener {
            finish()
        }

        // The view model keeps the selected tab across recreation, so the tab bar starts on it.
        binding.tabView.setSelectedItem(viewModel.refreshTrigger.value)
        binding.tabView.setItems(listOf(getString(StringIds.firstTab), getString(StringIds.secondTab)))
        // Only selection events change the index, and deselection callbacks are ignored. For
        // example, tapping the second tab sets the index to 1, and the collector below then calls
        // showSelectedPage, which shows the page with index 1.
        binding.tabView.setItemSelectedListener { index, selected ->
            if (selected) {
                viewModel.refreshTrigger.value = index
            }
        }
        // Swap the shown page whenever the selected tab index changes
        lifecycleScope.launch {
            viewModel.refreshTrigger.collectLatest {
                showSelectedPage()
            }
        }
    }

    private fun showSelectedPage() {
        // Any value other than 0 or 1 leaves the current page in place.
        when(viewModel.refreshTrigger.value) {
            0 -> {
                supportFragmentManager.beginTransaction().replace(
                    ViewIds.content, FavoritesFragment::class.java, bundleOf(
                        "index" to 0
                    )
                ).commit()
            }
            1 -> {
                supportFragmentManager.beginTransaction().replace(
                    ViewIds.content, FavoritesFragment::class.java, bundleOf(
                        "index" to 1
                    )
                ).commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // After recreation the fragment manager restores the shown page, so this commit for tab 0
        // happens only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                ViewIds.content, FavoritesFragment::class.java, bundleOf(
                    "index" to 0
                )
            ).commit()
        }
        // Skipping restored instances keeps a rotation from logging the screen view again.
        if (savedInstanceState == null) {
            logScreenView()
        }
    }

}
