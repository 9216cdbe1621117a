/*
 * Moves the launcher between the home pages and one target page with a single-axis swipe.
 * ACTION_DOWN records the start point and decides whether this gesture may be taken at all. Moves
 * then start the swipe once it passes the slop toward the other state and along the main axis. The
 * release computes how far the swipe went and how fast it was flung, and asks the state manager
 * for the other state only when it settles. The velocity tracker is shared across these calls: it
 * is restarted on each down and recycled on release.
 */
package com.android.launcher3;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.android.launcher3.util.TouchController;

import state.PageState;

/**
 * A swipe that moves the launcher from the home pages (state NORMAL) to a page beside them (the
 * target state) and back. The swipe counts once it passes the touch slop along its axis; on
 * release it settles in the other state if it went half the page handler's shift range or was
 * flung that way.
 */
public abstract class AbstractStateChangeTouchController implements TouchController {
    private static final String TAG = "StateChangeTouch";
    /**
     * A swipe must cover more than half of the handler's shift range to settle without a fling.
     */
    private static final float SETTLE_FRACTION = 0.5f;

    protected final Launcher mLauncher;
    /** Whether the current swipe goes from the home pages to the target state (else back). */
    protected boolean mGoingToTarget;

    private final int mTouchSlop;
    private final float mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mNoIntercept;
    private boolean mDragging;

    public AbstractStateChangeTouchController(Launcher launcher) {
        mLauncher = launcher;
        ViewConfiguration config = ViewConfiguration.get(launcher);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /** Whether a touch starting with this event may become the swipe. */
    protected abstract boolean canInterceptTouch(MotionEvent ev);

    /** The state the swipe leads to from the home pages. */
    protected abstract LauncherState getTargetState();

    /** The gesture a settled swipe is logged as. */
    protected abstract PageState.Gesture getGesture();

    /** The handler of the target page; its shift range is the length of a full swipe. */
    protected abstract LauncherStateHandler getStateHandler();

    /** Called when the swipe takes the touch over from the home pages. */
    protected void onSwipeStart() {
    }

    /** Vertical swipes go up to the target; horizontal ones go right (left in RTL). */
    protected boolean isVertical() {
        return false;
    }

    /** Horizontal swipes go left to the target instead (right in RTL). */
    protected boolean isSwipeLeft() {
        return false;
    }

    /** The displacement along the axis, positive toward the target state. */
    private float displacement(MotionEvent ev) {
        if (isVertical()) {
            return mDownY - ev.getY();
        }
        float dx = ev.getX() - mDownX;
        // Negating when RTL differs from isSwipeLeft gives a positive value for movement toward
        // the target, whichever way the layout runs.
        return Utilities.isRtl(mLauncher.getResources()) != isSwipeLeft() ? -dx : dx;
    }

    private float crossDisplacement(MotionEvent ev) {
        return isVertical() ? ev.getX() - mDownX : ev.getY() - mDownY;
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDragging = false;
            mDownX = ev.getX();
            mDownY = ev.getY();
            boolean fromHome = mLauncher.isInState(LauncherState.NORMAL);
            // A gesture is ignored to its end unless the launcher is already at one end of this
            // transition (home or target) and the subclass accepts the touch.
            mNoIntercept = !(fromHome || mLauncher.isInState(getTargetState())) || !canInterceptTouch(ev);
            // Starting at home means the swipe heads to the target; starting anywhere else that
            // passed the check (the target) means it heads back home.
            mGoingToTarget = fromHome;
            // Restarting the tracker on each down keeps an earlier gesture's motion out of this
            // one's fling speed.
            trackVelocity(ev, true);
            return false;
        }
        if (mNoIntercept) {
            return false;
        }
        trackVelocity(ev, false);
        if (action == MotionEvent.ACTION_MOVE) {
            float d = displacement(ev);
            float toward = mGoingToTarget ? d : -d;
            // Example: a vertical swipe going to the target, down at y 800 and moved to y 770 with
            // x changed by 6, gives d = 30. That is past a slop of, say, 24 and larger than the
            // cross movement of 6, so the swipe starts. Moving the wrong way gives a negative
            // toward value and never starts it.
            if (toward > mTouchSlop && Math.abs(d) > Math.abs(crossDisplacement(ev))) {
                mDragging = true;
                onSwipeStart();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Until a swipe has started, touches delivered directly are judged by the same rules
            // as intercepted ones, so a swipe can also start from here.
            return onControllerInterceptTouchEvent(ev);
        }
        trackVelocity(ev, false);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // The velocity is in pixels per second (units of 1000 ms).
            mVelocityTracker.computeCurrentVelocity(1000);
            // The Y velocity is negated so that upward is positive, and the X velocity is flipped
            // below by the same rule as displacement, so a positive value always means toward the
            // target.
            float velocity = isVertical() ? -mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
            if (!isVertical() && Utilities.isRtl(mLauncher.getResources()) != isSwipeLeft()) {
                velocity = -velocity;
            }
            float sign = mGoingToTarget ? 1 : -1;
            // The sign makes progress positive in the direction of travel. Example: a shift range
            // of 1000 and a release 600 px toward home from the target gives a displacement of
            // -600 and a sign of -1, so progress is 0.6 and the swipe settles.
            float progress = sign * displacement(ev) / getStateHandler().getShiftRange();
            // A cancel never settles; a release settles on distance or on a fling faster than the
            // system minimum in the direction of travel.
            boolean settle = action == MotionEvent.ACTION_UP
                    && (progress > SETTLE_FRACTION || sign * velocity > mMinFlingVelocity);
            mVelocityTracker.recycle();
            // Clearing the field makes the next trackVelocity obtain a fresh tracker.
            mVelocityTracker = null;
            if (settle) {
                LauncherState to = mGoingToTarget ? getTargetState() : LauncherState.NORMAL;
                Log.d(TAG, getGesture() + " to " + to.getDescription(mLauncher));
                mLauncher.getStateManager().goToState(to);
            }
        }
        // Once dragging, this controller consumes every event of the gesture.
        return true;
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }
}
