/*
 * Shows a full-screen updating overlay on the drag layer that cycles through short texts and hosts
 * a native banner. The user can close it only after three conditions are met. show resets state,
 * starts banner preparation and schedules the text steps on a main-looper handler; each step fades
 * in the next string and schedules the one after it. The flags textsDone, mainLoaded (set through
 * onMainLoaded) and prepared (set by the banner load callback, or at once when preparation is
 * disabled) each call updateCloseable. updateCloseable switches the view to its closeable, updated
 * state. A device profile change while the view is attached runs preparation again with the new
 * profile.
 */
package com.android.launcher3.views;

import ads.banner.BannerConfig;
import ads.banner.BannerEventListener;
import ads.banner.BannerOrientation;
import ads.banner.BannerSize;

import overlay.OverlayTracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.quaravex.eventlog.lib.data.EventFactory;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManagerProvider;
import ads.AppConfig;

public class HelloFloatingView extends AbstractFloatingView implements Insettable, DeviceProfile.OnDeviceProfileChangeListener {
    /**
     * Shown in this order, one per step; the number of entries sets the step length.
     */
    private static final int[] textIds = new int[]{
            R.string.hello_text_1,
            R.string.hello_text_2,
    };
    private final Animation fadeInAnimation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 6000 ms is split across the texts: two texts give 3000 ms per step and a 1000 ms fade-in.
     */
    private final long stepDelay;
    /**
     * Set once every text step has run.
     */
    private final AtomicBoolean textsDone = new AtomicBoolean(false);
    /**
     * Set only from outside, through onMainLoaded.
     */
    private final AtomicBoolean mainLoaded = new AtomicBoolean(false);
    private Launcher launcher;
    private LottieAnimationView animationView;
    private TextViewCustomFont textView;
    /**
     * Gates the close button; it stays false until setCloseable is called.
     */
    private boolean closeable = false;
    private OnCloseListener closeListener;

    /**
     * Cleared by show and set again by the banner load callback, or immediately when preparation
     * is disabled.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Read once from config at construction.
     */
    private boolean nativePrepareDisabled = false;

    public HelloFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelloFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.launcher = Launcher.getLauncher(context);
        fadeInAnimation = new AlphaAnimation(0, 1);
        stepDelay = 6000 / textIds.length;
        fadeInAnimation.setDuration(stepDelay / 3);
        nativePrepareDisabled = AppConfig.getInstance().getBoolean("disable_prepare_native");
    }

    public static HelloFloatingView inflate(LayoutInflater inflater) {
        return (HelloFloatingView) inflater.inflate(R.layout.hello_anim, null, false);
    }

    /**
     * Clicks that come before the view is closeable are ignored.
     */
    private void onCloseClicked(View v) {
        if (closeable) {
            close(true);
        }
    }

    private void onPrepared() {
        prepared.set(true);
        updateCloseable();
    }

    /**
     * Each call schedules the next index, so the chain stops when scheduleText runs past the end
     * of textIds.
     */
    private void showText(int index) {

        textView.startAnimation(fadeInAnimation);
        textView.setText(textIds[index]);

        scheduleText(index + 1);
    }

    private void startPrepare(boolean main, DeviceProfile profile) {
        // A null profile means the current one, which is how show calls this.
        if (profile == null) profile = launcher.getDeviceProfile();
        FrameLayout container = findViewById(R.id.native_hello_top);
        FrameLayout containerSecond = findViewById(R.id.native_hello_bottom);

        // Both containers start hidden; only the one chosen by orientation and layout is passed to
        // showMain.
        containerSecond.setVisibility(GONE);
        container.setVisibility(GONE);
        // Landscape phones use the bottom container
        if (!app.prefs.ViewExtensionsKt.isTabletLayout(getContext()) && profile.isLandscape) container = containerSecond;

        if (!nativePrepareDisabled) {
            BannerEventListener cachedNativeManager = AdManagerProvider
                    .getInstance().getCachedNativeManager("prepare");
            // Only the call from show registers the load callback. Later runs after a profile
            // change only show the banner again in the container for the new orientation.
            if (main) {
                cachedNativeManager.onLoadFinished(BannerOrientation.LANDSCAPE, this::onPrepared);
            }
            BannerConfig config = new BannerConfig.BannerConfigBuilder()
                    .setPadding(Color.parseColor("#33FFFFFF"))
                    .setBackgroundColor(Color.WHITE)
                    .setTextColor(Color.WHITE)
                    .setShowDivider(true)
                    .setSize(BannerSize.MEDIUM)
                    .setClickable(AppConfig.getInstance().getBoolean("show_stroke_native_prepare"))
                    .setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.default_icon_margin))
                    .build();
            cachedNativeManager.showMain(container, config);
        } else {
            // With preparation disabled, the banner condition counts as met at once.
            prepared.set(true);
        }
    }

    @Override
    protected void handleClose(boolean animate) {
        // When the launcher does not allow closing, the call returns and the view stays open and
        // attached.
        if (!launcher.isHelloCloseAllowed()) {
            return;
        }
        mIsOpen = false;
        OverlayTracker.onOverlayClosed(launcher.getApplicationContext());
        launcher.getDragLayer().removeView(this);
        OnCloseListener listener = closeListener;
        if (listener != null) {
            listener.onClose();
            AdManagerProvider.getInstance().getCachedNativeManager("prepare").close();
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any type mask that has the 0x200 bit set.
        return (type & 0x200) != 0;
    }

    @Override
    public boolean canInterceptEvents() {
        return true;
    }

    @Override
    public void onActionCommand(int command) {

    }

    public void onMainLoaded() {
        mainLoaded.set(true);
        updateCloseable();
    }

    public void show() {
        EventFactory.createImpressionEvent().setImpressionName("hello").track(getContext());
        mIsOpen = true;
        launcher.getDragLayer().addView(this);
        // Reset before startPrepare, which sets it back to true at once when preparation is
        // disabled. Resetting it afterward would leave the view unable to close in that case.
        prepared.set(false);
        textsDone.set(false);
        startPrepare(true, null);
        // Placeholder text that stays until the first step fires, stepDelay later.
        textView.setText(R.string.updating);
        // Drops steps left over from an earlier show, so only one text chain runs.
        handler.removeCallbacksAndMessages(null);

        scheduleText(0);
    }

    public void scheduleText(int index) {
        // An index past the last one marks the texts done instead of posting. Example: with two
        // texts, index 0 shows at 3 s and index 1 at 6 s, and its call for index 2 sets textsDone
        // right away.
        if (index >= textIds.length) {
            textsDone.set(true);
            updateCloseable();
            return;
        }

        handler.postDelayed(() -> showText(index), stepDelay);
    }

    public void updateCloseable() {
        // The flags can arrive in any order; whichever comes last triggers the switch.
        if (mainLoaded.get() && textsDone.get() && prepared.get()) {
            setCloseable(true);
        }
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so profile changes reach the view only while it is on
        // screen; detaching removes the listener.
        launcher.addOnDeviceProfileChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        launcher.removeOnDeviceProfileChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(R.id.animationView);
        textView = findViewById(R.id.text_updating);

        // The close button goes through onCloseClicked, so it obeys the closeable gate.
        findViewById(R.id.hello_close).setOnClickListener(this::onCloseClicked);
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
        // Cancels pending text steps so they cannot overwrite the updated text.
        handler.removeCallbacksAndMessages(null);
        // Stops any fade in progress so the new fade starts from zero alpha.
        textView.clearAnimation();
        textView.startAnimation(fadeInAnimation);
        textView.setText(R.string.updated);
    }

    @Override
    public void setInsets(Rect insets) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.width = launcher.getDeviceProfile().widthPx;
        lp.height = launcher.getDeviceProfile().heightPx;
        lp.bottomMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        // Unlike the bottom education view, the insets become padding here, and they are also
        // dispatched to insettable children.
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        setLayoutParams(lp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    /**
     * handleClose calls this listener after it removes the view.
     */
    public void setOnCloseComplete(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile newProfile) {
        // Notifies the banner manager before the banner is shown again in the container that
        // matches the new orientation.
        AdManagerProvider.getInstance().getCachedNativeManager("prepare")
                .onEvent("main");
        startPrepare(false, newProfile);
    }

    /**
     * Called by handleClose once the view has been removed from the drag layer.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
