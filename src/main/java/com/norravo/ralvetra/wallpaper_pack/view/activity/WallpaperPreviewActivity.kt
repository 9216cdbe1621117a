/*
 * Shows a full-screen preview of the wallpaper whose URL arrives in the intent, drawn behind a
 * home-screen grid whose cells come from the view model's databaseFlow. onCreate must assign
 * binding before anything else reads it, because the lazy loading indicator, the inset handler and
 * the click handlers all use it. Cancel and apply clicks do nothing while the load state is
 * LOADING. The load-state collector turns SUCCESS into RESULT_OK plus the wallpaper id and
 * finishes, and turns FAILED into a toast.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.grid.HomeScreenProfilesKt.createProfile
import app.iconpack.LoadingIndicator
import app.iconpack.ThemeExtensionsKt.applyCrossFade
import app.iconpack.dpToPx
import app.iconpack.intDpToPx
import app.locale.LocaleActivity
import app.resources.ids.BoolIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.state2.LoadState
import app.theme.apply.ThemeApplyDialog2
import app.theme.apply.ThemeItemType
import app.ui.binding2.HomeScreenBinding
import app.wallpaper.preview.WallpaperPreviewViewModel
import com.bumptech.glide.Glide
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient
import screen.ScreenAware

class WallpaperPreviewActivity : LocaleActivity(), ScreenAware {
    /**
     * The factory gives the view model the application context and the "extra_wallpaper_id" extra,
     * which is -1 when the intent has none.
     */
    private val viewModel: WallpaperPreviewViewModel by viewModels(factoryProducer = {
        viewModelFactory {
            initializer {
                WallpaperPreviewViewModel(
                    applicationContext,
                    intent.getIntExtra("extra_wallpaper_id", -1)
                )
            }
        }
    })
    /**
     * Built on the first show or hide call, and it reads binding, so it must not be touched before
     * onCreate assigns binding.
     */
    private val progressPresenter by lazy {
        LoadingIndicator(this@WallpaperPreviewActivity, binding.progressItem)
    }
    private lateinit var binding: HomeScreenBinding

    override fun enableEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.parseColor("#33000000")),
        )
    }

    /**
     * The listener goes on binding.root whatever view is passed in, so adjustInsets runs each time
     * insets reach the root.
     */
    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(this@WallpaperPreviewActivity.binding.root) { v, insets ->
            adjustInsets(v, insets)
        }
    }

    override val context: Context
        get() = this@WallpaperPreviewActivity

    /**
     * Also sent to the subscription screen as its entry extra.
     */
    override val screen: String
        get() = "wallpaper_preview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val wallpaperUrl = intent.getStringExtra("extra_wallpaper_url")
        // With no URL there is nothing to preview, so the activity returns RESULT_CANCELED before
        // image loading, collectors or click handlers are set up.
        if (wallpaperUrl.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Set before the collectors start, from the resource-qualified isTablet flag.
        viewModel.tabletFlow.value = resources.getBoolean(BoolIds.isTablet)

        val requestBuilder = Glide.with(this@WallpaperPreviewActivity)
            .load(wallpaperUrl)
            .centerCrop()
            .placeholder(DrawableIds.thumbPlaceholder)
            .error(DrawableIds.thumbPlaceholder)


        // The same placeholder shows while loading and on error, so a failed load still fills
        // homeScreen.
        applyCrossFade(requestBuilder).into(binding.homeScreen)

        binding.apply {
            val provider = object : ViewOutlineProvider() {
                // Each outline request also sets a 3dp elevation, and the corner radius is the
                // view's full height, so the short ends are fully rounded; a null view gives an
                // empty outline.
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.elevation = intDpToPx(3, this@WallpaperPreviewActivity).toFloat()
                    outline?.setRoundRect(
                        0, 0, view?.width ?: 0, view?.height ?: 0, view?.height?.toFloat() ?: 0f
                    )
                }
            }
            btnCancel.outlineProvider = provider
            btnApply.outlineProvider = provider

            btnCancel.setOnClickListener(::onCancelClick)
            btnApply.setOnClickListener(::onApplyClick)

            lifecycleScope.launch {
                // collectLatest cancels any unfinished handling of the previous state when a new
                // one arrives.
                viewModel.loadStateFlow.collectLatest { state ->
                    when (state) {
                        LoadState.LOADING -> showLoading()

                        LoadState.SUCCESS -> {
                            hideLoading()
                            // The result reuses the input extra key but carries viewModel.themeId.
                            setResult(RESULT_OK, Intent().apply {
                                putExtra("extra_wallpaper_id", viewModel.themeId)
                            })
                            finish()
                        }

                        LoadState.FAILED -> {
                            Toast.makeText(
                                this@WallpaperPreviewActivity,
                                StringIds.applyFailed,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            hideLoading()
                        }

                        else -> {}
                    }
                    // Runs after every emitted value, including states matched by the empty
                    // branch.
                    viewModel.resetState()
                }
            }
            lifecycleScope.launch {
                viewModel.databaseFlow.collectLatest { cellInfos ->
                    homeScreen.cellInfos = cellInfos
                }
            }

            // A no-op listener makes the loading overlay clickable, so taps while it is visible
            // are taken by it rather than passed through.
            loadingView.setOnClickListener(::onLoadingClick)
        }
    }


    /**
     * System-bar and cutout insets are merged, so each side takes whichever is larger.
     */
    private fun adjustInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        // Each button margin is this 19dp plus the inset on that side; at density 2 with a 0 left
        // inset, leftMargin is 38px.
        val margin = dpToPx(19f, this)

        (binding.btnCancel.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                leftMargin = inset.left + margin
                rightMargin = inset.right + margin
            }.also {
                // Reassigning layoutParams makes the button lay out again with the new margins.
                binding.btnCancel.layoutParams = it
            }

        (binding.btnApply.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                leftMargin = inset.left + margin
                rightMargin = inset.right + margin
            }.also {
                binding.btnApply.layoutParams = it
            }

        // The grid profile is rebuilt from the current insets on every dispatch, so rotation or
        // cutout changes reach homeScreen.
        val profile = createProfile(
            this,
            Rect(inset.left, inset.top, inset.right, inset.bottom)
        )
        binding.homeScreen.homeScreenProfile = profile
        // CONSUMED keeps the insets from being dispatched on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        progressPresenter.show()
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
        progressPresenter.hide()
    }

    private fun onLoadingClick(v: View) {
        // Is loading
    }

    private fun onCancelClick(v: View) {
        // While a wallpaper set is running, cancel is ignored so the activity cannot finish
        // mid-apply.
        if (viewModel.loadStateFlow.value == LoadState.LOADING) return
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onApplyClick(v: View) {
        if (viewModel.loadStateFlow.value == LoadState.LOADING) return
        // If the wallpaper item is still null, the click does nothing.
        viewModel.wallpaperFlow.value?.let { item ->
            if (item.notNullPrice > 0 && !viewModel.isDownloaded() && !RemoteClient.instance.isPremiumUser())
                ThemeApplyDialog2.launcher.show(
                    supportFragmentManager,
                    { viewModel.setWallpaper() },
                    ::openSubscription,
                    item.notNullPrice,
                    ThemeItemType.WALLPAPER
                )
            else viewModel.setWallpaper()
        }
    }

    /**
     * The preview stays open underneath, so the user returns here after the subscription screen.
     */
    private fun openSubscription() {
        val intent = Intent(this, SubscActivity::class.java)
        intent.putExtra("extra_subsc_entry", screen)
        startActivity(intent)
    }
}
