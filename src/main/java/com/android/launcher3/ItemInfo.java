/*
 * Plain data for one launchable item: its title, icon and launch intent, and its place (container,
 * page, cell). IconCache fills the title and icon, and Launcher positions the item.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app shortcut on the home screen or in the dock: its label, icon and the intent it starts.
 */
public class ItemInfo implements app.search.Searchable {
    /**
     * Container ids are negative; a new item starts on the desktop.
     */
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    public static final int CONTAINER_FOLDER = -102;

    public CharSequence title;
    public Drawable icon;
    public Intent intent;
    public int container = CONTAINER_DESKTOP;
    public int screenId;
    public int cellX;
    public int cellY;

    public ItemInfo() {
    }

    public ItemInfo(ComponentName component) {
        // Builds the standard launcher start intent for the component, with the new-task and
        // reset-task-if-needed flags.
        intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }

    /** The search page finds an item by its title. */
    @Override
    public app.search.SearchItem toSearchItem() {
        // Untitled items stay out of search because this returns null for them.
        return title == null ? null : new app.search.SearchItem(title.toString(), this);
    }
}
