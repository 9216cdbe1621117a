/*
 * Shows a preview screen that puts one wallpaper Drawable into both a lock preview and a home
 * preview. When storage permission is missing, it hides those previews and the set-new button and
 * shows a permission label and message instead. onCreateView inflates the layout, binds the views
 * and click handlers, then subscribes to a WallpaperViewModel obtained for the host activity; its
 * permission flag and wallpaper drive those two view states. Tapping the label or the message
 * either asks for WRITE_EXTERNAL_STORAGE or opens the app's system settings after flagging the
 * LauncherApplication for refresh.
 */
package com.alretra.lockscreen.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.LauncherApplication;

import core.base.app.viewmodel.WallpaperViewModel;

public final class WallpaperPreviewFragment extends Fragment {
  /**
   * Single static instance of the nested holder class, which has nothing but a private
   * constructor.
   */
  public static final Companion Companion = new Companion();

  /**
   * Assigned in observeViewModel from the activity returned by s(); it stays null when s() returns
   * null.
   */
  private WallpaperViewModel viewModel;
  private ImageView lockImageView;
  private ImageView homeImageView;
  private View lockContainer;
  private View homeContainer;
  private View setNewButton;
  private View permissionLabel;
  private View permissionMessage;

  /**
   * Follows the Context from B() to its application Context and flags a pending refresh only when
   * that is a LauncherApplication; a null Context or any other Application type makes this a
   * no-op.
   */
  private final void refreshLauncherApp() {
    Context context = B();
    Context applicationContext = context == null ? null : context.getApplicationContext();
    LauncherApplication app = applicationContext instanceof LauncherApplication ? (LauncherApplication) applicationContext : null;
    if (app != null) {
      app.markPendingRefresh();
    }
  }

  /**
   * Both observers use f0() as owner and call static helpers that write into the fields set by
   * bindViews, so this must run after binding; when s() returns null nothing is observed.
   */
  private final void observeViewModel() {
    FragmentActivity host = s();
    if (host != null) {
      viewModel = WallpaperViewModel.Companion.getInstance(host);
      final WallpaperPreviewFragment fragment = this;
      viewModel.getHasPermission().observe(f0(), (Boolean hasPermission) -> {
        updatePermissionViews(fragment, hasPermission);
      });
      viewModel.getWallpaper().observe(f0(), (Drawable drawable) -> {
        setPreviewWallpaper(fragment, drawable);
      });
    }
  }

  /**
   * Keeps two view groups mutually exclusive: true shows both previews and the set-new button and
   * hides the permission texts, false does the reverse.
   */
  private static final void updatePermissionViews(WallpaperPreviewFragment fragment, Boolean hasPermission) {
    if (hasPermission.booleanValue()) {
      fragment.lockContainer.setVisibility(View.VISIBLE);
      fragment.homeContainer.setVisibility(View.VISIBLE);
      fragment.setNewButton.setVisibility(View.VISIBLE);
      fragment.permissionLabel.setVisibility(View.GONE);
      fragment.permissionMessage.setVisibility(View.GONE);
    } else {
      fragment.lockContainer.setVisibility(View.GONE);
      fragment.homeContainer.setVisibility(View.GONE);
      fragment.setNewButton.setVisibility(View.GONE);
      fragment.permissionLabel.setVisibility(View.VISIBLE);
      fragment.permissionMessage.setVisibility(View.VISIBLE);
    }
  }

  private static final void setPreviewWallpaper(WallpaperPreviewFragment fragment, Drawable drawable) {
    fragment.lockImageView.setImageDrawable(drawable);
    fragment.homeImageView.setImageDrawable(drawable);
  }

  private final void bindViews(View view) {
    lockImageView = (ImageView) view.findViewById(R.id.bg_lock);
    homeImageView = (ImageView) view.findViewById(R.id.bg_home);
    lockContainer = view.findViewById(R.id.preview_lock);
    homeContainer = view.findViewById(R.id.preview_home);
    setNewButton = view.findViewById(R.id.set_new_button);
    permissionLabel = view.findViewById(R.id.wallpaper_permission_label);
    permissionMessage = view.findViewById(R.id.wallpaper_permission_message);
    // Both back controls, the icon and the text, finish the host activity when it is present.
    view.findViewById(R.id.action_back).setOnClickListener((View v) -> {
      onBackClicked(this, v);
    });
    view.findViewById(R.id.text_back).setOnClickListener((View v) -> {
      onTextBackClicked(this, v);
    });
    setNewButton.setOnClickListener((View v) -> {
      onSetNewClicked(this, v);
    });
    permissionLabel.setOnClickListener((View v) -> {
      onPermissionLabelClicked(this, v);
    });
    permissionMessage.setOnClickListener((View v) -> {
      onPermissionMessageClicked(this, v);
    });
  }

  private static final void onBackClicked(WallpaperPreviewFragment fragment, View view) {
    Activity activity = fragment.s();
    if (activity != null) {
      activity.finish();
    }
  }

  private static final void onTextBackClicked(WallpaperPreviewFragment fragment, View view) {
    Activity activity = fragment.s();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Order is log the event, ask the view model to prepare a new wallpaper, then replace this
   * fragment with WallpaperListFragment using the arguments 0, 2 and null.
   */
  private static final void onSetNewClicked(WallpaperPreviewFragment fragment, View view) {
    FragmentAnalytics.logEvent(fragment, "wallpaper_preview", "set_new");
    fragment.viewModel.prepareNewWallpaper();
    FragmentAnalytics.replaceFragment(fragment, WallpaperListFragment.class, 0, 2, null);
  }

  /**
   * The label and the message behave the same: each logs a permission_request event before asking.
   */
  private static final void onPermissionLabelClicked(WallpaperPreviewFragment fragment, View view) {
    FragmentAnalytics.logEvent(fragment, "wallpaper_preview", "permission_request");
    fragment.requestStoragePermission();
  }

  private static final void onPermissionMessageClicked(WallpaperPreviewFragment fragment, View view) {
    FragmentAnalytics.logEvent(fragment, "wallpaper_preview", "permission_request");
    fragment.requestStoragePermission();
  }

  private final void requestStoragePermission() {
    Activity activity = s();
    if (activity != null) {
      // The rationale check returns false on a first request and also after a permanent denial, so
      // only the true case can route to settings; false shows the system dialog with request code
      // 1.
      if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
        // The user has already refused once, so send them to the app's system settings page.
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The refresh flag is set before leaving for the settings screen, where the user may
        // change the permission.
        refreshLauncherApp();
        activity.startActivity(settingsIntent);
      } else {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_wallpaper_preview, container, false);
    bindViews(rootView);
    observeViewModel();
    return rootView;
  }

  @Override
  public void z0(Bundle savedInstanceState) {
    super.z0(savedInstanceState);
    FragmentAnalytics.logImpression(this, "wallpaper_preview_imp");
  }

  @Override
  public void U0() {
    super.U0();
    FragmentAnalytics.applyScreenColor(this, R.color.wallpaper_bg);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
