/*
 * Contract for startup work: report readiness and signal completion through a callback.
 */
package app.init;

import android.content.Context;

public interface AppInitializer {
   boolean isReady();

   void initialize(Context context, InitDoneCallback onInitDone);
}
