/*
 * Builds a row for each theme option, marks the one equal to the stored appearance, and shows the
 * rows in a RecyclerView created in code.
 */
package com.norravo.common.viewlib.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleActivity
import app.prefs.AppearanceKt
import ui.appearance.AppearanceListAdapter
import ui.appearance.AppearanceModel

/** Lists the theme appearances (system, dark, light); picking one stores it and applies it at once. */
class AppearanceActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = AppearanceKt.getThemeAppearance(this)
        val items = AppearanceKt.getThemeOptions().map { mode ->
            AppearanceModel(AppearanceKt.getThemeLabel(this, mode), mode, mode == current)
        }
        // lateinit lets the click callback refer to the adapter it is passed into.
        lateinit var adapter: AppearanceListAdapter
        adapter = AppearanceListAdapter(items) { mode: Int, position: Int ->
            AppearanceKt.setThemeAppearance(this, mode)
            adapter.selectItem(position)
            // Runs after the choice is stored and its row highlighted; setDefaultNightMode
            // recreates started AppCompat activities when the mode changes.
            AppCompatDelegate.setDefaultNightMode(mode)
        }
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AppearanceActivity)
            this.adapter = adapter
        })
    }
}
