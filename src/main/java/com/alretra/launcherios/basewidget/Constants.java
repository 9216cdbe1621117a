/*
 * Declares fixed strings and numbers shared across the app: keys, intent actions and extras, event
 * names and values, flattened activity component names, other apps' package names and two spans in
 * milliseconds. Nothing here holds logic, so each value matters only where other code matches it
 * exactly.
 */
package com.alretra.launcherios.basewidget;

public class Constants {
    /**
     * Values are matched as exact strings. Renaming a constant changes nothing at run time, but
     * editing its text breaks matching with any stored data or intent that used the old value.
     */
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String PREF_NAME = "lock_screen";
    public static final String APP_LOCK_ENABLE = "app_lock_enable";
    public static final String APP_BOOST_ENABLE = "app_boost_enable";
    public static final String APP_LOCK_TRACK_STATUS = "app_lock_track_status";
    /**
     * Written as package/class, the format that ComponentName.unflattenFromString reads; the part
     * before the slash is the package that owns the activity.
     */
    public static final String APP_LOCK = "com.alretra.launcherios/com.alretra.applockfingerprint.AppLockSplash";
    public static final String OPEN_APP_LOCK = "open_app_lock";
    public static final String APP_BOOT = "com.alretra.launcherios/com.alretra.superboost.activity.SplashBoostActivity";
    public static final String OPEN_APP_BOOT = "open_app_boot";
    public static final String PREF_APP_LOCK = "app_lock_list";
    public static final String PREF_CLOCK_FORMAT = "clock_format";
    public static final String PREF_CLOCK_POS = "clock_position";
    public static final String PREF_LOCK_VALUE = "lock_screen_value";
    public static final String PREF_PASS_USED = "pass_used";
    public static final String PREF_PASS = "pass_code";
    public static final String PREF_PASS_TYPE = "pass_type";
    public static final String PREF_ENABLE = "lock_screen_enable";
    public static final String PREF_MUSIC_VIEW_BLUR = "music_view_blur";
    public static final String PREF_MUSIC_VIEW_SHOW = "music_view_show";
    public static final String PREF_HIDE_CONTENT = "hide_content";
    public static final String PREF_SHOW_NOTIFY = "show_notify";
    public static final String PREF_SYSTEM_NOTIFY = "system_notify_enable";
    public static final String PREF_FONT_VALUE = "font_value";
    public static final String PREF_COLOR_VALUE = "color_value";
    public static final String PREF_WIDGET_VALUE = "widget_value";
    public static final String PREF_FIRST_SETUP = "first_setup";
    public static final String LOCK_SCREEN = "com.alretra.launcherios/com.alretra.lockscreen.screens.LockScreenSplashActivity";
    /**
     * The class part starts with a dot, which unflattenFromString expands by putting the package
     * in front. So this names SplashActivity in the activities subpackage of that package.
     */
    public static final String LAUNCHER_IOS = "com.alretra.launcherios/.activities.SplashActivity";
    public static final String DYNAMIC_ISLAND = "com.alretra.launcherios/dynamicisland.DynamicActivitySplash";
    public static final String OPEN_DYNAMIC = "open_dynamic";
    public static final String OPEN_APP_BOOT_SETTINGS = "open_app_boot_settings";
    public static final String OPEN_LOCK_SCREEN = "open_lock_screen";
    public static final String OPEN_LOCK_SCREEN_SETTINGS = "open_lock_screen_settings";
    public static final String DEFAULT_PAGE = "default_page";
    public static final String FIRST_PAGE = "first_page";
    public static final String WALLPAPER_PAGE = "wallpaper_page";
    public static final String WALLPAPER_PAGE_SKIP = "wallpaper_page_skip";
    public static final String WAIT_WHAT_NEW = "wait_what_new";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IMAGE = "image_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LINK = "link";
    public static final String KEY_TYPE = "type";
    public static final String APP_OPEN_EVENT = "app_open_event";
    public static final String APP_UNINSTALL_EVENT = "app_uninstall_event";
    public static final String APP_INSTALL_EVENT = "app_install_event";
    public static final String EVENT_FIRST_INSTALL = "first_install_event";
    public static final String EVENT_ITEM_CLICK = "event_click";
    public static final String EVENT_ITEM_WHAT_NEWS_CLICK = "event_what_news_click";
    public static final String EVENT_NATIVE_ADS_CLICK = "event_native_ads_click";
    public static final String APP_ERROR = "app_error";
    public static final String APP_LOCATE = "app_locate";
    public static final String APP_LANGUAGE = "app_language";
    public static final String OLD_VERSION_CODE = "old_version_code";
    /**
     * A bare package name with no slash or class part, unlike the component strings above.
     */
    public static final String CONTROL_PACKAGE = "com.elsanor.controlcenter.phone.ios";
    public static final String DYNAMIC_PACKAGE  = "com.elsanor.dynamicisland.phone.ios";
    public static final String EVENT_OPEN_SHORTCUT = "open_shortcut_event";

    /**
     * Each value equals the digit count its name gives, 4 or 6.
     */
    public static final int TYPE_4_DIGIT = 4;
    public static final int TYPE_6_DIGIT = 6;
    public static final String NEWS_APP_ADDED = "news_app_added";
    public static final String KEY_SENT_TIME = "google.sent_time";
    /**
     * These type codes are the strings "0" and "1", so they match only string values; an Integer 0
     * compared with equals never matches.
     */
    public static final String TYPE_WEBSITE = "0";
    public static final String TYPE_VIDEO = "1";

    public static final String EVENT_NAME = "GameName";
    public static final String BUTTON_CLICK = "Button_Click";
    public static final String EVENT_CLICK = "Moregame_Click";
    public static final String EVENT_IMPRESS = "Moregame_Impression";
    public static final String EVENT_APP = "event_app";
    public static final String CHANGE_WALLPAPER_DEFAULT = "lockscreen_value_change_wallpaper";
    public static final String PREF_ADS_SYSTEM = "start_system_activity";
    public static final String LOCKSCREEN_VALUE_ON = "lockscreen_value_on";
    public static final String LOCKSCREEN_VALUE_OFF = "lockscreen_value_off";
    public static final String APP_JUNK_CLICK_VALUE_HOME = "junk_click.value.home";
    public static final String APP_JUNK_CLICK_VALUE_WIDGET = "junk_click.value_widget";
    public static final String APP_JUNK_CLICK_VALUE_NOTI = "junk_click_value_notification";
    public static final String APP_BOOT_CLICK_VALUE_HOME = "boot_click_value_home";
    public static final String APP_BOOT_CLICK_VALUE_NOTI = "boot_click.value_notification";
    public static final String APP_BATTERY_CLICK_VALUE_HOME = "battery_click_value_home";
    public static final String APP_BOOT_CLICK_VALUE_WIDGET = "boot_click_value_widget";
    public static final String APP_BATTERY_CLICK_VALUE_WIDGET = "battery_click_value.widget";
    public static final String APP_BATTERY_CLICK_VALUE_NOTI = "battery_click_value_notification";
    public static final String APP_NOTIFICATION_CLICK_VALUE_HOME = "notification_click_value_home";
    public static final String APP_BOOT_CLICK_EVENT  = "app_boot_click_event";
    public static final String APP_LOCKSCREEN_EVENT = "lock_screen_event";

    /**
     * Extra names for passing a component, a path, a package name and an asset flag through an
     * Intent. Sender and receiver must both use these same constants.
     */
    public static final String EXTRA_COMPONENT_NAME = "extra_component_name";
    public static final String EXTRA_PATH = "extra_path";
    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";
    public static final String EXTRA_IS_ASSET = "extra_is_asset";

    /**
     * 4 * 60 * 60 * 1000 = 14,400,000 ms. The L suffix on the first factor makes the whole product
     * long arithmetic.
     */
    public static final long FOUR_HOURS_IN_MILLIS = 4L * 60 * 60 * 1000;
    public static final String KEY_TIME = "time_receiver";
    public static final String PENDING_APP_LOCK = "app_lock_pending";
    public static final String ACTION_FEED_BACK = "action_feed_back";
    public static final String ACTION_FEED_BACK_ONE = "action_feed_back_one";
    public static final String ACTION_FEED_BACK_TWO = "action_feed_back_two";
    public static final String ACTION_FEED_BACK_THREE = "action_feed_back_three";
    public static final String ACTION_FEED_BACK_FOUR = "action_feed_back_four";
    public static final String ACTION_SUCCESS = "app_lock_action_success";
    public static final String ACTION_FAILED = "app_lock_action_failed";
    public static final String ACTION_ERROR = "app_lock_action_error";
    /**
     * 10 * 60 * 60 * 1000 = 36,000,000 ms, which is ten hours. The product is computed as an int
     * and widened to long afterwards. It fits because it stays below Integer.MAX_VALUE
     * (2,147,483,647), but a span longer than about 24.8 days would overflow without an L suffix
     * like the one in FOUR_HOURS_IN_MILLIS.
     */
    public static final long TIME_UPDATE_WEATHER = 10*60*60*1000;
    public static final String SCREEN = "screen";
    public static final String PENDING_APP_ADDED = "app_added_pending";
    public static final String PENDING_APP_REMOVE = "app_remove_pending";

    /**
     * Same text as the platform's phone-state broadcast action,
     * TelephonyManager.ACTION_PHONE_STATE_CHANGED, so it can be used in its place in an
     * IntentFilter.
     */
    public static final String ACTION_CALL = "android.intent.action.PHONE_STATE";
}
