package app.wallpaper.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.color.AppUtils;
import app.wallpaper.WallpaperHomeViewModel;
import app.wallpaper.WallpaperViewModel;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperData;

/**
 * Home screen half of a lock/home pair: shows the lock and home images of the lock item named by
 * "extra_lock_id" and saves the home image back to that item; with id 0, of the pair under edit, which
 * its Save stores with that home image.
 */
public final class WallpaperHomeFragment extends Fragment {
    private WallpaperHomeViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpaper_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView lockImage = view.findViewById(R.id.bgLock);
        ImageView homeImage = view.findViewById(R.id.bgHome);
        viewModel = WallpaperHomeViewModel.Companion.create(this);
        Bundle args = getArguments();
        viewModel.setLockId(args != null ? args.getLong("extra_lock_id", 0L) : 0L);
        // Lock id 0 is the pair under edit, not saved yet: its lock image is the editor's current one.
        WallpaperViewModel pair = WallpaperViewModel.Companion.create(requireActivity());
        WallpaperData edited = pair.getWallpaperData().getValue();
        if (viewModel.getLockId() == 0L && edited != null && edited.getCurrentBitmap() != null) {
            viewModel.setLockBitmap(edited.getCurrentBitmap());
        }

        // A pair whose home was never edited here keeps no home original: its home is the lock image.
        viewModel.getLockBitmapData().observe(getViewLifecycleOwner(), bitmap -> {
            lockImage.setImageBitmap(bitmap);
            if (viewModel.getHomeBitmapData().getValue() == null) {
                homeImage.setImageBitmap(bitmap);
            }
        });
        viewModel.getHomeBitmapData().observe(getViewLifecycleOwner(), bitmap -> {
            if (bitmap != null) homeImage.setImageBitmap(bitmap);
        });
        viewModel.getLoadingData().observe(getViewLifecycleOwner(),
                loading -> view.findViewById(R.id.buttonSave).setEnabled(!loading));
        viewModel.getUpdateResultData().observe(getViewLifecycleOwner(), updated -> {
            if (updated) {
                AppUtils.popBackStackSafely(this);
            }
        });
        view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
            Bitmap home = viewModel.getHomeBitmapData().getValue();
            if (home == null) home = viewModel.getLockBitmapData().getValue();
            if (viewModel.getLockId() != 0L) {
                viewModel.updateHomeWallpaper(home);
            } else if (home != null) {
                // The new pair is saved with this home image and set, as the confirmation's Save does.
                pair.saveWallpaper(home, viewModel.getWallpaperTypeData().getValue(), home,
                        viewModel.getHomeColorData().getValue(), Boolean.TRUE.equals(viewModel.getBlurEnabledData().getValue()));
                AppUtils.popBackStackSafely(this);
            }
        });
    }
}
