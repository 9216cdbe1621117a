/*
 * Converts a favourite theme entry into ThemeItem.MyTheme for the shared theme holder, with the
 * premium flag fixed at false and -1 as the last argument.
 */
package app.ralvetra.list;

import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FavoriteThemeMapper extends Lambda implements Function1 {
    public static final FavoriteThemeMapper INSTANCE = new FavoriteThemeMapper();

    FavoriteThemeMapper() {
        super(1);
    }

    public final ThemeItem toThemeModel(MyFavoriteItem myFavoriteItem) {
        // Favourites that are not themes map to null rather than throwing, so the holder receives
        // null for such rows.
        MyFavoriteItem.Theme theme = myFavoriteItem instanceof MyFavoriteItem.Theme ? (MyFavoriteItem.Theme) myFavoriteItem : null;
        if (theme != null) {
            return new ThemeItem.MyTheme(theme.getTheme(), false, -1);
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return toThemeModel((MyFavoriteItem) item);
    }
}
