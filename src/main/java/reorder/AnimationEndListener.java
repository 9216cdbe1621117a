/*
 * Runs a callback once an AnimatorSet finishes, then removes itself from that set so that starting
 * the set again does not fire the callback a second time. The other three events only check that
 * their argument is non-null.
 */
package reorder;

import android.animation.Animator;
import android.animation.AnimatorSet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animator.AnimatorListener {
  final Function0 onEnd;
  final AnimatorSet set;

  AnimationEndListener(Function0 onEnd, AnimatorSet set) {
    this.onEnd = onEnd;
    this.set = set;
  }

  public void onAnimationCancel(Animator animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  /**
   * Android also calls this after a cancel, so onEnd runs for cancelled sets too.
   */
  public void onAnimationEnd(Animator animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
    this.onEnd.invoke();
    this.set.removeListener(this);
  }

  public void onAnimationRepeat(Animator animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  public void onAnimationStart(Animator animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }
}
