/*
 * Contract pairing a running-state query with an animation-start callback.
 */
package app.jalrovik.properties;

import android.animation.Animator;

public interface AnimationListener {
    boolean isRunning();

    void onAnimationStart(Animator animator);
}
