/*
 * Welcome screen that lets the user keep the current system wallpaper or use the bundled default
 * before moving on to the launcher. Two check boxes work as a pair that sets useCurrentWallpaper.
 * Both the continue button and the title text start Launcher, apply the default wallpaper on a
 * background thread unless the current one was chosen, and finish this activity. The preview shows
 * the system wallpaper only when external storage can be read.
 */
package com.alretra.lockscreen.screens;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.android.launcher3.Launcher;
import com.alretra.launcherios.activities.base.BaseActivity;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as false, so the default wallpaper is applied unless the user ticks the
     * current-wallpaper box.
     */
    private boolean useCurrentWallpaper;

    private ImageView previewImage;
    private CheckBox currentCheckBox;
    private CheckBox suggestCheckBox;

    /**
     * Runs the same sequence as onStartClicked, but without the exception guard.
     */
    private void onContinueClicked(View view) {
        this.startActivity(new Intent(this, Launcher.class));
        if (!this.useCurrentWallpaper)
            this.applyWallpaperInBackground();
        this.finish();
    }

    private void onStartClicked(View view) {
        // Any exception in this sequence is swallowed. If starting the launcher throws, finish is
        // never reached and this activity stays open.
        try {
            this.startActivity(new Intent(this, Launcher.class));
            if (!this.useCurrentWallpaper)
                this.applyWallpaperInBackground();
            this.finish();
        } catch (Exception e) {
        }

    }

    /**
     * Uses a new thread because applyDefaultWallpaper blocks on Glide's get() and on setBitmap.
     */
    void applyWallpaperInBackground() {
        (new Thread(this::applyDefaultWallpaper)).start();
    }

    private void applyDefaultWallpaper() {
        // Any failure while loading or setting the bitmap is swallowed, so the wallpaper stays
        // unchanged and the user gets no feedback.
        try {
            // skipMemoryCache keeps this full-size bitmap out of Glide's memory cache.
            Bitmap bitmap = Glide.with(this).asBitmap().skipMemoryCache(true).load(R.drawable.wallpaper_default_one).submit().get();
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onClick(View view) {
        // Each box checks itself and unchecks the other, so tapping an already ticked box cannot
        // untick it, and exactly one box is checked after any tap.
        switch (view.getId()) {
            case R.id.check_box_curent:
                this.suggestCheckBox.setChecked(false);
                this.currentCheckBox.setChecked(true);
                this.useCurrentWallpaper = true;
                break;
            case R.id.check_box_suggest:
                this.suggestCheckBox.setChecked(true);
                this.currentCheckBox.setChecked(false);
                this.useCurrentWallpaper = false;
                break;
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        this.previewImage = (ImageView)this.findViewById(R.id.preview_current);
        this.currentCheckBox = (CheckBox)this.findViewById(R.id.check_box_curent);
        this.currentCheckBox.setOnClickListener(this);
        this.suggestCheckBox = (CheckBox)this.findViewById(R.id.check_box_suggest);
        this.suggestCheckBox.setOnClickListener(this);
        ((TextView)this.findViewById(R.id.welcome_title)).setText(this.getString(R.string.welcome_title, new Object[]{this.getString(R.string.app_display_name)}));
        this.findViewById(R.id.continue_button).setOnClickListener(this::onContinueClicked);
        ((TextView)this.findViewById(R.id.title)).setText(this.getString(R.string.start_laucher, new Object[]{this.getString(R.string.app_display_name)}));
        this.findViewById(R.id.title).setOnClickListener(this::onStartClicked);
        // The system wallpaper drawable is read only when READ_EXTERNAL_STORAGE is granted (0 is
        // the granted result). Without that permission, the preview shows a plain ColorDrawable.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            this.previewImage.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
        } else {
            this.previewImage.setImageDrawable(new ColorDrawable(-7829368));
        }

    }
}
