/*
 * Gathers static helpers around one private preferences file and a few platform services. The
 * widget map is stored as Gson JSON keyed by widget id and is rewritten whole on each change.
 * getLocation reports the freshest cached fix through a callback, and getAddress turns such
 * coordinates into a place name lazily.
 */
package com.alretra.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.util.PermissionCallback;
import com.alretra.launcherios.weather.LocationResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.reactivex.rxjava3.core.Observable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers of the legacy launcher code: its preferences, the stored app widgets, location.
 */
public final class Utilities {

    public static final String SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs";
    private static final String KEY_WIDGETS = "list_widget";
    private static final String KEY_SYSTEM_ACTIVITY = "system_activity";
    private static final String KEY_SCREEN_SIZE = "screen_size";

    public static SharedPreferences getPrefs(Context context) {
        // Going through the application context means every caller reaches the same file, whatever
        // Context it passes in.
        return context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /** Stored widgets by appWidgetId; never null. */
    public static HashMap<Integer, ItemWidget> getWidgets(Context context) {
        String json = getPrefs(context).getString(KEY_WIDGETS, "");
        HashMap<Integer, ItemWidget> widgets = null;
        // An absent key reads as the empty default and skips parsing; Gson can also yield null,
        // and both cases end as an empty map.
        if (!json.isEmpty()) {
            // The anonymous TypeToken keeps the generic types, so keys come back as Integer rather
            // than as JSON strings.
            widgets = new Gson().fromJson(json, new TypeToken<HashMap<Integer, ItemWidget>>() {
            }.getType());
        }
        return widgets == null ? new HashMap<>() : widgets;
    }

    public static void putWidgets(Context context, HashMap<Integer, ItemWidget> widgets) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // getWidgets right after this call sees the new map.
        getPrefs(context).edit().putString(KEY_WIDGETS, new Gson().toJson(widgets)).apply();
    }

    public static void addWidget(Context context, ItemWidget itemWidget) {
        HashMap<Integer, ItemWidget> widgets = getWidgets(context);
        widgets.put(itemWidget.getIdWidget(), itemWidget);
        putWidgets(context, widgets);
    }

    /** Null when the asset cannot be read. */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        // The stream is closed in every case, and any failure, such as a missing asset, turns into
        // null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned as it is, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; clamping to 1 yields a 1x1 bitmap instead of
        // an exception from createBitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean locationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Gives {longitude, latitude} of the newest last-known fix, or onShowError when there is none. */
    @SuppressWarnings("MissingPermission")
    public static void getLocation(Context context, LocationResult result) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and the newest of their cached fixes wins: a
            // network fix with time 5000 beats a GPS fix with time 1000.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ignored) {
        }
        // Without permission the SecurityException ends the search early, leaving either no fix or
        // one from the providers asked before; a missing fix goes to onShowError.
        if (best == null) {
            result.onShowError();
        } else {
            // Longitude comes first in the array, matching the lon, lat order that getAddress
            // takes.
            result.onResult(new String[]{String.valueOf(best.getLongitude()), String.valueOf(best.getLatitude())});
        }
    }

    /** The locality name at the point, or "" when the geocoder knows none. */
    public static Observable<String> getAddress(Context context, String lon, String lat) {
        // Nothing runs until subscription. The Geocoder lookup then blocks the subscribing thread,
        // and an exception from parsing or from the lookup reaches the subscriber as onError.
        return Observable.fromCallable(() -> {
            // Geocoder takes latitude first, so the arguments are swapped back from this method's
            // lon, lat order.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                return "";
            }
            return addresses.get(0).getLocality();
        });
    }

    /** Asks for the permissions through Dexter; onGranted only when all of them are granted. */
    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        Dexter.withContext(context)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                        // Continuing at once shows the system dialog without any rationale screen
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /** Marks that the app itself opened a system settings screen. */
    public static void setSystemActivity(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_SYSTEM_ACTIVITY, value).apply();
    }

    public static int[] getScreenSizes(Context context) {
        // The size is stored as width x height text, so "1080x2340" gives {1080, 2340}; an absent
        // value, or one of another shape, falls back to the current display metrics.
        String[] parts = getPrefs(context).getString(KEY_SCREEN_SIZE, "").split("x");
        if (parts.length == 2) {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        }
        return new int[]{context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels};
    }

    public static void putScreenSize(Context context, int[] size) {
        getPrefs(context).edit().putString(KEY_SCREEN_SIZE, size[0] + "x" + size[1]).apply();
    }

    private Utilities() {
    }
}
