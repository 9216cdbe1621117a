/*
 * Maps a value from one numeric range to another: inverseLerp gives its fraction of the input
 * range, the Interpolator reshapes that fraction, and lerp places it in the output range.
 */
package anim.easing;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class InterpolationMath {
   public static final InterpolationMath INSTANCE = new InterpolationMath();
   private static final Interpolator linearInterpolator = new LinearInterpolator();

   private InterpolationMath() {
   }

   public final Interpolator getLinearInterpolator() {
      return linearInterpolator;
   }

   public final float inverseLerp(float value, float min, float max) {
      // Absolute distances keep the result non-negative, so value 25 or -25 in 0..100 both give
      // 0.25.
      return Math.abs(value - min) / Math.abs(max - min);
   }

   public final float lerp(float progress, float min, float max) {
      return min + progress * (max - min);
   }

   public final float mapRange(float value, float inputMin, float inputMax, float outputMin, float outputMax, Interpolator interpolator) {
      Intrinsics.checkNotNullParameter(interpolator, "interpolator");
      // Equal input bounds would divide by zero in inverseLerp, so the output minimum is returned.
      // Example: 25 in 0..100 to 0..10 linearly gives 0.25, then 2.5.
      if (inputMin == inputMax) {
         return outputMin;
      } else {
         return outputMin == outputMax ? outputMin : this.lerp(interpolator.getInterpolation(this.inverseLerp(value, inputMin, inputMax)), outputMin, outputMax);
      }
   }
}
