/*
 * Records an impression under the subclass's screen name, then shows a title and two buttons that
 * pass CHOICE_LAUNCHER or CHOICE_KEEP to onWallpaperChosen. What each choice does is left to the
 * subclass.
 */
package onboarding;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.R;
import com.quaravex.eventlog.lib.data.EventFactory;

/**
 * Last start page: keep the current wallpaper (choice 0) or take the launcher's own (choice 1).
 * The screen's name goes into its impression event.
 */
public abstract class BaseStartWallpaperActivity extends AppCompatActivity {
    public static final int CHOICE_KEEP = 0;
    public static final int CHOICE_LAUNCHER = 1;

    public abstract String getScreen();

    public abstract void onWallpaperChosen(int wallpaperChoice);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a recreated activity, for example after rotation, records
        // another impression; getScreen must work before any view exists.
        EventFactory.createImpressionEvent().setImpressionName(getScreen()).track(this);
        LinearLayout root = StartPageViews.column(this);
        root.addView(StartPageViews.text(this, getText(R.string.start_wallpaper_title), 24),
                StartPageViews.wide());
        // The upper button, with the Next id, takes the launcher's wallpaper; the button with the
        // Skip id keeps the current one.
        root.addView(StartPageViews.button(this, R.id.onboarding_next, R.string.start_wallpaper_launcher,
                v -> onWallpaperChosen(CHOICE_LAUNCHER)), StartPageViews.wide());
        root.addView(StartPageViews.button(this, R.id.onboarding_skip, R.string.start_wallpaper_keep,
                v -> onWallpaperChosen(CHOICE_KEEP)), StartPageViews.wide());
        setContentView(root);
    }
}
