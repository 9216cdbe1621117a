/*
 * Icon drawable factory that leaves newIcon to DrawableFactory and, when constructed, posts itself
 * to the launcher model's worker looper, where run() releases one permit on workerSemaphore.
 */
package com.alretra.launcherios;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.alretra.launcher3.FastBitmapDrawable;
import com.alretra.launcher3.ItemInfo;
import com.alretra.launcher3.LauncherModel;
import com.alretra.launcher3.util.LooperExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class CustomDrawableFactory extends DrawableFactory implements Runnable{
    final Map<ComponentName, String> iconPaths = new HashMap<>();
    /**
     * Starts with no permits, so an acquire blocks until run() has executed on the worker looper.
     */
    private Semaphore workerSemaphore = new Semaphore(0);
    public CustomDrawableFactory(Context context) {
        super(context);
        // run() is executed on the worker looper and releases the semaphore there
        new LooperExecutor(LauncherModel.getWorkerLooper()).execute(this);
    }

    @Override
    public FastBitmapDrawable newIcon(Bitmap icon, ItemInfo info) {
        return super.newIcon(icon, info);
    }

    @Override
    public void run() {
        workerSemaphore.release();
    }
}
