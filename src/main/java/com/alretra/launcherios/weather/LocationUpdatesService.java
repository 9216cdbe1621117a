/*
 * Tracks the device location through the fused location provider and broadcasts each new fix
 * inside the app through LocalBroadcastManager. onCreate must run first: it loads preferences,
 * builds the callback and request, asks for the last known location and starts a background
 * handler thread. Bound clients reach the instance through LocalBinder and call
 * requestLocationUpdates, which also starts the service so it outlives the binding, and
 * removeLocationUpdates, which unregisters the callback and stops the service. Binding and
 * rebinding take the service out of the foreground, and a start intent flagged as coming from the
 * notification stops it.
 */
package com.alretra.launcherios.weather;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.notifications.NotificationHelper;
import com.alretra.launcherios.util.AppLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

public class LocationUpdatesService extends Service {

    /**
     * Prefix that namespaces the broadcast action and extra keys; receivers must use
     * ACTION_BROADCAST and EXTRA_LOCATION to match.
     */
    private static final String PACKAGE_NAME =
            "com.alretra.launcherios";
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";
    private static final String TAG = LocationUpdatesService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private Handler mServiceHandler;
    private LocationRequest mLocationRequest;
    private SharedPreferences mPref;
    /**
     * Latest known location, filled from the last-location query and from each update.
     */
    private Location mLocation;

    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Interval comes from the weather_refresh preference, defaulting to one hour, that is
        // 3,600,000 ms.
        long refreshRate = mPref.getLong("weather_refresh", TimeUnit.HOURS.toMillis(1));
        mLocationRequest.G(TimeUnit.SECONDS.toMillis(1));
        mLocationRequest.F(refreshRate);
        mLocationRequest.H(100);
    }

    private void getLastLocation() {
        try {
            mFusedLocationClient.getLastLocation().b(task -> {
                if (task.p() && task.l() != null) {
                    mLocation = task.l();
                }
            });
        } catch (SecurityException ignored) {
        }
    }

    private void onNewLocation(Location location) {
        AppLogger.log(TAG, "New location: " + location);
        mLocation = location;
        // Each fix is sent with the Location under EXTRA_LOCATION; only receivers registered with
        // LocalBroadcastManager in this process for ACTION_BROADCAST get it.
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public IBinder onBind(Intent intent) {

        AppLogger.log(TAG, "in onBind()");
        // Binding removes the service from the foreground state, and passing true also removes its
        // notification.
        stopForeground(true);
        return mBinder;
    }

    @Override
    public void onCreate() {
        mPref = Utilities.getPrefs(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the most recent location of each result batch is forwarded.
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();

        // Seeds mLocation asynchronously; a missing location permission leaves it unset rather
        // than failing onCreate.
        getLastLocation();
        // Background looper whose handler is cleared and quit in onDestroy.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages and quits the looper, so the handler thread ends with the
        // service.
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
    }

    @Override
    public void onRebind(Intent intent) {
        AppLogger.log(TAG, "in onRebind()");
        stopForeground(true);
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.log(TAG, "Service started");
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);

        // Started from the notification: stop location updates and the service.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start requests are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    /**
     * Removes location updates. A SecurityException is ignored.
     */
    public void removeLocationUpdates() {
        AppLogger.log(TAG, "Removing location updates");
        try {
            // Stopping the service here undoes the startService call made in
            // requestLocationUpdates.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            stopSelf();
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Makes a request for location updates. A SecurityException is ignored.
     */
    public void requestLocationUpdates() {
        AppLogger.log(TAG, "Requesting location updates");
        // Starting the service explicitly keeps it running after clients unbind, until
        // removeLocationUpdates or the notification path stops it.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            // Updates are delivered on the looper of the thread that calls this method.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns this service instance so clients in the same process can call its methods
         * directly.
         */
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
