/*
 * Shows favorite items in a tab bar with one page per favorite type. The lazily built view model
 * holds the selected tab index in refreshTrigger. A tab selection writes that index, and a
 * collector started in setUpViews swaps in a MyFavoriteFragment whose "index" argument is that
 * value. The binding must be inflated before setUpViews runs, since the lateinit field is read
 * there.
 */
package com.norravo.ralvetra.theme_pack

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import app.ui.binding2.TabBarBinding
import app.favorite.FavoriteViewModel2
import app.favorites.MyFavoriteFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleActivity
import com.android.launcher3.R
import app.mytheme.MyThemeApi as ThemeApi
import screen.ScreenAware
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.wallpaper2.WallpaperApi

class MyFavoriteNewActivity() : LocaleActivity(), ScreenAware {
    private lateinit var binding: TabBarBinding

    /**
     * The factory lambda runs only when no FavoriteViewModel2 exists yet in this activity's store,
     * so a recreated activity reuses the instance and its tab index.
     */
    private val viewModel: Lazy<FavoriteViewModel2> = viewModels {
        viewModelFactory {
            initializer {
                FavoriteViewModel2(
                    applicationContext,
                    WallpaperApi.getInstance(),
                    ThemeApi.getInstance(),
                    ThemeFavoriteType.THEME
                )
            }
        }
    }

    /**
     * Both overrides serve ScreenAware: the activity itself is the context, and the fixed string
     * names the screen.
     */
    override val context: Context
        get() = this
    override val screen: String
        get() = "my_favorite_theme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViews()

        // Shows the first page (index 0) on first creation; on recreation the collector shows the
        // kept tab's page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, MyFavoriteFragment::class.java, bundleOf("index" to 0))
                .commit()
        }

        // Logging only on first creation keeps a rotation from counting as a second view.
        if (savedInstanceState == null) {
            logScreenView()
        }

    }

    private fun setUpViews() {
        binding.labelText.text = getString(R.string.my_favorite)
        binding.tabsLayout.setOnClickListener {
            finish()
        }
        // The view model keeps the selected tab across recreation, so the tab bar starts on it.
        binding.tabView.setSelectedItem(getFavoriteViewModel().refreshTrigger.value)
        // There is one label per ThemeFavoriteType entry in declaration order, so tab index i
        // matches entries[i].
        val items = ThemeFavoriteType.entries.map {
            getString(it.titleRes)
        }
        binding.tabView.setItems(items)
        // Deselection callbacks are ignored, so only the newly chosen tab updates the index.
        binding.tabView.setItemSelectedListener { index, isSelected ->
            if (isSelected) {
                getFavoriteViewModel().refreshTrigger.value = index
            }
        }

        // Swap the page fragment whenever the selected tab changes.
        lifecycleScope.launch {
            getFavoriteViewModel().refreshTrigger.collectLatest {
                showSelectedPage()
            }
        }
    }

    private fun showSelectedPage() {
        // This reads the current value, not the collected one. Any value other than 0, 1 or 2
        // commits nothing and leaves the current page showing.
        when (getFavoriteViewModel().refreshTrigger.value) {
            0 -> supportFragmentManager.beginTransaction()
                .replace(R.id.content, MyFavoriteFragment::class.java, bundleOf("index" to 0))
                .commit()

            1 -> supportFragmentManager.beginTransaction()
                .replace(R.id.content, MyFavoriteFragment::class.java, bundleOf("index" to 1))
                .commit()

            2 -> supportFragmentManager.beginTransaction()
                .replace(R.id.content, MyFavoriteFragment::class.java, bundleOf("index" to 2))
                .commit()
        }
    }

    /**
     * The first call creates the view model through the lazy factory above.
     */
    fun getFavoriteViewModel(): FavoriteViewModel2 = viewModel.value

}
