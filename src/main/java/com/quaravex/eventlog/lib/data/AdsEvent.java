/*
 * Builds a server payload from four ad_* strings in the bundle, plus the whole-day count since
 * first launch and the encoded bundle.
 */
package com.quaravex.eventlog.lib.data;

import eventconfig.AppConfig;
import eventconfig.BundleUtils;

import android.content.Context;

import com.quaravex.eventlog.lib.models.TrackingEvent;

public class AdsEvent extends BaseEvent {

    private static final String TAG = "AdsEvent";
    private String adsEvent;

    @Override
    public TrackingEvent buildTrackingEvent(Context context) {
        long firstTime = AppConfig.getFirstLaunchTime(context);
        long delta = System.currentTimeMillis() - firstTime;
        int day = (int) (delta / (24 * 60 * 60 * 1000));
        return new TrackingEvent.Builder(eventName)
                .withAdPlace(bundle.getString("ad_place"))
                .withAdType(bundle.getString("ad_type"))
                .withAdEvent(bundle.getString("ad_event"))
                .withAdUnitId(bundle.getString("ad_unit_id"))
                .withActiveDay(day)
                .withEventParams(BundleUtils.encode(bundle))
                .build();
    }
}
