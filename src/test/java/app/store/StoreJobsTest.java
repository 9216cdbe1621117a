/*
 * Runs the theme store's user tasks end to end in Robolectric, against a stub server started once
 * and named in the launcher.url.api property. The tasks cover entering from the splash, opening
 * themes and categories from the featured tab, category suggestions in a preview, applying free
 * and paid themes, sharing from an empty detail page and liking a wallpaper. Most steps wait with
 * await, which sleeps in real time so the server thread can answer and advances the main looper's
 * clock so posted and delayed work runs. connectNetwork feeds a connected Wi-Fi network to the
 * registered network callbacks, so queued WorkManager jobs can start. After each test,
 * resetWorkManager clears the WorkManager and icon database singletons, so the next test's
 * application gets fresh ones.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import app.home.item.HomeItem;
import app.featured.ThemeFeaturedFragment;
import app.ralvetra.list2.BaseListAdapter;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.theme.apply.ThemeApplyDialog2;
import app.wallpaper.WallpaperEditorTest;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherTest;
import com.android.launcher3.theme.SplashRalveTraActivity;
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;
import com.norravo.ralvetra.purchase.MyCoinsActivity;
import com.norravo.ralvetra.theme_pack.RalveTraActivity;
import com.norravo.ralvetra.theme_pack.activity.MyThemeNewActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem;
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity;
import app.ralvetra.list.ThemePreviewAdapter;
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StoreServer;

/** The jobs of the theme store, through its screens, against the local store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;
    /**
     * The current test's application, refreshed in setUp because Robolectric creates a new one for
     * each test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started only once, before any request of the first test.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetWorkManager() throws Exception {
        // WorkManager keeps its first instance (and that test's context) for the whole run; drop it.
        WorkManagerImpl.setDelegate(null);
        // Reaches private statics by reflection. If a field is renamed, getDeclaredField throws
        // NoSuchFieldException and every test fails in teardown.
        java.lang.reflect.Field first = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        first.setAccessible(true);
        first.set(null, null);
        // The icon pack database of this test's application stays open in its singletons; drop them.
        java.lang.reflect.Field db = IconDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        // Closes the open database before dropping the reference, so its connection is released.
        // The value is null when no test opened it.
        if (db.get(null) != null) ((androidx.room.RoomDatabase) db.get(null)).close();
        db.set(null, null);
        // Cleared along with the database, so the next test creates both anew.
        java.lang.reflect.Field repo = IconRepository.class.getDeclaredField("INSTANCE");
        repo.setAccessible(true);
        repo.set(null, null);
    }

    /** Runs the main looper on (its clock too) and lets the server answer until done, for at most 20 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked first, so a condition that is already true returns without waiting. On
        // timeout the loop just returns, and the assertion that follows fails.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            // Advancing the looper clock 50 ms each round makes delayed posts, such as debounces,
            // come due as real time passes.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void storeEnteredFromItsSplashOpensOnTheThemesTabWithTheServersThemes() throws Exception {
        // The splash is built with an explicit intent. The test waits for it to finish and then
        // reads the activity it started.
        SplashRalveTraActivity splash = Robolectric.buildActivity(SplashRalveTraActivity.class,
                new Intent(app, SplashRalveTraActivity.class)).setup().get();
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only the target class is checked. The same intent then builds the store screen, so its
        // extras carry over.
        assertEquals(RalveTraActivity.class.getName(), next.getComponent().getClassName());

        RalveTraActivity store = Robolectric.buildActivity(RalveTraActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The store screen's fragment sits in contentFrame, and the featured tab is that
        // fragment's child in tabContainer.
        Fragment home = store.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
        ThemeFeaturedFragment featured =
                (ThemeFeaturedFragment) home.getChildFragmentManager().findFragmentById(ViewIds.tabContainer);
        List<String> names = new ArrayList<>();
        // Rebuilds names each round from the first CategoryWithItem row only, skipping other row
        // kinds such as the shortcut row, until the server's themes have been submitted.
        await(() -> {
            names.clear();
            for (HomeItem item : featured.getAdapter().getCurrentList()) {
                if (!(item instanceof HomeItem.CategoryWithItem)) continue;
                for (HomeItem theme : ((HomeItem.CategoryWithItem) item).getItems()) {
                    // Every item of a category row is cast to ThemeItem, so another kind would
                    // throw ClassCastException.
                    names.add(((HomeItem.ThemeItem) theme).getTheme().getName());
                }
                break;
            }
            return !names.isEmpty();
        });
        assertEquals(List.of("Paper White", "Forest Morning", "Golden Hour", "Slate", "Moss Stone"), names);

        // On the screen the list fills the room its tab gives it (between the tabs and the bottom bar)
        // and lays out its rows; the first category row shows its theme cards.
        RecyclerView list = featured.requireView().findViewById(ViewIds.recyclerView);
        // More than one child means the shortcut row and the first category row are laid out. The
        // card check below uses the category row at index 1.
        await(() -> list.getChildCount() > 1);
        assertTrue(list.getHeight() > 0);
        assertEquals(featured.requireView().getHeight(), list.getHeight());
        RecyclerView cards = list.getChildAt(1).findViewById(ViewIds.itemList);
        // Inside that row, a nested list holds the theme cards, and its first card must have been
        // laid out with a height.
        assertTrue(cards.getChildCount() > 0 && cards.getChildAt(0).getHeight() > 0);
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth()); // the shortcut row spans the list
    }

    /**
     * On the featured tab a theme opens its preview, a section's header its category and the shortcut
     * row's entry its category. (Each row is made and bound by the tab's own adapter and laid out here.)
     */
    @Test
    public void featuredTabOpensTappedThemeSectionAndShortcut() throws Exception {
        // Opened directly, not through the splash.
        RalveTraActivity store = Robolectric.buildActivity(RalveTraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment home = store.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
        ThemeFeaturedFragment featured =
                (ThemeFeaturedFragment) home.getChildFragmentManager().findFragmentById(ViewIds.tabContainer);
        // Waits specifically for the category 2 section, which the clicks below need.
        await(() -> featured.getAdapter().getCurrentList().stream().anyMatch(i -> i instanceof HomeItem.CategoryWithItem
                && ((HomeItem.CategoryWithItem) i).getCategory().getId() == 2));
        List<HomeItem> rows = featured.getAdapter().getCurrentList();
        int section = 0;
        // Finds that section's position. The wait above guarantees the loop stops inside the list.
        while (!(rows.get(section) instanceof HomeItem.CategoryWithItem)
                || ((HomeItem.CategoryWithItem) rows.get(section)).getCategory().getId() != 2) section++;

        // row() binds a new holder at that position instead of reading the RecyclerView's own
        // child, so the clicked view has whatever the adapter's bind set up, whether or not the
        // row is on screen.
        View nature = row(featured, section);
        nature.findViewById(ViewIds.header).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by its own click.
        Intent category = shadowOf(store).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("category_id", 0));
        // Category 2 is the server's Nature section, and its id and title travel as extras.
        assertEquals("Nature", category.getStringExtra("title"));

        RecyclerView themes = nature.findViewById(ViewIds.itemList);
        // The expected theme comes from the same adapter data that bound the row.
        HomeItem.ThemeItem first = (HomeItem.ThemeItem) ((HomeItem.CategoryWithItem) rows.get(section)).getItems().get(0);
        themes.getChildAt(0).performClick();
        Intent preview = shadowOf(store).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview's id extra must equal the first card's theme id.
        assertEquals((int) first.getTheme().getId(), preview.getIntExtra("extra_theme_id", 0));

        // The shortcut row (first row) lists the theme categories: Minimal, Nature.
        await(() -> !((HomeItem.TopFeaturedItemList) featured.getAdapter().getCurrentList().get(0)).getTopFeaturedItems().isEmpty());
        ((android.view.ViewGroup) row(featured, 0)).getChildAt(1).performClick();
        // Row 0 is a TopFeaturedItemList. After its items are filled, child 1 of a newly bound row
        // is clicked, and this reads the intent that click started.
        Intent shortcut = shadowOf(store).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(2, shortcut.getIntExtra("category_id", 0));
    }

    /** The featured list's row at the position, made and bound by its adapter and laid out phone-wide. */
    private static View row(ThemeFeaturedFragment featured, int position) {
        RecyclerView list = featured.requireView().findViewById(ViewIds.recyclerView);
        // Uses the adapter's public create and bind calls, the same path RecyclerView takes, which
        // also record the position and view type on the holder.
        RecyclerView.ViewHolder holder = featured.getAdapter().createViewHolder(list, featured.getAdapter().getItemViewType(position));
        featured.getAdapter().bindViewHolder((app.home.holder.BaseItemHolder) holder, position);
        // A 411 dp phone width converted to pixels, e.g. 822 px at density 2.0.
        int width = (int) (411 * featured.getResources().getDisplayMetrics().density);
        // An exact width and an unbounded height let the row take its natural height, which the
        // layout call then gives it at the origin.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, width, holder.itemView.getMeasuredHeight());
        return holder.itemView;
    }

    /** A theme's preview lists the themes that share its category under it (the store's suggestions). */
    @Test
    public void themePreviewSuggestsThemesOfItsCategory() throws Exception {
        // Opens the preview straight from the theme id.
        ThemePreviewActivity activity = preview(102);
        RecyclerView list = activity.findViewById(ViewIds.contentList);
        List<String> names = new ArrayList<>();
        await(() -> {
            names.clear();
            // snapshot() reads the adapter's current items. Only ThemeSuggest entries count, and
            // the other preview rows are skipped.
            for (Object item : ((ThemePreviewAdapter) list.getAdapter()).snapshot().getItems()) {
                if (item instanceof ThemePreviewItem.ThemeSuggest) names.add(((ThemePreviewItem.ThemeSuggest) item).getTheme().getName());
            }
            return !names.isEmpty();
        });
        assertEquals(List.of("Golden Hour", "Moss Stone"), names);
        // The detail row shows the theme's name above its description (they sat on top of each other).
        View name = list.findViewById(ViewIds.settingsSummary);
        // The description view must start at or below the bottom edge of the name, and both sit in
        // the same parent.
        assertTrue(((View) name.getParent()).findViewById(ViewIds.settingsUnit).getTop() >= name.getBottom());
    }

    /** Robolectric reports a network but never calls WorkManager's network callbacks; call them. */
    private void connectNetwork() {
        // The shadow's active network is the one the callbacks are told about.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        // Carries internet, validated, unmetered and the other usual flags on a Wi-Fi transport,
        // so a listener that checks for a connected or unmetered network sees one.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int cap : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
                NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            shadowOf(caps).addCapability(cap);
        }
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Only callbacks registered so far are called, so this must run after the work is
        // enqueued. That is why tests call it on every await round.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(network);
            cb.onCapabilitiesChanged(network, caps);
            // Follows the platform's order for a new network: available, then capabilities, then
            // blocked status.
            cb.onBlockedStatusChanged(network, false);
        }
    }

    private ThemePreviewActivity preview(int themeId) {
        // Opens a fully set-up theme preview for the given id.
        return Robolectric.buildActivity(ThemePreviewActivity.class,
                new Intent(app, ThemePreviewActivity.class).putExtra("extra_theme_id", themeId)).setup().get();
    }

    /**
     * Apply on a free theme: the icon zip comes down through DownloadIconWorker, the icon pack is saved
     * with the theme's wallpaper and made the default; back on home, the icons are drawn in the pack
     * and the theme's wallpaper is set.
     */
    @Test
    @Config(shadows = WallpaperEditorTest.RecordingWallpaperManager.class)
    public void freeThemeAppliedShowsItsIconsAndWallpaperOnHome() throws Exception {
        WallpaperEditorTest.RecordingWallpaperManager.set.clear(); // a static record: earlier tests' wallpapers
        // Installs one app, so home has an icon whose drawable can be compared before and after.
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, Launcher.class)).setup();
        // Keeps this drawable object, because the test later waits until home draws a different
        // one.
        Drawable before = LauncherTest.icons(home.get().getDragLayer()).get(0).getIcon();
        // Home is paused and stopped while the preview covers it.
        home.pause().stop();

        ThemePreviewActivity activity = preview(102);
        TextView apply = activity.findViewById(ViewIds.listTitle);
        String applied = activity.getString(StringIds.applied);
        // Each round clicks Apply only while the button is enabled and does not yet say Applied,
        // so repeated rounds don't apply twice. It also reports a network so the download job can
        // run.
        await(() -> {
            if (apply.isEnabled() && !applied.contentEquals(apply.getText())) apply.performClick();
            connectNetwork();
            return applied.contentEquals(apply.getText());
        });
        assertEquals(applied, apply.getText().toString());
        // The pack's foreground image must be on disk with some bytes. A missing file has length
        // 0.
        assertTrue(new File(app.getFilesDir(), "icon_packs/icon_202/foreground.png").length() > 0);
        // The success dialog sits on the screen with its way home.
        android.app.Dialog success = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's window must be laid out, and no wider than the screen.
        int width = success.getWindow().getDecorView().getWidth();
        assertTrue(width > 0 && width <= activity.getResources().getDisplayMetrics().widthPixels);
        assertTrue(success.findViewById(ViewIds.contentLayout).getWidth() > 0);

        // Home resumes through restart, start and resume, as when the user returns to it.
        home.restart().start().resume();
        // Waits for both results, the recorded wallpaper and a new icon drawable, since they may
        // land in either order.
        await(() -> !WallpaperEditorTest.RecordingWallpaperManager.set.isEmpty()
                && LauncherTest.icons(home.get().getDragLayer()).get(0).getIcon() != before);
        Drawable after = LauncherTest.icons(home.get().getDragLayer()).get(0).getIcon();
        assertNotSame(before, after);
        assertTrue(after instanceof BitmapDrawable);
        // The wallpaper must be set for home and lock screen together, the two flags ORed into one
        // key of the record.
        assertNotNull(WallpaperEditorTest.RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
    }

    /**
     * Apply on a paid theme (50 credits) asks for credits; a free user's start credit is too few, so
     * the dialog offers coins, and its footer the subscription.
     */
    @Test
    public void paidThemeWithTooFewCreditsOffersCoinsOrSubscription() throws Exception {
        // Theme 103 is the paid theme that costs 50 credits.
        ThemePreviewActivity activity = preview(103);
        View apply = activity.findViewById(ViewIds.listTitle);
        ThemeApplyDialog2[] dialog = new ThemeApplyDialog2[1];
        // Repeats the click until a dialog tagged ThemeApplyDialog exists.
        await(() -> {
            apply.performClick();
            ShadowLooper.idleMainLooper();
            dialog[0] = (ThemeApplyDialog2) activity.getSupportFragmentManager().findFragmentByTag("ThemeApplyDialog");
            return dialog[0] != null;
        });
        View content = dialog[0].requireView();
        assertNotNull("a card behind the words", ((android.view.ViewGroup) content).getChildAt(0).getBackground());
        assertEquals(activity.getString(StringIds.notEnoughCreditsTitle),
                ((TextView) content.findViewById(ViewIds.primaryText)).getText().toString());
        assertEquals("Theme: you need more credits to apply this theme.", ((TextView) content.findViewById(ViewIds.itemTitle)).getText().toString());
        // The footer click must start SubscActivity.
        content.findViewById(ViewIds.footerContainer).performClick();
        assertEquals(SubscActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Runs pending work before Apply is tapped again. The dialog is then fetched again by tag
        // rather than reused.
        ShadowLooper.idleMainLooper();
        apply.performClick();
        ShadowLooper.idleMainLooper();
        dialog[0] = (ThemeApplyDialog2) activity.getSupportFragmentManager().findFragmentByTag("ThemeApplyDialog");
        // The item container leads to the coins screen.
        dialog[0].requireView().findViewById(ViewIds.itemContainer).performClick();
        assertEquals(MyCoinsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Apply on a theme the credit covers asks to use credits; once used, the theme is applied and is the user's own, listed in My themes. */
    @Test
    public void themeBoughtWithCreditsIsListedInMyThemes() throws Exception {
        // Theme 105 costs 20 credits, which the start credit covers.
        ThemePreviewActivity activity = preview(105);
        View apply = activity.findViewById(ViewIds.listTitle);
        TextView credit = activity.findViewById(ViewIds.captionText);
        ThemeApplyDialog2[] dialog = new ThemeApplyDialog2[1];
        await(() -> {
            apply.performClick();
            ShadowLooper.idleMainLooper();
            dialog[0] = (ThemeApplyDialog2) activity.getSupportFragmentManager().findFragmentByTag("ThemeApplyDialog");
            return dialog[0] != null;
        });
        assertEquals("Use credits to apply this theme.", ((TextView) dialog[0].requireView().findViewById(ViewIds.itemTitle)).getText().toString());
        // The credit shown before paying. The caption must be a plain integer, or parseInt throws.
        int before = Integer.parseInt(credit.getText().toString());
        // Confirms using credits.
        dialog[0].requireView().findViewById(ViewIds.itemContainer).performClick();
        String applied = activity.getString(StringIds.applied);
        await(() -> {
            connectNetwork();
            return applied.contentEquals(((TextView) apply).getText());
        });
        // Paying 20 credits lowers the shown balance by exactly 20, e.g. 100 to 80.
        assertEquals(String.valueOf(before - 20), credit.getText().toString());

        // A My themes screen opened afterwards must list the bought theme.
        MyThemeNewActivity mine = Robolectric.buildActivity(MyThemeNewActivity.class).setup().get();
        RecyclerView list = mine.getSupportFragmentManager().findFragmentById(ViewIds.content).requireView().findViewById(ViewIds.recyclerView);
        List<String> names = new ArrayList<>();
        await(() -> {
            names.clear();
            for (Object item : ((BaseListAdapter) list.getAdapter()).snapshot().getItems()) {
                if (item instanceof com.norravo.ralvetra.theme_pack.data.model.ThemeItem.MyTheme) names.add(((com.norravo.ralvetra.theme_pack.data.model.ThemeItem.MyTheme) item).getTheme().getName());
            }
            // Waits for this theme by name, since other owned themes may be listed too.
            return names.contains("Moss Stone");
        });
        assertTrue(names.contains("Moss Stone"));
    }

    /** Share on a detail page whose wallpaper list came back empty does nothing (no crash, no chooser). */
    @Test
    public void shareOnAnEmptyDetailPageDoesNothing() throws Exception {
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("extra_wallpaper_id", 302)).setup().get();
        BaseListAdapter[] pager = new BaseListAdapter[1];
        // Assigns and reads the pager's adapter in one step. Waiting until it shows at least one
        // wallpaper means the empty data below replaces a loaded list.
        await(() -> (pager[0] = (BaseListAdapter) ((androidx.viewpager2.widget.ViewPager2) detail.findViewById(ViewIds.pager)).getAdapter()).getItemCount() > 0);
        // Replaces the loaded pages with empty PagingData tied to the activity's lifecycle.
        pager[0].submitData(detail.getLifecycle(), androidx.paging.PagingData.empty());
        View share = detail.findViewById(ViewIds.thirdIcon);
        // The share icon must still be shown while the list is empty, so the click below reaches
        // its handler.
        await(() -> pager[0].getItemCount() == 0 && share.isShown());
        assertTrue(share.isShown());
        share.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The heart on a wallpaper's detail page files it with the user's favourites on the server. */
    @Test
    public void likedWallpaperShowsInMyFavourites() throws Exception {
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("extra_wallpaper_id", 302)).setup().get();
        RecyclerView.Adapter<?>[] pager = new RecyclerView.Adapter<?>[1];
        await(() -> {
            pager[0] = ((androidx.viewpager2.widget.ViewPager2) detail.findViewById(ViewIds.pager)).getAdapter();
            return pager[0] != null && pager[0].getItemCount() > 0;
        });
        View top = detail.findViewById(ViewIds.firstIcon);
        // The heart is firstIcon when that is visible, and secondIcon otherwise.
        View heart = top.getVisibility() == View.VISIBLE ? top : detail.findViewById(ViewIds.secondIcon);
        heart.performClick();
        // The view model sends the change after a 500 ms debounce; its send leaves jobsById once the server has it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Reads jobsById by reflection from the screen's view model. ViewModelProvider returns the
        // same instance the activity already holds.
        java.lang.reflect.Field sends = app.wallpaper.preview.WallpaperViewModel.class.getDeclaredField("jobsById");
        sends.setAccessible(true);
        java.util.Map<?, ?> sending = (java.util.Map<?, ?>) sends.get(
                new androidx.lifecycle.ViewModelProvider(detail).get(app.wallpaper.preview.WallpaperViewModel.class));
        // The map is read live, so waiting on its emptiness sees the sends finish.
        await(sending::isEmpty);

        MyWallpaperNewActivity mine = Robolectric.buildActivity(MyWallpaperNewActivity.class).setup().get();
        ((android.view.ViewGroup) mine.findViewById(ViewIds.tabs)).getChildAt(1).performClick();
        // Tab 1 is the favourites page, and idling lets the switch commit.
        ShadowLooper.idleMainLooper();
        Fragment page = mine.getSupportFragmentManager().findFragmentById(ViewIds.content);
        RecyclerView list = page.requireView().findViewById(ViewIds.recyclerView);
        List<String> names = new ArrayList<>();
        await(() -> {
            names.clear();
            for (Object item : ((BaseListAdapter) list.getAdapter()).snapshot().getItems()) {
                if (item instanceof app.items.HomeItem.WallpaperItem2) {
                    names.add(((app.items.HomeItem.WallpaperItem2) item).getWallpaper().getName());
                }
            }
            return !names.isEmpty();
        });
        // Exactly one favourite is listed, the liked Pine.
        assertEquals(List.of("Pine"), names);
    }
}
