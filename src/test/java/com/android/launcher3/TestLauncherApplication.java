/*
 * Runs before LauncherApplication.onCreate to give each test a process as fresh as a new one. It
 * resets WorkManager, points the store URL at a stub server once per run, clears static singletons
 * and last-click times by reflection, and clears test purchases. It then creates every content
 * provider the manifest declares. Singletons are dropped before the providers are created, so the
 * providers build new instances instead of reusing ones an earlier test left. All of it happens
 * before the parent onCreate.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.AppInitializer;

import com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import org.robolectric.Robolectric;

/**
 * The application Robolectric creates in tests (it picks Test + the manifest's application name).
 * Android creates the manifest's content providers before Application.onCreate; Robolectric
 * creates one only on its first use, so every provider the manifest declares (androidx.startup's,
 * which starts WorkManager; ThemeProvider, which points ThemeProviderInfo at this package;
 * UserDataProvider) is created here, first (after the store server RemoteClient is to use), in a
 * process as fresh as a device's: the process singletons an earlier test left behind (WorkManager,
 * AppInitializer, the icon-pack and icon-config repositories, the databases ThemeProvider opens,
 * the billing manager, the world clocks, the tracking client and event store, the click debounces) are dropped.
 */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        StartLoopTest.resetWorkManager();
        // The property is set only when absent, so the first application in the JVM starts the
        // server and later ones reuse the same URL.
        if (System.getProperty("launcher.url.api") == null) {
            // RemoteClient binds its base URL on its first use in the run, whichever test class comes first.
            System.setProperty("launcher.url.api", stubs.StoreServer.start().url());
        }
        try {
            // Fields are found by their declared names; a name that does not match throws
            // NoSuchFieldException, which becomes the AssertionError below.
            drop(AppInitializer.class, "sInstance");
            drop(IconRepository.class, "INSTANCE");
            drop(IconDatabase.class, "instance");
            drop(LockScreenDatabase.class, "instance");
            drop(com.norravo.iconconfig.room.CustomConfigDatabase.class, "instance");
            drop(app.iconconfig.IconConfigRepository.class, "instance");
            drop(app.billing.AppBillingManager.class, "instance");
            drop(worldclock.WorldClockRepository.class, "INSTANCE");
            drop(app.tracking.api.TrackingApiProvider.class, "api"); // built on first use, with the tracking URL set then
            drop(com.quaravex.eventlog.lib.database.EventDB.class, "instance");
            drop(app.tracking.EventDataSource.class, "instance");
            // The click debounces keep one last-click time per process, by the wall clock: a fresh process has none.
            for (String owner : new String[]{"app.prefs.ViewExtensionsKt", "app.image.util.ViewUtils", "ui.banner.BannerUtilsKt"}) {
                zero(Class.forName(owner), "lastClickTime");
            }
            zero(app.media.DebounceGuard.class, "lastAcquireTime");
            // Only a test's own call makes a purchase exist: none left from an earlier test.
            com.android.billingclient.api.BillingClientImpl.setTestPurchases(java.util.Collections.emptyList());
            // Each provider is created with its own ProviderInfo from the package info, in the
            // order the package info lists them.
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any reflection or lookup failure aborts application setup as an AssertionError, so
            // the test cannot go on with stale state.
            throw new AssertionError(e);
        }
        // The parent onCreate runs last, once state is reset and the providers exist.
        super.onCreate();
    }

    /** Empties a static singleton field, closing the database it holds. */
    private static void drop(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A RoomDatabase held in the field is closed before the field is nulled, so its open
        // connections are released. Any other value is simply dropped.
        if (field.get(null) instanceof androidx.room.RoomDatabase) ((androidx.room.RoomDatabase) field.get(null)).close();
        field.set(null, null);
    }

    private static void zero(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // setLong needs a long-compatible static field. Zero is a long's initial value, the same
        // state a fresh process starts in.
        field.setLong(null, 0L);
    }
}
