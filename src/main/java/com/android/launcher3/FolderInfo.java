/*
 * Holds a home-screen folder's title and its apps in order; add tags each app with the folder
 * container before appending it.
 */
package com.android.launcher3;

import java.util.ArrayList;

/**
 * A folder on the home screen: its name and the apps inside it, in order.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ItemInfo> contents = new ArrayList<>();

    public FolderInfo(CharSequence title) {
        this.title = title;
    }

    public void add(ItemInfo item) {
        item.container = ItemInfo.CONTAINER_FOLDER;
        contents.add(item);
    }
}
