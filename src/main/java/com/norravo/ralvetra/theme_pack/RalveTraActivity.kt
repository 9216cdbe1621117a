/*
 * Hosts a four-tab bottom navigation screen that swaps a themes, icons, wallpapers or profile
 * fragment into one content frame, with a search button, a coin balance label and a notification
 * permission prompt. onCreate reads the remote wallpaperNavHigherOrder flag first, because
 * resolveNavIndex, the tab list order, the tab labels, the initial fragment and the search type
 * all branch on it. The launch extra numbers tabs as themes 0, icons 1, wallpapers 2 and profile
 * 3. When the flag is set, wallpapers move to position 1 and icons to 2, so the extra is remapped
 * to list positions. The selected position is saved on recreation and restored in place of the
 * extra.
 */
package com.norravo.ralvetra.theme_pack

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.home.IconHomeScreen
import app.home.ThemeHomeScreen
import app.home.WallpaperHomeScreen
import app.locale.LocaleActivity
import app.prefs.AppearanceKt.getThemeAppearance
import app.iconpack.intDpToPx
import app.resources.ids.ColorRes
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import screen.ScreenAware
import app.theme.apply.ThemeApplyDialog
import app.favorites.ThemeProfileFragment
import app.ui.binding2.BottomNavBinding
import config.EdgeToEdgeFlags
import ads.AdManagerProvider
import ads.AppConfig
import remote.RemoteClient
import app.prefs.setDebouncedClickListener
import com.norravo.common.viewlib.view.BottomNavView
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences
import com.norravo.ralvetra.phase2.activity.SearchActivity
import com.norravo.ralvetra.purchase.MyCoinsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RalveTraActivity : LocaleActivity(), ScreenAware {

    private lateinit var binding: BottomNavBinding
    /**
     * Read once in onCreate from AppConfig. When true the nav list is themes, wallpapers, icons,
     * profile instead of themes, icons, wallpapers, profile.
     */
    private var wallpaperNavHigherOrder = false

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. A denial reopens the settings dialog through
     * onPermissionResult.
     */
    private val permissionLauncher:  ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> this.onPermissionResult(granted) }

    private val defaultFragmentClass: Class<out Fragment> = ThemeHomeScreen::class.java

    private val firstTabFragmentClass: Class<out Fragment> = IconHomeScreen::class.java

    private val secondTabFragmentClass: Class<out Fragment> = WallpaperHomeScreen::class.java

    private fun bindCoinBalance() {
        binding.secondLabel.setDebouncedClickListener{
            logEvent("click", "my_coin")

            val intent = Intent(this@RalveTraActivity, MyCoinsActivity::class.java)
            startActivity(intent)
        }
        // Collects user data for as long as lifecycleScope lives, and collectLatest drops an
        // unfinished update when a newer one arrives. The label shows only for a non-negative
        // credit on a non-premium account: credit 12 and not premium shows "12", while credit -1
        // hides the label and clears its text.
        lifecycleScope.launch {
            RemoteClient.instance.getUserDataFlow().collectLatest { userData ->
                binding.secondLabel.visibility = if (userData.credit >= 0 && !userData.isPremium) View.VISIBLE else View.GONE
                binding.secondLabel.text = if (userData.credit >= 0) userData.credit.toString() else ""
            }
        }

    }

    private fun ensureNotificationPermission() {
        // Nothing is shown when the permission is already held.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // When the system says a rationale is due, the app's own dialog is shown instead of the
        // system prompt. Otherwise the system prompt is launched, and a denial still leads to the
        // dialog via onPermissionResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            showNotificationPermissionDialog()
        } else {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    // Swaps the icon and wallpaper tab positions when the wallpaper tab is ordered first.
    private fun resolveNavIndex(): Int {
        // A missing extra gives 0, the themes tab. With the flag set, extra 1 (icons) resolves to
        // position 2 and extra 2 resolves to 1, while 0, 3 and any other value pass through
        // unchanged.
        val raw = getIntent().getIntExtra(EXTRA_THEME_NAV, 0)
        return if (wallpaperNavHigherOrder) {
            if (raw == 1) 2 else if (raw == 2) 1 else raw
        } else raw
    }

    /**
     * Called from every tab's click handler: it shows or hides the search icon, copies the tab
     * title into the header label and replaces the content frame's fragment. The transaction is
     * not added to the back stack, so Back does not step through earlier tabs.
     */
    private fun showTab(
        menuItem: BottomNavView.MenuItem,
        fragmentClass: Class<out Fragment>,
        visibility: Int
    ) {
        binding.iconImage.setVisibility(visibility)
        binding.firstLabel.setText(menuItem.title)
        getSupportFragmentManager().beginTransaction()
            .replace(ViewIds.contentFrame, fragmentClass, null)
            .commit()
    }

    private fun setupBottomNav(bundle: Bundle?) {
        val resources: Resources = getResources()
        binding.navView.textSize = resources.getDimensionPixelSize(DimenRes.nav_text_size).toFloat()
        binding.navView.drawableSize = resources.getDimensionPixelSize(DimenRes.nav_drawable_size)
        val dp8: Int = intDpToPx(8, this)
        binding.navView.itemPadding = intArrayOf(dp8, dp8, dp8, dp8)
        binding.navView.colors[0] = getColor(ColorRes.unselectedColor)
        binding.navView.colors[1] = getColor(ColorRes.selectedColor)
        // A restored bundle wins over the launch extra, so after recreation the tab the user last
        // picked stays selected rather than the one the intent asked for.
        binding.navView.selectedIndex =
            if (bundle != null) bundle.getInt(BUNDLE_NAV_INDEX) else this.resolveNavIndex()

        binding.iconImage.setVisibility(if (binding.navView.selectedIndex != 3) View.VISIBLE else View.GONE)
        val selectedIndex: Int = binding.navView.selectedIndex
        // Maps the selected position back to a title in the same order as the list built below.
        // Position 1 is icons without the flag and wallpapers with it, and any value outside 0 to
        // 3 falls back to the themes title.
        val stringRes: Int = if (selectedIndex == 0) StringIds.tab_themes
        else if (selectedIndex == 1) {
            if (!wallpaperNavHigherOrder) StringIds.tab_icons else StringIds.title_wallpapers
        } else if (selectedIndex == 2) {
            if (wallpaperNavHigherOrder) StringIds.tab_icons else StringIds.title_wallpapers
        } else if (selectedIndex == 3) StringIds.tab_profile
        else StringIds.tab_themes
        binding.firstLabel.setText(stringRes)

        // Items must be added in the order the index remapping assumes: themes first, profile
        // last, and the two middle tabs swapped by the flag.
        val listOf: MutableList<BottomNavView.MenuItem> = ArrayList<BottomNavView.MenuItem>()
        listOf.add(
            BottomNavView.MenuItem(
                this.getString(StringIds.tab_themes),
                ContextCompat.getDrawable(this, DrawableIds.ic_tab_themes)!!
            ) {
                menuItem, _ ->
                  showTab(
                    menuItem,
                    defaultFragmentClass,
                    View.VISIBLE
                )
            })

        if (wallpaperNavHigherOrder) {
            listOf.add(
                BottomNavView.MenuItem(
                    this.getString(StringIds.tab_wallpapers),
                    ContextCompat.getDrawable(this, DrawableIds.ic_tab_wallpapers)!!
                ) {
                    item, _ ->
                    showTab(
                        item,
                        secondTabFragmentClass,
                        View.VISIBLE
                    )
                })
            listOf.add(
                BottomNavView.MenuItem(
                    this.getString(StringIds.tab_icons),
                    ContextCompat.getDrawable(this, DrawableIds.ic_tab_icons)!!
                ) {
                    item, _ ->
                    showTab(
                        item,
                        firstTabFragmentClass,
                        View.VISIBLE
                    )
                })
        } else {
            listOf.add(
                BottomNavView.MenuItem(
                    this.getString(StringIds.tab_icons),
                    ContextCompat.getDrawable(this, DrawableIds.ic_tab_icons)!!
                ) {
                    item, _ ->
                    showTab(
                        item,
                        firstTabFragmentClass,
                        View.VISIBLE
                    )
                })
            listOf.add(
                BottomNavView.MenuItem(
                    this.getString(StringIds.tab_wallpapers),
                    ContextCompat.getDrawable(this, DrawableIds.ic_tab_wallpapers)!!
                ) {
                    item, _ ->
                    showTab(
                        item,
                        secondTabFragmentClass,
                        View.VISIBLE
                    )
                })
        }
        listOf.add(
            BottomNavView.MenuItem(
                this.getString(StringIds.tab_profile),
                ContextCompat.getDrawable(this, DrawableIds.ic_tab_profile)!!
            ) {
                // The profile tab is the only one that hides the search icon, matching the index 3
                // check above.
                item, _ ->
                showTab(
                    item,
                    ThemeProfileFragment::class.java,
                    View.GONE
                )
            })
        binding.navView.listItems = listOf.toList()
    }

    private fun showInitialFragment() {
        // Resolves the launch tab to a fragment class the same way setupBottomNav resolves its
        // title. With the flag set, extra 1 resolves to 2, which picks firstTabFragmentClass, the
        // icons screen. Any unknown index falls back to the themes screen.
        val fragmentClass: Class<out Fragment> = if (resolveNavIndex() != 0) {
            if (resolveNavIndex() != 1) {
                if (resolveNavIndex() != 2) {
                    if (resolveNavIndex() != 3) defaultFragmentClass
                    else ThemeProfileFragment::class.java
                } else if (wallpaperNavHigherOrder) firstTabFragmentClass
                else secondTabFragmentClass
            } else if (!wallpaperNavHigherOrder) firstTabFragmentClass
            else secondTabFragmentClass
        } else defaultFragmentClass
        getSupportFragmentManager().beginTransaction()
            .replace(ViewIds.contentFrame, fragmentClass, null)
            .commit()
    }

    private fun onSearchClick(view: View?) {
        val selectedIndex: Int = binding.navView.selectedIndex
        // Gives the search screen a type for the visible tab: -11 wherever the icons tab sits, -10
        // wherever the wallpapers tab sits, and -9 for themes, profile or any other position.
        val tabType: Int =
            if (selectedIndex == 0) -9 else if (selectedIndex == 1) if (!wallpaperNavHigherOrder) -11 else -10
            else if (selectedIndex == 2) if (wallpaperNavHigherOrder) -11 else -10
            else -9
        SearchActivity.start(this, tabType)
    }

    private fun onPermissionResult(granted: Boolean) {
        if (!granted) showNotificationPermissionDialog()
    }

    private fun showNotificationPermissionDialog() {
        // The first callback opens this app's system details page and tells the app-open manager
        // to skip its next show. Any failure to start the settings activity is only logged. The
        // second callback stores the checkbox state under dont_ask_again, which onCreate reads to
        // decide whether to prompt again.
        ThemeApplyDialog.factory.create(
            supportFragmentManager,
            {
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null))
                    startActivity(intent)
                    AdManagerProvider.getInstance().getAppOpenManager().skipNextShow()
                } catch (e: Exception) {
                    Log.e("RalveTraActivity", "requestNotificationPermission: ", e)
                }
            },
            { checked: Boolean ->
                ThemePreferences.getInstance(this)
                    .putValue("dont_ask_again", checked)
            })
    }

    override val context: Context
        get() = this

    /**
     * Name this screen reports through ScreenAware. A from_screen extra of "home" gives
     * "theme_pack_from_home", and without the extra the name is just "theme_pack".
     */
    override val screen: String
        get() = if (intent.hasExtra(EXTRA_FROM_SCREEN)) ("theme_pack_from_" + intent.getStringExtra(EXTRA_FROM_SCREEN))
        else "theme_pack"

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the stored appearance is in place before the activity's
        // views are created.
        AppCompatDelegate.setDefaultNightMode(getThemeAppearance(this))
        super.onCreate(savedInstanceState)

        binding = BottomNavBinding.inflate(getLayoutInflater(), null, false)
        setContentView(binding.root)

        // Must be read before showInitialFragment and setupBottomNav, since both branch on it.
        wallpaperNavHigherOrder =
            AppConfig.getInstance().getBoolean(WALLPAPER_NAV_HIGHER_ORDER)

        // On recreation the fragment manager restores the previous fragment, so the initial
        // fragment and the screen-view log run only on a fresh start.
        if (savedInstanceState == null) {
            this.showInitialFragment()
            logScreenView()
        }
        this.setupBottomNav(savedInstanceState)

        if (EdgeToEdgeFlags.EDGE_TO_EDGE_FLAGS_ENABLED) {
            val dontAsk: Boolean = ThemePreferences.getInstance(
                this
            )
                .getPreferences().getBoolean("dont_ask_again", false)
            // The prompt runs only when the EdgeToEdgeFlags switch is on and the user has not
            // ticked the dialog's don't-ask-again box.
            if (!dontAsk) this.ensureNotificationPermission()
        }

        bindCoinBalance()
        RemoteClient.instance.checkPurchases()
        binding.iconImage.setOnClickListener { view: View? -> this.onSearchClick(view) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under nav_index for setupBottomNav to restore. The value is a list position that
        // has already been remapped, so it is not passed through resolveNavIndex again.
        outState.putInt(BUNDLE_NAV_INDEX, binding.navView.selectedIndex)
    }

    companion object {
        private const val BUNDLE_NAV_INDEX: String = "nav_index"

        private const val EXTRA_FROM_SCREEN: String = "from_screen"

        /**
         * Launch extra holding the tab in unswapped numbering, which resolveNavIndex maps to a
         * list position.
         */
        private const val EXTRA_THEME_NAV: String = "extra_theme_nav"

        /**
         * AppConfig key for the tab-order flag.
         */
        private const val WALLPAPER_NAV_HIGHER_ORDER: String = "theme_pack_wallpaper_nav_higher_order"
    }
}
