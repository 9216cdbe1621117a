/*
 * Calls WallpaperRepository2's suspend functions from Java through runBlocking, against a local
 * stub server whose address is put in the launcher.url.api system property. One test reads the
 * catalogue in pages of two and checks the names and the total. The other asks to own a paid
 * wallpaper and checks that the refusal leaves the user's own list empty. setUp starts the server
 * and sets the property once, before the first repository is built.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.wallpaper2.WallpaperApi;
import app.wallpaper2.WallpaperRepository2;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.base.model.CollectionType;
import com.norravo.ralvetra.base.model.ThemUpdateType;
import com.norravo.ralvetra.base.model.ThemeUpdateResponse;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.StoreServer;

/** The wallpaper packs of the store, read and bought through WallpaperRepository2 from the local store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreCatalogueTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;
    /**
     * Rebuilt for every test from the application context and the shared API instance.
     */
    private WallpaperRepository2 repository;

    @Before
    public void setUp() {
        // Starting only when null keeps one server for the whole process, and sets the property
        // before the repository line below runs for the first time.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
        Context context = RuntimeEnvironment.getApplication();
        repository = new WallpaperRepository2(context, WallpaperApi.Companion.getInstance());
    }

    /**
     * Keeps the response order, so page contents can be compared as lists.
     */
    private static List<String> names(BaseResponse<List<WallpaperDto>> response) {
        List<String> out = new ArrayList<>();
        for (WallpaperDto dto : response.getData()) out.add(dto.getName());
        return out;
    }

    /** The catalogue comes page by page in the server's weight order; the second page goes on where the first ended. */
    @Test
    public void catalogueLoadsPageByPage() throws Exception {
        // runBlocking passes the lambda a continuation, which goes in as the suspend function's
        // last argument. This call asks for page 1 of the full collection with a page size of 2.
        BaseResponse<List<WallpaperDto>> first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.getFilteredWallpapers(1, CollectionType.ALL, null, null, 2, cont));
        BaseResponse<List<WallpaperDto>> second = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.getFilteredWallpapers(2, CollectionType.ALL, null, null, 2, cont));
        assertEquals(List.of("White Sheet", "Pine"), names(first));
        assertEquals(List.of("Sunset", "Slate Grey"), names(second));
        // The total counts the whole catalogue (five), not just the two rows of this page.
        assertEquals(Integer.valueOf(5), first.getTotal());
    }

    /**
     * Buying a paid wallpaper (credit 40) as a free user with only the start credit is refused by
     * the server, and the wallpaper does not appear among the user's own.
     */
    @Test
    public void buyingPaidWallpaperIsRefusedForFreeUser() throws Exception {
        // 303 is the paid wallpaper of the doc comment. The server's answer comes back with
        // isSuccess false.
        ThemeUpdateResponse response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.requestThemeUpdate(ThemUpdateType.OWN, 303, true, cont));
        assertFalse(response.isSuccess());
        // Reads the user's MINE ids after the refusal, to show that nothing was recorded as owned.
        Set<Integer> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.getUserWallpaperIds(CollectionType.MINE, cont));
        assertTrue(mine.isEmpty());
    }
}
