/*
 * Runs the wallpaper paging code against a local StoreServer: a paging source for collections, a
 * remote mediator that fills the local cache, and a suggestion loader for the detail pager. setUp
 * starts the server once and sets the "launcher.url.api" system property to its URL before any
 * repository is built, so every test reaches that one server. Each suspend load is called from
 * Java through runBlocking with an empty coroutine context, with the lambda's continuation passed
 * as the last argument. The first and third tests cast the result to a Page, so an Error result
 * fails with a ClassCastException rather than an assertion.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.paging.LoadType;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.RemoteMediator;

import app.local.LocalWallpaper;
import app.services.ServiceLocator;
import app.wallpaper.cache.CachePagingSource;
import app.wallpaper.cache.WallpaperSuggestionLoader;
import app.wallpaper.cache.WallpaperCacheStore;
import app.wallpaper2.WallpaperApi;
import app.wallpaper2.WallpaperRepository2;

import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;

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

/** The wallpaper packs' collections and the cached wallpaper list, loaded from the local store server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPackTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        // The null check means the server starts and the property is set only for the first test;
        // later tests reuse the static server and the URL already set.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
        // The context is fetched again for every test, although the server is not restarted.
        context = RuntimeEnvironment.getApplication();
    }

    /** The collections page lists the server's wallpaper categories (type 2) as collections, heaviest first. */
    @Test
    public void collectionsPageListsWallpaperCategories() throws Exception {
        WallpaperRepository2 repository = new WallpaperRepository2(context, WallpaperApi.Companion.getInstance());
        CachePagingSource source = new CachePagingSource(repository, 0);
        // A Refresh with key 1, load size 24 and placeholders off; runBlocking holds the test
        // thread until the suspend load returns.
        PagingSource.LoadResult<Integer, WallpaperCollectionDto> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(1, 24, false), cont));
        List<String> names = new ArrayList<>();
        for (WallpaperCollectionDto c : ((PagingSource.LoadResult.Page<Integer, WallpaperCollectionDto>) result).getData()) {
            names.add(c.getName());
            // Every collection's preview image must be a .png path, checked for each item as the
            // names are gathered.
            assertTrue(c.getPreviewImage().endsWith(".png"));
        }
        // List equality checks both which categories came back and their order.
        assertEquals(List.of("Sky", "Dark"), names);
    }

    /** A first refresh of the wallpaper list stores the server's wallpapers in the local cache. */
    @Test
    public void refreshStoresServerWallpapersInCache() throws Exception {
        // The -1 given to the store is the same key later passed to getLastConfigPage.
        WallpaperCacheStore store = new WallpaperCacheStore(context, -1);
        // An empty PagingState, with no pages, no anchor position and no leading placeholders,
        // stands for a first refresh with nothing loaded yet.
        PagingState<Integer, LocalWallpaper> empty = new PagingState<>(List.of(), null, new PagingConfig(24), 0);
        RemoteMediator.MediatorResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> store.load(LoadType.REFRESH, empty, cont));
        assertTrue(result instanceof RemoteMediator.MediatorResult.Success);
        // The cache is read back through the DAO that ServiceLocator hands out; exactly one row
        // for wallpaper 302, named Pine, must be there.
        List<LocalWallpaper> pine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ServiceLocator.getPreviewDao().getWallpaperLastUpdated(302, cont));
        assertEquals(1, pine.size());
        assertEquals("Pine", pine.get(0).getName());
        // A non-null result under key -1 and RefreshInterval.WALLPAPER shows that the refresh also
        // stored a config page entry, not only the wallpapers.
        assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ServiceLocator.getPreviewDao().getLastConfigPage(-1, app.local.RefreshInterval.WALLPAPER, cont)));
    }

    /** The detail pager opened on a wallpaper starts with it, followed by the server's suggestions from its category. */
    @Test
    public void detailPagerStartsWithOpenedWallpaperThenSuggestions() throws Exception {
        WallpaperRepository2 repository = new WallpaperRepository2(context, WallpaperApi.Companion.getInstance());
        // The loader is opened on wallpaper 302, the same id under which the cache test finds
        // Pine.
        WallpaperSuggestionLoader source = new WallpaperSuggestionLoader(context, repository, 302, 0);
        PagingSource.LoadResult<Integer, WallpaperDto> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(1, 24, false), cont));
        List<String> names = new ArrayList<>();
        for (WallpaperDto w : ((PagingSource.LoadResult.Page<Integer, WallpaperDto>) result).getData()) names.add(w.getName());
        // The opened wallpaper comes first, followed by the two suggestions in the order given.
        assertEquals(List.of("Pine", "Sunset", "Moss"), names);
    }
}
