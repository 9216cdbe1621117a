/*
 * Holds one list entry: an id, a type and, for type 0 entries built from a widget key, the widget
 * info found through CustomWidgetRegistry. isPending is what ItemManager uses to pair entries.
 */
package items.list;

import android.content.Context;

import com.android.launcher3.LauncherWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;

import java.util.UUID;

public class Item {
    public final String id;
    public final CustomWidgetInfo info;
    public final int type;

    /**
     * info stays null, so these entries are never pending.
     */
    public Item(int type) {
        this.id = UUID.randomUUID().toString();
        this.type = type;
        this.info = null;
    }

    public boolean isPending() {
        LauncherWidgetInfo widgetInfo = this.info;
        return widgetInfo != null && widgetInfo.state == 2;
    }

    public Item(Context context, int key) {
        this.id = UUID.randomUUID().toString();
        this.type = 0;
        this.info = CustomWidgetRegistry.findProviderByWidgetId(context, CustomWidgetRegistry.getCustomWidgetIdForKey(context, key));
    }

    /**
     * Keeps a caller-given id, letting the entry match an earlier one in ItemManager's diffs,
     * which compare by id.
     */
    public Item(Context context, String id, int key) {
        this.id = id;
        this.type = 0;
        this.info = CustomWidgetRegistry.findProviderByWidgetId(context, CustomWidgetRegistry.getCustomWidgetIdForKey(context, key));
    }
}
