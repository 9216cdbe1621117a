/*
 * Placeholder holder for banner view types the adapter does not recognise outside debug mode;
 * binding does nothing, so the row stays an empty FrameLayout.
 */
package app.ralvetra.list;

import app.ralvetra.list2.BaseItemHolder;

import android.widget.FrameLayout;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem;

public final class BannerEmptyHolder extends BaseItemHolder {
    BannerEmptyHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    @Override
    public void bind(BaseItem item) {
        MyBannerItem myBannerItem = (MyBannerItem) item;
        bindEmpty(myBannerItem);
    }

    public void bindEmpty(MyBannerItem item) {
    }
}
