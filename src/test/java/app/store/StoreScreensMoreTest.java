/*
 * Robolectric tests drive the store's icon-pack screen and the theme banner screen against a local
 * StoreServer. The server's URL goes into the "launcher.url.api" system property before any
 * activity is built. Each test builds an activity through its lifecycle, idles the main looper so
 * posted work runs, and then checks fragments, view text, adapter snapshots or the result intent.
 * Lists that fill from the server are polled for up to 20 seconds, because their items arrive only
 * after background loading.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpack.selection.PackSelectionFragment;
import app.ralvetra.list2.BaseListAdapter;
import app.resources.ids.ViewIds;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity;
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.StoreServer;

/** The store screens that host the icon packs and a theme banner's list. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensMoreTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // setUp runs before every test, so this null check means only the first test starts the
        // server and sets the property, and every later test reuses both.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    @Test
    public void iconPackScreenOpensOnThePacksTab() {
        // setup() takes the activity through create, start and resume; idling afterwards runs any
        // posted fragment transactions before the container is inspected.
        IconPackActivity activity = Robolectric.buildActivity(IconPackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(ViewIds.tabView));
        // The fragment in the tab container is the tab on show, and a fresh screen must show the
        // pack selection tab.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(ViewIds.tabFrame);
        assertNotNull(shown);
        assertEquals(PackSelectionFragment.class, shown.getClass());
        // The Select word beside the title starts picking and then reads Cancel; the title stays.
        android.widget.TextView select = activity.findViewById(ViewIds.tabBadge);
        assertEquals("Select", select.getText().toString());
        // Idling after the click lets any posted update reach the label before its new text is
        // read.
        select.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Cancel", select.getText().toString());
        assertEquals("Icon pack", ((android.widget.TextView) activity.findViewById(ViewIds.tabTitle)).getText().toString());
    }

    /** The Explore tab pages through the store's icon packs and lists every one. */
    @Test
    public void exploreTabListsEveryStorePack() throws Exception {
        IconPackActivity activity = Robolectric.buildActivity(IconPackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) activity.findViewById(ViewIds.tabView)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(ViewIds.tabFrame);
        assertEquals(app.iconpack.selection.IconListFragment.class, shown.getClass());
        app.lorvevex.LorveVexListAdapter adapter = null;
        // The adapter is looked up again on every pass, since the list may not have its
        // ConcatAdapter yet; the loop stops once the first inner adapter holds at least 3 items or
        // 20 seconds pass, sleeping 50 ms and idling the main looper so loaded pages are
        // delivered.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (adapter == null || adapter.snapshot().getItems().size() < 3); ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            RecyclerView list = shown.requireView().findViewById(ViewIds.recyclerView);
            androidx.recyclerview.widget.ConcatAdapter concat = (androidx.recyclerview.widget.ConcatAdapter) list.getAdapter();
            adapter = (app.lorvevex.LorveVexListAdapter) concat.getAdapters().get(0);
        }
        // Exactly 3, not merely at least 3, so the check also fails if more items than the store's
        // packs appear.
        assertEquals(3, adapter.snapshot().getItems().size());
    }

    /** Opened as a theme banner opens it: THEME type plus the banner's comma-joined ids. */
    @Test
    public void themeBannerScreenListsTheBannersThemes() throws Exception {
        // "type" carries the enum's ordinal rather than its name, and "top_list" is the
        // comma-joined id string, here holding the single id "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeBannerActivity.class)
                .putExtra("type", ThemeFavoriteType.THEME.ordinal())
                .putExtra("top_list", "2");
        ThemeBannerActivity activity = Robolectric.buildActivity(ThemeBannerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.itemList);
        BaseListAdapter adapter = (BaseListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // Polls until a snapshot yields at least one theme item; non-theme rows such as headers
        // fail the instanceof test and are skipped, so names holds only the themes of that
        // snapshot.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && names.isEmpty(); ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (BaseItem item : adapter.snapshot().getItems()) {
                if (item instanceof MyBannerItem.Theme) names.add(((MyBannerItem.Theme) item).getTheme().getName());
            }
        }
        // The order is part of the check: the themes must appear in this sequence.
        assertEquals(List.of("Forest Morning", "Golden Hour", "Moss Stone"), names);
    }

    /** A change reported by one screen opened from the banner is still passed back after a later screen changes nothing. */
    @Test
    public void themeBannerPassesBackAChangeFromAnEarlierScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeBannerActivity.class)
                .putExtra("type", ThemeFavoriteType.THEME.ordinal())
                .putExtra("top_list", "2");
        ThemeBannerActivity activity = Robolectric.buildActivity(ThemeBannerActivity.class, intent).setup().get();
        // Each select call starts a screen, and getNextStartedActivity pops that intent so
        // receiveResult answers the screen just started; the first reply sets the changed flag.
        activity.onThemeSelected(activity, 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("extra_theme_data_changed", true));
        // This second screen replies RESULT_OK with an empty intent, which must not clear the flag
        // set earlier.
        activity.onWallpaperSelected(1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back press finishes the banner screen, and its result must still carry true from the
        // first reply.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("extra_theme_data_changed", false));
    }
}
