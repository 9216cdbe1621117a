package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

import java.util.ArrayList;

/** Collects the animators of one state change, to run them together. */
public class AnimatorSetBuilder {
    private final ArrayList<Animator> mAnims = new ArrayList<>();

    public void play(Animator anim) {
        mAnims.add(anim);
    }

    /** No curve is set per part of the change, so each part takes its fallback. */
    public TimeInterpolator getInterpolator(int animId, TimeInterpolator fallback) {
        return fallback;
    }

    public AnimatorSet build() {
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(mAnims);
        return anim;
    }
}
