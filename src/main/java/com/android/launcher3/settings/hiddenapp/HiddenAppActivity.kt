/*
 * Lists apps whose icon config is disabled, behind an authentication step. onCreate inflates the
 * layout, sets up the header and launches AuthenticateActivity. The result callback loads the list
 * only when the success extra is true, and finishes the activity when it is false. loadHiddenApps
 * keeps the disabled configs whose target package is still installed and puts them into
 * hiddenApps, which the adapter shows. Tapping an item removes it from the list, re-enables and
 * saves its config, and reports the package to the launcher model as added. The footer ad loads
 * only when the list is not empty and is destroyed in onDestroy.
 */
package com.android.launcher3.settings.hiddenapp

import ads.AdManagerProvider
import app.resources2.ResourceKeys
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.launcher.AppListAdapter
import app.launcher.IntentUtils
import app.color.BaseActivity
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import com.android.launcher3.authenticate.AuthenticateActivity
import app.binding2.FooterRowBinding
import app.iconconfig.AppItem as IconConfig
import app.iconconfig.IconConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import screen.ScreenAware

class HiddenAppActivity : BaseActivity(), ScreenAware {
    override val context get() = this
    override val screen: String get() = "hidden_app"
    private lateinit var hiddenAppAdapter: AppListAdapter
    private val hiddenApps = ArrayList<IconConfig>()
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var mAppState: LauncherAppState
    private lateinit var binding: FooterRowBinding

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. A result other than RESULT_OK, or one with no data, leaves
     * the screen open with an empty list.
     */
    private val authenticateLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A missing extra counts as failure and closes the screen.
                val isSuccess = data.getBooleanExtra("extra_authenticate_success", false)
                if (isSuccess) {
                    loadHiddenApps()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FooterRowBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initWindow()
        mAppState = LauncherAppState.getInstance(this)
        hiddenAppAdapter = AppListAdapter(this)
        iconConfigRepository = IconConfigRepository.obtain(applicationContext)
        setupViews()

        val intent = Intent(this, AuthenticateActivity::class.java).apply {
            putExtra("extra_authenticate_title", applicationContext.getString(R.string.menu_title_hidden_app))
        }
        // Runs on every onCreate, so a recreated activity asks for authentication again.
        authenticateLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Depends on binding having been set in onCreate.
        AdManagerProvider.getInstance().adManager.destroyBanner(binding.footerItem.frameContainer)
    }

    private fun setupViews() {
        binding.headerItem.titleView.text = getString(R.string.app_list_hidden_title)
        // Tapping the subtitle closes the screen.
        binding.headerItem.subtitleView.setOnClickListener(::finishOnClick)
    }

    private fun finishOnClick(view: View?) {
        finish()
    }

    private fun loadHiddenApps() {
        binding.footerItem.titleText.visibility = View.GONE
        // cardView is shown while loading and hidden again once the coroutine finishes.
        binding.footerItem.cardView.visibility = View.VISIBLE
        
        binding.footerItem.itemList.layoutManager = LinearLayoutManager(this)
        binding.footerItem.itemList.adapter = hiddenAppAdapter
        hiddenAppAdapter.setOnItemClickListener(::onRemoveClick)
        // setItems is called before the list has anything in it; the list is then filled in place
        // and the adapter is notified.
        hiddenAppAdapter.setItems(hiddenApps)

        val pm = packageManager
        lifecycleScope.launch {
            // Null results and null entries are dropped, and only configs with enabled == false
            // are kept.
            val allConfigs = iconConfigRepository.loadAllConfigs().orEmpty().filterNotNull().filter { !it.enabled }
            // Package lookups run on the IO dispatcher, and the result comes back to the
            // coroutine's original context.
            val installedConfigs = withContext(Dispatchers.IO) {
                allConfigs
                    .filter { config ->
                        try {
                            val packageName = IntentUtils.getTargetPackage(config.intent)
                            if (packageName != null) {
                                // getPackageInfo throws for a package that is not installed, and
                                // the catch excludes it. A config with no target package is also
                                // excluded.
                                pm.getPackageInfo(packageName, 0)
                                true
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            false
                        }
                    }
            }
            // Clearing first means a second load replaces the list instead of adding duplicates.
            hiddenApps.clear()
            hiddenApps.addAll(installedConfigs)

            hiddenAppAdapter.notifyDataSetChanged()
            if (hiddenApps.isEmpty()) {
                binding.footerItem.titleText.visibility = View.VISIBLE
            } else {
                binding.footerItem.titleText.visibility = View.GONE
                // The ad is requested only when at least one hidden app is listed, and its
                // container is tagged with the "hidden_app" screen name.
                AdManagerProvider.getInstance().adManager.loadAd(
                    this@HiddenAppActivity,
                    binding.footerItem.frameContainer.apply { tag = screen }
                )
            }
            binding.footerItem.cardView.visibility = View.GONE
        }
    }

    private fun onRemoveClick(view: View?) {
        logEvent("click", ResourceKeys.removeKey("app"))
        
        // The cast throws if the view is null or its tag is not an IconConfig.
        val iconConfig = view?.tag as IconConfig
        // indexOf uses equals and returns -1 when the item is not found, so the guard makes a
        // stale tap do nothing.
        val index = hiddenApps.indexOf(iconConfig)
        if (index >= 0 && index < hiddenApps.size) {
            hiddenApps.removeAt(index)
            // The list and empty text update right away, while saving happens later in the
            // coroutine.
            hiddenAppAdapter.notifyItemRemoved(index)
            if (hiddenApps.isEmpty()) {
                binding.footerItem.titleText.visibility = View.VISIBLE
            } else {
                binding.footerItem.titleText.visibility = View.GONE
            }
            lifecycleScope.launch {
                // Once enabled is true, the config no longer passes the enabled filter in
                // loadHiddenApps, so it stays out of this list.
                iconConfig.enabled = true
                iconConfigRepository.upsertConfig(iconConfig)
                val packageName = IntentUtils.getTargetPackage(iconConfig.intent)
                if (packageName != null) {
                    // Reports the package as added for the current user, so the launcher model
                    // picks the app up again.
                    mAppState.model.onPackageAdded(packageName, Process.myUserHandle())
                }
            }
        }
    }
}
