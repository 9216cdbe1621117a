/*
 * Posts each command to a Handler bound to the main looper, so it runs later on the UI thread in
 * posting order, even when called from that thread.
 */
package com.alretra.launcherios.weather.data;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each task on the main looper.
 */
public class MainThreadImpl implements IMainThread {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
