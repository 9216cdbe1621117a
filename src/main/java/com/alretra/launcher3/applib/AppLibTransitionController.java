/*
 * Drives the horizontal slide between the workspace and an app library panel, whether it comes
 * from a user swipe or a programmatic open or close. Touch events go through
 * onControllerInterceptTouchEvent into a SwipeDetector, whose onDrag callbacks map the finger
 * position onto a progress value where 1 means the library is off-screen and 0 means fully shown.
 * setProgress is the one place that turns progress into library translation, content and blur
 * alpha, and a scaled offset and fade for workspace and hotseat. On release, onDragEnd picks a
 * side and a duration and asks the launcher to show it; animateToAppLib and animateToWorkspace
 * animate that same progress to 0 or 1 and then finish the pull. setupViews must run before any
 * touch or progress change, because those paths use the views it stores without null checks.
 */
package com.alretra.launcher3.applib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alretra.launcher3.AbstractFloatingView;
import com.alretra.launcher3.Hotseat;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherAnimUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.Workspace;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcher3.touch.SwipeDetector;
import com.alretra.launcher3.util.TouchController;
import com.alretra.launcherios.blur.BlurView;

public class AppLibTransitionController implements TouchController, SwipeDetector.Listener, View.OnLayoutChangeListener {

    private AppLibContainerView mAppLib;
    private BlurView mBlurView;
    private Animator mDiscoBounceAnimation;
    private Hotseat mHotseat;
    private final boolean mIsRtl;
    private final Launcher mLauncher;
    private final SwipeDetector mDetector;
    /**
     * Decided on ACTION_DOWN; while true, every later event of that gesture is passed through
     * untouched until the next down.
     */
    private boolean mNoIntercept;
    private float mProgress; // current progress of the app library transition
    private final Interpolator mFastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    private final Interpolator mHotseatAccelInterpolator = new AccelerateInterpolator(1.5f);
    private float mShiftRange; // how far the app library shifts in pixels during the transition
    private float mShiftStart; // the app library translation when dragging started
    private final SwipeDetector.ScrollInterpolator mScrollInterpolator = new SwipeDetector.ScrollInterpolator();
    private Workspace mWorkspace;
    /**
     * Latest drag velocity from onDrag, or, while not dragging, the velocity setProgress derives
     * from the change in translation; it seeds the scroll interpolator and the one-step progress
     * extrapolation.
     */
    private float mContainerVelocity;

    private final Interpolator mWorkspaceAccelnterpolator = new AccelerateInterpolator(2.0f);
    /**
     * Written by calculateDuration in onDragEnd, or taken from the caller when the detector is
     * idle, then read by animateToAppLib and animateToWorkspace.
     */
    private long mAnimationDuration;
    private AnimatorSet mCurrentAnimation;

    public AppLibTransitionController(Launcher launcher) {
        mLauncher = launcher;
        mIsRtl = Utilities.isRtl(launcher.getResources());
        mDetector = new SwipeDetector(launcher, this, SwipeDetector.HORIZONTAL);
        int availableWidthPx = launcher.getDeviceProfile().availableWidthPx;
        // Computed once from the device width; negative in RTL, so at progress 1 the library sits
        // one full width off the left edge instead of the right.
        mShiftRange = (float) (mIsRtl ? -availableWidthPx : availableWidthPx);
        // Starts hidden: progress 1 puts the library a full shift range away.
        mProgress = 1;
    }

    /**
     * The displacement is turned into a fraction of the full range, e.g. 250 px left of a 1000 px
     * range gives 0.25, which the detector combines with velocity.
     */
    private void calculateDuration(float velocity, float disp) {
        mAnimationDuration = SwipeDetector.calculateDuration(velocity,
                Math.abs(disp) / Math.abs(mShiftRange));
    }

    /**
     * True only when no floating view is open and either the library is already visible, or the
     * workspace is on its last page and is neither changing pages nor in rearrange mode.
     */
    private boolean canConsumeTouchEvent() {
        boolean z = false;

        boolean isWorkspaceTransitioning = mWorkspace.isPageInTransition()
                || mLauncher.isReArrangeMode();
        boolean isTablet = mLauncher.getDeviceProfile().isTablet;
        View topOpenView = AbstractFloatingView.getTopOpenView(mLauncher);

        boolean canConsumeEvent = topOpenView == null;
        if (canConsumeEvent && (mWorkspace.getCurrentPage() == mWorkspace.getPageCount() - 1
                && !isWorkspaceTransitioning || mLauncher.isAppLibVisible())) {
            z = true;
        }
        return z;
    }

    private void cancelAnimation() {
        AnimatorSet animatorSet = mCurrentAnimation;
        if (animatorSet != null) {
            animatorSet.cancel();
            mCurrentAnimation = null;
        }
        cancelDiscoveryAnimation();
    }

    private void cleanUpAnimation() {
        mCurrentAnimation = null;
    }

    /**
     * Within 8.75% of the hidden end, so a settling animation here is not re-caught by a new
     * touch.
     */
    private boolean isInDisallowRecatchBottomZone() {
        return mProgress > 0.9125f;
    }

    /**
     * Within 8.75% of the fully shown end, the mirror of the bottom zone.
     */
    private boolean isInDisallowRecatchTopZone() {
        return mProgress < 0.0875f;
    }

    /**
     * Always returns true, even for a null set, in which case nothing is scheduled.
     */
    public boolean animateToAppLib(AnimatorSet animatorSet, long duration) {
        if (animatorSet == null) {
            return true;
        }
        Interpolator interpolator;
        // Idle means a programmatic open: the library is made visible first, and the caller's
        // duration and an ease curve are used.
        if (mDetector.isIdleState()) {
            preparePull(true);
            mAnimationDuration = duration;
            mShiftStart = mAppLib.getTranslationX();
            interpolator = mFastOutSlowInInterpolator;
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            // After a drag, progress is pushed one step along the current velocity, e.g. 0.4 + 16
            // * -2 / 1000 = 0.368, but only if the result stays at or above the target 0.
            float newProgress = mProgress + 16 * mContainerVelocity / mShiftRange;
            if (newProgress >= 0.0f) {
                mProgress = newProgress;
            }
        }
        // The animator calls setProgress by reflection through the property name, so that public
        // setter must keep its name and float signature.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", new float[]{mProgress, 0.0f});
        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);
        animatorSet.play(anim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Guards against onAnimationEnd, which also fires after a cancel, finishing a pull
            // that was interrupted by a new drag.
            boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    finishPullUp();
                    cleanUpAnimation();
                    mDetector.finishedScrolling();
                }
            }
        });

        mCurrentAnimation = animatorSet;
        return true;
    }

    public boolean animateToWorkspace(AnimatorSet animatorSet, long duration) {
        if (animatorSet == null) {
            return true;
        }
        Interpolator interpolator;
        if (mDetector.isIdleState()) {
            preparePull(true);
            mAnimationDuration = duration;
            mShiftStart = mAppLib.getTranslationX();
            interpolator = mFastOutSlowInInterpolator;
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            float newProgress = mProgress + 16 * mContainerVelocity / mShiftRange;
            // Extrapolation is kept only if it does not overshoot the hidden end at 1.
            if (newProgress <= 1.0f) {
                mProgress = newProgress;
            }
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", new float[]{mProgress, 1.0f});
        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);
        animatorSet.play(anim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    finishPullDown();
                    cleanUpAnimation();
                    mDetector.finishedScrolling();
                }
            }
        });

        mCurrentAnimation = animatorSet;
        return true;
    }


    public void cancelDiscoveryAnimation() {
        Animator anim = this.mDiscoBounceAnimation;
        if (anim != null) {
            anim.cancel();
            this.mDiscoBounceAnimation = null;
        }
    }

    public void finishPullDown() {
        // Hides the library and blur, drops the blur bitmap and resets the library, then snaps
        // progress to 1 so translations match the hidden state.
        mAppLib.setVisibility(View.INVISIBLE);
        mBlurView.setVisibility(View.INVISIBLE);
        mBlurView.clearImage();
        mAppLib.reset();
        setProgress(1);
    }

    public void finishPullUp() {
        mBlurView.setVisibility(View.VISIBLE);
        // Logged only when the open animation ran to its end uncancelled.
        AnalyticConstants.pushEvent(mLauncher, "lib_page", "");
        setProgress(0);
    }

    public boolean isDragging() {
        return mDetector.isDraggingState();
    }

    public boolean isTransitioning() {
        return mDetector.isDraggingOrSettling();
    }

    public boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        if (!canConsumeTouchEvent()) {
            return false;
        }
        // Each gesture is judged once on ACTION_DOWN; the flag and detector conditions then stay
        // fixed until the next down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mNoIntercept = false;

            boolean halfOpenLib = mLauncher.isAppLibVisible() && mLauncher.isAppLibVisible();

            // Interception is blocked while the workspace is modal (unless the library is
            // visible), or while zero page, all apps or a floating view is showing.
            if ((halfOpenLib || !mLauncher.getWorkspace().workspaceInModalState())
                    && !mLauncher.isZeroPageVisible()
                    && !mLauncher.isAllAppsVisible()
                    && AbstractFloatingView.getTopOpenView(mLauncher) == null) {

                // 1 = positive direction, 2 = negative direction, 3 = both directions
                int directionsToDetectScroll = 1;
                boolean ignoreSlopWhenSettling = false;
                // At rest, direction 1 is watched unless the library counts as open for this
                // layout direction, then direction 2; while settling, near the hidden end it stays
                // 1, near the shown end 2, and in between both directions with the slop ignored so
                // the moving panel can be caught.
                if (mDetector.isIdleState()) {
                    boolean isLibOpen;
                    if (mIsRtl) {
                        isLibOpen = !mLauncher.isAppLibVisible();
                    } else {
                        isLibOpen = mLauncher.isAppLibVisible();
                    }
                    if (isLibOpen) {
                        directionsToDetectScroll = 2;
                    }
                } else if (!isInDisallowRecatchBottomZone()) {
                    if (isInDisallowRecatchTopZone()) {
                        directionsToDetectScroll = 2;
                    } else {
                        directionsToDetectScroll = 3;
                        ignoreSlopWhenSettling = true;
                    }
                }
                mDetector.setDetectableScrollConditions(directionsToDetectScroll, ignoreSlopWhenSettling);
            } else {
                mNoIntercept = true;
            }
        }

        if (mNoIntercept) {
            return false;
        }
        mDetector.onTouchEvent(motionEvent);
        // Claims the gesture once the detector is dragging or settling, except when a settle is
        // already inside either recatch zone.
        return (!mDetector.isSettlingState() || (!isInDisallowRecatchBottomZone() && !isInDisallowRecatchTopZone()))
                && mDetector.isDraggingOrSettling();
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent motionEvent) {
        return mDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        if (mAppLib == null) {
            return false;
        }
        mContainerVelocity = velocity;
        if (mIsRtl) {
            // In RTL the range is negative, so the position is clamped to [range, 0] before
            // dividing, which still yields 0 to 1.
            setProgress(Math.max(Math.min(0, mShiftStart + displacement), mShiftRange)
                    / mShiftRange);
        } else {
            // E.g. range 1000, drag started at 1000 (hidden), displacement -300: 700 / 1000 gives
            // progress 0.7.
            setProgress(Math.min(Math.max(0, mShiftStart + displacement), mShiftRange)
                    / mShiftRange);
        }
        return true;
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        if (mAppLib == null) {
            return;
        }

        // RTL mirror of the rule below, with the velocity and distance signs flipped.
        if (mIsRtl) {
            if (!(velocity > 0.8f) && !((mShiftStart - mAppLib.getTranslationX()) < mShiftRange / 2)) {
                calculateDuration(velocity, Math.abs(mShiftRange - mAppLib.getTranslationX()));
                mLauncher.showWorkspace(true);
                return;
            }
        } else {
            // The library opens on a leftward fling faster than 0.8 or after travelling more than
            // half the range, e.g. from 1000 to 400 is 600 > 500; otherwise it returns to the
            // workspace over the remaining distance.
            if (!(velocity < -0.8f) && !((mShiftStart - mAppLib.getTranslationX()) > mShiftRange / 2)) {
                calculateDuration(velocity, Math.abs(mShiftRange - mAppLib.getTranslationX()));
                mLauncher.showWorkspace(true);
                return;
            }
        }
        // Opening travels from the current translation to 0, so the translation itself is the
        // remaining distance.
        calculateDuration(velocity, mAppLib.getTranslationX());
        mLauncher.showAppsLib(false, true);
    }

    @Override
    public void onDragStart(boolean start) {
        // A new drag stops any running settle and starts a fresh set, recording where the library
        // is so onDrag displacements are relative to it.
        cancelAnimation();
        mCurrentAnimation = LauncherAnimUtils.createAnimatorSet();
        mShiftStart = mAppLib.getTranslationX();
        preparePull(start);
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Re-applies the current progress after a hotseat layout pass so the offsets of workspace
        // and hotseat match the new layout.
        setProgress(mProgress);
    }

    public void preparePull(boolean start) {
        if (start) {
            ((InputMethodManager) mLauncher.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mLauncher.getAppsView().getWindowToken(), 0);
            mHotseat.setVisibility(View.VISIBLE);
            // The library is made visible and its blur refreshed only when it was hidden, since
            // finishPullDown leaves both invisible.
            if (!mLauncher.isAppLibVisible()) {
                mLauncher.tryAndUpdatePredictedApps();
                mAppLib.reset();
                mAppLib.setVisibility(View.VISIBLE);
                mBlurView.updateBlur();
                mBlurView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProgress(float progress) {
        // Must be read before mProgress is overwritten, since the old translation feeds the
        // velocity estimate below.
        float oldScrollY = mProgress * mShiftRange;
        mProgress = progress;
        float newScrollY = mShiftRange * progress;

        float fullscreenProgress = Utilities.boundToRange(progress, 0.0f, 1.0f);
        float alphaProgress = 1 - fullscreenProgress;
        // Accelerate curves make the workspace fade late, e.g. at progress 0.5 this factor-2 curve
        // gives 0.0625 and the factor-1.5 curve 0.125.
        float workspaceAlphaProgress = mWorkspaceAccelnterpolator.getInterpolation(fullscreenProgress);
        float workspaceTranslateProgress = mHotseatAccelInterpolator.getInterpolation(fullscreenProgress);
        mAppLib.getContentView().setAlpha(alphaProgress);

        if (!mLauncher.isAppsViewVisible() && !mLauncher.isZeroPageVisible() && AbstractFloatingView.getTopOpenView(
                mLauncher) == null) {
            mBlurView.setAlpha(alphaProgress);
        }

        mAppLib.setTranslationX(newScrollY);
        // Distance the library has moved away from the hidden end; workspace and hotseat are
        // shifted by one eighth of it.
        float deltaY = mIsRtl ? (newScrollY - mShiftRange) : mShiftRange - newScrollY;
        mWorkspace.setHotseatTranslationAndAlpha(Workspace.Direction.Y, deltaY * 0.125f, workspaceTranslateProgress);
        mWorkspace.setWorkspaceYTranslationAndAlpha(deltaY * 0.125f, workspaceAlphaProgress);

        // Outside a drag, velocity comes from how far the library moved since the previous call,
        // so a drag that catches an animation starts with a matching speed.
        if (!mDetector.isDraggingState()) {
            mContainerVelocity = mDetector.computeVelocity(newScrollY - oldScrollY, System.currentTimeMillis());
        }
    }

    public void setupViews(AppLibContainerView appLib, Hotseat hotseat, Workspace workspace, BlurView blurView) {
        mAppLib = appLib;
        mHotseat = hotseat;
        mWorkspace = workspace;
        mBlurView = blurView;
        // Registering here keeps onLayoutChange re-applying progress whenever the hotseat is laid
        // out again.
        hotseat.addOnLayoutChangeListener(this);
    }
}
