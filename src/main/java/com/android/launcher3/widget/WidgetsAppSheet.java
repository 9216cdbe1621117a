/*
 * A vertical floating sheet that shows one group's widgets and slides over the screen. Callers set
 * widgetItems and the other public fields, call setup to build the views, and then call open;
 * closing goes through handleClose. Both directions use one animator, built in animateProgress,
 * which moves the sheet by its translation and reports progress to callbacks. A close removes the
 * sheet from its parent before it runs onDismissed. The preview taps set the picked widget and the
 * add button reads it.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.WidgetItem;
import com.android.launcher3.widget.custom.CustomWidgetInfo;

import tracking.ScreenAware;

/**
 * The sheet of one group's widgets (widgetItems), over the widget gallery: their previews side by
 * side, one of them picked (the first at start, then the last tapped), and an add button that
 * hands the picked widget to onAddClick.
 */
public abstract class WidgetsAppSheet extends AbstractFloatingView implements ScreenAware,
        View.OnLongClickListener {
    /** Told how far this sheet has come up, 0 to 1, while it opens and closes. */
    public interface Callbacks {
        /**
         * Called on every animator frame, including the single step when the slide is not
         * animated.
         */
        void onProgress(float progress);
    }

    protected final Launcher launcher;
    public boolean isZeroPage;
    public WidgetListItems widgetItems;
    /** Run by a subclass when a widget is added: the sheets under this one go too. */
    public Runnable onDismiss;
    /** Run once this sheet is closed and gone. */
    public Runnable onDismissed;
    public Callbacks callbacks;
    /**
     * Set by setup to the first widget and then by each preview tap; null when the group is empty.
     */
    private WidgetItem picked;
    /**
     * The running slide. Each new open or close cancels it first, so only one animator drives the
     * translation.
     */
    private ValueAnimator progressAnim;

    public WidgetsAppSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /** Builds the sheet from widgetItems: title, previews and the add button. */
    public void setup() {
        // setup can run more than once, so the old views are removed first and nothing is added
        // twice.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(widgetItems.group.title);
        title.setTextSize(20f);
        title.setPadding(32, 32, 32, 16);
        addView(title);

        LinearLayout cells = new LinearLayout(getContext());
        picked = widgetItems.widgets.isEmpty() ? null : widgetItems.widgets.get(0);
        for (WidgetItem widget : widgetItems.widgets) {
            WidgetCell cell = new WidgetCell(getContext(), widget);
            // The tapped view's tag is its WidgetCell, and that cell's info becomes the pick; a
            // tap only picks and adds nothing.
            cell.view.setOnClickListener(v -> picked = ((WidgetCell) v.getTag()).info);
            // Long clicks go to the subclass's onLongClick, because this class declares the
            // listener but does not implement it.
            cell.view.setOnLongClickListener(this);
            cells.addView(cell.view);
        }
        HorizontalScrollView row = new HorizontalScrollView(getContext());
        row.addView(cells);
        addView(row);

        TextView add = new TextView(getContext());
        add.setId(R.id.add_widget);
        add.setText(R.string.add_widget);
        add.setGravity(Gravity.CENTER);
        add.setPadding(48, 24, 48, 48);
        add.setOnClickListener(v -> {
            // The button acts only when the pick is a CustomWidgetInfo; with any other widget, or
            // with no pick, a tap does nothing.
            if (picked instanceof CustomWidgetInfo) {
                onAddClick((CustomWidgetInfo) picked);
            }
        });
        addView(add);
    }

    /** The picked widget is to be added. */
    protected abstract void onAddClick(CustomWidgetInfo customWidgetInfo);

    public void open(boolean animate) {
        // The sheet is marked open before it animates, so handleClose, which ignores a sheet that
        // is not open, can close it even during the slide.
        mIsOpen = true;
        animateProgress(animate, 1f, null);
    }

    @Override
    protected void handleClose(boolean animate) {
        if (!mIsOpen) {
            return;
        }
        // Removal from the parent and onDismissed both wait for the animator's end, even when
        // animate is false.
        animateProgress(animate, 0f, () -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (onDismissed != null) {
                onDismissed.run();
            }
        });
    }

    /** Slides the sheet to the progress (1 up, 0 down), reporting each step to callbacks. */
    private void animateProgress(boolean animate, float to, Runnable end) {
        if (progressAnim != null) {
            progressAnim.cancel();
        }
        // A slide covers the full screen height, so progress 0 puts the sheet just past the bottom
        // edge.
        float height = launcher.getDeviceProfile().heightPx;
        // Opening starts from below the screen; closing from wherever the sheet is.
        float from = to > 0f ? 0f : 1f - getTranslationY() / height;
        // Example: on a 2000 px screen with the sheet at translation 500, a close starts from 1 -
        // 500/2000 = 0.75 and runs to 0.
        progressAnim = ValueAnimator.ofFloat(from, to);
        // Without animation the duration is 0, so the sheet jumps to the target while the
        // listeners are still called.
        progressAnim.setDuration(animate ? 267 : 0);
        progressAnim.addUpdateListener(a -> {
            float progress = (float) a.getAnimatedValue();
            // Translation is the inverse of progress: 1 gives 0 px (fully up), and 0.5 on a 2000
            // px screen gives 1000 px down.
            setTranslationY((1f - progress) * height);
            if (callbacks != null) {
                callbacks.onProgress(progress);
            }
        });
        if (end != null) {
            progressAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        progressAnim.start();
    }

    @Override
    protected boolean isOfType(int type) {
        // Every floating-view type matches, so any query by type over the floating views includes
        // this sheet.
        return true;
    }
}
