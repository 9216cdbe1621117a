package app.store;

import static org.junit.Assert.assertEquals;

import app.api.ThemeApi;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.phase2.response.ThemeResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    private static BaseResponse<List<ThemeResponse>> all(int page, int limit, String search) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                ThemeApi.Companion.getInstance().getAll("en", page, limit, "weight", "desc",
                        "com.alretra.launcherios", null, null, null, null, search, cont));
    }

    private static List<String> names(BaseResponse<List<ThemeResponse>> response) {
        List<String> out = new ArrayList<>();
        for (ThemeResponse theme : response.getData()) out.add(theme.getName());
        return out;
    }

    /** Themes come page by page in weight order; the second page goes on where the first ended. */
    @Test
    public void themesLoadPageByPage() throws Exception {
        assertEquals(List.of("Paper White", "Forest Morning"), names(all(1, 2, null)));
        assertEquals(List.of("Golden Hour", "Slate"), names(all(2, 2, null)));
    }

    /** A search by part of a name finds that theme, with its price and its icon pack. */
    @Test
    public void searchFindsThemeByName() throws Exception {
        BaseResponse<List<ThemeResponse>> found = all(1, 24, "golden");
        assertEquals(List.of("Golden Hour"), names(found));
        ThemeResponse theme = found.getData().get(0);
        assertEquals(50, theme.getNotNullCredit());
        assertEquals(Integer.valueOf(203), theme.getIconPack().getId());
    }
}
