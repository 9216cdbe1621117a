/*
 * Converts a banner wallpaper entry into HomeItem.WallpaperItem2, carrying the wallpaper and its
 * premium flag, for the shared wallpaper holder.
 */
package app.ralvetra.list;

import app.items.HomeItem;

import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BannerWallpaperMapper extends Lambda implements Function1 {
    public static final BannerWallpaperMapper INSTANCE = new BannerWallpaperMapper();

    BannerWallpaperMapper() {
        super(1);
    }

    public final HomeItem toWallpaperModel(MyBannerItem myBannerItem) {
        // Non-wallpaper banner items return null, but invoke casts its argument first, so anything
        // that is not a MyBannerItem throws ClassCastException before reaching here.
        MyBannerItem.Wallpaper wallpaper = myBannerItem instanceof MyBannerItem.Wallpaper ? (MyBannerItem.Wallpaper) myBannerItem : null;
        if (wallpaper != null) {
            return new HomeItem.WallpaperItem2(wallpaper.getWallpaper(), wallpaper.isPremium());
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return toWallpaperModel((MyBannerItem) item);
    }
}
