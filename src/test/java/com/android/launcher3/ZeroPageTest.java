package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.clock.ClockSmallWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.WidgetListItems;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.android.launcher3.zeropage.sheet.ZeroPageAppSheet;

import com.android.launcher3.widget.custom.CustomWidgetRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import app.zeropage.ZeroPagePreferences;
import items.list.Item;

/** The zero page (left of home): its widgets, edited and kept in ZeroPagePreferences. */
@RunWith(RobolectricTestRunner.class)
public class ZeroPageTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The registry builds its widgets on an installed provider's info, as on a device. */
    @Before
    public void installAWidgetProvider() {
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        // Launchers of other tests may have read the registry without this provider.
        CustomWidgetRegistry.clearCache();
    }

    @After
    public void clearRegistry() {
        CustomWidgetRegistry.clearCache();
    }

    private static List<Item> widgets(List<Item> items) {
        List<Item> widgets = new ArrayList<>();
        for (Item item : items) {
            if (item.info != null) {
                widgets.add(item);
            }
        }
        return widgets;
    }

    private static List<Integer> widgetKeys(List<Item> items) {
        List<Integer> keys = new ArrayList<>();
        for (Item item : widgets(items)) {
            keys.add(item.info.key);
        }
        return keys;
    }

    @Test
    public void editedWidgetsAreKeptInTheirOrderAcrossARestart() {
        List<Item> items = new ZeroPagePreferences(ctx).getWidgetItems();
        // A fresh zero page shows the suggestions widget.
        assertEquals(List.of(14), widgetKeys(items));
        Item suggestions = widgets(items).get(0);
        assertEquals("Suggestions", suggestions.info.label);

        // Edit mode: add a clock and a photo widget before the add button, remove the suggestions.
        Item clock = new Item(ctx, 1);
        items.add(items.size() - 1, clock);
        items.add(items.size() - 1, new Item(ctx, 10));
        items.remove(suggestions);
        new ZeroPagePreferences(ctx).saveWidgetItems(items);

        CustomWidgetRegistry.clearCache();
        List<Item> again = new ZeroPagePreferences(ctx).getWidgetItems();
        assertEquals(List.of(1, 10), widgetKeys(again));
        assertEquals(clock.id, widgets(again).get(0).id);
        assertEquals(2, widgets(again).get(0).info.spanX);
    }

    @Test
    public void unknownAndBrokenEntriesAreSkipped() {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "7|a,x|b,99|c,0|d,13").commit();
        List<Item> items = new ZeroPagePreferences(ctx).getWidgetItems();
        assertEquals(List.of(7), widgetKeys(items));
    }

    private static List<CustomWidgetView> widgetViews(View v, List<CustomWidgetView> out) {
        if (v instanceof CustomWidgetView) {
            out.add((CustomWidgetView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                widgetViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void launcherZeroPageShowsSavedWidgetsAndARemovedOneStaysRemoved() throws Exception {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2",
                "1|" + UUID.randomUUID() + ",13|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        // The saved list is read off the main thread and posted back.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && zeroPage.adapter.getItemCount() == 0; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, zeroPage.getVisibility());
        List<CustomWidgetView> shown = widgetViews(zeroPage.recyclerView, new ArrayList<>());
        assertEquals(2, shown.size());
        assertTrue(shown.get(0) instanceof ClockSmallWidgetView);
        assertTrue(shown.get(1) instanceof BatteryWidgetView);

        // Edit mode (long press on a widget's row), then the clock's remove button, confirmed.
        RecyclerView.ViewHolder clockRow = zeroPage.recyclerView.findContainingViewHolder(shown.get(0));
        clockRow.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zeroPage.isEditing());
        clockRow.itemView.findViewById(R.id.edit_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_okay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CustomWidgetRegistry.clearCache();
        assertEquals(List.of(13), widgetKeys(new ZeroPagePreferences(ctx).getWidgetItems()));
    }

    private static <T extends View> T find(View v, Class<T> type, Object tagOf) {
        if (type.isInstance(v) && (tagOf == null || tagOf.equals(v.getTag() == null ? null : v.getTag().getClass()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, tagOf);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void widgetAddedFromTheSheetsIsKept() {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "").commit();
        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();

        // The add button opens the widget gallery; its first group (the clocks) opens the group's
        // sheet, whose add button adds the first clock.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View group = find(zeroPage, View.class, WidgetListItems.class);
        List<?> offered = ((WidgetListItems) group.getTag()).widgets;
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZeroPageAppSheet appSheet = find(zeroPage, ZeroPageAppSheet.class, null);
        appSheet.findViewById(R.id.add_widget).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        CustomWidgetRegistry.clearCache();
        assertEquals(List.of(((CustomWidgetInfo) offered.get(0)).key),
                widgetKeys(new ZeroPagePreferences(ctx).getWidgetItems()));
    }
}
