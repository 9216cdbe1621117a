/*
 * Sets up a new photo widget by letting the user pick, crop and save one image. Once storage
 * permission is granted, it prepares the image folder off the main thread, builds a PHOTO_WIDGET
 * item for the intent's widget id and opens a picker. Request code 1 returns from the picker and 2
 * from the square uCrop screen. The widget and croppedUri fields carry state between the steps,
 * and every background step is held in disposables until destroy.
 */
package com.alretra.launcherios.picturewidget;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.util.PermissionCallback;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends Activity {

    /**
     * Holds every Rx subscription started here, so onDestroy can dispose them and no callback runs
     * on a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static, so once set it is shared by every instance in the process. ensureImageDir only fills
     * it while it is null.
     */
    private static File widgetImageDir;
    private ItemWidget widget;
    /**
     * The crop destination in the cache folder. It is set when the cropper is launched and read
     * back when the crop result arrives.
     */
    private Uri croppedUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result without data, closes the activity. Because
        // initPictureWidget set RESULT_CANCELED first, the host then sees a cancelled setup.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    startCropFromPick(data);
                    break;
                case 2:
                    processCroppedImage();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android Q both read and write storage are requested; from Q on, only read (from
        // Android 13, which grants no READ_EXTERNAL_STORAGE, read images). Denial does nothing
        // further and leaves the activity open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] strArr = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            Utilities.requestPermissions(getApplicationContext(), strArr, new PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    initPictureWidget();
                }
            });
        } else {
            Utilities.requestPermissions(getApplicationContext(), new String[]{
                    Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
            }, new PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    initPictureWidget();
                }
            });
        }
    }

    private void initPictureWidget() {
        // The cancelled result is set first, so leaving at any later point reports no widget. Only
        // onImagesSaved replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        // The folder is made on the IO thread. prepareImageDir always returns true, so false
        // appears only when it throws. onImageDirReady runs on the main thread in both cases.
        Disposable disposable = Observable.fromCallable(() ->
                        prepareImageDir())
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((dirReady) -> {
                    onImageDirReady(dirReady);
                });
        disposables.add(disposable);
    }

    private Boolean prepareImageDir() {
        ensureImageDir(this);
        return true;
    }

    private void onImageDirReady(Boolean ready) {
        // The ready flag is not read, so the item is built and the picker opened even when
        // preparing the folder failed.
        this.widget = new ItemWidget(1);
        this.widget.setIdWidget(getIntent().getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        this.widget.setType(WidgetType.PHOTO_WIDGET);
        openImagePicker();
    }

    private void startCropFromPick(Intent data) {
        // There are two routes to the cropper. First the picked uri is cropped directly, and the
        // map to an empty string makes the final subscriber do nothing. If making the temp uri or
        // starting uCrop throws, onErrorResumeNext looks up the pick's media store id on the IO
        // thread, and the subscriber crops from that uri instead. If the fallback also fails,
        // onCropError runs.
        Disposable disposable = Observable.fromCallable(() ->
                        createCropTempUri())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((cropUri) -> {
                    launchCropActivity(data, cropUri);
                })
                .map((result) -> {
                    return "";
                })
                .observeOn(Schedulers.io())
                .onErrorResumeNext((error) -> {
                    return fallbackToMediaUri(data, error);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((path) -> {
                    launchCropFromPath(path);
                }, (error) -> {
                    onCropError(error);
                });
        disposables.add(disposable);
    }

    private void processCroppedImage() {
        // Decoding and writing run on the IO thread. Any exception, such as an unreadable uri,
        // goes to onLoadError instead.
        Disposable disposable = Observable.fromCallable(() ->
                        saveScaledImage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((imagePaths) -> {
                    onImagesSaved(imagePaths);
                }, (error) -> {
                    onLoadError(error);
                });
        disposables.add(disposable);
    }

    private void onImagesSaved(List<String> imagePaths) {
        // The item gets its one-entry photo list and is stored before the update is broadcast, so
        // the provider can find it by id.
        if (widget != null) {
            widget.setArrPhoto(imagePaths);
            Utilities.addWidget(this, widget);
        }
        Intent broadcastIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                null, getApplicationContext(), PictureWidgetProvider.class);
        int[] widgetIds = new int[]{this.widget.getIdWidget()};
        broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        sendBroadcast(broadcastIntent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onLoadError(Throwable error) {
        AppLogger.logException("PictureActivity", "handleCrop exception " + error);
        Toast.makeText(this, "Can not read image please check permission", Toast.LENGTH_LONG).show();
        finish();
    }

    private List<String> saveScaledImage() throws FileNotFoundException {
        Bitmap original = BitmapFactory.decodeStream(getContentResolver().openInputStream(croppedUri));
        // Only images whose shorter side exceeds the screen's shorter side are scaled, to a square
        // of the screen's shorter side. Example: an 800x800 crop on a 720x1280 screen becomes
        // 720x720, while on a 1080x1920 screen it stays 800x800.
        if (needsDownscale(original)) {
            int targetSize = Math.min(shortestSide(original), screenShortestSide());
            original = Bitmap.createScaledBitmap(original, targetSize, targetSize, false);
        }
        // The timestamp name gives each save its own file, so earlier photos are not overwritten.
        File outputFile = new File(widgetImageDir, System.currentTimeMillis() + ".png");
        original.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(outputFile));
        List<String> paths = new ArrayList<>();
        paths.add(outputFile.getAbsolutePath());
        return paths;
    }

    private int shortestSide(Bitmap bitmap) {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    private boolean needsDownscale(Bitmap bitmap) {
        return shortestSide(bitmap) > screenShortestSide();
    }

    private int screenShortestSide() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    private Uri createCropTempUri() {
        // The same cache file name is reused for every crop. An existing file is only marked for
        // deletion at VM exit, not removed now.
        File tempFile = new File(getCacheDir(), "cropped.jpg");
        if (tempFile.exists()) {
            tempFile.deleteOnExit();
        }
        return Uri.fromFile(tempFile);
    }

    private void launchCropActivity(Intent data, Uri destination) {
        // Crops to a 1:1 square capped at 800x800 and returns through request code 2.
        UCrop.of(data.getData(), destination)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(800, 800)
                .start(this, 2);
        croppedUri = destination;
    }

    private ObservableSource<String> fallbackToMediaUri(Intent data, Throwable error) {
        return Observable.fromCallable(() -> resolveMediaUri(data));
    }

    private String resolveMediaUri(Intent data) {
        // Queries only the _id column of the picked item and rebuilds it as an external images
        // media store uri. A null cursor or an empty result throws, which reaches onCropError.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{"_id"}, null, null, null);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        cursor.close();
        return mediaUri.toString();
    }

    private void launchCropFromPath(String uriPath) {
        // An empty string marks the direct route, where uCrop has already been started.
        if (!uriPath.isEmpty()) {
            UCrop.of(Uri.parse(uriPath), croppedUri)
                    .withAspectRatio(1.0f, 1.0f)
                    .withMaxResultSize(800, 800)
                    .start(this, 2);
        }
    }

    private void onCropError(Throwable error) {
        AppLogger.logError("PictureActivity", "open crop activity error " + error);
        finish();
    }

    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        Intent chooser = Intent.createChooser(intent, "iOS Launcher");
        startActivityForResult(chooser, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending subscription, so no saving or crop launch continues after
        // the activity is gone.
        disposables.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted write permission under request code 101 builds the item and opens the picker
        // directly. It sets widgetImageDir to the files folder itself, not its widgetImage
        // subfolder. Since ensureImageDir keeps a non-null value, later saves in this process also
        // go there.
        if (requestCode == 101) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    widget = new ItemWidget(1);
                    widget.setIdWidget(getIntent().getIntExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID));
                    widget.setType(WidgetType.PHOTO_WIDGET);
                    widgetImageDir = getFilesDir();
                    openImagePicker();
                }
            }
        }
    }

    private static void ensureImageDir(Context context) {
        // The path is worked out once per process. After that only its existence is checked, and
        // mkdir adds just the last folder level under the files folder.
        if (widgetImageDir == null) {
            widgetImageDir = context.getFilesDir();
            widgetImageDir = new File(widgetImageDir, "/widgetImage");
        }
        if (!widgetImageDir.exists()) {
            widgetImageDir.mkdir();
        }
    }
}
