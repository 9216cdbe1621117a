/*
 * Function object that converts a favourite native-ad entry into HomeItem.NativeItem, carrying its
 * cached key and native type, for the shared ad container holder to bind.
 */
package app.ralvetra.list;

import app.items.HomeItem;

import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FavoriteNativeMapper extends Lambda implements Function1 {
    public static final FavoriteNativeMapper INSTANCE = new FavoriteNativeMapper();

    FavoriteNativeMapper() {
        super(1);
    }

    public final HomeItem toNativeModel(MyFavoriteItem myFavoriteItem) {
        MyFavoriteItem.Native nativeR = myFavoriteItem instanceof MyFavoriteItem.Native ? (MyFavoriteItem.Native) myFavoriteItem : null;
        if (nativeR != null) {
            return new HomeItem.NativeItem(nativeR.getCachedKey(), nativeR.getNativeType());
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        // A non-MyFavoriteItem argument throws ClassCastException here, while other favourite
        // subtypes pass through and come back as null.
        return toNativeModel((MyFavoriteItem) item);
    }
}
