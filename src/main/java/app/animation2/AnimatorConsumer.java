package app.animation2;

import android.animation.Animator;

/** Takes the animators DurationAnimationHelper builds, to play them together. */
public interface AnimatorConsumer {
    void accept(Animator animator);
}
