/*
 * A ViewModel that holds one observable lock component value, which starts as LockComponent.NONE.
 */
package app.wallpaper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.launcher3.settings.wallpaper.model.LockComponent;

public final class LockComponentViewModel extends ViewModel {
    private final MutableLiveData component = new MutableLiveData(LockComponent.NONE);
}
