/*
 * Persists the zero page widget list in shared preferences as one comma-joined string of two-part
 * entries split by "|". Reading places the parsed entries between fixed items. Saving keeps only
 * items with info set and type 0.
 */
package app.zeropage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.launcher3.Utilities;

import app.ads.NativeSettingsIds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import items.list.Item;

public class ZeroPagePreferences {
    private final Context context;
    private final SharedPreferences prefs;

    private static boolean isValidEntry(Item item) {
        return item.info != null && item.type == 0;
    }

    private static String encodeEntry(Item entry) {
        return entry.info.key + "|" + entry.id;
    }

    public List<Item> getWidgetItems() {
        List<Item> list = new ArrayList<>();
        // While the key is absent, the default holds a freshly generated UUID, so each read
        // returns a different id until something is saved.
        String stringData = this.prefs.getString("pref_widget_lists_v2", "14|" + UUID.randomUUID().toString());
        if (!NativeSettingsIds.isEnabled()) {
            list.add(new Item(3));
        }
        for (String entry : stringData.split(",")) {
            try {
                // A saved empty list reads back as one empty entry, which has a single part and is
                // skipped.
                String[] parts = entry.split("\\|");
                if (parts.length >= 2) {
                    // A non-numeric first part throws, is logged and skips only that entry. A type
                    // of 0 or less is dropped.
                    int type = Integer.parseInt(parts[0]);
                    String id = parts[1];
                    if (type > 0 && id != null) {
                        list.add(new Item(this.context, id, type));
                    }
                }
            } catch (Exception exc) {
                Log.e("ZeroPagePreferences", "getWidgetItems: ", exc);
            }
        }
        list.add(new Item(1));
        return list;
    }

    public void saveWidgetItems(List<Item> list) {
        this.prefs.edit().putString("pref_widget_lists_v2", (String) list.stream().filter(entry -> isValidEntry(entry)).map(entry -> encodeEntry(entry)).collect(Collectors.joining(","))).apply();
    }

    public ZeroPagePreferences(Context context) {
        this.prefs = Utilities.getPrefs(context);
        this.context = context;
    }
}
