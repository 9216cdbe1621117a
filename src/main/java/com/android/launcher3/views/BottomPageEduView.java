/*
 * Shows a one-time, full-screen education overlay on the launcher's drag layer. It appears only
 * when a config flag allows it and a stored preference says it has not been shown yet. showDelayed
 * waits 450 ms and then checks every condition again through showIfNeeded before it inflates and
 * attaches the view. handleClose posts animateOut, so the view is removed after the current event.
 * animateOut either fades the view to zero alpha and lets DismissOnAnimationEndListener detach it,
 * or detaches it at once. setInsets stretches the view to the full device size.
 */
package com.android.launcher3.views;

import overlay.OverlayTracker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;

import app.binding2.BottomPageEduBinding;

import ads.AppConfig;

public class BottomPageEduView extends AbstractFloatingView implements Insettable {

    /**
     * Resolved once from the constructing context and used for the drag layer, state checks and
     * device size; getLauncher exposes it to the dismiss listener.
     */
    private Launcher launcher;
    private BottomPageEduBinding binding;

    public BottomPageEduView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPageEduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.launcher = Launcher.getLauncher(context);
    }

    /**
     * Inflated without a parent, so the view has no layout params until show adds it to the drag
     * layer.
     */
    public static BottomPageEduView inflate(LayoutInflater inflater) {
        return (BottomPageEduView) inflater.inflate(R.layout.bottom_page_edu, null, false);
    }

    public void show() {
        mIsOpen = true;
        launcher.getDragLayer().addView(this);
    }

    private void animateOut(boolean animate) {
        // The close is reported before any animation runs, so tracking does not wait for the 300
        // ms fade.
        OverlayTracker.onOverlayClosed(launcher.getApplicationContext());
        if (animate) {
            animate().alpha(0).setDuration(300)
                    .setListener(new DismissOnAnimationEndListener(this))
                    .start();
        } else {
            launcher.getDragLayer().removeView(this);
        }
    }

    /**
     * All five conditions must hold: the launcher is in NORMAL state, the preference is false
     * (false when absent), the launcher is loaded, no other floating view is open and the config
     * flag is on. When delayed is true, nothing is shown now; showImmediately runs after 450 ms
     * and evaluates the conditions again, so a state change or another overlay opening in that
     * window cancels the show.
     */
    private static void showIfNeeded(Launcher launcher, boolean delayed) {
        boolean show = AppConfig.getInstance().getBoolean("show_bottom_page_tool_tip");
        boolean showed = LauncherPrefs.getPrefs(launcher)
                .getBoolean("bottom_page_edu_showed_v6", false);
        boolean launcherLoaded = launcher.isLauncherLoaded();

        if (launcher.isInState(LauncherState.NORMAL) && !showed && launcherLoaded
                && AbstractFloatingView.getOpenView(launcher) == null && show) {
            if (delayed) {
                // A no-argument Handler binds to the calling thread's looper, so showDelayed must
                // be called on a looper thread such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    showImmediately(launcher);
                }, 450);
            } else {
                BottomPageEduView.inflate(launcher.getLayoutInflater()).show();
            }
        }
    }

    private static void showImmediately(Launcher launcher) {
        BottomPageEduView.showIfNeeded(launcher, false);
    }

    public static void showDelayed(Launcher launcher) {
        BottomPageEduView.showIfNeeded(launcher, true);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any type mask that has the 0x400 bit set.
        return (type & 0x400) != 0;
    }

    @Override
    protected void handleClose(boolean animate) {
        // mIsOpen is cleared right away while removal is posted, so the view counts as closed
        // before it leaves the drag layer.
        mIsOpen = false;
        post(() -> animateOut(animate));
    }

    @Override
    public boolean canInterceptEvents() {
        return true;
    }

    @Override
    public void onActionCommand(int command) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding needs the inflated children, so it must run after super.onFinishInflate.
        binding = BottomPageEduBinding.bind(this);
    }

    @Override
    public void setInsets(Rect insets) {

        // Layout params exist only once the view has a parent, so this relies on show having added
        // it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The size comes from the device profile, not from the insets. Margins and padding are
        // zeroed so the view spans the whole screen, and the insets go to insettable children
        // instead.
        lp.width = launcher.getDeviceProfile().widthPx;
        lp.height = launcher.getDeviceProfile().heightPx;
        lp.bottomMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        setLayoutParams(lp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    /**
     * Package-level accessor that lets DismissOnAnimationEndListener reach the launcher's drag
     * layer.
     */
    static Launcher getLauncher(BottomPageEduView view) {
        return view.launcher;
    }
}
