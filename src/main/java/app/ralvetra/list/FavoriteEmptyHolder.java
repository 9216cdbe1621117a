/*
 * Placeholder holder used for unrecognised favourite view types outside debug mode; its bind does
 * nothing, leaving the row as an empty FrameLayout.
 */
package app.ralvetra.list;

import app.ralvetra.list2.BaseItemHolder;

import android.widget.FrameLayout;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;

public final class FavoriteEmptyHolder extends BaseItemHolder {
    FavoriteEmptyHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    @Override
    public void bind(BaseItem item) {
        MyFavoriteItem myFavoriteItem = (MyFavoriteItem) item;
        bindEmpty(myFavoriteItem);
    }

    public void bindEmpty(MyFavoriteItem item) {
    }
}
