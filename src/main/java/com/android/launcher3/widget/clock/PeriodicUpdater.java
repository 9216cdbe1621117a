/*
 * Runs a callback again and again on the main thread at a fixed delay until it is stopped. start
 * posts the first tick at once; each tick runs the callback and then reposts itself while running
 * is true. stop clears the flag and removes the pending post, so no further ticks run.
 */
package com.android.launcher3.widget.clock;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodicUpdater {
   /**
    * Read by the tick after the callback returns, so a stop called from inside the callback
    * prevents the repost.
    */
   private boolean running;
   private final UpdateCallback callback;
   private final long intervalMillis;
   private final Handler uiHandler;
   private final Runnable tickRunnable;

   public PeriodicUpdater(UpdateCallback updateCallback, long intervalMillis) {
      Intrinsics.checkNotNullParameter(updateCallback, "updateCallback");
      this.callback = updateCallback;
      this.intervalMillis = intervalMillis;
      // Bound to the main looper, so callbacks may touch views no matter which thread calls start.
      this.uiHandler = new Handler(Looper.getMainLooper());
      this.tickRunnable = new Runnable() {
         @Override
         public void run() {
            PeriodicUpdater.this.getCallback().onTick();
            if (PeriodicUpdater.this.running) {
               // The delay counts from the end of each tick, so the real period is the interval
               // plus the callback's running time.
               PeriodicUpdater.this.uiHandler.postDelayed(this, PeriodicUpdater.this.getIntervalMillis());
            }

         }
      };
   }

   public final long getIntervalMillis() {
      return this.intervalMillis;
   }

   public final UpdateCallback getCallback() {
      return this.callback;
   }

   /**
    * Calling start again while running does nothing, so a second chain of ticks is never posted.
    */
   public final void start() {
      if (!this.running) {
         this.running = true;
         this.uiHandler.post(this.tickRunnable);
      }

   }

   /**
    * Calling stop on a ticker that is not running does nothing, and start may be called again
    * afterwards.
    */
   public final void stop() {
      if (this.running) {
         this.running = false;
         this.uiHandler.removeCallbacks(this.tickRunnable);
      }

   }
}
