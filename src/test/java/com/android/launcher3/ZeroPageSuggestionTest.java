package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.suggestion.MediumSuggestionWidget;
import com.android.launcher3.widget.suggestion.SmallSuggestionWidget;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The zero page's app-suggestion widget: the most used installed apps, a tap starts one. */
@RunWith(RobolectricTestRunner.class)
public class ZeroPageSuggestionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clearRegistry() {
        CustomWidgetRegistry.clearCache();
    }

    private void used(String pkg, long foregroundMs) {
        long now = System.currentTimeMillis();
        shadowOf(ctx.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 3_600_000)
                        .setLastTimeStamp(now - 60_000).setTotalTimeInForeground(foregroundMs).build());
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void suggestionWidgetShowsTheMostUsedAppsAndATapStartsOne() throws Exception {
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        CustomWidgetRegistry.clearCache();
        ComponentName notes = LauncherTest.installApp("com.example.notes", "Notes", null, null);
        ComponentName maps = LauncherTest.installApp("com.example.maps", "Maps", null, null);
        LauncherTest.installApp("com.example.unused", "Unused", null, null);
        used("com.example.maps", 60_000);
        used("com.example.notes", 600_000);
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "14|" + UUID.randomUUID()
                + ",15|" + UUID.randomUUID()).commit();

        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && zeroPage.adapter.getItemCount() == 0; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        MediumSuggestionWidget widget = find(zeroPage.recyclerView, MediumSuggestionWidget.class, new ArrayList<>()).get(0);
        List<BubbleTextView> icons = find(widget, BubbleTextView.class, new ArrayList<>());
        // Most used first; the unused app is not suggested.
        assertEquals(2, icons.size());
        assertEquals(notes, ((ItemInfo) icons.get(0).getTag()).getTargetComponent());
        assertEquals(maps, ((ItemInfo) icons.get(1).getTag()).getTargetComponent());

        icons.get(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(notes, started.getComponent());

        // The small widget's two rows of two cells each hold a whole icon.
        List<BubbleTextView> small = find(find(zeroPage.recyclerView, SmallSuggestionWidget.class, new ArrayList<>()).get(0),
                BubbleTextView.class, new ArrayList<>());
        assertEquals(2, small.size());
        assertTrue(small.get(0).getHeight() >= launcher.getDeviceProfile().iconSizePx);
    }
}
