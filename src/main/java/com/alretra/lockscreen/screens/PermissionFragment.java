/*
 * One onboarding page that explains a permission and sends the user to grant it. type picks the
 * page, and variant picks between two texts and previews. Tapping the title starts the grant flow:
 * runtime requests for phone and storage, and system settings screens for notification access,
 * usage access, overlay and screen lock, with a guide activity launched alongside some of them.
 * For notification, usage and overlay access the fragment watches for the change and then
 * relaunches its host activity's intent in a new, cleared task. onDestroy stops these watchers.
 */
package com.alretra.lockscreen.screens;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcher3.util.SettingsObserver;
import com.alretra.launcherios.guild.GuildPermissionActivity;
import com.alretra.launcherios.util.AppLogger;

import app.lockscreen.shared.util.AppUtils;

public class PermissionFragment extends Fragment {

  private final String TAG = PermissionFragment.class.getSimpleName();

  /**
   * type and variant are also kept in the arguments, so a fragment the system rebuilds with the
   * no-argument constructor reads them back in onCreate.
   */
  public static PermissionFragment newInstance(int type, int variant) {
    PermissionFragment fragment = new PermissionFragment(type, variant);
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putInt("variant", variant);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Page selector: 1 is notification access, 2 phone state, 3 storage, 4 system lock, 5 usage
   * access, and 6 leaves the layout as inflated. Any other value shows the overlay permission
   * page.
   */
  private int type;
  /**
   * 0 picks the first text and preview, and any other value picks the dynamic ones where a page
   * has them.
   */
  private int variant;
  private ImageView previewView;
  private SettingsObserver settingObserver;
  /**
   * Watcher from the latest usage or overlay tap, kept so a new tap and onDestroy can stop it.
   */
  private AppOpsManager.OnOpChangedListener opChangedListener;

  public PermissionFragment() {
  }

  /**
   * Used by newInstance. onCreate sets the same values again from the arguments.
   */
  public PermissionFragment(int type, int variant) {
    this.type = type;
    this.variant = variant;
  }

  private boolean isXiaomi() {
    // Exact, case-sensitive comparison with the manufacturer string.
    return Build.MANUFACTURER.equals("Xiaomi");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.permission_fragment_layout, container, false);
    setupViews(rootView);
    return rootView;
  }

  /**
   * Only type 1 creates settingObserver, so only type 1 unregisters it here. A watcher left by a
   * grant tap stops here too.
   */
  @Override
  public void onDestroy() {
    if (type == 1) {
      if (settingObserver != null) {
        settingObserver.unregister();
      }
    }
    if (opChangedListener != null) {
      ((AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE))
          .stopWatchingMode(opChangedListener);
    }
    super.onDestroy();
  }

  private TextView titleView;
  private TextView descriptionView;

  void setupViews(View rootView) {
    // The title text serves as the grant button: each case sets its label and its click action.
    titleView = rootView.findViewById(com.karumi.dexter.R.id.title);
    descriptionView = rootView.findViewById(R.id.description);
    previewView = rootView.findViewById(R.id.preview);
    switch (type) {
      // Overlay permission is shown for any type without its own page
      default:
        descriptionView.setText(variant==0?R.string.overlay_permission_description:R.string.overlay_permission_description_dynamic);
        previewView.setImageResource(variant == 0 ? R.drawable.preview_overlay
            : R.drawable.preview_overlay_permission_dynamic);
        titleView.setText(R.string.grant_permission);
        titleView.setOnClickListener(v -> grantOverlayPermission(v));
        break;
      case 1:
        descriptionView.setText(variant==0?R.string.notification_permission_description:R.string.notification_permission_description_dynamic);
        // With a non-zero variant, the notification page keeps the preview image from the layout.
        if (variant == 0) {
          previewView.setImageResource(R.drawable.preview_notify);
        }
        titleView.setText(R.string.grant_permission);
        titleView.setOnClickListener(v -> {
          openNotificationListenerSettings(v);
        });
        break;
      case 4:
        descriptionView.setText(R.string.duplicated_dialog_content);
        previewView.setImageResource(R.drawable.preview_system_lock);
        titleView.setText(R.string.setting_item_disable_system_lock);
        titleView.setOnClickListener(v -> {
          disableSystemLock(v);
        });
        break;
      case 5:
        descriptionView.setText(R.string.app_usage_permission_request);
        previewView.setImageResource(R.drawable.preview_usage);
        titleView.setText(R.string.grant_usage);
        titleView.setOnClickListener(v -> {
          requestUsageAccess(v);
        });
        break;
      case 2:
        descriptionView.setText(R.string.phone_permission_description);
        previewView.setImageResource(R.drawable.preview_phone);
        titleView.setText(R.string.grant_permission);
        titleView.setOnClickListener(v -> {
          requestPhoneStatePermission(v);
        });
        break;
      case 3:
        descriptionView.setText(R.string.storage_permission_description);
        previewView.setImageResource(R.drawable.preview_storage);
        titleView.setText(R.string.grant_permission);
        titleView.setOnClickListener(v -> {
          requestStoragePermission(v);
        });
        break;
        // Type 6 changes nothing, leaving the inflated layout's texts and image.
        case 6:
                break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments take precedence over constructor values. Without them, type and variant keep what
    // the constructor set, which is 0 for the no-argument one.
    if (getArguments() != null) {
      type = getArguments().getInt("type");
      variant = getArguments().getInt("variant");
    }
    if (type == 1) {
      // Created in onCreate, before views exist, so it is already listening when the user leaves
      // for the settings screen.
      settingObserver = new SettingsObserver.Secure(getContext().getContentResolver()) {
        @Override
        public void onSettingChanged(boolean isNotificationBadgingEnabled) {
          AppLogger.log(TAG, "mNotificationBadgingObserver " + isNotificationBadgingEnabled);
          if (AppUtils.hasNotificationAccess(getContext())) {
            Intent intent = (requireActivity().getIntent());
            // Access granted brings the app back, and the observer then unregisters. A change that
            // does not grant access leaves it registered for the next change.
            intent.addFlags(268468224);
            requireContext().startActivity(intent);
            settingObserver.unregister();
          }
        }
      };
      settingObserver.register("enabled_notification_listeners");
    }
  }

  private void grantOverlayPermission(View v) {
    openOverlayPermissionSettings();
  }

  private void requestPhoneStatePermission(View v) {
    // Request code 2 is the same number as this page's type. The storage request below uses 3 the
    // same way.
    AppUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
  }

  private void requestStoragePermission(View v) {
    AppUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
  }

  private void disableSystemLock(View v) {
    try {
      // Errors from either call are swallowed, for example no activity handling the
      // set-new-password action, and the page stays as it is.
      Utilities.setSystemActivity(getActivity(), true);
      // This action asks the system to let the user set a new screen-lock password.
      Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
      startActivity(intent);
    } catch (Exception ignored) {

    }
  }

  private void openNotificationListenerSettings(View v) {
    try {
      ComponentName notificationListener = new ComponentName(getActivity(), NotificationListener.class);
      Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
      // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      intent.addFlags(268468224).putExtra(
          ":settings:fragment_args_key", notificationListener.flattenToString());
      // The extra passes this app's listener component, flattened, under the settings
      // fragment-args key.
      getActivity().startActivity(intent);
      // The guide activity starts right after the settings screen. init_param is 1 here, 2 in the
      // standard overlay flow and 3 in the Xiaomi one.
      Intent intent2 = new Intent(getActivity(), GuildPermissionActivity.class);
      intent2.setFlags(268468224);
      intent2.putExtra("init_param", 1);
      startActivity(intent2);

    } catch (Exception ignored) {

    }
  }

  private void requestUsageAccess(View v) {
    AppOpsManager appOps = (AppOpsManager) requireActivity().
        getSystemService(Context.APP_OPS_SERVICE);
    // Registered before usage settings open so the change made there is seen. Any change of the op
    // stops watching and relaunches the host intent in a new, cleared task. The watcher of an
    // earlier tap is stopped first.
    if (opChangedListener != null) {
      appOps.stopWatchingMode(opChangedListener);
    }
    // The listener is stored in opChangedListener inside the call, so onDestroy and the next tap
    // can stop it.
    appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
        "com.elsanor.launcherios.pro", opChangedListener = new AppOpsManager.OnOpChangedListener() {
          @Override
          public void onOpChanged(String op, String packageName) {
            appOps.stopWatchingMode(this);
            appOps.stopWatchingMode(this);
            Intent intent = (requireActivity().getIntent());
            intent.addFlags(268468224);
            requireContext().startActivity(intent);
          }
        });
    // A failure to open usage settings is ignored. The watcher stays registered until the op
    // changes or onDestroy runs.
    try {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
      startActivity(intent);
    } catch (Exception ignored) {
    }

  }

  private void openOverlayPermissionSettings() {
    // Relaunch the activity once the overlay permission changes. The watcher of an earlier tap is
    // stopped first.
    AppOpsManager appOps = (AppOpsManager) requireActivity().
        getSystemService(Context.APP_OPS_SERVICE);
    if (opChangedListener != null) {
      appOps.stopWatchingMode(opChangedListener);
    }
    appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
        "com.elsanor.launcherios.pro",
        opChangedListener = new AppOpsManager.OnOpChangedListener() {
          @Override
          public void onOpChanged(String op, String packageName) {
            appOps.stopWatchingMode(this);
            Intent intent = (requireActivity().getIntent());
            intent.addFlags(268468224);
            requireContext().startActivity(intent);
          }
        });
    // On Xiaomi devices handleXiaomi opens the vendor permission editor, and the guide starts with
    // init_param 3.
    if (isXiaomi()) {
      handleXiaomi();
      Intent intent2 = new Intent(getActivity(), GuildPermissionActivity.class);
      intent2.setFlags(268468224);
      intent2.putExtra("init_param", 3);
      startActivity(intent2);
    } else {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + requireContext().getPackageName()));
      // Opened only if some activity handles the overlay action, which avoids
      // ActivityNotFoundException. The guide with init_param 2 starts either way.
      if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
        startActivity(intent);
      }
      Intent intent2 = new Intent(getActivity(), GuildPermissionActivity.class);
      intent2.setFlags(268468224);
      intent2.putExtra("init_param", 2);
      startActivity(intent2);
    }
  }

  /**
   * First tries the MIUI security center's permission editor for this package. If that activity
   * does not exist, it falls back to this app's details page. Any other failure falls back to the
   * standard overlay screen, opened only if it resolves.
   */
  private void handleXiaomi() {
    Intent intent2;
    try {
      intent2 = new Intent("miui.intent.action.APP_PERM_EDITOR");
      intent2.setClassName("com.miui.securitycenter",
          "com.miui.permcenter.permissions.PermissionsEditorActivity");
      intent2.putExtra("extra_pkgname", "com.elsanor.launcherios.pro");
      startActivity(intent2);
    } catch (ActivityNotFoundException localActivityNotFoundException) {
      intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent2.setData(Uri.fromParts("package", "com.elsanor.launcherios.pro", null));
      startActivity(intent2);
    } catch (Exception e) {
      intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + requireContext().getPackageName()));
      if (intent2.resolveActivity(requireContext().getPackageManager()) != null) {
        startActivity(intent2);
      }
    }
  }
}
