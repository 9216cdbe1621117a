/*
 * Hosts a three-page onboarding flow in one content frame: a policy page, a wallpaper chooser, and
 * a page that sends the user to the system home-app settings. The child fragments call the public
 * methods here to advance pages. A selected Drawable is held in pendingDrawable while read access
 * to images is requested, then written as the system wallpaper on a worker thread. Each page shown
 * and each skip is logged to Firebase Analytics, and system bars are hidden while the content is
 * padded away from display cutouts.
 */
package com.alretra.lockscreen.screens.permisions;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.elsanor.launcherios.pro.R;
import com.android.launcher3.Launcher;
import com.alretra.launcher3.Utilities;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AppPermissionActivity extends AppCompatActivity {

  private Handler handler;
  private WallpaperManager wallpaperManager;
  private Drawable pendingDrawable;

  /**
   * Any failure inside analytics is swallowed, so logging cannot interrupt onboarding.
   */
  private void logFirstInstallEvent(String eventName) {
    try {
      Bundle bundle = new Bundle();
      bundle.putString("first_install_event", eventName);
      FirebaseAnalytics.getInstance(this)
          .logEvent("first_install_event", bundle);
    } catch (Exception e) {
    }
  }

  // Back navigation is disabled during onboarding.
  @Override
  public void onBackPressed() {

  }

  /**
   * Index 1 gives the wallpaper page and 2 the default-launcher page; every other value, including
   * 0, gives the first page. Each change slides in from the right and is added to the back stack.
   */
  private void showPage(int pageIndex) {
    Fragment fragment = FirstPageFragment.newInstance();
    if (pageIndex == 1) {
      logFirstInstallEvent("wallpaper_page");
      fragment = WallpaperPageFragment.newInstance();
    } else if (pageIndex == 2) {
      logFirstInstallEvent("default_page");
      fragment = StartDefaultPageFragment.newInstance();
    }
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        .replace(R.id.content_frame, fragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_permission);
    View contentFrame = findViewById(R.id.content_frame);

    configureSystemBars();
    wallpaperManager = WallpaperManager.getInstance(this);
    // Only an empty frame gets the first page, so a recreated activity keeps its restored fragment
    // and does not log first_page again.
    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
      showPage(0);
      logFirstInstallEvent("first_page");
    }
    handler = new Handler();
    // Pads the frame by the display-cutout insets only, and consumes all insets so children
    // receive none.
    ViewCompat.setOnApplyWindowInsetsListener(contentFrame, (v, insets) -> {
      Insets paddings = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
      contentFrame.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
      return WindowInsetsCompat.CONSUMED;
    });
  }

  private void configureSystemBars() {
    Window window = getWindow();
    WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, window.getDecorView());
    if (insets == null) {
      return;
    }
    insets.setSystemBarsBehavior(2);
    insets.hide(WindowInsetsCompat.Type.systemBars());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    handler.removeCallbacks(null);
  }

  private void onStoragePermissionGranted() {
    showPage(2);
    applyWallpaperInBackground(pendingDrawable);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty grantResults array leaves granted true, because the loop has nothing to reject.
    boolean granted = true;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        granted = false;
        break;
      }
    }
    if (granted) {
      // Posted to the Handler made on the main thread in onCreate, so the page change and the
      // wallpaper write run after this callback returns.
      handler.post(this::onStoragePermissionGranted);
    } else {
      Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }
  }

  public void onWallpaperPageSkipped() {
    logFirstInstallEvent("wallpaper_page_skip");
    showPage(2);
  }

  /**
   * A null drawable still goes through the permission check and then reaches page 2 without any
   * wallpaper change.
   */
  public void onWallpaperSelected(Drawable drawable) {
    // Kept for onStoragePermissionGranted, which runs only after the asynchronous permission
    // result arrives.
    pendingDrawable = drawable;
    String[] requestedPermissions = new String[0];
    // Android 13 on grants no READ_EXTERNAL_STORAGE; images are read under READ_MEDIA_IMAGES.
    String storage = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    if (ContextCompat.checkSelfPermission(this, storage) != PackageManager.PERMISSION_GRANTED) {
      requestedPermissions = new String[] { storage };
    }
    if (requestedPermissions.length > 0) {
      ActivityCompat.requestPermissions(this, requestedPermissions, 2612);
    } else {
      applyWallpaperInBackground(drawable);
      showPage(2);
    }
  }

  public void applyWallpaperInBackground(Drawable drawable) {
    if (drawable == null) {
      return;
    }
    // Each call starts a new thread, so the bitmap conversion and the wallpaper write stay off the
    // main thread; setWallpaperBitmap swallows their errors.
    new Thread(() -> setWallpaperBitmap(drawable)).start();
  }

  private void setWallpaperBitmap(Drawable drawable) {
    try {
      Bitmap bitmap = Utilities.drawableToBitmap(drawable);
      wallpaperManager.setBitmap(bitmap);
    } catch (Throwable e) {

    }
  }

  public void openWallpaperPage() {
    showPage(1);
  }

  public void openHomeSettings() {
    try {
      ComponentName cn = new ComponentName(this, Launcher.class);
      // Opens the system home-app settings as a new task, passing this app's flattened Launcher
      // component under the fragment-args key; finish runs only if startActivity did not throw.
      startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .putExtra(":settings:fragment_args_key", cn.flattenToString()));
      finish();
    } catch (Exception exception) {
    }
  }
}
