/*
 * Gathers a one-time snapshot of identifiers and device details that is copied into each
 * TrackingEvent. The constructor fills it in three steps: the advertising and analytics instance
 * IDs, then package name and version, then device ID and build and locale details. Each step
 * catches its own failure, so the object is always created, and fields from a failed step stay
 * null or 0. The device ID is kept in shared preferences, so it stays the same across launches.
 */
package com.quaravex.eventlog.lib.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.SerializedName;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class AppDeviceInfo {

  private static final String TAG = "AppDeviceInfo";

  @SerializedName("user_id")
  public String userId;

  @SerializedName("advertising_id")
  public String advertisingId;

  @SerializedName("bundle_id")
  public String bundleId;

  /**
   * Defaults to "android"; nothing in this class changes it.
   */
  @SerializedName("platform")
  public String platform = "android";

  @SerializedName("app_version")
  public String appVersion;

  @SerializedName("app_version_code")
  public int appVersionCode;

  @SerializedName("device_id")
  public String deviceId;

  @SerializedName("device_type")
  public String deviceType;

  @SerializedName("device_brand")
  public String deviceBrand;

  @SerializedName("device_model")
  public String deviceModel;

  @SerializedName("device_name")
  public String deviceName;

  @SerializedName("os_version")
  public String osVersion;

  @SerializedName("locale")
  public String locale;

  public AppDeviceInfo(Context context) {
    // The advertising ID lookup runs first and can block, so this constructor should not run on
    // the main thread; Play services throws there, and loadUserInfo turns that into an empty pair
    // of IDs.
    loadUserInfo(context);
    loadPackageInfo(context);
    loadDeviceInfo(context);
  }

  /**
   * Returns "" on IOException, GooglePlayServicesNotAvailableException or GooglePlayServicesRepairableException. Other exceptions propagate, and loadUserInfo catches them.
   */
  public static String fetchAdvertisingId(Context context) {
    try {
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
      return adInfo.getId();
    } catch (IOException | GooglePlayServicesNotAvailableException
        | GooglePlayServicesRepairableException e) {
      Log.w(TAG, "getAdvertisingId: ", e);
      return "";
    }
  }

  private void loadPackageInfo(Context context) {
    try {
      final PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      final ApplicationInfo applicationInfo =
          packageManager.getApplicationInfo(packageName, 0);
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

      // With flags 0 neither lookup asks for extra data. An unknown package name throws
      // NameNotFoundException, which leaves bundleId, appVersion and appVersionCode unset.
      bundleId = applicationInfo.packageName;
      appVersion = packageInfo.versionName;
      appVersionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "getAppInfo: ", e);
    }
  }

  public static String getOrCreateDeviceId(Context context) {
    String devIdKey = "my_device_id";
    SharedPreferences pref = context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
    // A missing key and a stored empty string are handled alike: both lead to a new random UUID.
    String devId = pref.getString(devIdKey, "");
    if (TextUtils.isEmpty(devId)) {
      devId = UUID.randomUUID().toString();
      // apply writes asynchronously, so the returned ID is usable at once while the save finishes
      // in the background.
      pref.edit().putString(devIdKey, devId).apply();
    }
    return devId;
  }

  private void loadDeviceInfo(Context context) {
    try {
      deviceId = getOrCreateDeviceId(context);
      deviceType = Build.TYPE;
      deviceBrand = Build.BRAND;
      deviceModel = Build.MODEL;
      deviceName = Build.DEVICE;
      osVersion = Build.VERSION.RELEASE;
      // Gives language and country joined by an underscore, such as en_US.
      locale = Locale.getDefault().toString();
    } catch (Exception exception) {
      Log.e(TAG, "getDeviceInfo: ", exception);
    }
  }

  private String fetchFirebaseInstanceId(Context context) {
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    return mFirebaseAnalytics.getFirebaseInstanceId();
  }

  public void loadUserInfo(Context context) {
    try {
      this.advertisingId = fetchAdvertisingId(context);
      // Runs after the advertising ID, so if fetchAdvertisingId throws an exception it does not
      // catch, userId is never fetched and stays null.
      this.userId = fetchFirebaseInstanceId(context);
    } catch (Exception exception) {
      Log.e(TAG, "getUserInfo: ", exception);
    }
  }
}
