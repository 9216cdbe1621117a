/*
 * Maps an app's package name to a replacement icon for a fixed set of well-known system and vendor
 * apps. getStaticIcon resolves a resource from IconResourceIds. getAppIcon first asks
 * IconConfigRepository for a stored bitmap, then tries a date icon for calendar packages, then
 * falls back to DrawableIds. Both lookups share the static packageByCategory map, so whichever
 * package of a category either method sees first is the only one that later gets that category's
 * icon. drawableToBitmap, getIconDensity and isCalendarPackage are standalone helpers, and
 * isCalendarPackage feeds both lookups.
 */
package app.iconpack;

import app.prefs.TypefaceCache;

import app.prefs.ViewResIds;

import app.resources.ids.DrawableIds;

import app.resources.ids.IconResourceIds;

import app.iconconfig.AppItem;

import app.iconconfig.IconConfigRepository;

import app.textdrawable.TextDrawable;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class AppIconProvider {
    /**
     * Both flags are evaluated once, when the class loads: the first is true on API 26 and above,
     * the second on API 29 and above.
     */
    public static final boolean isAndroidO = Build.VERSION.SDK_INT >= 26;
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;
    public static final String[] clockPackages = new String[]{"com.sec.android.app.clockpackage", "com.google.android.deskclock", "com.android.deskclock", "com.lge.clock", "com.sonyericsson.organizer"};
    /**
     * Read by isCalendarPackage, which both icon lookups call before their switch. Editing this
     * list changes which packages skip the per-category bookkeeping in getStaticIcon and which
     * ones get the date icon in getAppIcon.
     */
    public static final String[] calendarPackages = new String[]{"com.google.android.calendar", "com.samsung.android.calendar"};
    // The first package seen for a category keeps its icon; other packages of that category get none.
    private static final Map packageByCategory = new HashMap();

    /**
     * Returns the category icon from IconResourceIds for a known package. It returns null when
     * packageName is null or unlisted, or when another package of the same category was recorded
     * first. Categories with several packages read and write packageByCategory, so the result
     * depends on earlier calls to this method and to getAppIcon. Repeated calls with the same
     * package keep returning the icon, because the stored name matches.
     */
    public static Drawable getStaticIcon(Context context, String packageName, String className) {
        int iconRes;
        // A null name must be rejected before the switch, because switching on a null String
        // throws NullPointerException.
        if (packageName == null) {
            return null;
        } else if (isCalendarPackage(packageName)) {
            iconRes = IconResourceIds.calendar;
        } else {

            switch (packageName) {
                case "com.android.contacts":
                case "com.android.contacts.activities.PeopleActivity":
                case "com.google.android.contacts":
                case "com.samsung.android.app.contacts":
                case "com.samsung.android.contacts":
                case "com.samsung.android.contacts.contactslist.PeopleActivity":
                case "com.sonymobile.android.contacts":
                    // Each multi-package case below uses this same check. An existing entry naming
                    // another package means this one gets no icon, and no entry means this package
                    // claims the category.
                    if (packageByCategory.containsKey("contacts")) {

                        // get cannot return null here, since containsKey succeeded and every put
                        // in this class stores a packageName already checked to be non-null.
                        if (packageByCategory.get("contacts").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        // The category is claimed before the drawable is loaded, so the package
                        // keeps its claim even if the later getDrawable call throws.
                        packageByCategory.put("contacts", packageName);
                    }

                    iconRes = IconResourceIds.contacts;

                    break;
                case "com.samsung.android.calendar":
                case "com.google.android.calendar":
                    if (packageByCategory.containsKey("calendar")) {
                        if (packageByCategory.get("calendar").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("calendar", packageName);
                    }

                    iconRes = IconResourceIds.calendar;

                    break;
                case "com.android.camera":
                case "com.android.camera2":
                case "com.google.android.GoogleCamera":
                case "com.lge.camera":
                case "com.sec.android.app.camera":
                case "com.sonyericsson.android.camera":
                case "org.codeaurora.snapcam":
                    // For example, a first call for com.sec.android.app.camera stores it under
                    // camera and returns the camera icon. A later call for com.android.camera2
                    // finds camera mapped to a different name and returns null. Repeating
                    // com.sec.android.app.camera still returns the icon.
                    if (packageByCategory.containsKey("camera")) {
                        if (packageByCategory.get("camera").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("camera", packageName);
                    }

                    iconRes = IconResourceIds.camera;

                    break;
                case "com.google.android.dialer":
                case "com.android.incallui":
                case "com.android.contacts.activities.DialtactsActivity":
                case "com.android.dialer.DialtactsActivity":
                case "com.android.dialer":
                case "com.samsung.android.dialer":
                case "com.android.phone":
                case "com.sonymobile.android.dialer":
                    if (packageByCategory.containsKey("dialer")) {
                        if (packageByCategory.get("dialer").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("dialer", packageName);
                    }

                    iconRes = IconResourceIds.dialer;

                    break;
                case "com.google.android.apps.messaging":
                case "com.sonyericsson.conversations":
                case "com.samsung.android.messaging":
                case "com.android.mms":
                    if (packageByCategory.containsKey("messaging")) {
                        if (packageByCategory.get("messaging").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("messaging", packageName);
                    }

                    iconRes = IconResourceIds.messaging;

                    break;
                // Single-package entries such as this one skip packageByCategory, so once matched
                // they always get their icon.
                case "com.android.vending":
                    iconRes = IconResourceIds.playStore;

                    break;
                case "com.google.android.calculator":
                case "com.miui.calculator":
                case "com.sec.android.app.popupcalculator":
                case "com.sonymobile.exactcalculator":
                    if (packageByCategory.containsKey("calculator")) {
                        if (packageByCategory.get("calculator").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("calculator", packageName);
                    }

                    iconRes = IconResourceIds.calculator;

                    break;
                case "com.android.music":
                case "com.google.android.music":
                case "com.miui.player":
                case "com.sec.android.app.music":
                    if (packageByCategory.containsKey("music")) {
                        if (packageByCategory.get("music").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("music", packageName);

                    }

                    iconRes = IconResourceIds.music;

                    break;
                case "com.google.android.apps.tachyon":
                    iconRes = IconResourceIds.videoCall;

                    break;
                case "com.google.android.apps.maps":
                    iconRes = IconResourceIds.maps;

                    break;
                case "com.google.android.apps.fitness":
                case "com.google.android.wearable.healthservices":
                case "com.lge.lifetracker":
                case "com.sec.android.app.shealth":
                    if (packageByCategory.containsKey("health")) {
                        if (packageByCategory.get("health").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("health", packageName);
                    }

                    iconRes = IconResourceIds.health;

                    break;
                case "com.google.android.apps.nbu.files":
                case "com.sec.android.app.myfiles":
                case "com.google.android.documentsui":
                case "com.mi.android.globalFileexplorer":
                    if (packageByCategory.containsKey("files")) {
                        if (packageByCategory.get("files").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("files", packageName);
                    }

                    iconRes = IconResourceIds.files;

                    break;
                case "com.google.android.apps.chromecast.app":
                case "com.lgeha.nuts":
                case "com.samsung.android.oneconnect":
                    if (packageByCategory.containsKey("homes")) {
                        if (packageByCategory.get("homes").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("homes", packageName);
                    }

                    iconRes = IconResourceIds.homes;

                    break;
                case "com.samsung.android.email.provider":
                case "com.sonymobile.email":
                    if (packageByCategory.containsKey("email")) {
                        if (packageByCategory.get("email").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("email", packageName);

                    }

                    iconRes = IconResourceIds.email;

                    break;
                case "com.android.settings":
                    iconRes = IconResourceIds.settings;

                    break;
                case "com.heytap.browser":
                case "com.sec.android.app.sbrowser":
                case "android.app.enterprise.BrowserPolicy":
                    if (packageByCategory.containsKey("browser")) {
                        if (packageByCategory.get("browser").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("browser", packageName);
                    }

                    iconRes = IconResourceIds.browser;

                    break;
                case "com.samsung.android.app.notes":
                case "com.google.android.keep":
                case "com.samsung.android.snote":
                    if (packageByCategory.containsKey("notes")) {
                        if (packageByCategory.get("notes").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("notes", packageName);

                    }

                    iconRes = IconResourceIds.notes;

                    break;
                case "com.google.android.apps.accessibility.voiceaccess":
                case "com.sec.android.app.voicenote":
                    if (packageByCategory.containsKey("voice")) {
                        if (packageByCategory.get("voice").equals(packageName) == false) {
                            return null;
                        }

                    } else {
                        packageByCategory.put("voice", packageName);

                    }

                    iconRes = IconResourceIds.voice;

                    break;
                case "com.sec.android.app.fm":
                    iconRes = IconResourceIds.radio;

                    break;
                // Any unlisted package yields null, including every name in clockPackages.
                default:
                    return null;
            }
        }

        // ContextCompat.getDrawable resolves iconRes against this context's resources. A missing
        // resource throws Resources.NotFoundException instead of returning null.
        return ContextCompat.getDrawable(context, iconRes);
    }

    /**
     * Resolves an icon in three tiers. First comes a bitmap stored in IconConfigRepository for
     * this component or package. Next comes a freshly drawn date icon for calendar packages. Last
     * comes the DrawableIds icon for known packages, under the same first-seen-per-category rule
     * as getStaticIcon. Only that last tier reads or writes packageByCategory, so a stored bitmap
     * or a date icon never claims a category. Returns null for a null package, an unlisted
     * package, or a package whose category another package already claimed.
     */
    public static Drawable getAppIcon(Context context, String packageName, String componentName) {
        IconConfigRepository repository = IconConfigRepository.Companion.obtain(context);
        AppItem appItem;
        // When both names are present, the exact ComponentName is looked up. With only a package,
        // the package-wide lookup is used, and with no package the repository is skipped.
        if (packageName != null && componentName != null) {
            appItem = repository.getConfigSync(new ComponentName(packageName, componentName));
        } else if (packageName != null) {
            appItem = repository.getConfigByPackage(packageName);
        } else {
            appItem = null;
        }

        // A stored config without a bitmap falls through to the built-in icons instead of
        // returning null.
        if (appItem != null && appItem.icon != null) {
            return new BitmapDrawable(context.getResources(), appItem.icon);
        }

        // isCalendarPackage(null) is false, so a null package never reaches createDateIcon. If the
        // date icon cannot be built, a calendar package continues to the switch and gets the
        // static DrawableIds.calendar icon.
        if (AppIconProvider.isCalendarPackage(packageName)) {
            Drawable dateIcon = createDateIcon(context);
            if (dateIcon != null) {
                return dateIcon;
            }
        }

        // This check is needed before the switch, since switching on a null String throws
        // NullPointerException.
        if (packageName == null) {
            return null;
        }

        switch (packageName) {
            case "com.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.google.android.contacts":
            case "com.samsung.android.app.contacts":
            case "com.samsung.android.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
            case "com.sonymobile.android.contacts":

                // This map is shared with getStaticIcon. If getStaticIcon already recorded
                // com.google.android.contacts, this call for com.android.contacts returns null,
                // and the same holds the other way round.
                if (packageByCategory.containsKey("contacts")) {
                    if (!packageByCategory.get("contacts").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("contacts", packageName);
                }

                // Icons in this switch come from DrawableIds, a different id set from the
                // IconResourceIds used by getStaticIcon.
                return context.getDrawable(DrawableIds.contacts);
            // These packages reach this case only when createDateIcon returned null above.
            case "com.samsung.android.calendar":
            case "com.google.android.calendar":

                if (packageByCategory.containsKey("calendar")) {
                    if (!packageByCategory.get("calendar").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("calendar", packageName);
                }

                return context.getDrawable(DrawableIds.calendar);
            case "com.google.android.apps.messaging":
            case "com.sonyericsson.conversations":
            case "com.samsung.android.messaging":
            case "com.android.mms":

                if (packageByCategory.containsKey("messaging")) {
                    if (!packageByCategory.get("messaging").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("messaging", packageName);
                }

                return context.getDrawable(DrawableIds.messaging);
            case "com.google.android.dialer":
            case "com.android.incallui":
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.dialer.DialtactsActivity":
            case "com.android.dialer":
            case "com.samsung.android.dialer":
            case "com.android.phone":
            case "com.sonymobile.android.dialer":

                if (packageByCategory.containsKey("dialer")) {
                    if (!packageByCategory.get("dialer").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("dialer", packageName);
                }

                return context.getDrawable(DrawableIds.dialer);
            case "com.google.android.apps.chromecast.app":
            case "com.lgeha.nuts":
            case "com.samsung.android.oneconnect":

                if (packageByCategory.containsKey("homes")) {
                    if (!packageByCategory.get("homes").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("homes", packageName);
                }

                return context.getDrawable(DrawableIds.homes);
            case "com.android.camera":
            case "com.android.camera2":
            case "com.google.android.GoogleCamera":
            case "com.lge.camera":
            case "com.sec.android.app.camera":
            case "com.sonyericsson.android.camera":
            case "org.codeaurora.snapcam":

                if (packageByCategory.containsKey("camera")) {
                    if (!packageByCategory.get("camera").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("camera", packageName);
                }

                return context.getDrawable(DrawableIds.camera);
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":

                if (packageByCategory.containsKey("voice")) {
                    if (!packageByCategory.get("voice").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("voice", packageName);

                }

                return context.getDrawable(DrawableIds.voice);
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":

                if (packageByCategory.containsKey("email")) {
                    if (!packageByCategory.get("email").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("email", packageName);
                }

                return context.getDrawable(DrawableIds.email);
            case "com.google.android.apps.fitness":
            case "com.google.android.wearable.healthservices":
            case "com.lge.lifetracker":
            case "com.sec.android.app.shealth":

                if (packageByCategory.containsKey("health")) {
                    if (!packageByCategory.get("health").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("health", packageName);
                }

                return context.getDrawable(DrawableIds.health);
            // Single-package entries like this one bypass packageByCategory and always return
            // their icon.
            case "com.android.vending":
                return context.getDrawable(DrawableIds.playStore);
            case "com.android.music":
            case "com.google.android.music":
            case "com.miui.player":
            case "com.sec.android.app.music":

                if (packageByCategory.containsKey("music")) {
                    if (!packageByCategory.get("music").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("music", packageName);
                }

                return context.getDrawable(DrawableIds.music);
            case "com.google.android.apps.tachyon":
                return context.getDrawable(DrawableIds.videoCall);
            case "com.google.android.apps.nbu.files":
            case "com.sec.android.app.myfiles":
            case "com.google.android.documentsui":
            case "com.mi.android.globalFileexplorer":

                if (packageByCategory.containsKey("files")) {
                    if (!packageByCategory.get("files").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("files", packageName);
                }

                return context.getDrawable(DrawableIds.files);
            case "com.google.android.apps.maps":
                return context.getDrawable(DrawableIds.maps);
            case "com.google.android.calculator":
            case "com.miui.calculator":
            case "com.sec.android.app.popupcalculator":
            case "com.sonymobile.exactcalculator":

                if (packageByCategory.containsKey("calculator")) {
                    if (!packageByCategory.get("calculator").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("calculator", packageName);
                }

                return context.getDrawable(DrawableIds.calculator);
            case "com.heytap.browser":
            case "com.sec.android.app.sbrowser":
            case "android.app.enterprise.BrowserPolicy":

                if (packageByCategory.containsKey("browser")) {
                    if (!packageByCategory.get("browser").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("browser", packageName);
                }

                return context.getDrawable(DrawableIds.browser);
            case "com.android.settings":
                return context.getDrawable(DrawableIds.settings);
            case "com.samsung.android.app.notes":
            case "com.google.android.keep":
            case "com.samsung.android.snote":

                if (packageByCategory.containsKey("notes")) {
                    if (!packageByCategory.get("notes").equals(packageName)) {
                        return null;
                    }

                } else {
                    packageByCategory.put("notes", packageName);
                }

                return context.getDrawable(DrawableIds.notes);
            case "com.sec.android.app.fm":
                return context.getDrawable(DrawableIds.radio);
            default:
                return null;
        }
    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap at its intrinsic size, using 157 px for any
     * dimension that is not positive. A null drawable yields a blank 157×157 bitmap. For example,
     * a drawable reporting 96 wide and -1 high produces a 96×157 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return Bitmap.createBitmap(157, 157, Bitmap.Config.ARGB_8888);
        }

        int intrinsicWidth = 157;

        if (drawable.getIntrinsicWidth() > 0) {
            intrinsicWidth = drawable.getIntrinsicWidth();
        }

        int intrinsicHeight = 157;

        if (drawable.getIntrinsicHeight() > 0) {
            intrinsicHeight = drawable.getIntrinsicHeight();
        }

        Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, argb8888);

        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are saved, overwritten so the drawing fills the bitmap, then
        // restored afterwards. This way a drawable that is also shown elsewhere keeps its own
        // bounds.
        Rect copyBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        drawable.setBounds(copyBounds);
        return bitmap;
    }

    /**
     * Builds a 256×256 text icon showing today's day of month and short weekday, in the typeface
     * cached for ViewResIds.secondViewId. Any exception while loading the typeface or building the
     * drawable is caught and yields null. getAppIcon treats that null as the cue to use its static
     * calendar icon.
     */
    public static Drawable createDateIcon(Context context) {
        try {
            Typeface typeface = TypefaceCache.getInstance().getTypeface(context, ViewResIds.secondViewId);

            // The day of month is not zero-padded: the 5th gives "5" and the 25th gives "25".
            String dayOfMonth = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // The "EE" pattern gives the short weekday name in the default locale, which is then
            // uppercased. For example, Monday becomes "MON" in an English locale.
            String upperCase = new SimpleDateFormat("EE").format(Calendar.getInstance().getTime()).toUpperCase();
            // The text is always drawn bold.

            return TextDrawable.newBuilder().configure().width(256).height(256).typeface(typeface).finishConfig().build(dayOfMonth, upperCase, -1);
        } catch (Exception e) {
            return null;
        }
    }

    // Returns the smallest density whose 48dp icon size reaches the requested pixel size, else 640.
    public static int getIconDensity(int dpi) {
        // This is the fallback when no candidate reaches dpi. For example, dpi 200 gets it, since
        // even the largest candidate gives 640 × 48 / 160 = 192.
        int density = 640;
        int[] densities = {120, 160, 213, 240, 320, 480, 640};

        // Walking from the largest density down and overwriting on each match leaves the smallest
        // match. For dpi 100, 640 gives 192 and 480 gives 144, and both match. 320 gives 96 and
        // misses, as do all smaller ones, so 480 is returned.
        for (int i = 6; i >= 0; i--) {
            int candidate = densities[i];

            // candidate × 48 / 160 converts 48dp to pixels at that density. For example, 240 gives
            // exactly 72, so dpi 72 returns 240.
            if (((candidate * 48.0f) / 160.0f) >= dpi) {
                density = candidate;
            }

        }

        return density;
    }

    /**
     * Performs an exact, case-sensitive match against calendarPackages. A null argument returns
     * false, because String.equals(null) is false.
     */
    public static boolean isCalendarPackage(String str) {
        for (String calendarPackage : calendarPackages) {
            if (calendarPackage.equals(str)) {
                return true;
            }

        }

        return false;
    }

}
