/*
 * Photo picker screen that asks for image-read permission, has its view model load photos, and
 * shows an album list that switches to a photo grid when an album is chosen. Selection flows
 * through the view model: the selected-album LiveData drives showAlbumTitle, and the
 * selected-photo LiveData drives onImageSelected. When the launching intent carries a crop target,
 * the picked image goes to UCrop and the crop destination is returned in onActivityResult.
 * Otherwise the picked URI is returned at once. The pre-crop URI is kept across recreation so it
 * can be returned with the crop result.
 */
package com.android.launcher3.feature.photo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.ads.NativeSettingsIds;
import app.binding2.ImageCardBinding;
import app.color.BaseActivity;

import ads.AdManagerProvider;
import ads.AppConfig;
import ads.banner.BannerConfig;

import com.android.launcher3.Utilities;
import com.android.launcher3.R;
import com.android.launcher3.feature.photo.fragment.AlbumFragment;
import com.android.launcher3.feature.photo.fragment.PhotoFragment;
import com.yalantis.ucrop.UCrop;

public class PhotoSelectActivity extends BaseActivity {
    /**
     * Optional crop aspect ratio; a ratio is applied only when both parts are above zero.
     */
    public static final String EXTRA_CROP_ASPECT_RATIO_X = "extra_crop_aspect_ratio_x";
    public static final String EXTRA_CROP_ASPECT_RATIO_Y = "extra_crop_aspect_ratio_y";
    /**
     * String form of the URI that UCrop writes to; its presence switches selection into crop mode.
     */
    public static final String EXTRA_CROP_TARGET = "extra_crop_target";
    /**
     * Used both as a result extra and as a saved-state key for the URI picked before cropping.
     */
    public static final String EXTRA_ORIGINAL_URI = "extra_original_uri";
    private ImageCardBinding mBinding;
    private FragmentManager mFragmentManager;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * String form of the picked URI, held between starting UCrop and receiving its result, and
     * cleared once a result arrives.
     */
    private String mOriginalSelectedUri;
    private final ActivityResultLauncher<String> mRequestPermissionLauncher;
    private PhotoSelectViewModel mViewModel;

    public PhotoSelectActivity() {
        this.mOriginalSelectedUri = null;
        // Registered in the constructor because activity-result registration has to happen before
        // the activity reaches the started state.
        ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult((Boolean) granted));
        this.mRequestPermissionLauncher = permissionLauncher;
        // Reports the thumbnail container's width to the view model after each layout pass.
        this.mLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PhotoSelectActivity.this.mViewModel.setContentWidth(PhotoSelectActivity.this.mBinding.thumbnailContainer.getWidth());
            }
        };
    }

    /**
     * Ignores the grant result and loads photos whether or not permission was given.
     */
    private void onPermissionResult(Boolean granted) {
        this.mViewModel.loadPhotos();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * A non-null album name pushes a PhotoFragment onto the back stack and shows the album header,
     * and an empty name shows the "all" label. Null restores the picker title and hides the
     * thumbnail image.
     */
    public void showAlbumTitle(String albumName) {
        if (albumName != null) {
            this.mBinding.titleText.setText(R.string.album_title);
            this.mBinding.thumbnailImage.setVisibility(View.VISIBLE);
            this.mBinding.subtitleText.setText(TextUtils.isEmpty(albumName) ? getString(R.string.clock_tab_all) : albumName);
            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            // Arguments are enter, exit, pop-enter and pop-exit, so the "pop" resources play on
            // this push and the plain ones play on back.
            transaction.setCustomAnimations(R.anim.anim_pop_enter, R.anim.anim_pop_exit, R.anim.anim_enter, R.anim.anim_exit);
            transaction.replace(R.id.content_layout, new PhotoFragment()).addToBackStack(null).commit();
            return;
        }
        this.mBinding.titleText.setText(R.string.photo_select_title);
        this.mBinding.thumbnailImage.setVisibility(View.GONE);
        this.mBinding.subtitleText.setText(getString(R.string.album_title));
    }

    @Override
    public void applyInsets(View view) {
        // Pads the root by the system-bar and display-cutout insets so content stays clear of
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(this.mBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewKt.updatePadding(PhotoSelectActivity.this.mBinding.getRoot(), insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            }
        });
    }

    public void onImageSelected(Uri uri) {
        if (uri == null) {
            return;
        }
        // Clears the selected photo first, so LiveData does not hand the same URI to an observer
        // again, for example after it re-attaches on recreation.
        this.mViewModel.setSelectedPhoto(null);
        this.mOriginalSelectedUri = uri.toString();
        String cropTarget = getIntent().getStringExtra(EXTRA_CROP_TARGET);
        if (cropTarget != null) {
            float aspectRatioX = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_X, 0.0f);
            float aspectRatioY = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_Y, 0.0f);
            Uri destinationUri = Uri.parse(cropTarget);
            UCrop crop = UCrop.of(uri, destinationUri);
            // Example: ratios 16 and 9 fix a 16:9 crop; a missing extra reads as 0 and leaves the
            // crop free.
            if (aspectRatioX > 0.0f && aspectRatioY > 0.0f) {
                crop.withAspectRatio(aspectRatioX, aspectRatioY);
            }
            // UCrop starts its own activity for a result, which comes back through
            // onActivityResult below.
            crop.start(this);
            return;
        }
        // Without a crop target, returns the picked URI as data with RESULT_OK (-1), copying the
        // launching intent's extras.
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.setData(uri);
        setResult(-1, intent);
        finish();
        this.mOriginalSelectedUri = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 69 is the crop request code
        if (requestCode == 69 && resultCode == -1) {
            // The result data is the crop destination taken from the launching intent, not UCrop's
            // returned intent; the pre-crop URI goes with it in EXTRA_ORIGINAL_URI.
            Uri uri = Uri.parse(getIntent().getStringExtra(EXTRA_CROP_TARGET));
            Intent resultIntent = new Intent();
            resultIntent.putExtras(getIntent());
            resultIntent.putExtra(EXTRA_ORIGINAL_URI, this.mOriginalSelectedUri);
            resultIntent.setData(uri);
            setResult(-1, resultIntent);
            finish();
        }
        // Cleared on every result, including a cancelled crop, so a later crop never reports an
        // old original URI.
        this.mOriginalSelectedUri = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageCardBinding binding = ImageCardBinding.inflate(getLayoutInflater());
        this.mBinding = binding;
        setContentView(binding.getRoot());
        // Restores the pre-crop URI if the activity was recreated while UCrop was open.
        if (bundle != null) {
            this.mOriginalSelectedUri = bundle.getString(EXTRA_ORIGINAL_URI, null);
        }
        PhotoSelectViewModel photoSelectViewModel = (PhotoSelectViewModel) new ViewModelProvider(this, PhotoSelectViewModel.Companion.getFactory()).get(PhotoSelectViewModel.class);
        this.mViewModel = photoSelectViewModel;
        this.mBinding.titleText.setOnClickListener(view -> onBackButtonClick(view));
        this.mBinding.thumbnailImage.setOnClickListener(view -> onCloseButtonClick(view));
        // Android 13 and later use READ_MEDIA_IMAGES; earlier versions use READ_EXTERNAL_STORAGE.
        String permission = Utilities.ATLEAST_T ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            this.mViewModel.loadPhotos();
        } else {
            this.mRequestPermissionLauncher.launch(permission);
        }
        this.mFragmentManager = getSupportFragmentManager();
        // The first config flag chooses the value passed to setTitle, either an ID or an empty
        // string, and the second flag is passed to setClickable.
        AdManagerProvider.getInstance().getActivityNativeManager().renderLayoutMinimal(this, this, this.mBinding.badgeContainer, new BannerConfig.BannerConfigBuilder().setTitle(AppConfig.getInstance().getBoolean("show_ads_native_album_page") ? NativeSettingsIds.getHomeSettingsId() : "").setClickable(AppConfig.getInstance().getBoolean("show_stroke_native_album_page")).setSize(getDefaultTextSize()).build());
        // Runs only on a fresh start; after recreation, the fragment manager restores the existing
        // fragments and back stack.
        if (bundle == null) {
            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_layout, new AlbumFragment()).commit();
        }
        this.mBinding.thumbnailContainer.addOnLayoutChangeListener(this.mLayoutChangeListener);
        // Observers are attached after the binding and fragment manager are set, because
        // showAlbumTitle uses both.
        this.mViewModel.getSelectedAlbum().observe(this, album -> showAlbumTitle((String) album));
        this.mViewModel.getSelectedPhoto().observe(this, photo -> onImageSelected((Uri) photo));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so layout passes after destruction no longer
        // reach the view model.
        this.mBinding.thumbnailContainer.removeOnLayoutChangeListener(this.mLayoutChangeListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the pending pre-crop URI so it survives recreation while cropping is in progress.
        bundle.putString(EXTRA_ORIGINAL_URI, this.mOriginalSelectedUri);
    }
}
