/*
 * Hosts the hotseat content view and a scrolling page indicator inside a pill-shaped, clipped
 * frame, and cross-fades between the two. The background is a flat dim colour unless blur is
 * enabled. With blur on, a worker thread crops either the home wallpaper or the saved lock-screen
 * image to this view's frame, shrinks and blurs it, and posts the result back to the UI thread. A
 * refresh is triggered by a layout change, the wallpaper-changed broadcast or the IS_OUR_WALLPAPER
 * preference, and the latter two listeners exist only while the view is attached. onFinishInflate
 * has to find both children before the first measure, because measuring sizes the indicator to
 * match the content.
 */
package com.android.launcher3.pageindicators;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.norravo.common.viewlib.wallpaper.database.LockScreenDao;
import com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.norravo.common.viewlib.wallpaper.util.WallpaperUtilKt;
import com.launcherios.blur.NativeBlur;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import java.util.function.Consumer;

/**
 * Container for the page indicator and a content view.
 * <p>
 * Fades between the content view and the indicator as needed.
 */
public class PageIndicatorContent extends FrameLayout implements Insettable {
    /**
     * Used both to detect a live wallpaper and to read the static wallpaper drawable.
     */
    WallpaperManager wallpaperManager;
    /**
     * Kept in a field so the very same listener instance is registered on attach and unregistered
     * on detach.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = this::onPreferenceChanged;

    private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides the intent filter, this check also guards against a null intent or a null
            // action.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_WALLPAPER_CHANGED)) {
                refreshBackground();
            }
        }
    };
    private View contentView;
    public ScrollingPagerIndicator indicator;
    private final Launcher launcher;
    /**
     * The SRC_ATOP filter lays the dim colour over the wallpaper pixels while keeping their alpha,
     * so the blurred background stays darkened.
     */
    private Paint paint;
    /**
     * Read with a blocking call, so it is only used from the worker thread in loadLockScreenBlur.
     */
    private LockScreenDao lockScreenDao;

    private void onPreferenceChanged(SharedPreferences sp, String key) {
        // Changes to any other preference key are ignored.
        if ("IS_OUR_WALLPAPER".equals(key)) {
            refreshBackground();
        }
    }

    public PageIndicatorContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorContent(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public PageIndicatorContent(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.launcher = Launcher.getLauncher(context);
        paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black_23_static, context.getTheme()), PorterDuff.Mode.SRC_ATOP));
        // Clipping to the outline makes the background and children follow the rounded shape. A
        // corner radius of half the height gives fully round ends, for example 20 px on a 40 px
        // tall view.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        });
        // This flat colour shows until a blurred background is ready.
        setBackgroundColor(getResources().getColor(R.color.black_23_static, context.getTheme()));
        wallpaperManager = WallpaperManager.getInstance(launcher);
        lockScreenDao = LockScreenDatabase.Companion.getDatabase(context.getApplicationContext()).lockDao();

    }

    /**
     * These are the fade hooks. The indicator is visible at both ends of a fade-in, and the
     * content is hidden only once the fade-in finishes, so it stays visible while its alpha drops.
     */
    private void showIndicatorOnFadeInStart() {
        indicator.setVisibility(VISIBLE);
    }

    private void showIndicatorOnFadeInEnd() {
        indicator.setVisibility(VISIBLE);
    }

    private void showContentOnFadeInStart() {
        contentView.setVisibility(VISIBLE);
    }

    private void hideContentOnFadeInEnd() {
        contentView.setVisibility(INVISIBLE);
    }

    private void showIndicatorOnFadeOutStart() {
        indicator.setVisibility(VISIBLE);
    }

    /**
     * The indicator is hidden only after the fade-out ends, so its alpha animation remains
     * visible.
     */
    private void hideIndicatorOnFadeOutEnd() {
        indicator.setVisibility(INVISIBLE);
    }

    private void showContentOnFadeOutStart() {
        contentView.setVisibility(VISIBLE);
    }

    /**
     * The content stays visible after it has faded back in.
     */
    private void showContentOnFadeOutEnd() {
        contentView.setVisibility(VISIBLE);

    }

    private void updateBackground(boolean isOurWallpaper) {
        try {
            // With blur off, the flat colour is used and no bitmap work is done.
            var isBlur = LauncherPrefs.isBlurEffectEnabled(getContext());
            if (!isBlur) {
                setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
                return;
            }
            var currentBg = getBackground();
            // The old blurred bitmap is detached from the view before it is recycled, so the view
            // never draws a recycled bitmap.
            if (currentBg instanceof BitmapDrawable) {
                var oldBitmap = ((BitmapDrawable) currentBg).getBitmap();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    setBackground(null);
                    oldBitmap.recycle();
                }
            }

            var hasLiveWallPaper = hasLiveWallpaper();
            // A live wallpaper has no static image to crop, and a zero width or height cannot
            // produce the destination bitmap, so both cases fall back to the flat colour.
            if (hasLiveWallPaper || getWidth() <= 0 || getHeight() <= 0) {
                setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
                return;
            }

            var isMatchHomeScreen = LauncherPrefs.isMatchHomeScreen(getContext());
            // Matching the home screen uses the system wallpaper. Otherwise the lock-screen image
            // is used only when the app's own wallpaper flag is set.
            if (isMatchHomeScreen) {
                loadWallpaperBackground(this::postWallpaperBackground);
            } else {
                if (isOurWallpaper) {
                    loadLockScreenBackground(this::postLockBackground);
                } else {
                    setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
                }
            }
        } catch (Exception e) {
            setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
        }
    }

    private void loadLockScreenBackground(Consumer<BitmapDrawable> callback) {
        // Each call starts a new thread, and the callback runs on that thread, which is why the
        // post methods hand the result back to the UI thread.
        new Thread(
                () -> loadLockScreenBlur(callback)
        ).start();
    }

    private void loadWallpaperBackground(Consumer<BitmapDrawable> callback) {
        new Thread(
                () -> loadWallpaperBlur(callback)
        ).start();
    }

    private boolean hasLiveWallpaper() {
        var wallpaperInfo = wallpaperManager.getWallpaperInfo(); // returns WallpaperInfo if it's a live wallpaper
        return wallpaperInfo != null;
    }

    private void postWallpaperBackground(BitmapDrawable blurred) {
        // Views may only be changed on the UI thread, so the result is applied there.
        launcher.runOnUiThread(() -> {
            applyWallpaperBackground(blurred);
        });
    }

    private void applyLockBackground(BitmapDrawable blurred) {
        // A null result from any failed loading step falls back to the flat colour.
        if (blurred != null) {
            setBackground(blurred);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
        }
    }

    private void postLockBackground(BitmapDrawable blurred) {
        launcher.runOnUiThread(() -> {
            applyLockBackground(blurred);
        });
    }

    private void applyWallpaperBackground(BitmapDrawable blurred) {
        if (blurred != null) {
            setBackground(blurred);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black_23_static, getContext().getTheme()));
        }
    }

    private void loadLockScreenBlur(Consumer<BitmapDrawable> callback) {
        try {
            var lockId = WallpaperUtilKt.getDefaultLockId(getContext());
            // A non-positive id means there is no saved lock screen, so the callback receives
            // null.
            if (lockId <= 0) {
                callback.accept(null);
                return;
            }
            // This blocking database read is acceptable here because the method runs off the UI
            // thread.
            LockScreenItem lockScreenItem = lockScreenDao.getLockByIdBlocking(lockId);
            if (lockScreenItem == null) {
                callback.accept(null);
                return;
            }
            var path = lockScreenItem.getWallpaperHome();
            Bitmap liveWallPaperBitmap = BitmapFactory.decodeFile(path);
            if (liveWallPaperBitmap == null) {
                callback.accept(null);
                return;
            }
            // The image is scaled to the full device size so this view's frame, in its parent's
            // coordinates, can index straight into it.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(liveWallPaperBitmap, launcher.getDeviceProfile().widthPx, launcher.getDeviceProfile().heightPx, false);
            // createScaledBitmap can return its input unchanged when the size already matches, so
            // the original is recycled only when a new bitmap was made.
            if (resizedBitmap != liveWallPaperBitmap) {
                liveWallPaperBitmap.recycle();
            }
            var destBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // Create a Canvas for the destination container
            Canvas canvas = new Canvas(destBitmap);
            // Copies the part of the image under this view into a bitmap of the view's size,
            // tinted through paint.
            canvas.drawBitmap(resizedBitmap, new Rect(getLeft(), getTop(), getRight(), getBottom()), new Rect(0, 0, getWidth(), getHeight()), paint);
            resizedBitmap.recycle();

            // Shrinking by 8 makes the blur cheaper, and the result looks softer once it is
            // stretched back as the background. For example, 800 by 120 becomes 100 by 15, with
            // integer division dropping any remainder.
            Bitmap reducedBitmap = Bitmap.createScaledBitmap(destBitmap, destBitmap.getWidth() / 8, destBitmap.getHeight() / 8, false);
            destBitmap.recycle();
            NativeBlur.blur(reducedBitmap, 10, destBitmap.getHeight());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), reducedBitmap);
            callback.accept(drawable);

        } catch (Exception e) {
            // A failure in decoding, sizing or blurring ends as a null callback.
            callback.accept(null);
        }

    }

    private void loadWallpaperBlur(Consumer<BitmapDrawable> callback) {
        try {
            // Only a bitmap wallpaper can be cropped; any other kind of drawable gives null.
            if (!(wallpaperManager.getDrawable() instanceof BitmapDrawable)) {
                callback.accept(null);
                return;
            }
            var originalBitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
            if (originalBitmap == null) {
                callback.accept(null);
                return;
            }
            // Uses the same full-screen scaling and crop as the lock-screen path.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, launcher.getDeviceProfile().widthPx, launcher.getDeviceProfile().heightPx, false);
            var destBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            // Create a Canvas for the destination container
            Canvas canvas = new Canvas(destBitmap);
            canvas.drawBitmap(resizedBitmap, new Rect(getLeft(), getTop(), getRight(), getBottom()), new Rect(0, 0, getWidth(), getHeight()), paint);

            Bitmap reducedBitmap = Bitmap.createScaledBitmap(destBitmap, destBitmap.getWidth() / 8, destBitmap.getHeight() / 8, false);
            destBitmap.recycle();
            NativeBlur.blur(reducedBitmap, 10, destBitmap.getHeight());

            BitmapDrawable drawable = new BitmapDrawable(getResources(), reducedBitmap);
            callback.accept(drawable);

        } catch (Exception e) {
            callback.accept(null);
        }
    }

    public void fadeIndicator(boolean fadeIn) {

        // Before inflation finishes neither child exists, so the call does nothing.
        if (indicator == null || contentView == null) return;
        indicator.clearAnimation();
        contentView.clearAnimation();
        // A fade-in takes the indicator to opaque and the content to transparent over 200 ms; a
        // fade-out reverses both.
        if (fadeIn) {
            indicator.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .withStartAction(this::showIndicatorOnFadeInStart)
                    .withEndAction(this::showIndicatorOnFadeInEnd)
                    .start();
            contentView.animate().alpha(0f).setDuration(200).withStartAction(this::showContentOnFadeInStart).withEndAction(this::hideContentOnFadeInEnd).start();
        } else {
            indicator.animate().alpha(0f).setDuration(200).withStartAction(this::showIndicatorOnFadeOutStart).withEndAction(this::hideIndicatorOnFadeOutEnd).start();
            contentView.animate().alpha(1f).setDuration(200).withStartAction(this::showContentOnFadeOutStart).withEndAction(this::showContentOnFadeOutEnd).start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with onDetachedFromWindow, which removes the receiver and the listener again.
        getContext().registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        LauncherPrefs.getPrefs(getContext()).registerOnSharedPreferenceChangeListener(preferenceListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(wallpaperReceiver);
        LauncherPrefs.getPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.launcher3_hotseat_container);
        indicator = findViewById(R.id.hotseateIndicator);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of position or size affects the crop, so a layout pass without changes
        // skips the reload.
        if (changed) {
            refreshBackground();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after the children have been measured, so the new indicator size only applies
        // on a later layout pass.
        ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
        indicatorParams.width = contentView.getMeasuredWidth();
        indicatorParams.height = contentView.getMeasuredHeight();
    }

    public void refreshBackground() {
        // A missing preference reads as false.
        var isOurWallpaper = LauncherPrefs.getPrefs(getContext()).getBoolean("IS_OUR_WALLPAPER", false);
        updateBackground(isOurWallpaper);
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile();
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // Pins the frame to the bottom centre with the bottom margin from the device profile;
        // setLayoutParams then requests a new layout.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = grid.getPageIndicatorBottomMargin();
        setLayoutParams(lp);
    }
}
