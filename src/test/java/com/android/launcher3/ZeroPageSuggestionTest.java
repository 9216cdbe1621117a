/*
 * Checks the zero page's suggestion widgets against usage stats fed to Robolectric's
 * UsageStatsManager shadow. The medium widget must list used apps, most foreground time first,
 * skip unused ones and start an app on a tap; the small widget's cells must each fit a whole icon.
 * After the usage changes and the page is reopened, the medium widget must show five icons and its
 * on-screen pixels must match a separate drawing of it. Every icon must be centred in its cell and
 * stay inside the card's rounded corners. used feeds the shadow, find gathers views of one type
 * depth-first, and the widget registry cache is cleared before use and after each test.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The zero page's app-suggestion widget: the most used installed apps, a tap starts one. */
@RunWith(RobolectricTestRunner.class)
public class ZeroPageSuggestionTest {
    /**
     * The same application the launcher runs in, so the usage stats and preferences set through it
     * are the ones the launcher reads.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clearRegistry() {
        CustomWidgetRegistry.clearCache();
    }

    private void used(String pkg, long foregroundMs) {
        // Each call records one entry spanning from an hour ago to a minute ago. For example,
        // used("com.example.notes", 600_000) records ten minutes in the foreground.
        long now = System.currentTimeMillis();
        shadowOf(ctx.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 3_600_000)
                        .setLastTimeStamp(now - 60_000).setTotalTimeInForeground(foregroundMs).build());
    }

    /**
     * A matching view is not searched further, so matches nested inside it are not collected; out
     * is returned so calls can be chained.
     */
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

    /** Each icon is drawn in the middle of its cell and inside the card's rounded corners. */
    private static void assertIconsCentredInCard(View widget) {
        // r is the card's corner radius in pixels.
        int r = widget.getResources().getDimensionPixelSize(R.dimen.widget_radius);
        int[] card = new int[2], cell = new int[2];
        widget.getLocationInWindow(card);
        for (BubbleTextView icon : find(widget, BubbleTextView.class, new ArrayList<>())) {
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            // Translating by minus the scroll offsets draws the icon's content as it appears on
            // screen, since the parent normally applies the scroll.
            canvas.translate(-icon.getScrollX(), -icon.getScrollY());
            icon.draw(canvas);
            // The box starts inverted (minimum at the size, maximum at 0) so the first
            // non-transparent pixel sets it. A fully transparent icon leaves x0 greater than x1.
            int x0 = drawn.getWidth(), y0 = drawn.getHeight(), x1 = 0, y1 = 0;
            for (int y = 0; y < drawn.getHeight(); y++) {
                for (int x = 0; x < drawn.getWidth(); x++) {
                    if (Color.alpha(drawn.getPixel(x, y)) != 0) {
                        x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x + 1); y1 = Math.max(y1, y + 1);
                    }
                }
            }
            // Equal margins make x0 + x1 equal the width: a width of 100 with a box from 20 to 80
            // gives exactly 100, and up to 2 pixels of imbalance is allowed.
            assertTrue(x0 + "," + y0 + "-" + x1 + "," + y1, Math.abs(x0 + x1 - drawn.getWidth()) <= 2
                    && Math.abs(y0 + y1 - drawn.getHeight()) <= 2);
            icon.getLocationInWindow(cell);
            for (int x : new int[] {x0, x1}) {
                for (int y : new int[] {y0, y1}) {
                    // Each box corner is moved into card coordinates. Clamping to [r, size − r]
                    // finds the nearest point of the card's inner rectangle, and the distance to
                    // it may not exceed r. With r = 40, a corner at (10,10) is 30 and 30 away from
                    // (40,40): 1800 > 1600, so it fails as outside the curve.
                    int px = cell[0] - card[0] + x, py = cell[1] - card[1] + y;
                    float dx = px - Math.max(r, Math.min(px, widget.getWidth() - r));
                    float dy = py - Math.max(r, Math.min(py, widget.getHeight() - r));
                    assertTrue(px + "," + py, dx * dx + dy * dy <= r * r);
                }
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void suggestionWidgetShowsTheMostUsedAppsAndATapStartsOne() throws Exception {
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        // One widget provider from another package is installed, then the registry cache is
        // cleared so it is rebuilt seeing that provider.
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        CustomWidgetRegistry.clearCache();
        ComponentName notes = LauncherTest.installApp("com.example.notes", "Notes", null, null);
        ComponentName maps = LauncherTest.installApp("com.example.maps", "Maps", null, null);
        LauncherTest.installApp("com.example.unused", "Unused", null, null);
        for (int i = 0; i < 3; i++) {
            LauncherTest.installApp("com.example.app" + i, "App " + i, null, null);
        }
        // Notes gets ten times Maps' foreground time, so Notes must come first and Maps second.
        used("com.example.maps", 60_000);
        used("com.example.notes", 600_000);
        // The preference holds two comma-separated entries, each a number and a random UUID joined
        // by '|'. After this the zero page is expected to hold a medium and a small suggestion
        // widget.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "14|" + UUID.randomUUID()
                + ",15|" + UUID.randomUUID()).commit();

        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        // Polls for up to 20 seconds until the adapter has items, sleeping and idling so
        // background loading can post back; the extra idle afterwards runs what the last load
        // posted.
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
        // A cell at least as tall as the device profile's icon size fits a whole icon.
        assertTrue(small.get(0).getHeight() >= launcher.getDeviceProfile().iconSizePx);

        // The most used apps change (the list is reloaded as the zero page shows): the 4x2 widget's
        // second row fills. On screen, over its card and just above it, there is the widget's own
        // drawing (one icon to a cell) on the page's background, and no home screen icon under it.
        for (int i = 0; i < 3; i++) {
            // Subtracting i gives App 0, App 1 and App 2 falling times, all below Maps' 60_000, so
            // they rank after Notes and Maps.
            used("com.example.app" + i, 30_000 - i);
        }
        // Leaving for NORMAL and coming back reloads the list into the same widget instance, which
        // must then hold five icons.
        launcher.getStateManager().goToState(LauncherState.NORMAL, false);
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, find(widget, BubbleTextView.class, new ArrayList<>()).size());
        View root = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        widget.getLocationInWindow(at);
        // The expected image adds a 20-pixel strip above the card, filled with the screen colour
        // sampled at the strip's top centre, and the widget is drawn below the strip. Any other
        // drawing there, such as a home screen icon, makes the comparison fail.
        int above = 20;
        Bitmap expected = Bitmap.createBitmap(widget.getWidth(), widget.getHeight() + above, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        canvas.drawColor(screen.getPixel(at[0] + widget.getWidth() / 2, at[1] - above));
        canvas.translate(0, above);
        widget.draw(canvas);
        // Edges of the icons may blend a few steps apart on the translucent window.
        for (int y = 0; y < expected.getHeight(); y++) {
            for (int x = 0; x < expected.getWidth(); x++) {
                int want = expected.getPixel(x, y), got = screen.getPixel(at[0] + x, at[1] - above + y);
                // Compares each 8-bit channel of the packed colour (blue, green, red, then alpha
                // as shift goes 0, 8, 16, 24); no channel may differ by more than 8.
                for (int shift = 0; shift < 32; shift += 8) {
                    assertTrue(x + "," + y, Math.abs((want >> shift & 255) - (got >> shift & 255)) <= 8);
                }
            }
        }
        // The corner and centring check runs on both widgets.
        assertIconsCentredInCard(widget);
        assertIconsCentredInCard(find(zeroPage.recyclerView, SmallSuggestionWidget.class, new ArrayList<>()).get(0));
    }
}
