package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.widget.custom.CustomWidgetRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
}
