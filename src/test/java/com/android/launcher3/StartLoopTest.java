/*
 * Runs the program start against local stub store and tracking servers. It covers the splash
 * activity on a first start and the wallpaper paging source loading one page of suggestions. The
 * servers start once per run in startBackEnds, and their URLs go into system properties before
 * each test. After each test the WorkManager singletons are dropped, so the next test gets an
 * instance bound to its own context. The splash test polls WorkManager for the work tagged
 * SyncData until it finishes.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.paging.PagingSource;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.paging.WallpaperPagingSource;
import app.services.ServiceLocator;
import com.android.launcher3.ads.CustomOnboardingActivity;
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StoreServer;
import stubs.TrackingServer;

/**
 * The program start: the splash starts the favourites sync and opens the start pages; the
 * store data sources that came in with it page the store's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoopTest {
    /**
     * Static, so the servers outlive each test; null until startBackEnds first runs.
     */
    private static StoreServer store;
    private static TrackingServer tracking;
    private Context context;

    /**
     * What the splash finds on a device besides WorkManager (started by the manifest's start-up
     * provider, see TestLauncherApplication): the store and tracking back ends, here the local
     * stub servers. RemoteClient builds its Retrofit once per process, so the servers stay up for the whole run. Also used by LauncherTest and
     * StartProgram.
     */
    static void startBackEnds(Context ctx) {
        // Both servers start only on the first call; later calls just set the properties again.
        if (store == null) {
            store = StoreServer.start();
            try {
                tracking = TrackingServer.start();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        // The properties are set on every call because other tests, such as SettingsJobsTest,
        // clear them in their cleanup.
        System.setProperty("launcher.url.api", store.url());
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    static void resetWorkManager() {
        // WorkManager keeps its first instance (and that test's context) for the whole run; drop it.
        WorkManagerImpl.setDelegate(null);
        try {
            java.lang.reflect.Field first = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            first.setAccessible(true);
            first.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test outright instead of leaving a stale instance behind.
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        startBackEnds(context);
    }

    @After
    public void tearDown() {
        resetWorkManager();
    }

    @Test
    public void splashTriesTheFavouritesSyncAndOpensStartPagesOnFirstStart() throws Exception {
        // Two favourites are committed before the splash starts, so the sync has data to upload.
        context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE).edit()
                .putStringSet("favorite_wallpapers_pref", new HashSet<>(Arrays.asList("100_7", "200_8"))).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On a first start the splash finishes itself and hands over to the onboarding screen.
        assertTrue(splash.isFinishing());
        assertEquals(CustomOnboardingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        WorkInfo sync = null;
        // Polls every 50 ms, idling the looper, for up to 20 s until the SyncData work exists and
        // has reached a finished state. get() blocks on WorkManager's future.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (sync == null || !sync.getState().isFinished()); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag("SyncData").get();
            sync = infos.isEmpty() ? null : infos.get(0);
        }
        // The install's advertising id gives a device id, so the store takes the upload: the work
        // succeeds and the flag is set, so the next start does not upload again.
        assertEquals(WorkInfo.State.SUCCEEDED, sync.getState());
        // The flag is read from the theme preferences, not from the launcher prefs file written
        // above.
        assertTrue(ThemePreferences.getInstance(context).getPreferences().getBoolean("sync_data_fav_wallpaper", false));
    }

    @Test
    public void suggestionsPageComesFromTheStoreAndAShortPageEndsPaging() throws Exception {
        // The service locator needs the app context before it can hand out the remote config.
        ServiceLocator.setAppContext(context);
        WallpaperPagingSource source = new WallpaperPagingSource(context, 102, 0L, ServiceLocator.getRemoteConfig());
        // runBlocking runs the suspending load on this thread, passing its continuation through to
        // source.load. A Refresh with a null key and a load size of 24 asks for the first page.
        PagingSource.LoadResult.Page<Integer, ?> page = (PagingSource.LoadResult.Page<Integer, ?>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(null, 24, false), cont));

        // Theme 102 is in category 2 with 103 and 105; a page shorter than 24 has no next page.
        List<Integer> ids = new java.util.ArrayList<>();
        for (Object theme : page.getData()) {
            ids.add(((com.norravo.ralvetra.phase2.response.ThemeResponse) theme).getId());
        }
        assertEquals(Arrays.asList(103, 105), ids);
        // Both keys are null, so the short page both starts and ends the paging.
        assertEquals(null, page.getNextKey());
        assertEquals(null, page.getPrevKey());
    }
}
