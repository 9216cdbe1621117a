package app.emoji;

import Xa.y_2;

import com.android.launcher3.settings.wallpaper.model.WallpaperData;

import jb.l_2;

import kb.m_2;
import kb.p_2;

/**
 * Function object that forwards each WallpaperData to observeData on the fragment given as
 * receiver.
 */
final class DataObserver extends m_2 implements l_2 {
    DataObserver(Object receiver) {
        super(1, receiver, EmojiPickerFragment.class, "observeData", "observeData(Lcom/android/launcher3/settings/wallpaper/model/WallpaperData;)V", 0);
    }

    @Override
    public Object b(Object p1) {
        // Returns the unit value y_2.a because the function interface must return an Object.
        this.onDataChanged(((WallpaperData)p1));
        return y_2.a;
    }

    public final void onDataChanged(WallpaperData data) {
        p_2.f(data, "p0");
        EmojiPickerFragment.onWallpaperData(((EmojiPickerFragment)this.b), data);
    }
}
