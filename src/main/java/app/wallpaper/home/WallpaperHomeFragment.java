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

import com.android.launcher3.R;

/**
 * Home screen half of a lock/home pair: shows the lock and home images of the lock item named by
 * "extra_lock_id" and saves the home image back to that item.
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

        // A pair whose home was never edited here keeps no home original: its home is the lock image.
        viewModel.getLockBitmapData().observe(getViewLifecycleOwner(), bitmap -> {
            lockImage.setImageBitmap(bitmap);
            if (viewModel.getHomeBitmapData().getValue() == null) {
                homeImage.setImageBitmap(bitmap);
            }
        });
        viewModel.getHomeBitmapData().observe(getViewLifecycleOwner(), homeImage::setImageBitmap);
        viewModel.getLoadingData().observe(getViewLifecycleOwner(),
                loading -> view.findViewById(R.id.buttonSave).setEnabled(!loading));
        viewModel.getUpdateResultData().observe(getViewLifecycleOwner(), updated -> {
            if (updated) {
                AppUtils.popBackStackSafely(this);
            }
        });
        view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
            Bitmap home = viewModel.getHomeBitmapData().getValue();
            viewModel.updateHomeWallpaper(home != null ? home : viewModel.getLockBitmapData().getValue());
        });
    }
}
