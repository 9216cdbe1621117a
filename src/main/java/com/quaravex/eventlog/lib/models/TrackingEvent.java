/*
 * Defines the tracked event, whose fields match the tracking_events columns and whose Gson keys
 * are snake_case. A Builder takes the event name, copies the current AppDeviceInfo from AppConfig
 * into a new event and lets callers set action, ad, screen and parameter fields. build then stamps
 * the time in seconds and computes an MD5 hash over the name, user, bundle, platform, time and a
 * fixed suffix. The public no-argument constructor leaves every field empty except platform.
 */
package com.quaravex.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

import eventconfig.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TrackingEvent {

  public int eid;

  @SerializedName("event_name")
  public String eventName;

  @SerializedName("event_time")
  public long eventTime;

  @SerializedName("event_params")
  public String eventParams;

  @SerializedName("note")
  public String note;

  @SerializedName("screen")
  public String screen;

  @SerializedName("screen_name")
  public String screenName;

  @SerializedName("action_screen")
  public String actionScreen;

  @SerializedName("action_type")
  public String actionType;

  @SerializedName("action_name")
  public String actionName;

  /**
   * Gson writes this field under action_day, while the table column is activeDay.
   */
  @SerializedName("action_day")
  public int activeDay;

  @SerializedName("ad_place")
  public String adPlace;

  @SerializedName("ad_type")
  public String adType;

  @SerializedName("ad_event")
  public String adEvent;

  @SerializedName("ad_unit_id")
  public String adUnitId;

  @SerializedName("experiment_id")
  public int experimentId;

  @SerializedName("variant")
  public int variant;

  @SerializedName("hash")
  public String hash;

  @SerializedName("user_id")
  public String userId;

  @SerializedName("advertising_id")
  public String advertisingId;

  @SerializedName("bundle_id")
  public String bundleId;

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

  public TrackingEvent() {
  }

  private TrackingEvent(AppDeviceInfo deviceInfo) {
    // A null snapshot leaves every device field null or 0 and platform at "android", and the event
    // can still be built.
    if (deviceInfo != null) {
      this.userId = deviceInfo.userId;
      this.advertisingId = deviceInfo.advertisingId;
      this.bundleId = deviceInfo.bundleId;
      this.platform = deviceInfo.platform;
      this.appVersion = deviceInfo.appVersion;
      this.appVersionCode = deviceInfo.appVersionCode;
      this.deviceId = deviceInfo.deviceId;
      this.deviceType = deviceInfo.deviceType;
      this.deviceBrand = deviceInfo.deviceBrand;
      this.deviceModel = deviceInfo.deviceModel;
      this.deviceName = deviceInfo.deviceName;
      this.osVersion = deviceInfo.osVersion;
      this.locale = deviceInfo.locale;
    }
  }

  public static class Builder {

    private final TrackingEvent trackingEvent;

    public Builder(String eventName) {
      AppConfig appConfig = AppConfig.getInstance();
      AppDeviceInfo deviceInfo = appConfig.getDeviceInfo();
      // The snapshot is copied field by field, so later changes to the AppDeviceInfo do not reach
      // events that were already built.
      trackingEvent = new TrackingEvent(deviceInfo);
      trackingEvent.eventName = eventName;
    }

    private String computeHash(TrackingEvent event) {
      // Null fields are added as the text null. For example, name open, user null, bundle com.x,
      // platform android and time 5 give "opennullcom.xandroid5" followed by the suffix. eventTime
      // must already be set, which build does before calling this.
      String eventHash =
          event.eventName
              + event.userId
              + event.bundleId
              + event.platform
              + event.eventTime
              + "YOUR_EVENT_HASH_SALT";
      return md5Hex(eventHash);
    }

    private String md5Hex(String message) {
      try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
        // names.
        byte[] digest = md.digest(message.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
          // %02x prints each of the 16 digest bytes as two lowercase hex digits, so the result has
          // 32 characters. A byte of -1 prints as ff.
          sb.append(String.format("%02x", b));
        }
        return sb.toString();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }

      // Reached only when the runtime has no MD5 provider; the event then gets an empty hash.
      return "";
    }

    public Builder withActionName(String actionName) {
      trackingEvent.actionName = actionName;
      return this;
    }

    public Builder withActionType(String actionType) {
      trackingEvent.actionType = actionType;
      return this;
    }

    public Builder withActiveDay(int activeDay) {
      trackingEvent.activeDay = activeDay;
      return this;
    }

    public Builder withAdEvent(String adEvent) {
      trackingEvent.adEvent = adEvent;
      return this;
    }

    public Builder withAdPlace(String adPlace) {
      trackingEvent.adPlace = adPlace;
      return this;
    }

    public Builder withAdType(String adType) {
      trackingEvent.adType = adType;
      return this;
    }

    public Builder withAdUnitId(String adUnitId) {
      trackingEvent.adUnitId = adUnitId;
      return this;
    }

    public TrackingEvent build() {
      // Whole seconds, with the remainder dropped: 5,250 ms gives 5. Calling build again restamps
      // the time and hash on the same object and returns it again.
      trackingEvent.eventTime = System.currentTimeMillis() / 1000;
      trackingEvent.hash = computeHash(trackingEvent);
      return trackingEvent;
    }

    public Builder withEventParams(String eventParams) {
      trackingEvent.eventParams = eventParams;
      return this;
    }

    public Builder withScreen(String screen) {
      trackingEvent.screen = screen;
      return this;
    }
  }
}
