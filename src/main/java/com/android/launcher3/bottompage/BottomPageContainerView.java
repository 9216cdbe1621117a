/*
 * A full-screen launcher panel whose two inflated halves are driven by BottomPageAnimator, which
 * fades contentView and translates bottomView. When the animator reaches full reveal it calls
 * show. Only while the launcher is in the BOTTOM_PAGE state, show closes an open BottomPageEduView
 * on top, notifies the ad manager, records the reveal, sets the education flag in preferences and
 * opens AIPageActivity in a fresh task. Shortly after that launch the launcher is sent back to the
 * NORMAL state.
 */
package com.android.launcher3.bottompage;

import screen.ScreenAware;

import ads.AdManagerProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.binding2.BottomPageContainerBinding;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherState;
import com.android.launcher3.views.BottomPageEduView;
import com.elsanor.common.ai_lib.AIPageActivity;

public class BottomPageContainerView extends FrameLayout
        implements Insettable, ScreenAware {
    /**
     * Set when show runs in the BOTTOM_PAGE state, with shownTime holding the wall-clock millis of
     * that moment; nothing in this class clears them.
     */
    public boolean isShown = false;
    public long shownTime = 0;
    Launcher launcher;
    /**
     * Package-private so BottomPageAnimator can fade this view and translate bottomView; both are
     * null until onFinishInflate.
     */
    LinearLayout contentView;
    LinearLayout bottomView;
    private BottomPageContainerBinding binding;

    public BottomPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        launcher = Launcher.getLauncher(context);
    }

    private void resetState() {
        var targetState = LauncherState.NORMAL;
        launcher.getStateManager().goToState(targetState, false);
    }

    private void launchAiPage() {
        var intent = getIntent();
        // The flags start the AI page at the root of a new, cleared task with no transition
        // animation.
        launcher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));

        // Animate to home
        postDelayed(() -> {
            // Runs 500 ms after the launch, posted on this view, and moves the launcher to NORMAL
            // so it no longer sits in BOTTOM_PAGE.
            resetState();
        }, 500);
    }

    private void launchIfEnabled() {
        // Rechecks the state, so a call outside BOTTOM_PAGE does nothing.
        boolean isOpenAI = launcher.isInState(LauncherState.BOTTOM_PAGE);
        if (isOpenAI) {
            launchAiPage();
        }
    }

    private Intent getIntent() {
        var intent = new Intent(launcher, AIPageActivity.class);
        intent.putExtra("extra_from_launcher", true);
        // All three flags are true here, unlike the splash screens, which start the same activity
        // with payment and in-app dialog set to false.
        intent.putExtra("extra_auto_show_payment", true);
        intent.putExtra("extra_show_in_app_dialog", true);
        return intent;
    }

    public void show() {
        boolean isOpenAI = launcher.isInState(LauncherState.BOTTOM_PAGE);
        if (isOpenAI) {
            var prevPage = AbstractFloatingView.getTopOpenView(launcher);
            // Only an edu view that is both topmost and open is closed, without animation, before
            // the page is recorded as shown.
            if (prevPage instanceof BottomPageEduView && prevPage.isOpen()) {
                prevPage.close(false);
            }
            AdManagerProvider.getInstance().getInterShowManager().onMessage(getScreen());
            isShown = true;
            shownTime = System.currentTimeMillis();
            logScreenView();

            // Written with apply, so the preference is saved asynchronously.
            LauncherPrefs.getPrefs(launcher).edit()
                    .putBoolean("bottom_page_edu_showed_v6", true)
                    .apply();
            launchIfEnabled();
        }
    }

    public void onHidden() {

    }

    @Override
    public String getScreen() {
        return "bottom_page";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = BottomPageContainerBinding.bind(this);
        contentView = binding.leftPanel;
        // leftPanel becomes the faded content and rightPanel the translated bottom view used by
        // the animator.
        bottomView = binding.rightPanel;
    }

    @Override
    public void setInsets(Rect insets) {
        // Side margins and this view's own padding are zeroed so the page spans the full width;
        // only the bottom inset is kept, as padding under leftPanel, before the insets are passed
        // on to Insettable children.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        binding.leftPanel.setPadding(0, 0, 0, insets.bottom);
        setLayoutParams(lp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }
}
