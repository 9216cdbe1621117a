/*
 * Loads one refresh page of top themes straight from TopThemePagingSource, backed by the real
 * ThemeApi pointed at a local store server, and checks the theme names in the order the source
 * returns them. topThemes runs the suspend load inside a blocking coroutine, so the test thread
 * gets the LoadResult synchronously.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagingSource;

import app.paging.TopThemePagingSource;

import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.StoreServer;

/**
 * The theme store's banner list (ThemeBannerActivity's THEME page): top themes from the local store
 * server through TopThemePagingSource on app.api.ThemeApi.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreThemeTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // Started on the first test only; the property is set before topThemes first calls
        // ThemeApi.create().
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> topThemes(String bannerIds) throws Exception {
        TopThemePagingSource source = new TopThemePagingSource(RuntimeEnvironment.getApplication(),
                app.api.ThemeApi.Companion.create(), 0L, bannerIds, "theme_banner");
        // Seen from Java, runBlocking returns the suspend call's result as Object, hence the
        // unchecked cast. The Refresh has no key, asks for 24 items and turns placeholders off.
        PagingSource.LoadResult<Integer, ThemeItem> result = (PagingSource.LoadResult<Integer, ThemeItem>)
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        source.load(new PagingSource.LoadParams.Refresh<>(null, 24, false), cont));
        // A LoadResult.Error fails here with the result's own text as the message, before the cast
        // to Page below could throw.
        assertTrue(String.valueOf(result), result instanceof PagingSource.LoadResult.Page);
        List<String> names = new ArrayList<>();
        for (ThemeItem item : ((PagingSource.LoadResult.Page<Integer, ThemeItem>) result).getData()) {
            // Only MyTheme entries carry a theme with a name; other ThemeItem kinds are left out
            // of the list.
            if (item instanceof ThemeItem.MyTheme) names.add(((ThemeItem.MyTheme) item).getTheme().getName());
        }
        return names;
    }

    /** A banner's id list narrows the top themes to its categories, most liked first. */
    @Test
    public void bannerListsItsTopThemesMostLikedFirst() throws Exception {
        // The names are not sorted, so this also checks the order in which the source returns
        // them.
        assertEquals(List.of("Forest Morning", "Golden Hour", "Moss Stone"), topThemes("2"));
    }
}
