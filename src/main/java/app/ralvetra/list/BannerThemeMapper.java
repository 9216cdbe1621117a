/*
 * Converts a banner theme entry into ThemeItem.MyTheme for the shared theme holder, keeping the
 * theme and its premium flag and passing -1 as the last argument.
 */
package app.ralvetra.list;

import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BannerThemeMapper extends Lambda implements Function1 {
    public static final BannerThemeMapper INSTANCE = new BannerThemeMapper();

    BannerThemeMapper() {
        super(1);
    }

    public final ThemeItem toThemeModel(MyBannerItem myBannerItem) {
        // Any banner subtype other than Theme maps to null instead of throwing, so the theme
        // holder receives null for such rows.
        MyBannerItem.Theme theme = myBannerItem instanceof MyBannerItem.Theme ? (MyBannerItem.Theme) myBannerItem : null;
        if (theme != null) {
            return new ThemeItem.MyTheme(theme.getTheme(), theme.isPremium(), -1);
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return toThemeModel((MyBannerItem) item);
    }
}
