/*
 * Lets the user build or edit a lock screen made of a wallpaper, a clock style and a row of
 * widgets. onCreate loads either a fresh ClockStyle or a stored one, and starts a background fetch
 * of the wallpaper catalog into categories. A wallpaper comes from the catalog through
 * loadWallpaper, or from a picked image that is cropped and then read back in onActivityResult.
 * Either way it lands in previewBitmap and fades in the preview. Confirm updates the stored item
 * in edit mode or saves a new one; save callbacks that arrive while the activity is paused wait in
 * pendingActions.
 */
package com.alretra.lockscreen.screens;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.util.RunnableWithId;
import com.alretra.launcherios.LauncherApplication;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.alretra.lockscreen.screens.options.LockSettingsListener;
import com.alretra.lockscreen.screens.options.OptionsDialog;
import com.alretra.lockscreen.screens.options.WidgetViewFactory;
import com.alretra.lockscreen.screens.options.clock.ClockSettingsDialog;
import com.alretra.lockscreen.screens.options.result.SaveResultDialog;
import com.alretra.lockscreen.screens.options.widget.WidgetPickerDialog;
import com.alretra.lockscreen.screens.options.widget.WidgetView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lock.screen.core.WallpaperActionListener;
import lock.screen.core.adapter.WallpaperAdapter;
import lock.screen.core.data.WallpaperDownloader;
import lock.screen.core.data.WallpaperSaveTask;
import lock.screen.core.model.ClockStyle;
import lock.screen.core.model.WallpaperCategory;
import lock.screen.core.model.WallpaperItem;
import app.lockscreen.shared.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperLockScreenActivity extends BaseActivity2 implements
        WallpaperActionListener,
        View.OnClickListener,
        LockSettingsListener {

    private final String TAG = WallpaperLockScreenActivity.class.getSimpleName();
    /**
     * Filled by WallpaperFetchTask on a background thread and shown by wallpaperAdapter, which
     * holds this same list.
     */
    private final ArrayList<WallpaperCategory> categories = new ArrayList<>();
    /**
     * Work put off by deferWhilePaused. onResume runs it in order and then clears the list.
     */
    private final ArrayList<Runnable> pendingActions = new ArrayList<>();
    /**
     * Registered in a field initializer so the launcher exists before the activity starts; the
     * activity result API refuses registration after that point.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onImagePicked);
    private RecyclerView wallpaperList;
    private WallpaperAdapter wallpaperAdapter;
    private ConstraintLayout previewContainer;
    private ImageView previewImageView;
    private DisplayMetrics screenMetrics;
    private LinearLayout widgetContainer;
    private ClockWidget clockWidget;
    /**
     * Bitmap that confirm saves for a new lock screen. It is null until an image loads and is
     * cleared after a successful save.
     */
    private Bitmap previewBitmap;
    // 1: new lock screen, 2: editing the saved item with lockId
    private int screenMode;
    /**
     * A value of -1, or a missing extra, selects new mode.
     */
    private long lockId;
    /**
     * While true, the image picker and the catalog loader return without doing anything.
     */
    private boolean busy = false;
    /**
     * Starts true, so anything deferred before onCreate sets it to false waits for onResume.
     */
    private boolean paused = true;
    private ClockStyle wallpaperConfig;
    /**
     * File URI the crop writes to. It is kept from the start of the crop until onActivityResult
     * reads the result.
     */
    private Uri imageUri;
    /**
     * Real display size in pixels, filled in onCreate. It stays (0,0) until then.
     */
    private Point screenSize = new Point();

    /**
     * Used in edit mode. Besides fading in, it applies the saved font and color and loads the
     * stored wallpaper file instead of previewBitmap.
     */
    private void showPreview() {
        previewContainer.animate().alpha(1f)
                .setDuration(168)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The container is marked VISIBLE only when the fade ends. During the 168
                        // ms fade, hidePreview still sees it as hidden, so back leaves the screen.
                        previewContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        clockWidget.setClockBackground();
        clockWidget.setupFont(wallpaperConfig);
        clockWidget.setupColor(wallpaperConfig);
        Glide.with(this)
                .load(wallpaperConfig.getWallpaperPath())
                .into(previewImageView);
        populateWidgets();
    }

    /**
     * Deletes each top-level entry in the cache directory so old crop outputs do not pile up.
     * File.delete fails on a non-empty directory, which then stays.
     */
    private void clearCache() {
        File cache = getCacheDir();
        File[] items = cache.listFiles();
        if (items != null) {
            for (File item : items) {
                item.delete();
            }
        }
    }

    public void onImagePicked(ActivityResult result) {
        if ((result.getResultCode() == Activity.RESULT_OK) && (result.getData() != null)) {
            clearCache();
            // A new name stamped with the current milliseconds keeps each crop output apart from
            // earlier files.
            imageUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
            // Falls back to the stored screen sizes when onCreate has not yet filled screenSize.
            if (screenSize.x == 0 || screenSize.y == 0) {
                screenSize.x = Utilities.getScreenSizes(this)[0];
                screenSize.y = Utilities.getScreenSizes(this)[1];
            }
            try {
                // Request code 3 sends the cropped result to onActivityResult.
                UCrop.of(result.getData().getData(), imageUri).d(screenSize.x, screenSize.y).e(1500, 1500)
                        .start(this, 3);

            } catch (Exception e) {
                // If starting the crop throws, the picked item's _ID is read and turned into a
                // MediaStore external-images URI. The crop is then retried with that URI.
                Cursor cursor = getContentResolver().query(result.getData().getData(), new String[] {MediaStore.Images.ImageColumns._ID }, null, null, null);
                cursor.moveToFirst();
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                cursor.close();
                UCrop.of(uri, imageUri).d(screenSize.x, screenSize.y).e(1500, 1500)
                        .start(this, 3);
            }
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds the widget row from the config. Sizes come from the display. On a 1080x2340 screen,
     * defaultW is 972 and defaultH is 280. defaultSize is then min(972/4-20, 280-20) = min(223,
     * 260) = 223. A weight-2 widget is therefore 446 by 223 pixels, plus 10-pixel margins.
     */
    private void populateWidgets() {
        widgetContainer.removeAllViews();
        List<String> items = wallpaperConfig.getWidgets();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int defaultW = (int) (dm.widthPixels * 0.9);
        int defaultH = (int) (dm.heightPixels * 0.12);
        int defaultSize = (int) Math.min(defaultW / 4 - 20, defaultH - 20);

        // Each entry is "type|weight"
        for (String item : items) {
            String[] params = item.split("\\|");
            // An entry without a "|" or with non-numeric parts throws here.
            int type = Integer.parseInt(params[0]);
            int weight = Integer.parseInt(params[1]);
            WidgetView widgetView = WidgetViewFactory.create(this, type);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(defaultSize * weight, defaultSize);
            params2.setMargins(10, 10, 10, 10);
            widgetView.initView();
            widgetView.setLayoutParams(params2);
            widgetView.setState(true);
            widgetView.setOnClickListener(this);
            // The tag holds the exact config entry so onClick can find and remove it. When entries
            // are duplicated, the first equal one is removed.
            widgetView.setTag(item);
            widgetContainer.addView(widgetView);
        }
    }

    /**
     * Returns to new mode with a blank ClockStyle. lockId and previewBitmap are left unchanged.
     */
    private void resetData() {
        Log.i(TAG, "resetData");
        screenMode = 1;
        wallpaperConfig = new ClockStyle();
    }

    @Override
    public void openImagePicker() {
        if (busy) {
            return;
        }
        try {
            Intent pick_intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);

            pick_intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/jpeg", "image/png"});

            Intent wrapper = Intent.createChooser(
                    pick_intent, "iOS Launcher");
            imagePickerLauncher.launch(wrapper);
            ((LauncherApplication) (getApplication())).markPendingRefresh();
        } catch (Throwable e) {
            // Any failure to launch, including having no app for the chooser, shows a toast
            // instead of crashing.
            Toast.makeText(this, "Activity not found!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void loadWallpaper(WallpaperItem wallpaperItem, int mode) {
        if (busy) {
            return;
        }
        try {
            showLoading(true);
            // Decodes the catalog image as a bitmap at the system display size taken in onCreate.
            Glide.with(this)
                    .asBitmap()
                    .load(wallpaperItem.url)
                    .g0(true)
                    .apply(new RequestOptions()
                            .override(screenMetrics.widthPixels, screenMetrics.heightPixels))
                    .into(
                            new CustomTarget<Bitmap>() {

                                @Override
                                public void g(Drawable errorDrawable) {
                                }

                                @Override
                                public void c(Drawable placeholder) {
                                    super.c(placeholder);
                                    showLoading(false);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    // The bitmap is stored before the preview fades in, so a
                                    // confirm tap right after can save it.
                                    previewBitmap = resource;
                                    previewImageView.setImageBitmap(resource);
                                    fadeInPreview();
                                    showLoading(false);
                                }
                            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns true only when a visible view starts fading out. Callers use this to decide whether
     * back should leave the activity instead. The view becomes GONE when the 268 ms fade ends.
     */
    public boolean hidePreview(ConstraintLayout view) {
        if ((view != null) && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f)
                    .setDuration(268)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
            return true;
        }
        return false;
    }

    /**
     * Deletes any existing wallpaper and thumbnail files and records both paths in config. It then
     * writes the full bitmap and a scaled copy on AppUtils.executor. Completion callbacks run at
     * once or, when the activity is paused, from onResume.
     */
    public void saveWallpaper(ClockStyle config, Bitmap previewBitmap) {
        File filePath = AppUtils.getWallpaperFile(this, false);
        File fileThumb = AppUtils.getWallpaperFile(this, true);
        Bitmap scaled = AppUtils.scaleBitmap(getApplicationContext(), previewBitmap);

        if (filePath.exists()) {
            filePath.delete();
        }

        if (fileThumb.exists()) {
            fileThumb.delete();
        }

        // The paths are set before the task starts, so the config the task stores already points
        // at the files it writes.
        config.setWallpaperPath(filePath.getAbsolutePath());
        config.setThumbnailPath(fileThumb.getAbsolutePath());
        new WallpaperSaveTask(
                config,
                previewBitmap,
                scaled,
                filePath,
                fileThumb,
                new SaveCallback() {

                    private void hideLoading() {
                        WallpaperLockScreenActivity.this.showLoading(false);
                    }

                    private void showSaveResult(long id) {
                        WallpaperLockScreenActivity.this.showLoading(false);
                        SaveResultDialog dialog = new SaveResultDialog(WallpaperLockScreenActivity.this);
                        dialog.setItemId(id);
                        dialog.show();
                        // Clearing the bitmap means a second confirm without a new image does
                        // nothing.
                        WallpaperLockScreenActivity.this.previewBitmap = null;
                    }

                    @Override
                    public void onFailed() {
                        Runnable r = this::hideLoading;
                        if (!deferWhilePaused(r)) {
                            r.run();
                        }
                    }

                    @Override
                    public void onSaved(long id) {
                        Runnable r = () -> showSaveResult(id);
                        if (!deferWhilePaused(r)) {
                            r.run();
                        }
                    }
                }).executeOnExecutor(AppUtils.executor);
    }

    /**
     * Used for new images. It fades in and redraws the clock background and the widgets, but the
     * caller has already set the image view.
     */
    private void fadeInPreview() {
        previewContainer.animate().alpha(1f)
                .setDuration(168)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        previewContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        clockWidget.setClockBackground();
        populateWidgets();
    }

    // While paused, queues the action to be run in onResume and returns true
    boolean deferWhilePaused(Runnable action) {
        if (paused) {
            // A queued entry equal to this action is removed first. A repeated RunnableWithId
            // therefore runs once, at its new last position. Other runnables are queued every
            // time.
            if (action instanceof RunnableWithId) {
                pendingActions.remove(action);
            }
            pendingActions.add(action);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the preview is visible, back only hides it. resetData runs either way, so leaving
        // the preview drops unsaved edits and switches to new mode.
        boolean shouldSuperBack = true;
        if (hidePreview(previewContainer)) {
            shouldSuperBack = false;
        }
        if (shouldSuperBack) {
            super.onBackPressed();
        }
        resetData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 is the crop started in onImagePicked. The crop wrote to imageUri, which is loaded
        // here without the size override used for catalog images.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            showLoading(true);
            Glide.with(this)
                    .asBitmap()
                    .load(imageUri)
                    .g0(true)
                    .into(
                            new CustomTarget<Bitmap>() {

                                @Override
                                public void g(Drawable errorDrawable) {
                                }

                                @Override
                                public void c(Drawable placeholder) {
                                    super.c(placeholder);
                                    showLoading(false);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    previewBitmap = resource;
                                    previewImageView.setImageBitmap(resource);
                                    fadeInPreview();
                                    showLoading(false);
                                }
                            });
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A widget tap removes its entry from the config and removes its view, without rebuilding
        // the row.
        if (view instanceof WidgetView) {
            String itemTag = (String) view.getTag();
            List<String> widgets = wallpaperConfig.getWidgets();
            Iterator<String> iterator = widgets.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(itemTag)) {
                    iterator.remove();
                    wallpaperConfig.setWidgets(widgets);
                    widgetContainer.removeView(view);
                    break;
                }
            }
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.action_back:
                // Works like back but does not call resetData, so the config is kept.
                boolean shouldSuperBack = true;
                if (hidePreview(previewContainer)) {
                    shouldSuperBack = false;
                }
                if (shouldSuperBack) {
                    super.onBackPressed();
                }
                break;
            case R.id.widget_container:
                OptionsDialog dialog = new WidgetPickerDialog(this);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.clock_widget:
                ClockSettingsDialog settingsDialog = new ClockSettingsDialog(this);
                settingsDialog.setListener(this);
                settingsDialog.show();
                break;
            case R.id.confirm_button:
                // Edit mode updates the stored item through the DAO and needs no bitmap. A new
                // lock screen needs previewBitmap; without one, nothing happens and the config is
                // kept.
                if (screenMode == 2) {
                    LockscreenDatabase
                            .instance
                            .getLockScreenItemDao()
                            .update(wallpaperConfig);
                    shouldSuperBack = true;
                    if (hidePreview(previewContainer)) {
                        shouldSuperBack = false;
                    }
                    if (shouldSuperBack) {
                        super.onBackPressed();
                    }
                } else {
                    if (previewBitmap != null) {
                        showLoading(true);
                        // saveWallpaper keeps the current config object. resetData below replaces
                        // the field, so later edits do not touch what the task saves.
                        saveWallpaper(wallpaperConfig, previewBitmap);
                        shouldSuperBack = true;
                        if (hidePreview(previewContainer)) {
                            shouldSuperBack = false;
                        }
                        if (shouldSuperBack) {
                            super.onBackPressed();
                        }
                    } else {
                        break;
                    }
                }
                // Both paths that save leave the editor in new-item mode with a fresh config.
                resetData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing bundle throws and is caught, which falls back to new mode.
            Bundle bundle = getIntent().getBundleExtra("lock_screen_data");
            lockId = bundle.getLong("lock_id");
            Log.i(TAG, "WallpaperActivity with type " + screenMode + " id " + lockId);
            screenMode = (lockId == -1) ? 1 : 2;
        } catch (Exception e) {
            screenMode = 1;
        }

        // In edit mode the config is read through the DAO by lockId.
        wallpaperConfig =
                (screenMode == 1) ?
                        new ClockStyle() :
                        LockscreenDatabase
                                .instance
                                .getLockScreenItemDao()
                                .getById(lockId);

        // Cleared before any async work starts, so callbacks during the visible session run at
        // once.
        paused = false;
        setContentView(R.layout.activity_wallpaper_lockscreen);
        previewContainer = findViewById(R.id.wallpaper_preview);
        previewImageView = findViewById(R.id.previewImage);
        wallpaperList = findViewById(R.id.wallpapers);
        widgetContainer = findViewById(R.id.widget_container);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.widget_container).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        wallpaperList.setLayoutManager(layoutManager);

        showLoading(true);
        // onPostExecute runs on the main thread after onCreate returns, so wallpaperAdapter is set
        // before the task notifies it.
        new WallpaperFetchTask().execute();
        wallpaperAdapter = new WallpaperAdapter(categories, this);
        wallpaperList.setAdapter(wallpaperAdapter);

        if (!hasStoragePermission()) {
            // Write access is requested with request code 1 when it is not held.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        // System display metrics, used as the decode size for catalog wallpapers.
        screenMetrics = Resources.getSystem().getDisplayMetrics();
        if (screenMode == 2) {
            showPreview();
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getRealSize gives the full display size, including system decorations. It is stored for
        // later use, such as the fallback in onImagePicked.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        Utilities.putScreenSize(this, new int[] {screenSize.x, screenSize.y});
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingActions.size() > 0) {
            // Runs the deferred actions in the order they were queued, then empties the list.
            for (int i = 0; i < pendingActions.size(); i++) {
                pendingActions.get(i).run();
            }
            pendingActions.clear();
        }
    }

    @Override
    public void onWidgetAdded(int type, int size) {
        if (type == 0) {
            if (!AppUtils.isCalendarPermissionGranted((this))) {
                AppUtils.requestPermissions(
                        this,
                        new String[] {Manifest.permission.READ_CALENDAR},
                        0);
            }
        }
        List<String> newWidgetList = wallpaperConfig.getWidgets();
        if (!hasRoomForWidget(newWidgetList, size)) {
            Toast.makeText(this, getString(R.string.toast_widget_item_full), Toast.LENGTH_LONG).show();
            return;
        }

        newWidgetList.add(type + "|" + size);
        wallpaperConfig.setWidgets(newWidgetList);
        populateWidgets();
    }

    @Override
    public void onColorSelected(int colorInt) {
        // Masks off the alpha, so 0xFF336699 becomes "#336699".
        String colorStr = String.format("#%06X", 0xFFFFFF & colorInt);
        wallpaperConfig.setClockColor(colorStr);
        clockWidget.setupColor(wallpaperConfig);
    }

    @Override
    public void onFontSelected(int fontId) {
        wallpaperConfig.setClockFont(fontId);
        clockWidget.setupFont(wallpaperConfig);
    }

    // The widget row holds at most 4 weight units
    boolean hasRoomForWidget(List<String> widgets, int size) {
        int total = 0;
        for (String s : widgets) {
            String[] params = s.split("\\|");
            int size2 = Integer.parseInt(params[1]);
            total += size2;
        }
        return (total + size) <= 4;
    }

    /**
     * Loads the catalog off the main thread and groups its items by category into the shared list.
     * It then refreshes the adapter and clears loading on the main thread.
     */
    private class WallpaperFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            WallpaperDownloader sh = new WallpaperDownloader();
            String url = "https://wallpapers.example/wallpaper/wallpaper_lock.json";
            // The response is expected to be a JSON array of objects with url, thumb and category
            // fields.
            String jsonStr = sh.fetch(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            // A null response leaves categories empty.
            if (jsonStr != null) {
                try {
                    JSONArray contacts = new JSONArray(jsonStr);
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String url1 = c.getString("url");
                        String thumb = c.getString("thumb");
                        int category = c.getInt("category");
                        WallpaperItem item = new WallpaperItem(url1, thumb, category);
                        WallpaperCategory cat = new WallpaperCategory(category);
                        // indexOf uses WallpaperCategory.equals to find the group for this
                        // category number. A category seen for the first time is appended, so
                        // groups keep first-seen order.
                        int index = categories.indexOf(cat);
                        if (index >= 0) {
                            categories.get(index)
                                    .items
                                    .add(item);
                        } else {
                            cat.items.add(item);
                            categories.add(cat);
                        }
                    }

                } catch (final JSONException e) {
                    // A parse error stops the loop, but items grouped before it are kept.
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Notifies the adapter only when something was parsed, but clears loading in every
            // case.
            if (!categories.isEmpty()) {
                wallpaperAdapter.notifyDataSetChanged();
            }
            showLoading(false);
        }
    }
}
