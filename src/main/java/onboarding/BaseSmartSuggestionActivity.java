/*
 * Builds a single column in code with the title, the message and two buttons. The subclass decides
 * where Continue and Skip lead, through openWallpaper and openLauncher.
 */
package onboarding;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.R;

/**
 * Start page that introduces the smart suggestions; Continue goes on to the wallpaper page,
 * Skip opens the launcher.
 */
public abstract class BaseSmartSuggestionActivity extends AppCompatActivity {
    public abstract void openLauncher();

    public abstract void openWallpaper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used; every view comes from the StartPageViews helpers.
        LinearLayout root = StartPageViews.column(this);
        root.addView(StartPageViews.text(this, getText(R.string.smart_suggestion_title), 24),
                StartPageViews.wide());
        root.addView(StartPageViews.text(this, getText(R.string.smart_suggestion_message), 16),
                StartPageViews.wide());
        // Uses the same Next and Skip ids as the onboarding pages, so the buttons on both start
        // screens share ids.
        root.addView(StartPageViews.button(this, R.id.onboarding_next, R.string.onboarding_continue,
                v -> openWallpaper()), StartPageViews.wide());
        root.addView(StartPageViews.button(this, R.id.onboarding_skip, R.string.onboarding_skip,
                v -> openLauncher()), StartPageViews.wide());
        setContentView(root);
    }
}
