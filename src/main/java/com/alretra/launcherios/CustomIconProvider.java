/*
 * Swaps the icons of a fixed set of apps for images bundled under custom/. The constructor
 * registers key-to-path pairs through Utilities.setAlternativeIcon unless the
 * EMPTY_DATABASE_CREATED preference is already true. The three icon getters share one lookup. Each
 * asks Utilities.getAlternativeIcon for the package's path and loads it, then falls back to the
 * package's custom icon file and finally to the superclass icon. Whatever comes out is passed
 * through IconBadgeHelper.applyBadge. isCustom answers from the same mapping, so a package counts
 * as custom as soon as a path is registered for it.
 */
package com.alretra.launcherios;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.graphics.IconBadgeHelper;

public class CustomIconProvider extends IconProvider {
    /**
     * Context given to the constructor, kept as passed; every preference read, mapping write and
     * drawable load goes through it.
     */
    private final Context appContext;

    public CustomIconProvider(Context context) {
        super(context);
        this.appContext = context;
        // The flag counts as false when unset, so a fresh install registers the list; once it is
        // true the constructor writes nothing and lookups see only what Utilities already holds.
        if (!isEmptyDatabaseCreated(context)) {
            setAlternativeIcons();
        }
    }

    /**
     * Defers to the superclass; the registered mapping plays no part in which packages are
     * supported.
     */
    @Override
    public boolean isPackageSupported(String packageName) {
        return super.isPackageSupported(packageName);
    }

    /**
     * Keys are the strings the getters later pass to getAlternativeIcon, mostly package names, and
     * several keys share one image: for example the four gallery keys under Photos all point to
     * custom/photos_icon.png. Paths keep their .png or .webp extension and go to
     * Utilities.loadDrawable unchanged. A new entry here only takes effect when this method runs,
     * which the constructor does only while the flag is false.
     */
    public void setAlternativeIcons() {
        /*Photos*/
        Utilities.setAlternativeIcon(appContext,"com.miui.gallery", "custom/photos_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.photos", "custom/photos_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sec.android.gallery3d", "custom/photos_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.gallery3d", "custom/photos_icon.png");

        /*Safari*/
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.sbrowser", "custom/safari_icon.png");
        Utilities.setAlternativeIcon(appContext,"android.app.enterprise.BrowserPolicy", "custom/safari_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.heytap.browser", "custom/safari_icon.png");

        /* Calls */
        Utilities.setAlternativeIcon(appContext,"com.android.incallui", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.dialer", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.dialer", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.phone", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.dialer.DialtactsActivity", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.contacts.activities.DialtactsActivity", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.dialer", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sonymobile.android.dialer", "custom/calls_icon.png");

        /* Music */
        Utilities.setAlternativeIcon(appContext,"com.google.android.music", "custom/music_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.music", "custom/music_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.music", "custom/music_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.miui.player", "custom/music_icon.png");

        /* Notes */
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.app.notes", "custom/notes_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.snote", "custom/notes_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.keep", "custom/notes_icon.png");

        /* Camera */
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.camera", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.GoogleCamera", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.camera2", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.camera", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"org.codeaurora.snapcam", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.lge.camera", "custom/camera_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sonyericsson.android.camera", "custom/camera_icon.png");

        /* My files */
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.myfiles", "custom/myfile_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.nbu.files", "custom/myfile_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.documentsui", "custom/myfile_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.mi.android.globalFileexplorer", "custom/myfile_icon.png");

        /* Message */
        Utilities.setAlternativeIcon(appContext,"com.android.mms", "custom/message_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.messaging", "custom/message_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.messaging", "custom/message_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sonyericsson.conversations", "custom/message_icon.png");
        
        /* Contact */
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.app.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.contacts.activities.PeopleActivity", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.contacts.contactslist.PeopleActivity", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sonymobile.android.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.android.contacts", "custom/contact_icon.png");
        
        /*Voice Recorder*/
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.voicenote", "custom/voice_icon.webp");
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.accessibility.voiceaccess", "custom/voice_icon.webp");

        /*Calculator*/
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.popupcalculator", "custom/calculator_icon.webp");
        Utilities.setAlternativeIcon(appContext,"com.google.android.calculator", "custom/calculator_icon.webp");
        Utilities.setAlternativeIcon(appContext,"com.miui.calculator", "custom/calculator_icon.webp");
        Utilities.setAlternativeIcon(appContext,"com.sonymobile.exactcalculator", "custom/calculator_icon.webp");

        /* Setting */
        Utilities.setAlternativeIcon(appContext,"com.android.settings", "custom/settings_icon.png");

        /* Mail */
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.email.provider", "custom/mail_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.sonymobile.email", "custom/mail_icon.png");

        /* Health */
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.shealth", "custom/health_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.fitness", "custom/health_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.google.android.wearable.healthservices", "custom/health_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.lge.lifetracker", "custom/health_icon.png");

        /* Radio */
        Utilities.setAlternativeIcon(appContext,"com.sec.android.app.fm", "custom/radio_icon.png");

        /* FaceTime */
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.tachyon", "custom/facetime_icon.png");


        /* Home */
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.chromecast.app", "custom/home_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.samsung.android.oneconnect", "custom/home_icon.png");
        Utilities.setAlternativeIcon(appContext,"com.lgeha.nuts", "custom/home_icon.png");
        
        /* Netflix */
        Utilities.setAlternativeIcon(appContext,"com.netflix.mediaclient", "custom/netflix_icon.webp");
        Utilities.setAlternativeIcon(appContext,"com.netflix.mediaclient", "custom/netflix_icon.webp");


        /* Maps */
        Utilities.setAlternativeIcon(appContext,"com.google.android.apps.maps", "custom/maps_icon.png");

        /* Store */
        Utilities.setAlternativeIcon(appContext,"com.android.vending", "custom/store_icon.webp");
    }

    /**
     * Reads through Utilities.getPrefs, where a missing key counts as false; nothing in this class
     * sets the flag.
     */
    public boolean isEmptyDatabaseCreated(Context context) {
        return Utilities.getPrefs(context).getBoolean("EMPTY_DATABASE_CREATED", false);
    }

    @Override
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi) {
        // The lookup is keyed by package, so all launcher activities of one package get the same
        // replacement image.
        final String packageName = info.getComponentName().getPackageName();
        String uriPath = Utilities.getAlternativeIcon(appContext, packageName);
        Drawable d = null;
        // Without a registered path both loads are skipped and the system icon is used.
        if (uriPath != null) {
            d = Utilities.loadDrawable(appContext, uriPath);
            // The custom icon file is tried only when a path is registered but fails to load; a
            // package with no mapping never reaches it.
            if (d == null) {
                d = Utilities.loadDrawable(Utilities.getCustomIconFile(appContext, packageName));
            }
        }
        // Example: a mapped package whose asset and custom file both fail to load still ends up
        // with the superclass icon here.
        d = d == null ? super.getIcon(info, iconDpi) : d;
        // The badge step runs for every result, replaced or system, with the requested dpi.
        return IconBadgeHelper.getInstance(appContext).applyBadge(d, true, iconDpi);
    }

    /**
     * Same three-step lookup as getIcon, keyed by ApplicationInfo.packageName and ending in the
     * superclass's ApplicationInfo variant.
     */
    @Override
    public Drawable getIconForApplicationInfo(ApplicationInfo info, int density) {
        final String packageName = info.packageName;
        String uriPath = Utilities.getAlternativeIcon(appContext, packageName);
        Drawable d = null;
        if (uriPath != null) {
            d = Utilities.loadDrawable(appContext, uriPath);
            if (d == null) {
                d = Utilities.loadDrawable(Utilities.getCustomIconFile(appContext, packageName));
            }
        }
        // Density is used only for the superclass icon and the badge; a replaced image is loaded
        // without it.
        d = d == null ? super.getIconForApplicationInfo(info, density) : d;
        return IconBadgeHelper.getInstance(appContext).applyBadge(d, true, density);
    }

    /**
     * Same lookup again for callers that only have a package name, which is used as the key
     * exactly as given.
     */
    @Override
    public Drawable getIconViaPackage(String packageName, int density) {
        String uriPath = Utilities.getAlternativeIcon(appContext, packageName);
        Drawable d = null;
        if (uriPath != null) {
            d = Utilities.loadDrawable(appContext, uriPath);
            if (d == null) {
                d = Utilities.loadDrawable(Utilities.getCustomIconFile(appContext, packageName));
            }
        }
        d = d == null ? super.getIconViaPackage(packageName, density) : d;
        return IconBadgeHelper.getInstance(appContext).applyBadge(d, true, density);
    }

    /**
     * Clock handling is left entirely to the superclass, even for packages with a replacement
     * image.
     */
    @Override
    public boolean isClock(String packageName) {
        return super.isClock(packageName);
    }

    @Override
    public boolean isCustom(String packageName) {
        String uriPath = Utilities.getAlternativeIcon(appContext, packageName);
        // True as soon as a path is registered, whether or not the image loads, and always for the
        // one hard-coded package name. packageName must be non-null when no path is found, since
        // equals is then called on it.
        return uriPath != null || packageName.equals("com.elsanor.launcherios.pro");
    }
}
