/*
 * Tests call the suspend functions of ThemeApi and the theme cache DAOs from Java by wrapping each
 * call in runBlocking, passing the lambda's continuation as the last argument. The API tests check
 * paging and search against the shared StoreServer's catalogue. The cache tests write rows through
 * the DAOs of the ThemeCacheDatabase singleton and read them back to check how pages are kept,
 * replaced and looked up. A PagingSource over the cached wallpapers is driven by hand with Refresh
 * and Prepend params to check backward paging.
 */
package app.store;

import static org.junit.Assert.assertEquals;

import androidx.paging.PagingSource;

import app.cache.dao.CacheDao;
import app.cache.dao.WallpaperCacheDao;
import app.local.CacheConfig;
import app.local.LocalWallpaper;
import app.local.RefreshInterval;

import app.api.ThemeApi;

import com.norravo.ralvetra.base.cache.ThemeCacheDatabase;
import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.phase2.response.ThemeResponse;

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
 * The theme catalogue of the store through app.api.ThemeApi (RemoteClient's Retrofit) from the local
 * store server.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreThemesTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // Only the first test starts the server and sets the property; later tests find the static
        // field filled and reuse it.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    /**
     * Sends language "en", sort "weight" descending, a fixed package name, four null arguments and
     * the optional search text; runBlocking holds the test thread until the suspend call returns.
     */
    private static BaseResponse<List<ThemeResponse>> all(int page, int limit, String search) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                ThemeApi.Companion.getInstance().getAll("en", page, limit, "weight", "desc",
                        "com.alretra.launcherios", null, null, null, null, search, cont));
    }

    /**
     * Keeps the response's order, so assertions on the list also check the server's sort.
     */
    private static List<String> names(BaseResponse<List<ThemeResponse>> response) {
        List<String> out = new ArrayList<>();
        for (ThemeResponse theme : response.getData()) out.add(theme.getName());
        return out;
    }

    /** Themes come page by page in weight order; the second page goes on where the first ended. */
    @Test
    public void themesLoadPageByPage() throws Exception {
        // Page numbers start at 1 and each page skips (page - 1) * limit themes: page 2 with limit
        // 2 begins at the third theme, "Golden Hour".
        assertEquals(List.of("Paper White", "Forest Morning"), names(all(1, 2, null)));
        assertEquals(List.of("Golden Hour", "Slate"), names(all(2, 2, null)));
    }

    /** A search by part of a name finds that theme, with its price and its icon pack. */
    @Test
    public void searchFindsThemeByName() throws Exception {
        // Lowercase "golden" must match "Golden Hour", so the search is a part-of-name match that
        // ignores case; the limit of 24 is larger than any result set here.
        BaseResponse<List<ThemeResponse>> found = all(1, 24, "golden");
        assertEquals(List.of("Golden Hour"), names(found));
        ThemeResponse theme = found.getData().get(0);
        assertEquals(50, theme.getNotNullCredit());
        assertEquals(Integer.valueOf(203), theme.getIconPack().getId());
    }

    /**
     * Counts the rows returned for one server id: 0 means the wallpaper is not cached, 1 that it
     * is cached once; runBlocking returns Object to Java, hence the cast.
     */
    private static int cached(WallpaperCacheDao dao, int serverId) throws Exception {
        return ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> dao.getWallpaperLastUpdated(serverId, cont))).size();
    }

    /**
     * Builds one LocalWallpaper per server id with "thumb" + id and "w" + id as its strings and
     * the other fields fixed, then writes them all as one page with the same first argument, 7, in
     * every call.
     */
    private static void page(WallpaperCacheDao dao, int page, boolean isNewRequest, int... serverIds) throws Exception {
        List<LocalWallpaper> entries = new ArrayList<>();
        for (int id : serverIds) entries.add(new LocalWallpaper(0, id, 0, "thumb" + id, 1, "w" + id, 0));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> dao.updateWallpaperCache(7, page, entries, isNewRequest, cont));
    }

    /** In theme-cache.db a next page adds to the cached wallpapers; a new request drops the earlier pages. */
    @Test
    public void wallpaperCacheNewRequestReplacesPages() throws Exception {
        WallpaperCacheDao dao = ThemeCacheDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getPageDao();
        // Trace: page 1 as a new request with 11 and 12, then page 2 appended with 13, leaves all
        // three cached once.
        page(dao, 1, true, 11, 12);
        page(dao, 2, false, 13);
        assertEquals(List.of(1, 1, 1), List.of(cached(dao, 11), cached(dao, 12), cached(dao, 13)));
        // A new page 1 with 14 drops 11, 12 and 13 and leaves only 14, so a new request clears
        // every earlier page, not just page 1.
        page(dao, 1, true, 14);
        assertEquals(List.of(0, 0, 1), List.of(cached(dao, 11), cached(dao, 13), cached(dao, 14)));
    }

    /**
     * Upserts configs for pages 1 and 2 of one category, fetches page 2 by number, and checks that
     * both pages are still stored; the same helper serves both DAOs because each is passed as a
     * CacheDao.
     */
    private static CacheConfig findPage(CacheDao dao, int category) throws Exception {
        for (int page = 1; page <= 2; page++) {
            CacheConfig config = new CacheConfig(0, page, category, RefreshInterval.CATEGORY, page, false);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.upsertConfig(config, cont));
        }
        CacheConfig found = (CacheConfig) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> dao.updateConfigPage(category, 2, RefreshInterval.CATEGORY, cont));
        assertEquals(2, ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> dao.getConfigPage(category, RefreshInterval.CATEGORY, cont))).size());
        return found;
    }

    /** The category and icon caches look up one cached page by its number and keep the other pages. */
    @Test
    public void categoryAndIconCachesFindAPageByNumber() throws Exception {
        // Distinct categories 31 and 32 keep the two DAOs' rows apart.
        ThemeCacheDatabase db = ThemeCacheDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        assertEquals(2, findPage(db.getCacheConfigDao(), 31).getPage());
        assertEquals(2, findPage(db.getCachedWallpaperDao(), 32).getPage());
    }

    /**
     * The cast assumes load returns a Page; prevKey is a one-element array used as an
     * out-parameter so the next Prepend can start from the key the previous load reported.
     */
    private static List<Integer> load(PagingSource<Integer, LocalWallpaper> source, PagingSource.LoadParams<Integer> params,
            Integer[] prevKey) throws Exception {
        PagingSource.LoadResult.Page<Integer, LocalWallpaper> page = (PagingSource.LoadResult.Page<Integer, LocalWallpaper>)
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> source.load(params, cont));
        prevKey[0] = page.getPrevKey();
        List<Integer> ids = new ArrayList<>();
        for (LocalWallpaper wallpaper : page.getData()) ids.add(wallpaper.getServerId());
        return ids;
    }

    /** Scrolling back up from a list opened in the middle shows the wallpapers right before it, none skipped. */
    @Test
    public void cachedWallpapersPagedBackUpFromTheMiddleSkipNone() throws Exception {
        WallpaperCacheDao dao = ThemeCacheDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getPageDao();
        // Six wallpapers in one page: 21 through 26 in that order.
        page(dao, 1, true, 21, 22, 23, 24, 25, 26);
        PagingSource<Integer, LocalWallpaper> source = dao.pagingSource();
        Integer[] prevKey = new Integer[1];
        // Refresh at key 3 with load size 3 skips three items and returns 24 to 26, so the key
        // counts items from the start.
        assertEquals(List.of(24, 25, 26), load(source, new PagingSource.LoadParams.Refresh<>(3, 3, false), prevKey));
        // Prepend from the reported key with load size 2 must return 22 and 23, the two items just
        // before 24, with none skipped between them.
        assertEquals(List.of(22, 23), load(source, new PagingSource.LoadParams.Prepend<>(prevKey[0], 2, false), prevKey));
    }
}
