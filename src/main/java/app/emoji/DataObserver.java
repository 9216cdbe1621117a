/*
 * Wraps a bound reference to EmojiPickerFragment.observeData as a one-argument Kotlin function, so
 * LiveData updates passed through ObserverWrapper reach the fragment held as the receiver.
 */
package app.emoji;

import kotlin.Unit;

import com.android.launcher3.settings.wallpaper.model.WallpaperData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class DataObserver extends FunctionReferenceImpl implements Function1 {
    DataObserver(Object receiver) {
        super(1, receiver, EmojiPickerFragment.class, "observeData", "observeData(Lcom/android/launcher3/settings/wallpaper/model/WallpaperData;)V", 0);
    }

    @Override
    public Object invoke(Object data) {
        // Returns the unit value Unit.INSTANCE because the function interface must return an Object.
        this.onDataChanged(((WallpaperData)data));
        return Unit.INSTANCE;
    }

    public final void onDataChanged(WallpaperData data) {
        // A null value stops here with a NullPointerException before the fragment is reached; a
        // value of another type has already failed the cast in invoke.
        Intrinsics.checkNotNullParameter(data, "p0");
        EmojiPickerFragment.onWallpaperData(((EmojiPickerFragment)this.receiver), data);
    }
}
