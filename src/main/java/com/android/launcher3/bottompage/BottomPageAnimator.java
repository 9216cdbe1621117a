/*
 * Slides the bottom page in and out as the launcher changes state by driving a single progress
 * value between 1 (bottom view pushed down by the full translation range, hidden) and 0 (at rest,
 * shown). setState jumps straight to a state's target progress, while setStateWithAnimation adds
 * an ObjectAnimator on BOTTOM_PAGE_PROGRESS to the shared state-transition set. Every progress
 * change goes through setProgress, which moves the container's bottom view. The container's
 * visibility and its show/onHidden calls follow only when progress lands exactly on 0 or 1.
 * setContainer must be called before any state is applied, since all of these paths use the
 * container.
 */
package com.android.launcher3.bottompage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import app.animation2.AnimationHelper;
import animation.AnimatorListener;
import app.animation2.AnimatorSetBuilder;
import app.animation2.Interpolators;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherStateHandler;
import com.android.launcher3.StateManager;

public class BottomPageAnimator extends LauncherStateHandler {
    /**
     * Property wrapper so ObjectAnimator can read progress and write it through setProgress, which
     * also moves the view.
     */
    public static final Property BOTTOM_PAGE_PROGRESS = new Property(Float.class, "bottomPageProgress") {
        public Float getProgress(BottomPageAnimator object) {
            return object.progress;
        }

        public void setProgress(BottomPageAnimator object, Float value) {
            object.setProgress(value);
        }

        @Override
        public Object get(Object object) {
            return getProgress((BottomPageAnimator) object);
        }

        @Override
        public void set(Object object, Object value) {
            setProgress((BottomPageAnimator) object, (Float) value);
        }
    };
    private final float peekRatio = 0.4f;
    private BottomPageContainerView container;
    private float translationOffset = 0;
    /**
     * Distance in pixels the bottom view travels between shown and hidden: 0.4 of the screen
     * height minus translationOffset.
     */
    private float translationRange;
    private float progress;

    public BottomPageAnimator(Launcher launcher) {
        super(launcher);
        translationRange = peekRatio * this.launcher.getDeviceProfile().heightPx;
        // Starts hidden; assigned to the field directly because no container exists yet to move.
        progress = 1f;
        this.launcher.addOnDeviceProfileChangeListener(this);
    }

    private void updateVisibility() {
        // Exact comparisons mean only the end points change show/hide state, so a mid-animation
        // value such as 0.5 keeps the page visible without calling show or onHidden.
        if (Float.compare(progress, 1f) == 0) {
            container.setVisibility(View.INVISIBLE);
            container.onHidden();
        } else if (Float.compare(progress, 0f) == 0) {
            container.setVisibility(View.VISIBLE);
            container.show();
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    private void applyTargetAlpha(LauncherState targetState, AnimationHelper helper) {
        // 0x400: the state shows the bottom page content
        var toDefaultState = (targetState.getVisibleElements(launcher) & 0x400) != 0;
        var targetAlpha = toDefaultState ? 1f : 0f;
        helper.setAlpha(container.contentView, targetAlpha, Interpolators.LINEAR);
    }

    /**
     * Up (the state's progress) only in a state that shows the bottom page (0x400); the zero page's
     * progress of 0 is its own, and leaves this page down.
     */
    private float getTargetProgress(LauncherState state) {
        return (state.getVisibleElements(launcher) & 0x400) != 0 ? state.getVerticalProgress(launcher) : 1f;
    }

    @Override
    public void setStateWithAnimation(LauncherState targetState, AnimatorSetBuilder builder,
                                      StateManager.AnimationConfig config) {
        var targetProgress = getTargetProgress(targetState);
        // Already at the target, so there is nothing to animate, but alpha and visibility are
        // still brought in line with the new state.
        if (Float.compare(progress, targetProgress) == 0) {
            applyTargetAlpha(targetState, config.getAnimationHelper(builder));
            updateVisibility();
            return;
        }

        // When the config excludes the non-atomic component, neither progress nor alpha is changed
        // here.
        if (!config.playNonAtomicComponent()) {
            return;
        }
        var bottomSheetAnim = ObjectAnimator.ofFloat(
                this, BOTTOM_PAGE_PROGRESS, progress, targetProgress);
        bottomSheetAnim.setDuration(config.duration);
        bottomSheetAnim.setInterpolator(builder.getInterpolator(0, Interpolators.LINEAR));
        // The listener makes the container visible as the slide starts and settles visibility from
        // the final progress when it succeeds.
        bottomSheetAnim.addListener(getAnimatorListener());
        builder.play(bottomSheetAnim);
        // The fade is added through the same builder, so it runs as part of the same transition as
        // the slide.
        applyTargetAlpha(targetState, config.getAnimationHelper(builder));
    }

    @Override
    public float getShiftRange() {
        // Returns the current range, so it follows device profile and offset changes.
        return translationRange;
    }

    public AnimatorListenerAdapter getAnimatorListener() {
        return new AnimatorListener() {
            @Override
            public void onAnimationSuccess(Animator animator) {
                updateVisibility();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                showContainer();
            }
        };
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Example: heightPx 2000 gives a range of 800, so progress 0.25 places the bottom view 200
        // px down.
        var translationY = progress * translationRange;
        container.bottomView.setTranslationY(translationY);
    }

    public void setTranslationOffset(float translationOffset) {
        this.translationOffset = translationOffset;
        // Recomputed from the current height each time; for example, height 2000 and offset 100
        // give 0.4 × 2000 − 100 = 700.
        translationRange = peekRatio * launcher.getDeviceProfile().heightPx - this.translationOffset;
    }

    public void setContainer(BottomPageContainerView container) {
        this.container = container;
    }

    @Override
    public void setState(LauncherState state) {
        // Applies the state instantly: progress first, then alpha through the default helper, then
        // visibility from the new progress.
        setProgress(getTargetProgress(state));
        applyTargetAlpha(state, AnimationHelper.DEFAULT);
        updateVisibility();
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile profile) {
        // Re-runs the range calculation with the existing offset so a new screen height takes
        // effect; progress is not reapplied here, so the translation changes on the next
        // setProgress.
        setTranslationOffset(translationOffset);
    }
}
