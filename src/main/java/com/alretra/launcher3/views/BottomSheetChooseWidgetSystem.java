/*
 * Shows a bottom sheet listing the widgets of one app package, sliding up from the bottom of the
 * launcher's drag layer. populateAndShow fills the title, name and icon from the given item,
 * builds the widget cells in onWidgetsBound, adds the sheet to the drag layer, measures it and
 * animates translationY from the closed offset (its measured height) to 0. Drags go through the
 * vertical swipe detector: onDrag moves the sheet and forwards the drag to the widget list sheet,
 * and onDragEnd decides whether to close or reopen. Closing removes the view and tells a
 * WidgetListBottomSheet that is the top open view to scale back. Tapping a widget closes this
 * sheet and opens a WidgetsBottomSheet for that widget.
 */
package com.alretra.launcher3.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AbstractFloatingView;
import com.alretra.launcher3.Insettable;
import com.alretra.launcher3.ItemInfo;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherAnimUtils;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.anim.PropertyListBuilder;
import com.alretra.launcher3.model.PackageItemInfo;
import com.alretra.launcher3.model.WidgetItem;
import com.alretra.launcher3.touch.SwipeDetector;
import com.alretra.launcher3.util.PackageUserKey;
import com.alretra.launcher3.util.Themes;
import com.alretra.launcher3.util.TouchController;
import com.alretra.launcher3.widget.WidgetCell;
import com.alretra.launcher3.widget.WidgetsBottomSheet;
import com.alretra.launcherios.CustomIconProvider;
import com.alretra.launcherios.bottomwidget.WidgetListBottomSheet;
import com.alretra.launcherios.widget.SwipeTouchListener;

import java.util.List;

public class BottomSheetChooseWidgetSystem extends AbstractFloatingView
        implements View.OnClickListener, Insettable,
        TouchController, SwipeDetector.Listener {

    private Launcher mLauncher;
    private ObjectAnimator mOpenCloseAnimator;
    private Interpolator mFastOutSlowInInterpolator;
    private SwipeDetector.ScrollInterpolator mScrollInterpolator;

    /**
     * The open offset is 0 and the closed offset is the measured height. Both are set in
     * onMeasure, and drag progress is divided by their difference.
     */
    private int mTranslationYOpen;
    private int mTranslationYClosed;
    private float mTranslationYRange;

    private Rect mInsets;
    private SwipeDetector mSwipeDetector;
    private CustomIconProvider iconProvider;
    private int iconDpi;
    /**
     * Set in populateAndShow and cast to PackageItemInfo wherever it is read, so callers must pass
     * a PackageItemInfo.
     */
    private ItemInfo mOriginalItemInfo;
    /**
     * Found by id in populateAndShow; the swipe callback moves this inner view rather than the
     * sheet itself.
     */
    private BottomSheetChooseWidgetSystem mViewContainer;
    private SwipeTouchListener.SwipeCallback mTouchResult;

    public BottomSheetChooseWidgetSystem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetChooseWidgetSystem(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so drawing has to be enabled explicitly.
        setWillNotDraw(false);

        mLauncher = Launcher.getLauncher(context);
        mOpenCloseAnimator = LauncherAnimUtils.ofPropertyValuesHolder(this);
        mFastOutSlowInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        mScrollInterpolator = new SwipeDetector.ScrollInterpolator();

        mInsets = new Rect();
        mSwipeDetector = new SwipeDetector(context, this, SwipeDetector.VERTICAL);
        iconProvider = new CustomIconProvider(context);
        iconDpi = LauncherAppState.getInstance(context).getIconCache().getDpi();


    }


    private void addDivider(ViewGroup container) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_list_divider, container, true);
    }

    /**
     * The cell is inflated without attaching and then added, because inflating with attachToRoot
     * true returns the container, and the WidgetCell cast would fail.
     */
    private WidgetCell addItemCell(ViewGroup container) {

        WidgetCell widget = (WidgetCell) LayoutInflater.from(getContext())
                .inflate(R.layout.widget_cell, container, false);
        widget.setOnClickListener(this);
        widget.setAnimatePreview(false);

        container.addView(widget);
        return widget;
    }

    /**
     * Clears the UI state slot that open set, then asks a WidgetListBottomSheet still showing on
     * top to undo the scale applied in populateAndShow.
     */
    private void onCloseComplete() {
        mIsOpen = false;
        mLauncher.getDragLayer().removeView(this);
        mLauncher.getSystemUiController().updateUiState(2, 0);

        AbstractFloatingView topOpenView = AbstractFloatingView.getTopOpenView(mLauncher);
        if (topOpenView != null && topOpenView instanceof WidgetListBottomSheet) {
            ((WidgetListBottomSheet) topOpenView).animateScale(false);
        }

    }



    @Override
    public int getLogContainerType() {
        return 5;
    }

    @Override
    protected void handleClose(boolean animate) {
        // A close request made while the open animation is still running is dropped.
        if (!mIsOpen || mOpenCloseAnimator.isRunning()) {
            return;
        }
        if (animate) {
            mOpenCloseAnimator.setValues(new PropertyListBuilder().translationY(mTranslationYClosed).build());
            mOpenCloseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSwipeDetector.finishedScrolling();
                    onCloseComplete();
                }
            });
            // After a fling, the scroll interpolator has already been given the release velocity
            // in onDragEnd. When idle, the standard fast-out-slow-in curve is used.
            mOpenCloseAnimator.setInterpolator(mSwipeDetector.isIdleState()
                    ? mFastOutSlowInInterpolator : mScrollInterpolator);
            mOpenCloseAnimator.start();
        } else {
            setTranslationY(mTranslationYClosed);
            onCloseComplete();
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any type mask that has the 4 bit set.
        return (type & 4) != 0;
    }

    @Override
    public void onClick(View view) {

        Launcher launcher = mLauncher;
        launcher.getWidgetListBottomSheet().handleSectionClick(view);

    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return mSwipeDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        // The sheet is clamped between fully open (0) and fully closed (its height), while the
        // widget list sheet receives the unclamped displacement.
        setTranslationY(Utilities.boundToRange(displacement, mTranslationYOpen, mTranslationYClosed));

        // Pass the drag on to the widget list sheet behind this one.
        WidgetListBottomSheet widgetListBottomSheet = mLauncher.getWidgetListBottomSheet();
        if (widgetListBottomSheet != null) {
            widgetListBottomSheet.onDrag(displacement, velocity);
        }
        return true;
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        // Example: with a height of 1000 and a release at 600, 600 is more than 500, so the sheet
        // closes. The duration is based on the remaining fraction (1000 − 600) / 1000 = 0.4. A
        // downward fling closes the sheet from any position.
        if ((fling && velocity > 0)
                || (getTranslationY() > mTranslationYRange / 2)) {
            mScrollInterpolator.setVelocityAtZero(velocity);
            mOpenCloseAnimator.setDuration(SwipeDetector.calculateDuration(velocity,
                    (mTranslationYClosed - getTranslationY()) / mTranslationYRange));
            close(true);
        } else {
            // open() returns early while mIsOpen is true, so the flag is cleared first to let it
            // animate the sheet back to 0.
            if (!mOpenCloseAnimator.isRunning()) {
                mIsOpen = false;
            }
            mOpenCloseAnimator.setDuration(SwipeDetector.calculateDuration(velocity,
                    (getTranslationY() - mTranslationYOpen) / mTranslationYRange));
            open(true);
        }
    }

    @Override
    public void onDragStart(boolean start) {
        // Do nothing
    }

    /**
     * Does nothing if the sheet is already open or animating. It picks the UI state from the
     * isMainColorDark theme attribute before moving.
     */
    private void open(boolean animate) {
        if (mIsOpen || mOpenCloseAnimator.isRunning()) {
            return;
        }
        mIsOpen = true;
        boolean dark = Themes.getAttrBoolean(mLauncher, R.attr.isMainColorDark);
        mLauncher.getSystemUiController().updateUiState(2,
                dark ? 2 : 1);

        if (animate) {
            mOpenCloseAnimator.setValues(new PropertyListBuilder().translationY(mTranslationYOpen).build());
            mOpenCloseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSwipeDetector.finishedScrolling();
                }
            });
            mOpenCloseAnimator.setInterpolator(mFastOutSlowInInterpolator);
            mOpenCloseAnimator.start();
        } else {
            setTranslationY(mTranslationYOpen);

        }
    }

    /**
     * For example, a 2000 px tall screen gives a 1760 px sheet, and 1760 becomes the closed
     * offset.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sheet always takes 88% of the screen height.
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.88f);

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        mTranslationYOpen = 0;
        // The closed offset exists only after a measure pass, which is why populateAndShow
        // measures before placing the sheet off screen.
        mTranslationYClosed = this.getMeasuredHeight();
        mTranslationYRange = mTranslationYClosed - mTranslationYOpen;
    }

    @Override
    protected void onWidgetsBound() {

        Launcher launcher = mLauncher;
        ItemInfo originalItemInfo = mOriginalItemInfo;
        List<WidgetItem> allWidgets = launcher
                .getWidgetsForPackageUser(new PackageUserKey(((PackageItemInfo) originalItemInfo).packageName,
                        originalItemInfo.user));
        // If the package has no widget list, the sheet keeps whatever cells it had and adds
        // nothing.
        if (allWidgets == null) {
            return;
        }
        ViewGroup widgetContainer = findViewById(R.id.widgets);

        final ViewGroup widgetListContainer = widgetContainer.findViewById(R.id.widgets_cell_list);
        widgetListContainer.removeAllViews();

        // Dividers go only between cells. For example, three widgets give cell, divider, cell,
        // divider, cell, and the leading spacer added after the loop makes six children.
        for (int widgetIndex = 0; widgetIndex < allWidgets.size(); widgetIndex++) {
            WidgetCell widget = addItemCell(widgetListContainer);
            widget.applyFromCellItem(allWidgets.get(widgetIndex), LauncherAppState.getInstance(mLauncher).getWidgetCache());
            widget.ensurePreview();
            widget.setVisibility(View.VISIBLE);

            if (widgetIndex < allWidgets.size() - 1) {
                addDivider(widgetListContainer);
            }

            widget.mWidgetDims.setVisibility(GONE);
            widget.mWidgetName.setGravity(Gravity.CENTER);
            widget.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageItemInfo info = (PackageItemInfo) mOriginalItemInfo;
                    // A tap after the item info has been cleared or left incomplete is ignored.
                    if (info == null || info.packageName == null || info.user == null) {
                        return;
                    }

                    WidgetsBottomSheet widgetsBottomSheet =
                            (WidgetsBottomSheet) mLauncher.getLayoutInflater().inflate(R.layout.widgets_bottom_sheet,
                                    mLauncher.getDragLayer(), false);
                    // This sheet starts closing before the detailed widget sheet is populated and
                    // shown.
                    handleClose(true);
                    widgetsBottomSheet.populateAndShow(info, widget.getWidgetItem());
                }
            });
        }

        View divider = LayoutInflater.from(getContext())
                .inflate(R.layout.widget_list_divider, widgetContainer, false);
        // The list's first child is a divider narrowed to 16 dp, which serves as leading space.
        divider.getLayoutParams().width = Utilities.pxFromDp(16.0F, getResources().getDisplayMetrics());
        widgetListContainer.addView(divider, 0);
    }

    /**
     * Order matters here. The views are filled and the cells built before the sheet joins the drag
     * layer. The measure call then sets the closed offset, the sheet is placed there, and mIsOpen
     * is cleared so open(true) is not skipped.
     */
    public void populateAndShow(ItemInfo itemInfo) {
        mOriginalItemInfo = itemInfo;
        ItemInfo originalItemInfo = mOriginalItemInfo;
        PackageItemInfo info = (PackageItemInfo) originalItemInfo;

        TextView widgetTextView = findViewById(com.karumi.dexter.R.id.title);
        widgetTextView.setText(getContext().getString(R.string.widgets_bottom_sheet_title,
                mOriginalItemInfo.title));


        TextView tvAppname = findViewById(R.id.tv_app_name);
        tvAppname.setText(mOriginalItemInfo.title);

        AppCompatImageView aivAppicon = findViewById(R.id.im_icon_app);
        aivAppicon.setImageDrawable(iconProvider.getIconViaPackage(info.packageName, iconDpi));

        AppCompatImageView aivCloseBottom = findViewById(R.id.im_close_bottom_sheet);
        aivCloseBottom.setOnClickListener(view -> handleClose(true));

        mViewContainer = findViewById(com.karumi.dexter.R.id.container);
        onWidgetsBound();


        //animate bottom sheet widget behind
        AbstractFloatingView topOpenView = AbstractFloatingView.getTopOpenView(mLauncher);
        if (topOpenView != null && topOpenView instanceof WidgetListBottomSheet) {
            ((WidgetListBottomSheet) topOpenView).animateScale(true);
        }

        mLauncher.getDragLayer().addView(this);
        // The width and height specs are both unspecified, but onMeasure forces the height to an
        // exact value, so the closed offset is still defined.
        measure(0, 0);
        setTranslationY(mTranslationYClosed);
        mIsOpen = false;
        open(true);
        setupTouchListener();


    }


    @Override
    public void setInsets(Rect insets) {
        int leftInset = insets.left - mInsets.left;
        int rightInset = insets.right - mInsets.right;
        int bottomInset = insets.bottom - mInsets.bottom;
        mInsets.set(insets);

        // Before Oreo, and without a vertical bar layout, the nav bar background view takes the
        // bottom change as its height and the bottom padding stays the same.
        if (!Utilities.ATLEAST_OREO
                && !mLauncher.getDeviceProfile().isVerticalBarLayout()) {
            View navBarBg = findViewById(R.id.nav_bar_bg);
            ViewGroup.LayoutParams lp = navBarBg.getLayoutParams();
            lp.height = bottomInset;
            navBarBg.setLayoutParams(lp);
            bottomInset = 0;
        }
        setPadding(getPaddingLeft() + leftInset, getPaddingTop(),
                getPaddingRight() + rightInset, getPaddingBottom() + bottomInset);
    }




    /**
     * Cancel and swipe up animate the whole sheet back to 0 over 300 ms. Vertical moves shift only
     * the inner container, and a downward swipe closes the sheet with animation.
     */
    private void setupTouchListener() {
        mTouchResult = new SwipeTouchListener.SwipeCallback() {
            @Override
            public void onCancel() {
                BottomSheetChooseWidgetSystem.this.animate()
                        .translationY(0)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator(1.3f))
                        .start();
                BottomSheetChooseWidgetSystem.this.mViewContainer.getVisibility();
            }

            @Override
            public void onCancelTouch() {

            }

            @Override
            public void onMoveVertical(float dy) {
                // Negative dy values are ignored, so the container can follow the finger down but
                // never rises above its resting place.
                if (dy >= 0f) {
                    BottomSheetChooseWidgetSystem.this.mViewContainer.setTranslationY(dy);
                }
            }

            @Override
            public void onSwipeUp() {
                onCancel();
            }

            @Override
            public void onSwipeBottom() {
                BottomSheetChooseWidgetSystem.this.handleClose(true);
            }
        };

        setOnTouchListener(new SwipeTouchListener(getContext(), mTouchResult));
    }

}
