/*
 * Runs the store's theme list fragments against a local StoreServer whose URL is passed through
 * the launcher.url.api system property. The top tab test adds ThemeTopFragment to a bare
 * FragmentActivity and polls its adapter with awaitNames until the expected number of names
 * arrives. It then switches the filter through the popup and lays out the list to check the price
 * text and the preview launch. The featured test starts the full store activity and walks from its
 * content fragment to the tab fragment to read each section's theme names. Real sleeps are used
 * because loading runs off the main thread and click debouncing uses the wall clock.
 */
package app.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.holder.ItemAdapter;
import app.home.item.HomeItem;
import app.resources.ids.ViewIds;
import app.featured.ThemeFeaturedFragment;
import app.ui.top.ThemeTopFragment;

import com.norravo.ralvetra.theme_pack.RalveTraActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.StoreServer;

/** The featured and top lists of the store's themes tab, filled from the store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // Started only for the first test; later tests reuse the same server, so the URL already
        // handed to the client stays valid.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void themesTopTabListsTheServersThemesByLikesAndFiltersPaidOnes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThemeTopFragment fragment = new ThemeTopFragment();
        // commitNow attaches the fragment synchronously, so its binding and adapter exist when
        // this line returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The names arrive asynchronously, so they are polled until five are present and then
        // compared in order.
        assertEquals(List.of("Forest Morning", "Golden Hour", "Moss Stone", "Paper White", "Slate"),
                awaitNames(fragment, 5));

        // The filter label opens a popup; "Paid" reloads the list with paid themes only.
        fragment.getBinding().filter.performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // Clicks are debounced app-wide for one second (by the wall clock).
        Thread.sleep(1100);
        popup.getContentView().findViewById(ViewIds.label2).performClick();
        // After the reload, only the two paid themes remain.
        assertEquals(List.of("Golden Hour", "Moss Stone"), awaitNames(fragment, 2));

        // A tap on a theme opens its preview with the theme's id (103), not its view type.
        Thread.sleep(1100);
        // The list must be measured and laid out before getChildAt(0) returns a row.
        RecyclerView list = findList(fragment.getView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Its price reads on the list (4.5:1).
        app.billing.BillingJobsTest.assertReads(list, list.getChildAt(0).findViewById(ViewIds.lottieTitle), 4.5);
        list.getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(103, started.getIntExtra("extra_theme_id", -1));
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The store opens on the themes tab, whose featured page shows the latest and the new themes. */
    @Test
    public void storeOpensOnTheThemesFeaturedPageWithTheServersSections() throws Exception {
        // The full store activity is built so that its own navigation picks the themes tab. The
        // featured fragment is then reached through the content fragment's child manager under
        // tabContainer.
        RalveTraActivity activity = Robolectric.buildActivity(RalveTraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
        ThemeFeaturedFragment featured =
                (ThemeFeaturedFragment) home.getChildFragmentManager().findFragmentById(ViewIds.tabContainer);
        List<List<String>> sections = new ArrayList<>();
        // Polls for up to 20 seconds of wall time until at least two CategoryWithItem sections are
        // present. sections is cleared each round so partial results don't pile up.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && sections.size() < 2; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            sections.clear();
            for (HomeItem item : featured.getAdapter().getCurrentList()) {
                if (!(item instanceof HomeItem.CategoryWithItem)) continue;
                List<String> names = new ArrayList<>();
                for (HomeItem theme : ((HomeItem.CategoryWithItem) item).getItems()) {
                    // Every entry of a section is cast to ThemeItem, so any other item type there
                    // ends the test with a ClassCastException.
                    names.add(((HomeItem.ThemeItem) theme).getTheme().getName());
                }
                sections.add(names);
            }
        }
        // Only the first two sections are compared. The first lists all five themes in the
        // server's order, and the second lists the two new ones.
        assertEquals(List.of(List.of("Paper White", "Forest Morning", "Golden Hour", "Slate", "Moss Stone"),
                List.of("Paper White", "Golden Hour")), sections.subList(0, 2));
    }

    /**
     * Polls the adapter's current list every 50 ms for up to 20 s until it holds exactly count
     * entries, draining the main looper so posted updates apply. Every entry must be a TopItem
     * wrapping a ThemeItem. On timeout it returns the names last seen, and the caller's assertion
     * then reports the mismatch.
     */
    private static List<String> awaitNames(ThemeTopFragment fragment, int count) throws InterruptedException {
        ItemAdapter adapter = fragment.getAdapter();
        List<String> names = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && names.size() != count; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            names.clear();
            for (HomeItem item : adapter.getCurrentList()) {
                names.add(((HomeItem.ThemeItem) ((HomeItem.TopItem) item).getItem()).getTheme().getName());
            }
        }
        return names;
    }
}
