/*
 * Reads and writes the launcher's own preferences file, and gathers small helpers that the
 * settings, search, weather and widget screens share: dialog show and dismiss, permission checks,
 * intent builders, bitmap and icon loading, and date formatting. Every getter reads through the
 * application context with a fixed default, and every setter writes with apply, so a missing key
 * always reads as its default. The app library keeps folders as one comma-joined id list plus a
 * name key per folder and a folder or category key per package; addFolder, deleteFolder and
 * saveFolderOrder each rewrite the whole list.
 */
package com.android.launcher3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The launcher's own preferences file, "com.android.launcher3.prefs".
 */
public final class LauncherPrefs {
    /**
     * Used with MODE_PRIVATE in getPrefs; renaming it starts from an empty file, and every stored
     * setting then reads as its default.
     */
    public static final String PREFS_NAME = "com.android.launcher3.prefs";

    /** Workspace page transition, 1 to 5: default, rotate, flip, zoom in, alpha. */
    private static final String KEY_WORKSPACE_TRANSITION = "workspace_transition";
    /** Whether opening and closing apps animates, and whether the app drawer animates. */
    private static final String KEY_APP_ANIMATION = "app_animation_enabled";
    private static final String KEY_DRAWER_ANIMATION = "drawer_animation_enabled";

    /** Set once the start pages were opened, so later starts go straight to the launcher. */
    private static final String KEY_ONBOARDING_SHOWN = "onboarding_shown";

    private LauncherPrefs() {
    }

    public static SharedPreferences getPrefs(Context context) {
        // The application context makes every caller share one preferences instance, whatever
        // context they pass in.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Same result as getPrefs, under a shorter name.
     */
    public static SharedPreferences get(Context context) {
        return getPrefs(context);
    }

    /** False for NaN and the infinities, which must not reach a view's scale. */
    /** Splash interstitials are shown unless the user's plan removes ads. */
    public static boolean canShowAds() {
        // Reads the remote client's user data on each call. The client is initialised in
        // LauncherApplication.onCreate.
        return !remote.RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds();
    }

    public static boolean isValidFloat(float value) {
        // Both checks are needed: isNaN does not catch the infinities, and isInfinite does not
        // catch NaN.
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /** Shows the dialog unless its activity is finishing or its window is gone. */
    public static void showDialog(android.app.Dialog dialog) {
        // When no launcher activity is found for the dialog's context, the dialog is still shown;
        // the check only stops showing over a finishing or destroyed activity.
        android.app.Activity activity = Launcher.getLauncher(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            // The try covers a window token that becomes invalid between the check above and the
            // show.
            dialog.show();
        } catch (android.view.WindowManager.BadTokenException e) {
            android.util.Log.w("LauncherPrefs", "showDialog: window gone", e);
        }
    }

    // General settings: icon size 80..120 percent, auto arrange, label size, blur, full screen.
    private static final String KEY_ICON_SIZE_PERCENT = "pref_icon_size_percent";

    public static int getIconSizePercent(Context context) {
        // 100 percent when unset. The setter stores any value as given, so callers keep it in the
        // 80 to 120 range, for example with clamp.
        return getPrefs(context).getInt(KEY_ICON_SIZE_PERCENT, 100);
    }

    public static void setIconSizePercent(Context context, int percent) {
        getPrefs(context).edit().putInt(KEY_ICON_SIZE_PERCENT, percent).apply();
    }

    public static boolean isAutoArrangeEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_auto_arrange", false);
    }

    public static boolean isFlexibleIconTextSizeEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_flexible_icon_text_size_enable", true);
    }

    public static boolean isBlurEffectEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_blur_effect_enable", true);
    }

    /** Page indicator (views): its pill blurs the home screen's own wallpaper rather than the lock item's. */
    public static boolean isMatchHomeScreen(Context context) {
        return getPrefs(context).getBoolean("pref_match_home_screen", true);
    }

    /** Rounded sheets (views) clip at their parent's scale while the parent animates, unless set. */
    public static final boolean IGNORE_PARENT_SCALE = false;

    public static boolean isFullScreenEnabled(Context context) {
        return getPrefs(context).getBoolean("full_screen_option", false);
    }

    public static int getWorkspaceTransition(Context context) {
        // 1, the default transition, when unset.
        return getPrefs(context).getInt(KEY_WORKSPACE_TRANSITION, 1);
    }

    public static void setWorkspaceTransition(Context context, int mode) {
        getPrefs(context).edit().putInt(KEY_WORKSPACE_TRANSITION, mode).apply();
    }

    public static boolean isAppAnimationEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_APP_ANIMATION, true);
    }

    public static void setAppAnimationEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_APP_ANIMATION, enabled).apply();
    }

    public static boolean isDrawerAnimationEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_DRAWER_ANIMATION, true);
    }

    public static void setDrawerAnimationEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_DRAWER_ANIMATION, enabled).apply();
    }

    public static boolean isOnboardingShown(Context context) {
        return getPrefs(context).getBoolean(KEY_ONBOARDING_SHOWN, false);
    }

    public static void setOnboardingShown(Context context) {
        // There is no setter for false, so once set this stays true until the file is cleared.
        getPrefs(context).edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply();
    }

    // Settings hub (SettingIOSActivity).
    /**
     * Whether the bottom page (AI page) opens from the launcher; on until first written. The AI
     * page's settings switch ("swipe up for AI Chat") writes the same key.
     */
    public static final String KEY_BOTTOM_PAGE = "bottom_sheet_option_preference_v2";
    /** Notification dots exist from Android O, so the badge row acts only there. */
    public static final boolean NOTIFICATION_BADGE_ENABLED =
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    /** POST_NOTIFICATIONS is a runtime permission from Android T. */
    public static final boolean CAN_REQUEST_NOTIFICATION_PERMISSION = Utilities.ATLEAST_T;

    /** Pushed and weather notifications post only with POST_NOTIFICATIONS granted (Android T+) and the app's notifications on. */
    public static boolean canShowNotifications(Context context) {
        // Before Android T the permission check is skipped, and only the app's notification switch
        // decides.
        return (!CAN_REQUEST_NOTIFICATION_PERMISSION || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                && androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
    /** Set before the hub hands off to another app (store, mail, system settings). */
    private static volatile boolean sLeavingApp;

    /** The debug-only local config row follows the same debug switch as the version text. */
    public static boolean isDevOptionEnabled() {
        return app.ads.NativeSettingsIds.isForcedDisabled();
    }

    public static void setLeavingApp(Context context, boolean leaving) {
        // volatile, so a write here is seen by other threads at once without locking.
        sLeavingApp = leaving;
    }

    /** Dismisses a showing dialog; null or already gone is ignored. */
    public static void dismissDialog(android.app.Dialog dialog) {
        // isShowing is checked first, so a dialog never shown or already dismissed is left alone.
        // The catch covers a window removed while the dialog still counts as showing.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                android.util.Log.w("LauncherPrefs", "dismissDialog: window gone", e);
            }
        }
    }

    // App library (Settings > App library): a package sits in a user folder
    // (category_id_of_package_<pkg> -> folder id, name_of_category_id_<id> -> its name, all_category_id
    // -> the folder ids in order) or overrides its system category (app_category_of_package_<pkg>).
    private static final String KEY_FOLDER_OF_PACKAGE = "category_id_of_package_";
    private static final String KEY_FOLDER_NAME = "name_of_category_id_";
    private static final String KEY_ALL_FOLDERS = "all_category_id";
    private static final String KEY_CATEGORY_OF_PACKAGE = "app_category_of_package_";

    /** The system category chosen for a package, -2 when the app's own category applies. */
    public static int getAppCategory(Context context, String packageName) {
        // -2 is returned for a package never given a category, or after resetAppCategory removes
        // it.
        return getPrefs(context).getInt(KEY_CATEGORY_OF_PACKAGE + packageName, -2);
    }

    /** A system category replaces the package's folder. */
    public static void setAppCategory(Context context, int category, String packageName) {
        // The category write and the folder removal go in one edit, so they land together.
        getPrefs(context).edit().putInt(KEY_CATEGORY_OF_PACKAGE + packageName, category)
                .remove(KEY_FOLDER_OF_PACKAGE + packageName).apply();
    }

    public static void setAppFolder(Context context, String packageName, app.library.FolderLibraryItem folder) {
        // Only the folder key is written; a category set earlier for the package stays stored
        // alongside it.
        getPrefs(context).edit().putString(KEY_FOLDER_OF_PACKAGE + packageName, folder.getId()).apply();
    }

    public static void resetAppCategory(Context context, String packageName) {
        // Removes both overrides in one edit, so getAppCategory gives -2 again and no folder is
        // stored for the package.
        getPrefs(context).edit().remove(KEY_CATEGORY_OF_PACKAGE + packageName)
                .remove(KEY_FOLDER_OF_PACKAGE + packageName).apply();
    }

    public static void addFolder(Context context, app.library.FolderLibraryItem folder) {
        // A stored "a,b" and a new id c give "a,b,c". An empty list gives just "c", with no
        // leading comma.
        String ids = getPrefs(context).getString(KEY_ALL_FOLDERS, "");
        getPrefs(context).edit().putString(KEY_FOLDER_NAME + folder.getId(), folder.getCategory())
                .putString(KEY_ALL_FOLDERS, ids.isEmpty() ? folder.getId() : ids + "," + folder.getId()).apply();
    }

    public static void renameFolder(Context context, app.library.FolderLibraryItem folder, String name) {
        getPrefs(context).edit().putString(KEY_FOLDER_NAME + folder.getId(), name).apply();
    }

    /** Packages left in a deleted folder fall back to their system category (the name is gone). */
    public static void deleteFolder(Context context, app.library.FolderLibraryItem folder) {
        // Splitting "a,b,c" and removing "b" leaves "a,c". An empty stored list splits into one
        // empty string, and joining that gives "" again. remove drops only the first matching id.
        java.util.ArrayList<String> ids = new java.util.ArrayList<>(java.util.Arrays.asList(
                getPrefs(context).getString(KEY_ALL_FOLDERS, "").split(",")));
        ids.remove(folder.getId());
        // Only the name and the id entry are removed; category_id_of_package_ keys that point at
        // this id stay stored.
        getPrefs(context).edit().remove(KEY_FOLDER_NAME + folder.getId())
                .putString(KEY_ALL_FOLDERS, android.text.TextUtils.join(",", ids)).apply();
    }

    /** Stores the folders' order; the "add folder" row is not a folder. */
    public static void saveFolderOrder(Context context, java.util.List<app.library.FolderLibraryItem> folders) {
        // The list is rebuilt from the given folders alone, so the stored order becomes exactly
        // their order, and a folder left out is dropped from the id list.
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        for (app.library.FolderLibraryItem folder : folders) {
            if (!folder.isAddItem()) ids.add(folder.getId());
        }
        getPrefs(context).edit().putString(KEY_ALL_FOLDERS, android.text.TextUtils.join(",", ids)).apply();
    }

    public static int clamp(int value, int min, int max) {
        // clamp(130, 80, 120) gives 120, and clamp(50, 80, 120) gives 80. If min is above max, the
        // result is always min.
        return Math.max(min, Math.min(value, max));
    }

    /** True when this package answers the HOME intent by default. */
    public static boolean isDefaultLauncher(Context context) {
        android.content.Intent home = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. When several
        // home apps exist and none is chosen, the system resolves to its chooser rather than to
        // this package, so the result is false.
        android.content.pm.ResolveInfo info = context.getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Weather follows the device's place, so it is on once location may be read. */
    public static boolean isWeatherEnabled(Context context) {
        return hasLocationPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse access is enough, so approximate location alone turns weather on.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The result comes back to the activity's onRequestPermissionsResult with this request
        // code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** A bitmap from the app's assets, or null when the asset cannot be read. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        return BitmapUtils.decodeAsset(context, path);
    }

    /** The picture in a file (a cropped icon) as a drawable, or null when it does not decode. */
    public static android.graphics.drawable.Drawable loadDrawable(java.io.File file) {
        // createFromPath returns null when the file is missing or does not decode.
        return android.graphics.drawable.Drawable.createFromPath(file.getPath());
    }

    /** The intent the home screen starts an app's activity with. */
    public static android.content.Intent getLaunchIntent(android.content.ComponentName component) {
        return new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** 7 gives "07". */
    public static String padTwoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device language. Values above 99 keep all
        // their digits, and -5 gives "-5".
        return String.format(Locale.US, "%02d", value);
    }

    /** An hour of the day (0-23) as the forecast shows it: 7 gives "07". */
    public static String formatHour(int hour) {
        return padTwoDigits(hour);
    }

    /** The short name of a Calendar.DAY_OF_WEEK (1 = Sunday) in the device's language. */
    public static String getDayOfWeekName(Context context, int dayOfWeek) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // getShortWeekdays has an empty entry at index 0 and Sunday to Saturday at 1 to 7, so
        // dayOfWeek indexes it directly; a value above 7 throws.
        return new DateFormatSymbols(locale).getShortWeekdays()[dayOfWeek];
    }

    // Icons of the widget sheets' groups (WidgetCategory.buildWidgetItem), 200 px like the icon pack previews.
    /** The drawable as a plain launcher icon bitmap. */
    public static android.graphics.drawable.Drawable createIcon(Context context, android.graphics.drawable.Drawable drawable) {
        // The drawable is rasterised to a bitmap and wrapped with the app's resources, so it is
        // drawn at their density.
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), app.iconpack.AppIconProvider.drawableToBitmap(drawable));
    }

    /** The drawable drawn in the selected icon pack's style (shape, background, lights), on its dominant colour. */
    public static android.graphics.drawable.Drawable createNamedIcon(Context context, android.graphics.drawable.Drawable drawable,
            String label, app.icon2.IconModel iconModel, String componentName) {
        // A 200 px bitmap with the icon at 75 percent: inner is 150 and offset is (200 - 150) / 2
        // = 25, which centres the icon with 25 px on each side.
        int size = 200;
        int inner = (int) (0.75f * size);
        int offset = (size - inner) / 2;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The colour comes from a bitmap of the source drawable and is passed to the icon model's
        // draw together with the inner square's position and size.
        int color = app.bitmap.DominantColor.getDominantColor(app.iconpack.AppIconProvider.drawableToBitmap(drawable));
        iconModel.draw(context, new android.graphics.Canvas(bitmap), drawable, label, offset, offset, inner, color, componentName);
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    // Search page: the actions its action rows start with the typed text.
    /** A new contact named with the text. */
    public static android.content.Intent createAddIntent(Context context, String query) {
        // The type targets a raw contact, and the text fills the name field of the insert form.
        return new android.content.Intent(android.provider.ContactsContract.Intents.Insert.ACTION)
                .setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(android.provider.ContactsContract.Intents.Insert.NAME, query);
    }

    /** A web search for the text. */
    public static android.content.Intent createRemoveIntent(Context context, String query) {
        // Any app that handles ACTION_WEB_SEARCH can answer; the text goes in SearchManager.QUERY.
        return new android.content.Intent(android.content.Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, query);
    }

    /** The store's search for the text. */
    public static android.content.Intent createDismissIntent(Context context, String query) {
        // Uri.encode escapes spaces and symbols, so text such as "a b&c" stays one q value instead
        // of breaking the query string.
        return new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://search?q=" + android.net.Uri.encode(query)));
    }
}
