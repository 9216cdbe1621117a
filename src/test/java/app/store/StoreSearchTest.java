/*
 * Drives the theme search screen and the category detail screen under Robolectric against a local
 * store server and checks which theme names their paged lists show. Each test starts a bare host
 * activity and calls the screen's companion start() from it. It then rebuilds the started activity
 * from the intent that start() sent, so the screen gets the same extras as in the app. The list is
 * polled through themeNames until the paged items arrive. The server and its base-URL property are
 * set up once and serve every test.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.home.item.HomeItem;
import app.resources.ids.ViewIds;

import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity;
import com.norravo.ralvetra.phase2.activity.SearchActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;

import home.ItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StoreServer;

/** The store's theme search and category detail screens, listing themes from the local store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // Only the first test finds the field null and starts a server; the base-URL property is
        // set before any screen is opened and sends its first request.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    /** A screen of the app that the store screens are started from. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity from the intent the screen's own start() sent from the host. */
    private static <T extends Activity> T started(Activity host, Class<T> type) {
        // getNextStartedActivity takes the oldest intent the host started; null means start()
        // started nothing, which assertNotNull reports before the component check.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById right after.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The theme names the paged list shows, sorted, once they are `expected` (or after 5 s). */
    private static List<String> themeNames(RecyclerView list, List<String> expected) throws InterruptedException {
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // Polls for up to 20 s: each pass waits 50 ms, runs pending main-looper work so paging
        // results reach the adapter, then rebuilds the names from scratch; the loop stops as soon
        // as the sorted names equal expected.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !names.equals(expected); ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            names.clear();
            // Only top items that wrap a theme item are counted; any other HomeItem in the
            // snapshot is skipped.
            for (HomeItem item : adapter.snapshot().getItems()) {
                if (item instanceof HomeItem.TopItem && ((HomeItem.TopItem) item).getItem() instanceof HomeItem.ThemeItem) {
                    names.add(((HomeItem.ThemeItem) ((HomeItem.TopItem) item).getItem()).getTheme().getName());
                }
            }
            // Sorting makes the check independent of the order items arrive in: ["Moss Stone",
            // "Forest Morning"] becomes ["Forest Morning", "Moss Stone"].
            Collections.sort(names);
        }
        // On timeout the last names seen are returned, so the caller's assertEquals shows what the
        // list actually held.
        return names;
    }

    @Test
    public void searchingListsTheMatchingThemes() throws Exception {
        Activity host = host();
        SearchActivity.Companion.start(host, -9, null, null);
        SearchActivity activity = started(host, SearchActivity.class);
        EditText input = activity.findViewById(ViewIds.searchInput);
        // The query goes in through the text field and is submitted with the IME search action, as
        // the keyboard's search key would send it.
        input.setText("mo");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both names contain "Mo" only with a capital M, so the lowercase query "mo" finds them
        // only if matching ignores case.
        List<String> expected = List.of("Forest Morning", "Moss Stone");
        assertEquals(expected, themeNames(activity.findViewById(ViewIds.searchResultList), expected));
    }

    @Test
    public void categoryDetailListsTheCategorysThemes() throws Exception {
        Activity host = host();
        // Category id 2 with the title "Nature"; StoreThemeTest's banner id list "2" yields these
        // same three themes.
        CategoryDetailActivity.Companion.start(host, -9, 2, "Nature", null);
        CategoryDetailActivity activity = started(host, CategoryDetailActivity.class);
        RecyclerView list = activity.findViewById(ViewIds.scrollRecycler);
        List<String> expected = List.of("Forest Morning", "Golden Hour", "Moss Stone");
        assertEquals(expected, themeNames(list, expected));

        // A tap on a theme opens that theme's preview.
        ShadowLooper.idleMainLooper();
        // The first adapter item is read before the click so its id can be compared with the extra
        // that the preview intent carries.
        HomeItem.TopItem first = (HomeItem.TopItem) ((ItemAdapter) list.getAdapter()).snapshot().get(0);
        // In an unscrolled list, child 0 is the view for adapter position 0, the item read above.
        list.getChildAt(0).performClick();
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so a preview started without a theme id
        // fails here.
        assertEquals(first.getItem().getId(), preview.getIntExtra("extra_theme_id", 0));
    }
}
