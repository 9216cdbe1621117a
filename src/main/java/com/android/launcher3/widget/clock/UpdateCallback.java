/*
 * Defines the single per-tick hook that PeriodicUpdater calls on the main thread.
 */
package com.android.launcher3.widget.clock;

public interface UpdateCallback {
   void onTick();
}
