/*
 * Runs the start-page step for all-files access. onCreate either skips straight to the next step
 * or builds the page. Allow launches the system settings screen under REQUEST_MANAGE_ALL_FILES,
 * and onActivityResult continues to the next step when that screen returns. Subclasses supply the
 * destinations through the abstract methods.
 */
package storage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.R;

import onboarding.StartPageViews;

/**
 * Start page asking for access to all files: Allow opens the system screen for it and, back
 * from there, goes on to the smart suggestion page; Skip opens the launcher. Where the access is
 * already granted (or the system has no such screen) it goes straight on.
 */
public abstract class BaseManageAllFilesActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the return from the settings screen.
     */
    private static final int REQUEST_MANAGE_ALL_FILES = 1;

    /**
     * Subclasses decide where each step leads. This class only chooses when to call them.
     */
    public abstract void openLauncher();

    public abstract void openSmartSuggestion();

    public abstract void openWallpaper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All-files access exists only from Android 11 (R). The short-circuit keeps
        // isExternalStorageManager, also R-only, from being called on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            // The page finishes before the next screen opens, and the return skips building any
            // UI.
            finish();
            openSmartSuggestion();
            return;
        }
        LinearLayout root = StartPageViews.column(this);
        root.addView(StartPageViews.text(this, getText(R.string.manage_all_files_message), 16),
                StartPageViews.wide());
        // The package: URI opens the settings entry for this app rather than the list of all apps.
        root.addView(StartPageViews.button(this, R.id.onboarding_next, R.string.manage_all_files_allow,
                v -> startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_MANAGE_ALL_FILES)),
                StartPageViews.wide());
        root.addView(StartPageViews.button(this, R.id.onboarding_skip, R.string.onboarding_skip,
                v -> openLauncher()), StartPageViews.wide());
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The flow moves on to the smart suggestion page whether
        // or not access was granted.
        if (requestCode == REQUEST_MANAGE_ALL_FILES) {
            openSmartSuggestion();
        }
    }
}
