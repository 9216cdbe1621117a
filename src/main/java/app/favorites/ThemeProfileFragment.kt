/*
 * Shows a profile screen: it inflates a settings layout, adds a banner carousel and a native ad in
 * the footer, and keeps the premium row in step with user data. In onViewCreated, a coroutine
 * bound to the view lifecycle collects the user data flow. For each emission it shows or hides the
 * premium row, sets that row's gradient and title, and toggles the footer ad. Click listeners are
 * attached after that collector is launched, and each one logs an event before opening another
 * screen, the subscription flow, a purchase dialog or the privacy page. The binding is created in
 * onCreateView, so it exists before onViewCreated or any click handler reads it.
 */
package app.favorites

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdManagerProvider
import ads.banner.BannerConfig
import ads.banner.BannerSize
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.iconpack.LaunchGuard
import app.iconpack.intDpToPx
import app.premium.PurchaseSuccessDialog
import app.resources.ids.ColorRes
import app.resources.ids.StringIds
import app.ui.binding2.SettingsBinding
import app.ui.view.ViewExtensionsKt
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.theme_pack.MyFavoriteNewActivity
import com.norravo.ralvetra.theme_pack.activity.MyThemeNewActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient
import ui.banner.setDebouncedClickListener
import ui.banner.setupBannerCarousel
import tracking.ScreenAware

class ThemeProfileFragment : Fragment(), ScreenAware {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logging only when there is no saved state means a recreated fragment, for example after
        // rotation, does not count a second screen view.
        if (savedInstanceState == null) logScreenView()
    }

    /**
     * Assigned in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The same name is also set as the footer frame's tag before the native ad is rendered into
     * it.
     */
    override fun getScreen(): String = "theme_profile"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { ctx -> ctx.setupBannerCarousel(binding.profileLayout, this, "theme_list_banner_mine") }

        activity?.apply {
            binding.footerFrame.tag = screen
            // The view's lifecycle owner is passed instead of the fragment, so the ad layout is
            // linked to this view's lifetime.
            AdManagerProvider.getInstance().activityNativeManager.renderLayoutMinimal(
                this,
                viewLifecycleOwner,
                binding.footerFrame,
                BannerConfig.BannerConfigBuilder()
                    .setTitle(LaunchGuard.INSTANCE.lastComponent)
                    .setShowDivider(true)
                    .setSize(BannerSize.MEDIUM)
                    .setBackgroundColor(getColor(ColorRes.nativeBackground))
                    .setTextColor(getColor(ColorRes.nativeText))
                    .setPadding(getColor(ColorRes.border))
                    .build()
            )
        }

        // Observe user data
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any unfinished handling of an older emission when a new one
            // arrives. The scope belongs to the view lifecycle, so collection stops once the view
            // is destroyed.
            RemoteClient.instance.userDataFlow.collectLatest { userData ->
                // account
                when (userData.credit) {
                    -1 -> {
                        // A credit of -1 hides the premium row and leaves the footer visibility as
                        // it was. Any other value, including 0, goes to the else branch.
                        ViewExtensionsKt.setGone(binding.thirdSetting)
                    }

                    else -> {
                        ViewExtensionsKt.setVisible(binding.thirdSetting)
                        binding.thirdSetting.apply {
                            // A new drawable is built on every emission, using one of two
                            // three-stop left-to-right palettes depending on isPremium.
                            background = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                if (userData.isPremium) {
                                    intArrayOf(
                                        android.graphics.Color.parseColor("#D21DFF"),
                                        android.graphics.Color.parseColor("#FF7A00"),
                                        android.graphics.Color.parseColor("#FFBE5B"),
                                    )
                                } else {
                                    intArrayOf(
                                        android.graphics.Color.parseColor("#C373FF"),
                                        android.graphics.Color.parseColor("#6867FF"),
                                        android.graphics.Color.parseColor("#3AAEFF"),
                                    )
                                }
                            ).apply {
                                this@ThemeProfileFragment.context?.let {
                                    // One dp is converted to pixels for the stroke width. The
                                    // stroke is added only while a context is attached.
                                    setStroke(intDpToPx(1, it), it.getColor(ColorRes.border))
                                }
                                // For example, a 16 dp radius on a screen with density 2.0 gives
                                // 32f pixels.
                                cornerRadius = intDpToPx(16, requireContext()).toFloat()
                            }
                        }
                        context?.let { ctx ->
                            binding.thirdSetting.setTitle(
                                ctx.getString(
                                    if (userData.isPremium) StringIds.premiumMember
                                    else StringIds.joinPremium
                                )
                            )
                        }
                        // The footer ad stays visible unless the current subscription type removes
                        // ads.
                        binding.footerFrame.isVisible = !userData.subscType.removeAds
                    }
                }
            }
        }

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Appearance
        binding.firstSetting.setOnClickListener { openAppearance(it) }

        // Privacy
        binding.fourthSetting.setOnClickListener { openPrivacy(it) }

        // Wallpaper
        binding.thirdGroup.setOnClickListener { openMyWallpaper(it) }

        // Theme
        binding.secondGroup.setOnClickListener { openMyTheme(it) }

        // Favorite
        binding.secondSetting.setOnClickListener { openMyFavorite(it) }

        // Icon pack (My icon)
        binding.firstGroup.setOnClickListener { openIconPack(it) }

        // Premium/Upgrade
        binding.thirdSetting.setDebouncedClickListener {
            logEvent("click", "join_premium")
            // The flow's current value is read when the click happens, so the branch uses the
            // latest premium state and not the state from when the listener was attached.
            if (RemoteClient.instance.userDataFlow.value.isPremium) {
                PurchaseSuccessDialog.FACTORY.showIfNeeded(childFragmentManager)
            } else {
                context?.let { ctx ->
                    ctx.startActivity(Intent(ctx, SubscActivity::class.java).apply {
                        // This extra records that the subscription screen was opened from this
                        // profile screen.
                        putExtra("extra_subsc_entry", "theme_profile")
                    })
                }
            }
        }
    }

    private fun openIconPack(it: View?) {
        logEvent("click", "my_icon")
        startActivity(Intent(context, IconPackActivity::class.java).apply { })
    }

    private fun openAppearance(it: View?) {
        logEvent("click", "appearance")
        context?.let { ctx ->
            ctx.startActivity(Intent(ctx, AppearanceActivity::class.java).apply { })
        }
    }

    private fun openPrivacy(it: View?) {
        logEvent("click", "privacy")
        try {
            // If no app can handle the policy URL, the exception skips the next line and is only
            // printed, so the click has no further effect.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringIds.privacyPolicyUrl))))
            // Reached only after the browser intent has started without throwing.
            AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openMyWallpaper(it: View?) {
        logEvent("click", "my_wallpaper")
        context?.let { ctx ->
            ctx.startActivity(Intent(ctx, MyWallpaperNewActivity::class.java).apply { })
        }
    }

    private fun openMyTheme(it: View?) {
        logEvent("click", "my_theme")
        context?.let { ctx ->
            ctx.startActivity(Intent(ctx, MyThemeNewActivity::class.java).apply { })
        }
    }

    private fun openMyFavorite(it: View?) {
        logEvent("click", "my_favorite")
        context?.let { ctx ->
            ctx.startActivity(Intent(ctx, MyFavoriteNewActivity::class.java).apply { })
        }
    }
}
