/*
 * Base of all tracked events: subclasses fill the protected bundle and eventName. track sends them
 * to up to three places: Firebase (only logged in debug mode), the server through Retrofit when
 * config allows, and AppConfig.trackEvent every time. A server send that gets no body or fails is
 * cached through EventDataSource. Subclasses change the first-event key and the payload through
 * getEventKey and buildTrackingEvent.
 */
package com.quaravex.eventlog.lib.data;

import eventconfig.AppConfig;
import eventconfig.BundleUtils;

import app.tracking.EventDataSource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.tracking.api.TrackingApiProvider;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseEvent {
    private static final String ACTIVE_DAY_PARAM = "active_day";
    private static final String APP_RUN_COUNT_PARAM = "app_run_count";
    private static final String IS_FIRST_EVENT_PARAM = "is_first_event";

    /**
     * logFirebaseEvent adds active_day, app_run_count and is_first_event to this bundle. Because
     * track calls it before sendToServer, the encoded payload also carries those keys, except in
     * debug mode.
     */
    protected Bundle bundle = new Bundle();
    private static final String TAG = "BaseEvent";
    protected String eventName = "";

    private void cacheEvent(Context context, TrackingEvent event) {
        EventDataSource dataSource = EventDataSource.getInstance(context);
        dataSource.addEvent(event);
        Log.d(TAG, "cache Event to local -- "+event.eventName);
    }

    /**
     * An empty key turns off first-event flagging; subclasses override this to turn it on.
     */
    protected String getEventKey() {
        return "";
    }

    public TrackingEvent buildTrackingEvent(Context context) {
        long firstTime = AppConfig.getFirstLaunchTime(context);
        long delta = System.currentTimeMillis() - firstTime;
        int day = (int) (delta / (24 * 60 * 60 * 1000));
        return new TrackingEvent.Builder(eventName)
                .withActiveDay(day)
                .withEventParams(BundleUtils.encode(bundle))
                .build();
    }

    public void track(Context context) {
        // An event without a name is logged as an error and sent nowhere.
        if (TextUtils.isEmpty(eventName)) {
            Log.e(TAG, "EventName cannot be empty");
            return;
        }

        if (!(AppConfig.getInstance().isDebugMode())) {
            logToFirebase(context);
        } else {
            Log.d(TAG, "push: "+eventName + " "+bundle.toString());
        }
        if (AppConfig.getInstance().shouldSendToServer()) {
            sendToServer(context);
        }

        AppConfig config = AppConfig.getInstance();
        config.trackEvent(context, eventName, bundle);
    }

    public void logToFirebase(Context context) {
        logFirebaseEvent(eventName, context);
    }

    /**
     * The key is read and is_first_event set before the event is logged, so the flag reflects the
     * state before markEventSent records the key. Any exception is caught, so a Firebase failure
     * does not stop the server send in track.
     */
    public void logFirebaseEvent(String eventMessage, Context context) {
        try {
            long firstTime = AppConfig.getFirstLaunchTime(context);
            long delta = System.currentTimeMillis() - firstTime;
            int day = (int) (delta / (24 * 60 * 60 * 1000));

            bundle.putString(ACTIVE_DAY_PARAM, String.valueOf(day));
            bundle.putString(APP_RUN_COUNT_PARAM, String.valueOf(AppConfig.getInstance().getAppRunCount()));
            String key = getEventKey();
            if (!TextUtils.isEmpty(key)) {
                bundle.putBoolean(IS_FIRST_EVENT_PARAM, AppConfig.getInstance().isFirstEvent(key));
            }

            FirebaseAnalytics.getInstance(context).logEvent(eventMessage, bundle);
            if (!TextUtils.isEmpty(key)) {
                AppConfig.getInstance().markEventSent(context, key);
            }
        } catch (Exception e) {
            Log.e(TAG, "push: error", e);
        }
    }

    public void sendToServer(Context context) {
        try {
            TrackingEvent trackingEvent = buildTrackingEvent(context);
            // A subclass may return null to send nothing to the server.
            if (trackingEvent == null) return;

            TrackingApiProvider.getApi().sendEvent(trackingEvent).enqueue(new Callback<TrackingResponse>() {
                @Override
                public void onResponse(Call<TrackingResponse> call, Response<TrackingResponse> response) {
                    // Retrofit gives a null body for unsuccessful responses, so those events are
                    // cached like outright failures.
                    if (response.body() != null) {
                        Log.i(TAG, "send event response"+response.body());
                    } else {
                        Log.e(TAG, "send event response"+response.errorBody());
                        cacheEvent(context, trackingEvent);
                    }
                }

                @Override
                public void onFailure(Call<TrackingResponse> call, Throwable t) {
                    Log.e(TAG, "send event response error: ", t);
                    cacheEvent(context, trackingEvent);
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueueing are only logged; that event is not cached.
            Log.e(TAG, "send event error: ", e);
        }
    }
}
