/*
 * Initializer with nothing to set up. It always reports ready and, on initialize, calls the
 * callback with true synchronously, before returning to the caller.
 */
package app.init;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultAppInitializer implements AppInitializer {
   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public void initialize(Context context, InitDoneCallback onInitDone) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onInitDone, "onInitDone");
      onInitDone.onDone(true);
   }
}
