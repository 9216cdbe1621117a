/*
 * Drives the horizontal swipe between the first workspace page and the zero page, which slides in
 * from the side with a blur view behind it. Touches pass through onControllerInterceptTouchEvent
 * into a SwipeDetector, which calls back onDragStart, onDrag and onDragEnd. Each drag step becomes
 * a progress value that setProgress turns into the zero page's X translation, the content and blur
 * alpha, and a parallax offset on the workspace and hotseat. On release the controller picks a
 * side and asks the launcher to show it. animateToLeftPage and animateToWorkspace add an animator
 * of the "progress" property toward 0 or 1 to a given AnimatorSet, ending with finishPullUp or
 * finishPullDown. setupViews must run before any touch, drag or progress call, since those read
 * the views it stores.
 */
package com.alretra.launcherios.zeropage;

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
import com.alretra.launcher3.touch.SwipeDetector;
import com.alretra.launcher3.util.TouchController;
import com.alretra.launcherios.blur.BlurView;

/**
 * Serves as touch controller, detector listener and hotseat layout listener at once, so a single
 * instance holds all the gesture state.
 */
public class ZeroPageTransitionController implements TouchController, SwipeDetector.Listener, View.OnLayoutChangeListener {

    /**
     * Length of one frame, used to push the progress one frame ahead at the release velocity
     * before a settle starts.
     */
    private static final int SINGLE_FRAME_MS = 16;

    // Scales the zero page shift into the parallax translation of the workspace and hotseat
    private static final float PARALLAX_COEFFICIENT = .125f;
    /**
     * Release velocity beyond which onDragEnd opens the zero page whatever the distance; RTL
     * negates it because the drag runs the other way.
     */
    private final static float LEFT_PAGE_VELOCITY = 0.80f;
    private final static float LEFT_PAGE_VELOCITY_RTL = -LEFT_PAGE_VELOCITY;
    private static final int DEFAULT_SHIFT_RANGE = -400;
    private static final int DEFAULT_SHIFT_RANGE_REVERT = 400;

    /**
     * AccelerateInterpolator(f) returns t raised to 2f, so the workspace gets progress^4 (0.75
     * gives about 0.32) and the hotseat below gets progress^3 (about 0.42).
     */
    private final Interpolator mWorkspaceAccelnterpolator = new AccelerateInterpolator(2);
    private final Interpolator mHotseatAccelInterpolator = new AccelerateInterpolator(1.5f);
    private final Interpolator mFastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    private final SwipeDetector.ScrollInterpolator mScrollInterpolator = new SwipeDetector.ScrollInterpolator();

    private final Launcher mLauncher;
    private final SwipeDetector mDetector;
    /**
     * Sets the sign of the shift range and which side each comparison in onDrag and onDragEnd
     * checks.
     */
    private final boolean mIsRtl;

    // Progress of the container. 0 = zero page is fully visible, 1 = workspace is fully visible
    private float mProgress;
    /**
     * Zero page translationX taken when a drag or programmatic animation begins; drag displacement
     * is added to it.
     */
    private float mShiftStart;
    /**
     * Signed full travel: minus the screen width in LTR, plus it in RTL. Progress p maps to
     * translationX p*mShiftRange, so 0 leaves the zero page at rest and 1 moves it a full width
     * aside.
     */
    private float mShiftRange;
    /**
     * Set on ACTION_DOWN when the gate fails, keeping the whole gesture away from the detector
     * until the next down.
     */
    private boolean mNoIntercept;
    /**
     * Last drag velocity, or, while not dragging, the speed setProgress derives from
     * frame-to-frame shifts; it seeds the settle interpolator and the one-frame extrapolation.
     */
    private float mContainerVelocity;
    private AnimatorSet mCurrentAnimation;
    /**
     * Duration of the next settle: calculateDuration sets it on release, programmatic animations
     * set it from their argument.
     */
    private long mAnimationDuration;

    private ZeroPageContainerView mZeroPage;
    private Hotseat mHotseat;
    private Workspace mWorkspace;
    private BlurView mBlurView;
    private Animator mDiscoBounceAnimation;

    /**
     * Starts at progress 1 with the workspace shown; the range is fixed here from the device
     * profile, e.g. 1080 px gives -1080 in LTR.
     */
    public ZeroPageTransitionController(Launcher l) {
        mLauncher = l;
        mIsRtl = Utilities.isRtl(l.getResources());
        mDetector = new SwipeDetector(l, this, SwipeDetector.HORIZONTAL);

        int availableWidthPx = mLauncher.getDeviceProfile().availableWidthPx;
        mShiftRange = mIsRtl ? availableWidthPx : -availableWidthPx;

        mProgress = 1f;
    }

    /** Computes the settle duration from the release velocity and the remaining distance */
    private void calculateDuration(float velocity, float distanceToTravel) {
        // The fraction of the full range still to travel, e.g. 270 of 1080 px gives 0.25, goes
        // with the velocity to the detector's duration helper.
        mAnimationDuration = SwipeDetector.calculateDuration(velocity,
                Math.abs(distanceToTravel / mShiftRange));
    }

    /**
     * && binds tighter than ||, so the page test reads (not in transition and on page 0) or zero
     * page visible; it reads mWorkspace, so setupViews must have run.
     */
    private boolean canConsumeTouchEvent() {
        // Only on the first page with no floating view open, or while the zero page is shown,
        // and not when the widget settings preference is set
        boolean inTransition = mWorkspace.isPageInTransition() || mLauncher.isReArrangeMode();
        boolean allAppInVisibleOrNoApp = AbstractFloatingView.getTopOpenView(mLauncher) == null;
        boolean enabledZeroPage = Utilities.getPrefs(mLauncher).getBoolean("widget_settings", false);
        return allAppInVisibleOrNoApp
                && (!inTransition && mWorkspace.getCurrentPage() == 0 || mLauncher.isZeroPageVisible())
                && !enabledZeroPage;
    }

    /**
     * Cancelling makes the settle listener set its canceled flag and skip its end work; any
     * discovery bounce is stopped too.
     */
    private void cancelAnimation() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
        cancelDiscoveryAnimation();
    }

    /** Drops the reference to the finished animation */
    private void cleanUpAnimation() {
        mCurrentAnimation = null;
    }
    private static final float RECATCH_REJECTION_FRACTION = 0.0875f;
    /**
     * Progress above 0.9125 counts as almost back on the workspace, below 0.0875 as almost on the
     * zero page; a settle inside either zone is not caught by a new touch.
     */
    private boolean isInDisallowRecatchBottomZone() {
        return mProgress > 1 - RECATCH_REJECTION_FRACTION;
    }

    private boolean isInDisallowRecatchTopZone() {
        return mProgress < RECATCH_REJECTION_FRACTION;
    }
    /**
     * Animates the zero page in, towards progress 0.
     */
    public boolean animateToLeftPage(AnimatorSet animation, long animationDuration) {
        if (animation == null) {
            return true;
        }

        Interpolator interpolator;
        // An idle detector means no release led here, so the views are prepared now and the
        // caller's duration with a fast-out-slow-in curve is used.
        if (mDetector.isIdleState()) {
            preparePull(true);
            mAnimationDuration = animationDuration;
            mShiftStart = mZeroPage.getTranslationX();
            interpolator = mFastOutSlowInInterpolator;
        } else {
            // After a release the settle starts at the finger's speed and keeps mAnimationDuration
            // as onDragEnd left it through calculateDuration.
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;

            // For functional interest, we will pretend that the view animated to the current
            // position with the initial velocity, and then launched from that point.
            // This way we can calculate a valid progress value (not below 0 or above 1):
            float extrapolatedProgress = mProgress + (mContainerVelocity * SINGLE_FRAME_MS / mShiftRange);
            // Example: velocity 1.5 and range -1080 give 1.5*16/-1080 ≈ -0.022, so progress 0.75
            // starts at about 0.728; a result below 0 is dropped and the current progress kept.
            if (extrapolatedProgress >= 0)
                mProgress = extrapolatedProgress;
        }
        // ObjectAnimator finds setProgress and getProgress by the name "progress", so renaming
        // them breaks the animation.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", mProgress, 0f);

        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);

        animation.play(anim);
        // End work runs only when the set finished without being cancelled; a set cancelled by a
        // new drag leaves the state to that drag.
        animation.addListener(new AnimatorListenerAdapter() {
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
        mCurrentAnimation = animation;
        return true;
    }

    /**
     * Mirror of animateToLeftPage toward progress 1; the extrapolated start is kept only if it
     * stays at or below 1, and a normal finish hides the zero page through finishPullDown.
     */
    public boolean animateToWorkspace(AnimatorSet animation, long animationDuration) {
        if (animation == null) {
            // Return early to prevent null pointer exception when calling method on animation
            return true;
        }

        Interpolator interpolator;
        if (mDetector.isIdleState()) {
            preparePull(true);
            mAnimationDuration = animationDuration;
            mShiftStart = mZeroPage.getTranslationX();
            interpolator = mFastOutSlowInInterpolator;
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;

            // For functional interest, we will pretend that the view animated to the current
            // position with the initial velocity, and then launched from that point.
            // This way we can calculate a valid progress value (not below 0 or above 1):
            float extrapolatedProgress = mProgress + (mContainerVelocity * SINGLE_FRAME_MS / mShiftRange);
            if (extrapolatedProgress <= 1)
                mProgress = extrapolatedProgress;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", mProgress, 1f);
        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);

        animation.play(anim);
        animation.addListener(new AnimatorListenerAdapter() {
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
        mCurrentAnimation = animation;
        return true;
    }

    public void cancelDiscoveryAnimation() {
        if (mDiscoBounceAnimation == null) {
            return;
        }
        mDiscoBounceAnimation.cancel();
        mDiscoBounceAnimation = null;
    }

    /** Hides the zero page and leaves the workspace fully visible */
    public void finishPullDown() {
        // Setting progress to 1 last moves the zero page a full width aside and leaves
        // displacement 0, so workspace and hotseat lose their offset.
        mZeroPage.setVisibility(View.INVISIBLE);
        mBlurView.setVisibility(View.INVISIBLE);
        mBlurView.clearImage();
        mZeroPage.reset();
        setProgress(1f);
    }

    /** Keeps the zero page and its blur shown */
    public void finishPullUp() {
        // Progress 0 makes the content, and the blur where allowed, alpha 1 and gives the full
        // parallax offset, e.g. 1080*0.125 = 135 px.
        mBlurView.setVisibility(View.VISIBLE);
        setProgress(0f);
    }

    public float getProgress() {
        return mProgress;
    }

    public boolean isDragging() {
        return mDetector.isDraggingState();
    }

    public boolean isTransitioning() {
        return mDetector.isDraggingOrSettling();
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (!canConsumeTouchEvent()) {
            return false;
        }
        // Only ACTION_DOWN decides the gesture: it re-checks the gate and picks the detector's
        // scroll conditions, which hold for the rest of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mNoIntercept = false;
            if ((mLauncher.isAllAppsVisible() && mLauncher.isAppLibVisible() && mLauncher.isZeroPageVisible()
                    || !mLauncher.getWorkspace().workspaceInModalState())
                    && !mLauncher.isAppLibVisible() && !mLauncher.isAllAppsVisible()
                    && AbstractFloatingView.getTopOpenView(mLauncher) == null) {
                if (mDetector.isIdleState()) {
                    // At rest the condition set follows which page is shown, with the test
                    // inverted in RTL.
                    boolean disallowEvent = mIsRtl ?
                            !mLauncher.isZeroPageVisible() : mLauncher.isZeroPageVisible();
                    if ((disallowEvent)) {
                        mDetector.setDetectableScrollConditions(1, false);
                    } else {
                        mDetector.setDetectableScrollConditions(2, false);
                    }
                } else if (isInDisallowRecatchBottomZone()) {
                    mDetector.setDetectableScrollConditions(2, false);
                } else if (isInDisallowRecatchTopZone()) {
                    mDetector.setDetectableScrollConditions(1, false);
                } else {
                    mDetector.setDetectableScrollConditions(3, true);
                }
            } else {
                mNoIntercept = true;
            }
        }
        if (mNoIntercept) {
            return false;
        }
        mDetector.onTouchEvent(ev);

        // A settle already inside a recatch zone is not intercepted, so the touch reaches the
        // views below while it finishes.
        if (mDetector.isSettlingState() &&
                (isInDisallowRecatchBottomZone() || isInDisallowRecatchTopZone())) {
            return false;
        }

        return mDetector.isDraggingOrSettling();
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return mDetector.onTouchEvent(ev);
    }

    /**
     * Implementation of Swipe Detector.Listener
     */
    @Override
    public boolean onDrag(float displacement, float velocity) {
        // if we haven't setup any view yet, ignore it
        if (mZeroPage == null) {
            return false;
        }

        mContainerVelocity = velocity;
        // Example (LTR, 1080 px): start -1080 and displacement +270 give shift -810 and progress
        // 0.75; the clamp keeps shift between the range and 0, so progress stays within 0..1.
        float shift = mShiftStart + displacement;
        if (mIsRtl)
            shift = Math.min(Math.max(0, shift), mShiftRange);
        else shift = Math.max(Math.min(0, shift), mShiftRange);
        float progress = shift / mShiftRange;

        setProgress(progress);
        return true;
    }
    /**
     * Rebuilds every view from progress alone, so it can be reapplied at any time as
     * onLayoutChange does; it needs the views from setupViews.
     */
    public void setProgress(float progress) {
        float shiftCurrentValue = mProgress * mShiftRange;
        mProgress = progress;
        float shiftNewValue = mProgress * mShiftRange;
        // Setup values for deceleration when scrolling
        float boundedProgress = Utilities.boundToRange(mProgress, 0f, 1f);
        // Alpha uses the clamped value, while the translation below uses the raw progress.
        float workspaceProgress = 1f - boundedProgress;
        float workspaceT = mWorkspaceAccelnterpolator.getInterpolation(boundedProgress);
        float allAppsT = mHotseatAccelInterpolator.getInterpolation(boundedProgress);
        // Transitions for all elements in the container view
        mZeroPage.getContentView().setAlpha(workspaceProgress);
        if (!mLauncher.isAppsViewVisible() && !mLauncher.isAppLibVisible()
                && AbstractFloatingView.getTopOpenView(mLauncher) == null) {
            mBlurView.setAlpha(workspaceProgress);
        }
        // Transitions for the zero page
        mZeroPage.setTranslationX(shiftNewValue);
        // How far the zero page has left its hidden spot, positive both ways: LTR 0.75 gives 1080
        // - 810 = 270, RTL gives 1080 - 810 = 270, and times 0.125 that is 33.75 px.
        float displacement = -mShiftRange + shiftNewValue;
        if (mIsRtl) {
            displacement = mShiftRange - shiftNewValue;
        }

        // Translate workspace and hotseat for a smooth transition
        mWorkspace.setHotseatTranslationAndAlpha(Workspace.Direction.Y,
                displacement * PARALLAX_COEFFICIENT, allAppsT);
        mWorkspace.setWorkspaceYTranslationAndAlpha(displacement * PARALLAX_COEFFICIENT, workspaceT);
        // While an animation drives progress, velocity is estimated from the shift per call so the
        // next settle starts at the current speed.
        if (!mDetector.isDraggingState()) {
            mContainerVelocity = mDetector.computeVelocity(shiftNewValue - shiftCurrentValue,
                    System.currentTimeMillis());
        }
    }
    /*
     * Called when drag has been released.
     */
    @Override
    public void onDragEnd(float velocity, boolean fling) {
        if (mZeroPage == null) {
            return;
        }
        // In LTR (shiftStart - translationX) is negative for a rightward drag, and below range/2
        // means over half a width. Example: start -1080, now -400 gives -680 < -540, so the zero
        // page opens; a fast rightward fling opens it anyway.
        if ((!mIsRtl && (velocity > LEFT_PAGE_VELOCITY
                || (mShiftStart - mZeroPage.getTranslationX()) < mShiftRange / 2))
                || (mIsRtl && (velocity < LEFT_PAGE_VELOCITY_RTL
                || (mShiftStart - mZeroPage.getTranslationX()) > mShiftRange / 2))) {
            // Remaining distance is the translation itself, since the zero page rests at 0.
            calculateDuration(velocity, mZeroPage.getTranslationX());
            mLauncher.showZeroPage(true);
        } else {
            // Remaining distance to the hidden position, e.g. |-1080 - (-810)| = 270.
            calculateDuration(velocity, Math.abs(mShiftRange - mZeroPage.getTranslationX()));
            mLauncher.showWorkspace(true);
        }
    }

    /**
     * Called when drag starts
     */
    @Override
    public void onDragStart(boolean start) {
        // Cancelling first keeps an ongoing settle from running its end work; the current
        // translation is then taken so the drag continues from where the page is.
        cancelAnimation();

        mCurrentAnimation = LauncherAnimUtils.createAnimatorSet();
        mShiftStart = mZeroPage.getTranslationX();

        preparePull(start);
    }

    /**
     * Implementation of OnLayoutChangeListener, to reapply the current progress when the hotseat is laid out.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {

        setProgress(mProgress);
    }

    /**
     * Hides the soft keyboard and shows the hotseat; the zero page is reset, shown and its blur
     * rebuilt only when it is not already visible, so a drag starting on the zero page keeps its
     * content.
     */
    public void preparePull(boolean start) {
        if (start) {
            InputMethodManager imm = (InputMethodManager) mLauncher.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mLauncher.getAppsView().getWindowToken(), 0);

            mHotseat.setVisibility(View.VISIBLE);

            if (!mLauncher.isZeroPageVisible()) {
                mLauncher.tryAndUpdatePredictedApps();
                mZeroPage.reset();
                mZeroPage.setVisibility(View.VISIBLE);
                mBlurView.updateBlur();
                mBlurView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Setup the components participating in the animation
     */
    public void setupViews(ZeroPageContainerView zeroPage, Hotseat hotseat, Workspace workspace,
            BlurView blurView) {
        mZeroPage = zeroPage;
        mHotseat = hotseat;
        mWorkspace = workspace;
        mBlurView = blurView;
        // Each hotseat relayout then reapplies the current progress through onLayoutChange.
        hotseat.addOnLayoutChangeListener(this);
    }
}
