/*
 * WorkManager worker that, on each run, asks the shared EventDataSource to sync tracking events
 * and then reports success.
 */
package com.quaravex.eventlog.lib.sync;

import app.tracking.EventDataSource;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncEventWorker extends Worker {

    private final EventDataSource eventLogManager;

    public SyncEventWorker(Context context, WorkerParameters params) {
        super(context, params);
        eventLogManager = EventDataSource.getInstance(context);
    }

    @Override
    public ListenableWorker.Result doWork() {
        eventLogManager.syncTrackingEvents();
        // Success is returned unconditionally, so WorkManager does not schedule a retry after a
        // sync that returns normally.
        return ListenableWorker.Result.success();
    }
}
