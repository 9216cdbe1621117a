/*
 * Receives each WallpaperUpdateData from the view model's update LiveData, through a
 * LiveDataObserver, and decides where to go next. If an update is reported and the activity is
 * still alive, it finishes the activity when the view model is locked. When not locked, it pops
 * the list fragment unless the data asks for an interstitial.
 */
package app.wallpaper.home;

import app.color.AppUtils;

import app.wallpaper.WallpaperViewModel;

import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.settings.wallpaper.model.WallpaperUpdateData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WallpaperUpdateObserver extends Lambda implements Function1 {
    final FragmentActivity activity;
    final WallpaperListFragment fragment;

    WallpaperUpdateObserver(FragmentActivity activity, WallpaperListFragment fragment) {
        super(1);
        this.activity = activity;
        this.fragment = fragment;
    }

    public final void onUpdate(WallpaperUpdateData wallpaperUpdateData) {
        // Does nothing when no update is reported or when the host is finishing or destroyed, so
        // finish and pop are never applied to a dying activity.
        if (wallpaperUpdateData.isUpdated() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            WallpaperViewModel wallpaperViewModel = null;
            // Reads the fragment's view model through the static accessor and throws if
            // observeViewModel never set it.
            if (WallpaperListFragment.getViewModel(this.fragment) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            } else {
                wallpaperViewModel = WallpaperListFragment.getViewModel(this.fragment);
            }
            if (wallpaperViewModel.isLocked()) {
                this.activity.finish();
            } else if (!wallpaperUpdateData.getShouldShowInter()) {
                AppUtils.popBackStackSafely(this.fragment);
            }
        }
    }

    @Override
    public Object invoke(Object updateData) {
        onUpdate((WallpaperUpdateData) updateData);
        return Unit.INSTANCE;
    }
}
