/*
 * Converts a favourite wallpaper entry into HomeItem.WallpaperItem2 for the shared wallpaper
 * holder; the flag that the banner version fills from isPremium() is false here.
 */
package app.ralvetra.list;

import app.items.HomeItem;

import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FavoriteWallpaperMapper extends Lambda implements Function1 {
    public static final FavoriteWallpaperMapper INSTANCE = new FavoriteWallpaperMapper();

    FavoriteWallpaperMapper() {
        super(1);
    }

    public final HomeItem toWallpaperModel(MyFavoriteItem myFavoriteItem) {
        // Other favourite subtypes give null, while invoke's cast throws ClassCastException first
        // for anything that is not a MyFavoriteItem.
        MyFavoriteItem.Wallpaper wallpaper = myFavoriteItem instanceof MyFavoriteItem.Wallpaper ? (MyFavoriteItem.Wallpaper) myFavoriteItem : null;
        if (wallpaper != null) {
            return new HomeItem.WallpaperItem2(wallpaper.getWallpaper(), false, 2, null);
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return toWallpaperModel((MyFavoriteItem) item);
    }
}
