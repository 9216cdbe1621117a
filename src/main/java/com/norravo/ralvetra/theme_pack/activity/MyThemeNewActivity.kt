/*
 * Shows a two-tab screen listing the user's own theme collection, with each tab backed by a
 * ThemeCollectionFragment. The fragment is told which tab it serves through an "index" argument.
 * Tab clicks write the chosen index into the view model's refreshTrigger. A coroutine collects
 * that trigger and swaps in a fragment for the current index. The view model comes from the
 * activity's view model store, so fragments and the activity share one instance.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.ThemeApiProvider
import app.favorite.ThemeCollectionViewModel
import app.favorites.ThemeCollectionFragment
import app.locale.LocaleActivity
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import screen.ScreenAware
import app.ui.binding2.TabBarBinding
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyThemeNewActivity : LocaleActivity(), ScreenAware {

    /**
     * The factory passes the activity, the API instance from ThemeApiProvider and
     * CollectionType.MINE, so this screen only ever loads the "mine" collection.
     */
    private val collectionViewModel: ThemeCollectionViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeCollectionViewModel(
                    this@MyThemeNewActivity,
                    ThemeApiProvider.instance.get(),
                    CollectionType.MINE
                )
            }
        }
    }

    private lateinit var binding: TabBarBinding

    override val screen: String
        get() = "my_theme"

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Resetting the trigger to 0 before the collector starts means the first fragment shown is
        // tab 0, matching the tab view's initial selection.
        getViewModel().refreshTrigger.value = 0
        setupViews()
        supportFragmentManager
            .beginTransaction()
            .replace(
                ViewIds.content,
                ThemeCollectionFragment::class.java,
                bundleOf("index" to 0)
            )
            .commit()

        // A screen view is logged only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            logScreenView()
        }
    }

    private fun setupViews() {
        binding.labelText.text = getString(StringIds.screenTitle)
        // Tapping the tabs layout closes the screen.
        binding.tabsLayout.setOnClickListener {
            finish()
        }
        binding.tabView.setSelectedItem(0)
        binding.tabView.setItems(listOf(getString(StringIds.firstTabLabel), getString(StringIds.secondTabLabel)))
        // Only selection events act: selecting index 1 logs "tab_1" and sets the trigger to 1.
        binding.tabView.setItemSelectedListener { index, isSelected ->
            if (isSelected) {
                logEvent("click","tab_$index")
                getViewModel().refreshTrigger.value = index
            }
        }
        // Swap the shown fragment whenever the selected tab changes
        lifecycleScope.launch {
            getViewModel().refreshTrigger.collectLatest {
                // The emitted value is ignored; showTabFragment reads the trigger's current value
                // itself.
                showTabFragment()
            }
        }
    }

    private fun showTabFragment() {
        val currentPage = getViewModel().refreshTrigger.value
        // Any value other than 0 or 1 leaves the current fragment in place.
        when (currentPage) {
            0 -> supportFragmentManager.beginTransaction()
                .replace(
                    ViewIds.content,
                    ThemeCollectionFragment::class.java,
                    bundleOf("index" to 0)
                )
                .commit()

            1 -> supportFragmentManager.beginTransaction()
                .replace(
                    ViewIds.content,
                    ThemeCollectionFragment::class.java,
                    bundleOf("index" to 1)
                )
                .commit()
        }
    }

    fun getViewModel(): ThemeCollectionViewModel = collectionViewModel
}
