/*
 * Redraws the home preview from WallpaperHomeViewModel's current state whenever any input changes:
 * type, lock bitmap, picked photo, solid or gradient colour, or blur. homeBitmap is the single
 * place that turns that state into an image, and Save stores exactly what it returns, through this
 * view model for a saved item or through the activity's WallpaperViewModel for the unsaved pair.
 * Type buttons, the swatch grid, the blur box and the photo picker only write to the view model;
 * the observers do all the drawing.
 */
package app.wallpaper.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.color.AppUtils;
import app.wallpaper.WallpaperHomeViewModel;
import app.wallpaper.WallpaperViewModel;
import app.wallpaper.adapter.ColorSwatchAdapter;

import com.android.launcher3.BlurUtils;
import com.android.launcher3.R;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.android.launcher3.settings.wallpaper.model.ColorGradientDrawer;
import com.android.launcher3.settings.wallpaper.model.WallpaperData;
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader;
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType;

/**
 * Home screen half of a lock/home pair: shows the lock and home images of the lock item named by
 * "extra_lock_id" and saves the home image back to that item; with id 0, of the pair under edit, which
 * its Save stores with that home image. The home image is the lock image, a colour, a gradient or an
 * own photo (WallpaperHomeViewModel's types), blurred where the type allows it.
 */
public final class WallpaperHomeFragment extends Fragment {
    private WallpaperHomeViewModel viewModel;
    /**
     * Registered in a field initializer, which runs while the fragment is constructed, before it
     * is created, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> photoPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancel or an empty result leaves the current type unchanged; only a returned
                // uri switches to PHOTO.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    // The type is set before the load, so the later bitmap update renders as a
                    // photo.
                    viewModel.setWallpaperType(HomeWallpaperType.PHOTO);
                    viewModel.loadWallpaper(result.getData().getData());
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpaper_home_fragment, container, false);
    }

    /** The home image of the chosen type; the lock image (or none) until the type has its image. */
    private Bitmap homeBitmap() {
        // Reads current values, not observer arguments, so any observer can call it and Save gets
        // the same image.
        HomeWallpaperType type = viewModel.getWallpaperTypeData().getValue();
        Bitmap lock = viewModel.getLockBitmapData().getValue();
        Bitmap photo = viewModel.getHomeBitmapData().getValue();
        // Colour and gradient bitmaps take the lock image's size, e.g. 1080×2340 in, 1080×2340
        // out; without a lock bitmap the code falls through and returns null. They return before
        // the blur step, so they are never blurred.
        if (lock != null && type == HomeWallpaperType.COLOR) {
            return new ColorGradientDrawer(new Point(lock.getWidth(), lock.getHeight())).makeSolidColor(Color.parseColor(viewModel.getHomeColorData().getValue()));
        }
        if (lock != null && type == HomeWallpaperType.GRADIENT) {
            return new ColorGradientDrawer(new Point(lock.getWidth(), lock.getHeight())).makeToneColor(Color.parseColor(viewModel.getGradientColorData().getValue()));
        }
        // PHOTO shows the photo only once it has loaded; until then, and for PAIR, the lock image
        // is used.
        Bitmap home = type == HomeWallpaperType.PHOTO && photo != null ? photo : lock;
        // Blurs only when getBlurAllowedData holds TRUE; null or FALSE returns the bitmap as is.
        // Each call blurs anew.
        return home != null && Boolean.TRUE.equals(viewModel.getBlurAllowedData().getValue()) ? BlurUtils.blurBitmap(requireContext(), home) : home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView lockImage = view.findViewById(R.id.bgLock);
        ImageView homeImage = view.findViewById(R.id.bgHome);
        CheckBox blur = view.findViewById(R.id.home_blur);
        GridView colors = view.findViewById(R.id.home_colors);
        // Created here, so photoPicker and homeBitmap need the view to have been created first.
        viewModel = WallpaperHomeViewModel.Companion.create(this);
        Bundle args = getArguments();
        // Missing arguments give id 0, the unsaved pair.
        viewModel.setLockId(args != null ? args.getLong("extra_lock_id", 0L) : 0L);
        // Lock id 0 is the pair under edit, not saved yet: its lock image is the editor's current one.
        WallpaperViewModel pair = WallpaperViewModel.Companion.create(requireActivity());
        WallpaperData edited = pair.getWallpaperData().getValue();
        if (viewModel.getLockId() == 0L && edited != null && edited.getCurrentBitmap() != null) {
            viewModel.setLockBitmap(edited.getCurrentBitmap());
        }

        // Each observe delivers the current value once the view starts, so the first layout
        // renders several times.
        viewModel.getLockBitmapData().observe(getViewLifecycleOwner(), lockImage::setImageBitmap);
        // One observer for every input: its argument is ignored and homeBitmap recomputes from all
        // current values.
        androidx.lifecycle.Observer<Object> render = value -> homeImage.setImageBitmap(homeBitmap());
        // The lock bitmap is observed twice: once for the lock view, and once because PAIR shows
        // it and COLOR and GRADIENT take its size.
        viewModel.getLockBitmapData().observe(getViewLifecycleOwner(), render);
        viewModel.getHomeBitmapData().observe(getViewLifecycleOwner(), render);
        viewModel.getHomeColorData().observe(getViewLifecycleOwner(), render);
        viewModel.getGradientColorData().observe(getViewLifecycleOwner(), render);
        // Null when the type cannot blur: the switch is hidden then.
        viewModel.getBlurAllowedData().observe(getViewLifecycleOwner(), allowed -> {
            blur.setVisibility(allowed == null ? View.GONE : View.VISIBLE);
            blur.setChecked(Boolean.TRUE.equals(allowed));
            render.onChanged(allowed);
        });
        // An entry's position is compared with type.ordinal(), so this array must follow
        // HomeWallpaperType's declaration order. The selected entry is opaque and the others are
        // at half alpha.
        int[] typeViews = {R.id.home_pair, R.id.home_color, R.id.home_gradient, R.id.home_photo};
        viewModel.getWallpaperTypeData().observe(getViewLifecycleOwner(), type -> {
            for (int i = 0; i < typeViews.length; i++) {
                view.findViewById(typeViews[i]).setAlpha(type.ordinal() == i ? 1f : 0.5f);
            }
            // The swatch grid is only shown for the two colour types.
            colors.setVisibility(type == HomeWallpaperType.COLOR || type == HomeWallpaperType.GRADIENT ? View.VISIBLE : View.GONE);
            render.onChanged(type);
        });
        view.findViewById(R.id.home_pair).setOnClickListener(v -> viewModel.setWallpaperType(HomeWallpaperType.PAIR));
        view.findViewById(R.id.home_color).setOnClickListener(v -> viewModel.setWallpaperType(HomeWallpaperType.COLOR));
        view.findViewById(R.id.home_gradient).setOnClickListener(v -> viewModel.setWallpaperType(HomeWallpaperType.GRADIENT));
        // The type changes only when the picker returns a uri, in photoPicker's callback.
        view.findViewById(R.id.home_photo).setOnClickListener(v -> photoPicker.launch(new Intent(getContext(), PhotoSelectActivity.class)));
        // A click listener fires only on user taps, so the setChecked in the blur observer does
        // not call back into the view model.
        blur.setOnClickListener(v -> viewModel.updateBlurEnabled());
        colors.setAdapter(new ColorSwatchAdapter(requireContext()));
        colors.setOnItemClickListener((parent, v, position, id) -> {
            // The position is looked up in WallpaperImageLoader's colour list, so
            // ColorSwatchAdapter must list swatches in the same order.
            String hex = WallpaperImageLoader.Companion.getColors().get(position);
            if (viewModel.getWallpaperTypeData().getValue() == HomeWallpaperType.GRADIENT) {
                viewModel.setGradientColor(hex);
            } else {
                viewModel.setHomeColor(hex);
            }
        });
        viewModel.getLoadingData().observe(getViewLifecycleOwner(),
                loading -> view.findViewById(R.id.buttonSave).setEnabled(!loading));
        viewModel.getUpdateResultData().observe(getViewLifecycleOwner(), updated -> {
            if (updated) {
                // Only a true result leaves the screen; false keeps it open.
                AppUtils.popBackStackSafely(this);
            }
        });
        view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
            // Recomputed here so the stored image is the one on screen.
            Bitmap home = homeBitmap();
            HomeWallpaperType type = viewModel.getWallpaperTypeData().getValue();
            // A saved item pops the screen later, through updateResultData; the unsaved pair pops
            // at once. With id 0 and no image yet, Save does nothing.
            if (viewModel.getLockId() != 0L) {
                viewModel.updateHomeWallpaper(home);
            } else if (home != null) {
                // The new pair is saved with this home image and set, as the confirmation's Save does;
                // the colour is kept as updateHomeWallpaper keeps it.
                pair.saveWallpaper(home, type, viewModel.getHomeBitmapData().getValue(),
                        type == HomeWallpaperType.GRADIENT ? viewModel.getGradientColorData().getValue() : viewModel.getHomeColorData().getValue(),
                        Boolean.TRUE.equals(viewModel.getBlurEnabledData().getValue()));
                AppUtils.popBackStackSafely(this);
            }
        });
    }
}
