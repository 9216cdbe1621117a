package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

/**
 * The application Robolectric creates in tests (it picks Test + the manifest's application name).
 * Android creates the manifest's content providers before Application.onCreate; Robolectric
 * creates none, so the androidx.startup provider the manifest declares (it starts WorkManager) is
 * created here, first, in a process as fresh as a device's: the process singletons an earlier
 * test left behind (WorkManager, AppInitializer) are dropped.
 */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        StartLoopTest.resetWorkManager();
        try {
            java.lang.reflect.Field startup = AppInitializer.class.getDeclaredField("sInstance");
            startup.setAccessible(true);
            startup.set(null, null);
            ProviderInfo info = getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA);
            new InitializationProvider().attachInfo(this, info);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
