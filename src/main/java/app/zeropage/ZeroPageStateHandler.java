package app.zeropage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import app.animation2.AnimationHelper;
import animation.AnimatorListener;
import app.animation2.AnimatorSetBuilder;
import app.animation2.Interpolators;

import com.android.launcher3.LauncherState;
import com.android.launcher3.StateManager;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.android.launcher3.LauncherStateHandler;
import com.android.launcher3.zeropage.ZeroPageContainerView;

public class ZeroPageStateHandler extends LauncherStateHandler {
    /**
     * Lets ObjectAnimator drive setProgress. get and set cast their arguments to
     * ZeroPageStateHandler and Float.
     */
    public static final Property ZERO_PAGE_PROGRESS = new Property(Float.class, "zeroPageProgress") {
        public Float readProgress(ZeroPageStateHandler handler) {
            return Float.valueOf(ZeroPageStateHandler.getProgress(handler));
        }

        public void writeProgress(ZeroPageStateHandler handler, Float progress) {
            handler.setProgress(progress.floatValue());
        }

        @Override
        public Object get(Object handler) {
            return readProgress((ZeroPageStateHandler) handler);
        }

        @Override
        public void set(Object handler, Object value) {
            writeProgress((ZeroPageStateHandler) handler, (Float) value);
        }
    };
    private ZeroPageContainerView container;
    private float offset = 0.0f;
    /**
     * 1 means the container is hidden and 0 means fully shown, as refreshVisibility treats them.
     */
    private float progress = 1.0f;
    private boolean isRtl;
    /**
     * Provisional value. setContainer and setOffset recompute it from the scroll ratio.
     */
    private float translation = ((float) launcher.getDeviceProfile().widthPx);

    public ZeroPageStateHandler(Launcher launcher) {
        super(launcher);
        launcher.addOnDeviceProfileChangeListener(this);
        this.isRtl = Utilities.isRtl(launcher.getResources());
    }

    static float getProgress(ZeroPageStateHandler zeroPageStateHandler) {
        return zeroPageStateHandler.progress;
    }

    static void onZeroPageAnimEnd(ZeroPageStateHandler zeroPageStateHandler) {
        zeroPageStateHandler.refreshVisibility();
    }

    static void onZeroPageAnimStart(ZeroPageStateHandler zeroPageStateHandler) {
        zeroPageStateHandler.showContainer();
    }

    @Override
    public float getShiftRange() {
        return this.translation;
    }

    /**
     * Example: launcher.getDeviceProfile().widthPx = 1000 and the container's sidePadding = 200 give 0.8. Needs the zero page container and launcher.getDeviceProfile().widthPx
     * non-zero.
     */
    private float getScrollRatio() {
        return ((float) (launcher.getDeviceProfile().widthPx - launcher.getZeroPageContainer().sidePadding)) / ((float) launcher.getDeviceProfile().widthPx);
    }

    /**
     * Compares exactly: only a progress of exactly 1 or 0 triggers reset or onScrollUpEnd, and any value between
     * just keeps it visible.
     */
    private void refreshVisibility() {
        if (Float.compare(this.progress, 1.0f) == 0) {
            this.container.setVisibility(View.INVISIBLE);
            this.container.reset();
            this.container.gradientView.updateBlurBackground(true);
        } else if (Float.compare(this.progress, 0.0f) == 0) {
            this.container.setVisibility(View.VISIBLE);
            this.container.onScrollUpEnd();
        } else {
            this.container.setVisibility(View.VISIBLE);
        }
    }

    private void showContainer() {
        this.container.setVisibility(View.VISIBLE);
    }

    /**
     * Bit 64 of the state's flags picks fade in or fade out for the list and the gradient.
     */
    private void applyStateAnimators(LauncherState state, AnimationHelper config) {
        boolean visible = (state.getVisibleElements(this.launcher) & 64) != 0;
        float targetProgress = visible ? 1.0f : 0.0f;
        config.setAlpha(this.container.recyclerView, targetProgress, Interpolators.STANDARD);
        float alpha = visible ? 1.0f : 0.0f;
        config.setAlpha(this.container.gradientView, alpha, visible ? Interpolators.FADE_IN : Interpolators.FADE_OUT);
        // The page has no background of its own: the home pages under it fade out, or their icons
        // would show through its widgets.
        config.setAlpha(this.launcher.getWorkspace(), 1.0f - alpha, visible ? Interpolators.FADE_OUT : Interpolators.FADE_IN);
    }

    /**
     * When progress already equals the target, alphas and visibility are applied with no progress
     * animation. Otherwise progress animates only when config.playNonAtomicComponent() holds; if it does not, nothing
     * changes here.
     */
    @Override
    public void setStateWithAnimation(LauncherState state, AnimatorSetBuilder builder, StateManager.AnimationConfig config) {
        float finalProgress = state.getVerticalProgress(this.launcher);
        if (Float.compare(this.progress, finalProgress) == 0) {
            applyStateAnimators(state, config.getAnimationHelper(builder));
            refreshVisibility();
        } else if (config.playNonAtomicComponent()) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, ZERO_PAGE_PROGRESS, this.progress, finalProgress);
            anim.setDuration(config.duration);
            anim.setInterpolator(builder.getInterpolator(0, Interpolators.STANDARD));
            anim.addListener(createAnimatorListener());
            builder.play(anim);
            applyStateAnimators(state, config.getAnimationHelper(builder));
        }
    }

    /**
     * Example: h 1000 and ratio 0.8 with offset 50 give translation 750. The new value moves
     * nothing until the next setProgress.
     */
    public void setOffset(float offset) {
        this.offset = offset;
        this.translation = (((float) launcher.getDeviceProfile().widthPx) * getScrollRatio()) - this.offset;
    }

    /**
     * Start shows the container so it stays visible while sliding. Success settles visibility at
     * the endpoints.
     */
    public AnimatorListenerAdapter createAnimatorListener() {
        return new AnimatorListener() {
            @Override
            public void onAnimationSuccess(Animator animation) {
                ZeroPageStateHandler.onZeroPageAnimEnd(ZeroPageStateHandler.this);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                ZeroPageStateHandler.onZeroPageAnimStart(ZeroPageStateHandler.this);
            }
        };
    }

    /**
     * setContainer must be called first. Example, left-to-right with translation 800: progress 1
     * moves the container to -800 and the gradient to +800, while progress 0 leaves both at 0. Right-to-left
     * flips the signs.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        float progressTranslation = (this.isRtl ? -1.0f : 1.0f) * (-progress) * this.translation;
        this.container.gradientView.setTranslationX(-progressTranslation);
        this.container.setTranslationX(progressTranslation);
    }

    /**
     * Offset is subtracted only in setOffset, not here or in recomputeTranslation.
     */
    public void setContainer(ZeroPageContainerView containerView) {
        this.container = containerView;
        this.translation = ((float) launcher.getDeviceProfile().widthPx) * getScrollRatio();
    }

    public void recomputeTranslation() {
        // Skipped while there is no zero page container, since getScrollRatio reads it.
        if (launcher.getZeroPageContainer() != null) {
            this.translation = ((float) launcher.getDeviceProfile().widthPx) * getScrollRatio();
        }
    }

    /**
     * Jumps without animating. setContainer must be called first.
     */
    @Override
    public void setState(LauncherState toState) {
        setProgress(toState.getVerticalProgress(this.launcher));
        applyStateAnimators(toState, AnimationHelper.DEFAULT);
        refreshVisibility();
    }

    /**
     * Recomputes translation from the current device profile and the container, keeping the stored offset.
     */
    @Override
    public void onDeviceProfileChanged(DeviceProfile info) {
        if (launcher.getZeroPageContainer() != null) {
            setOffset(this.offset);
        }
    }
}
