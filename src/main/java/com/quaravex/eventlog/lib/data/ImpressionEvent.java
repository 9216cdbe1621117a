/*
 * An impression event whose name is the given name plus "_imp", for example "home" becomes
 * "home_imp". That name also serves as the first-event key, unless config hides it. Tracking is
 * skipped when impressions are disabled.
 */
package com.quaravex.eventlog.lib.data;

import eventconfig.AppConfig;

import android.content.Context;

public class ImpressionEvent extends BaseEvent {

    @Override
    protected String getEventKey() {
        AppConfig config = AppConfig.getInstance();
        if (config.isImpressionKeyHidden()) return "";
        return eventName;
    }

    @Override
    public void track(Context context) {
        AppConfig config = AppConfig.getInstance();
        if (config.isImpressionTrackingDisabled()) return;

        super.track(context);
    }

    public ImpressionEvent setImpressionName(String eventName) {
        this.eventName = eventName + "_imp";
        return this;
    }
}
