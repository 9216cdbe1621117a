/*
 * Function object that turns a banner native-ad entry into HomeItem.NativeItem, carrying its
 * cached key and native type, so the shared ad container holder can bind it.
 */
package app.ralvetra.list;

import app.items.HomeItem;

import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BannerNativeMapper extends Lambda implements Function1 {
    public static final BannerNativeMapper INSTANCE = new BannerNativeMapper();

    BannerNativeMapper() {
        super(1);
    }

    public final HomeItem toNativeModel(MyBannerItem myBannerItem) {
        MyBannerItem.Native nativeR = myBannerItem instanceof MyBannerItem.Native ? (MyBannerItem.Native) myBannerItem : null;
        if (nativeR != null) {
            return new HomeItem.NativeItem(nativeR.getCachedKey(), nativeR.getNativeType());
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        // Arguments that are not MyBannerItem throw ClassCastException here, while other banner
        // subtypes reach toNativeModel and yield null.
        return toNativeModel((MyBannerItem) item);
    }
}
