/*
 * A user-action event that stores screen, type and name strings in the inherited bundle, with
 * setters that return this for chaining. It supplies a screen-and-name key for first-event
 * flagging and builds a server payload carrying those three fields. Tracking stops early when the
 * config disables actions.
 */
package com.quaravex.eventlog.lib.data;

import eventconfig.AppConfig;
import eventconfig.BundleUtils;

import android.content.Context;

import com.quaravex.eventlog.lib.models.TrackingEvent;

public class ActionEvent extends BaseEvent {

    private static final String ACTION_SCREEN_PARAM = "action_screen";
    private static final String ACTION_TYPE_PARAM = "action_type";
    private static final String ACTION_NAME_PARAM = "action_name";

    public ActionEvent() {
        this.eventName = "user_action_event";
    }

    @Override
    protected String getEventKey() {
        AppConfig config = AppConfig.getInstance();
        // An empty key makes BaseEvent skip the is_first_event flag and markEventSent. Missing
        // values become the text "null"; for example, screen "home" with no name gives
        // "home|null".
        if (config.isActionKeyHidden()) return "";
        String ac = bundle.getString(ACTION_SCREEN_PARAM, "null");
        String an = bundle.getString(ACTION_NAME_PARAM, "null");
        return ac+"|"+an;
    }

    @Override
    public TrackingEvent buildTrackingEvent(Context context) {
        long firstTime = AppConfig.getFirstLaunchTime(context);
        long delta = System.currentTimeMillis() - firstTime;
        // There are 86,400,000 milliseconds in a day, and the division truncates, so 1.5 days
        // since first launch gives day 1.
        int day = (int) (delta / (24 * 60 * 60 * 1000));
        return new TrackingEvent.Builder(eventName)
                .withScreen(bundle.getString(ACTION_SCREEN_PARAM))
                .withActionType(bundle.getString(ACTION_TYPE_PARAM))
                .withActionName(bundle.getString(ACTION_NAME_PARAM))
                .withActiveDay(day)
                .withEventParams(BundleUtils.encode(bundle))
                .build();
    }

    @Override
    public void track(Context context) {
        AppConfig config = AppConfig.getInstance();
        // Returning here skips all three outputs in BaseEvent.track: Firebase, server and config.
        if (config.isActionTrackingDisabled()) return;

        super.track(context);
    }

    public ActionEvent setActionName(String actionName) {
        bundle.putString(ACTION_NAME_PARAM, actionName);
        return this;
    }

    public ActionEvent setActionScreen(String screen) {
        bundle.putString(ACTION_SCREEN_PARAM, screen);
        return this;
    }

    public ActionEvent setActionType(String type) {
        bundle.putString(ACTION_TYPE_PARAM, type);
        return this;
    }
}
