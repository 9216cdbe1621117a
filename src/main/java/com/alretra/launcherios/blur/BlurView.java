/*
 * Shows a blurred backdrop in two layers: a background drawable and a full-size child `ImageView`.
 * The background is a `BlurDrawable` built on the io scheduler by the launcher's blur wallpaper
 * provider; on error or after a two-second timeout the `blur_background` resource is used instead.
 * `updateBlur` snapshots the launcher root view, blurs it on the io scheduler and shows it in the
 * child image. Results are delivered on the main thread, and the subscriptions are kept in a
 * `CompositeDisposable` that is cleared on detach. Listening on a `BlurDrawable` starts when it is
 * applied or the view attaches, and stops when it is replaced or the view detaches.
 */
package com.alretra.launcherios.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Insettable;
import com.alretra.launcher3.InsettableFrameLayout;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.Utilities;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BlurView extends LinearLayout implements Insettable {

    private final Launcher launcher;
    private final ImageView blurImage;
    /**
     * Holds pending async work so `onDetachedFromWindow` can cancel it before callbacks touch the
     * view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only a `BlurDrawable` here receives start and stop listening calls; the fallback resource
     * does not.
     */
    private Drawable currentBackground;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        blurImage = new ImageView(context);
        blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
        blurImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(blurImage);

        // Loading begins in the constructor, so the background may arrive before or after the view
        // is attached.
        loadWallpaper();
    }

    private Bitmap blurBitmap(Bitmap bitmap) {
        return Utilities.getBlurBitmap(launcher, bitmap);
    }

    /**
     * Error path of `updateBlur`: the child image shows the static resource instead of a snapshot.
     */
    private void showFallbackImage(Throwable ignored) {
        blurImage.setImageResource(R.drawable.blur_background);
    }

    private BlurDrawable loadBlurWallpaper() {
        return launcher.getBlurWallpaperProvider().createDrawable();
    }

    /**
     * The previous drawable stops listening before it is swapped out, so only the installed one
     * keeps listening.
     */
    private void applyBackground(BlurDrawable wallpaperDrawable) {
        if (currentBackground instanceof BlurDrawable) {
            ((BlurDrawable) currentBackground).stopListening();
        }
        currentBackground = wallpaperDrawable;
        setBackground(currentBackground);
        if (currentBackground instanceof BlurDrawable) {
            ((BlurDrawable) currentBackground).startListening();
        }
    }

    /**
     * Error path of `loadWallpaper`, including the two-second timeout; the old `BlurDrawable` is
     * stopped because the replacement is never told to listen.
     */
    private void useDefaultBackground(Throwable ignored) {
        if (currentBackground instanceof BlurDrawable) {
            ((BlurDrawable) currentBackground).stopListening();
        }
        currentBackground = b.g.e.e.j_2.e(getResources(), R.drawable.blur_background, null);
        setBackground(currentBackground);
    }

    public void clearImage() {
        // Guards `clearImage` against a null `blurImage`.
        if (blurImage == null) return;
        blurImage.setImageDrawable(null);
    }

    public void updateBlur() {
        View root = launcher.getRootView();
        // The snapshot takes the root view's current size; if the root has zero width or height,
        // `createBitmap` throws an `IllegalArgumentException`, so the root must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing happens synchronously on the caller's thread; only the blur step moves off it.
        root.draw(canvas);
        // Blur the snapshot off the main thread, then show it on the main thread
        Disposable disposable = io.reactivex.rxjava3.core.Observable.fromCallable(() -> blurBitmap(bitmap))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blurImage::setImageBitmap, this::showFallbackImage);
        disposables.add(disposable);
    }

    public void loadWallpaper() {
        // If the provider has not emitted within two seconds, the timeout raises an error and the
        // default background is used; the completion callback does nothing.
        Disposable disposable = io.reactivex.rxjava3.core.Observable.fromCallable(this::loadBlurWallpaper)
                .timeout(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyBackground, this::useDefaultBackground, () -> {
                });
        disposables.add(disposable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes listening for a background that was applied before an earlier detach.
        if (currentBackground instanceof BlurDrawable) {
            ((BlurDrawable) currentBackground).startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // `clear()` disposes pending work but leaves the container usable, so a later
        // `loadWallpaper` or `updateBlur` can still add to it.
        disposables.clear();
        if (currentBackground instanceof BlurDrawable) {
            ((BlurDrawable) currentBackground).stopListening();
        }
    }

    @Override
    public void setInsets(Rect insets) {
        // The cast requires the parent to give `InsettableFrameLayout` params; the given insets
        // are not used, and all four margins are zeroed.
        InsettableFrameLayout.LayoutParams lp = (InsettableFrameLayout.LayoutParams) getLayoutParams();
        lp.rightMargin = lp.leftMargin = lp.topMargin = lp.bottomMargin = 0;
    }
}
