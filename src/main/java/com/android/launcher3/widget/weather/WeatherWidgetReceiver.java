/*
 * Drives a weather widget's update cycle from broadcast actions. On resume it refreshes stale
 * data, cancels any running refresh-loop job and stores a newly started one on the view; on pause
 * it cancels that job; on a weather update it reloads the data. A null action does nothing.
 */
package com.android.launcher3.widget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class WeatherWidgetReceiver extends BroadcastReceiver {
	final BaseWeatherWidget view;

	WeatherWidgetReceiver(BaseWeatherWidget view) {
		this.view = view;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if(action != null) {
        	// The hash only narrows the choice; each case confirms with equals, so an unknown
        	// action with a colliding hash just breaks.
        	switch(action.hashCode()) {
        		case 1449463024:
        			if(action.equals("ACTION_APP_RESUMED")) {
        				BaseWeatherWidget.refreshIfStale(view);
        		        Job job = BaseWeatherWidget.getJob(view);
        		        if(job != null) {
        		            // Cancelling before starting keeps this receiver from leaving two
        		            // loops running at once.
        		            job.cancel(null);
        		        }
        		        BaseWeatherWidget.setJob(view, BaseWeatherWidget.startRefreshLoopOf(view));
        			}
        		break;
        		case 1797935425:
        			if(action.equals("WEATHER_UPDATE_ACTION")) {
        			  BaseWeatherWidget.loadWeather(view);
        			}
        		break;
        		case -1676706091:
        			if(action.equals("ACTION_APP_PAUSED")) {
        			  Job job = BaseWeatherWidget.getJob(view);
        		        if(job != null) {
        		            job.cancel(null);
        		        }
        			}
        		break;
        	}
        }
    }
}
