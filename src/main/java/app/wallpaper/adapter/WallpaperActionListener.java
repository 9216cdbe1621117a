/*
 * Callbacks that a wallpaper picker sends to its host. In this code only onWallpaperSelected is
 * called, by WallpaperAdapter2.
 */
package app.wallpaper.adapter;

import com.android.launcher3.settings.wallpaper.model.WallpaperItem;

public interface WallpaperActionListener {
    void onCategorySelected(String category);

    void onDismiss();

    void onWallpaperSelected(WallpaperItem item, int position);

    void onRefresh();

    void onApply();
}
