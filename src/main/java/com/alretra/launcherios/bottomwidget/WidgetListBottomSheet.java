/*
 * Shows a bottom sheet that lists widgets grouped by package and slides up over a gradient
 * backdrop inside the launcher's drag layer. showWidgets sets the launcher state, attaches the
 * backdrop and the sheet, measures the sheet and animates its translationY from the closed offset
 * to zero. handleClose reverses that and then detaches both views. Every translation change also
 * updates the gradient's progress, so swipes, animations and snaps all fade the backdrop in step.
 * A long press starts a widget drag, and the sheet closes itself once the drag controller reports
 * that the drag has begun.
 */
package com.alretra.launcherios.bottomwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AbstractFloatingView;
import com.alretra.launcher3.BubbleTextView;
import com.alretra.launcher3.DragSource;
import com.alretra.launcher3.DropTarget;
import com.alretra.launcher3.ExtendedEditText;
import com.alretra.launcher3.Insettable;
import com.alretra.launcher3.ItemInfo;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherAnimUtils;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.anim.PropertyListBuilder;
import com.alretra.launcher3.compat.AlphabeticIndexCompat;
import com.alretra.launcher3.dragndrop.DragController;
import com.alretra.launcher3.dragndrop.DragOptions;
import com.alretra.launcher3.folder.Folder;
import com.alretra.launcher3.graphics.GradientView;
import com.alretra.launcher3.model.PackageItemInfo;
import com.alretra.launcher3.model.WidgetItem;
import com.alretra.launcher3.touch.SwipeDetector;
import com.alretra.launcher3.userevent.nano.LauncherLogProto;
import com.alretra.launcher3.util.MultiHashMap;
import com.alretra.launcher3.util.PackageUserKey;
import com.alretra.launcher3.util.Themes;
import com.alretra.launcher3.util.TouchController;
import com.alretra.launcher3.views.BottomSheetChooseWidgetSystem;
import com.alretra.launcher3.widget.PendingItemDragHelper;
import com.alretra.launcher3.widget.WidgetCell;
import com.alretra.launcher3.widget.WidgetImageView;
import com.alretra.launcher3.widget.WidgetsDiffReporter;
import com.alretra.launcher3.widget.WidgetsListAdapter;
import com.alretra.launcher3.widget.WidgetsRecyclerView;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.launcherios.widget.SwipeTouchListener;

import java.util.List;

public class WidgetListBottomSheet extends AbstractFloatingView implements Insettable, TouchController,
        SwipeDetector.Listener, View.OnClickListener, View.OnLongClickListener, DragSource, DragController.DragListener {

    private static final String TAG = "WidgetListBottomSheet";
    /**
     * Fully open offset, always 0 after onMeasure.
     */
    private int openTranslationY;
    /**
     * Distance between the closed and open offsets; it divides every progress and duration
     * fraction, so it stays 0 until the first measure.
     */
    private float dragRange;
    /**
     * Offset that hides the sheet completely; onMeasure sets it to the measured height.
     */
    private int closedTranslationY;
    /**
     * One animator shared by open and close; both return early while it runs, so a second request
     * made mid-animation is dropped.
     */
    private ObjectAnimator translationAnimator;
    private Interpolator openInterpolator;
    private SwipeDetector swipeDetector;
    /**
     * Interpolator used for closes that follow a swipe; onDragEnd gives it the fling velocity
     * first.
     */
    private SwipeDetector.ScrollInterpolator scrollInterpolator;
    /**
     * Last insets applied, kept so setInsets can pad by the difference instead of the absolute
     * value.
     */
    private Rect insets;
    /**
     * Backdrop behind the sheet, added to the drag layer in showWidgets and removed in
     * onCloseComplete.
     */
    private GradientView gradientView;
    private WidgetsRecyclerView widgetsList;

    private WidgetsListAdapter widgetsAdapter;
    private Launcher launcher;

    private TextViewCustomFont cancelText;
    private ExtendedEditText searchBox;
    private ImageView searchIcon;
    private ImageView clearIcon;
    private View searchBackground;
    private MotionLayout motionLayout;
    private View divider;

    public WidgetListBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Callbacks for the SwipeTouchListener installed on the sheet by setupTouchListener.
     */
    private SwipeTouchListener.SwipeCallback touchCallback;

    public WidgetListBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup skips drawing by default, and this turns drawing back on.
        setWillNotDraw(false);

        launcher = Launcher.getLauncher(context);
        translationAnimator = LauncherAnimUtils.ofPropertyValuesHolder(this);
        openInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        scrollInterpolator = new SwipeDetector.ScrollInterpolator();
        insets = new Rect();
        swipeDetector = new SwipeDetector(context, this, SwipeDetector.VERTICAL);


        // Background
        gradientView = (GradientView) launcher.getLayoutInflater().inflate(R.layout.gradient_bg,
                launcher.getDragLayer(), false);

        LauncherAppState apps = LauncherAppState.getInstance(context);
        this.widgetsAdapter = new WidgetsListAdapter(context, LayoutInflater.from(context),
                apps.getWidgetCache(), new AlphabeticIndexCompat(context), this, this,
                new WidgetsDiffReporter(apps.getIconCache()));
        this.widgetsAdapter.setNotifyListener();

        this.containerView = findViewById(com.karumi.dexter.R.id.container);
        setupTouchListener();
    }

    private WidgetListBottomSheet containerView;


    private void setupTouchListener() {
        // Cancel springs the sheet back to 0 over 300 ms. Moves follow the finger downward only.
        // Swipe up is treated as cancel, and swipe down closes with animation.
        this.touchCallback = new SwipeTouchListener.SwipeCallback() {

            @Override
            public void onCancel() {
                WidgetListBottomSheet.this.animate()
                        .translationY(0)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator(1.3f))
                        .start();

                WidgetListBottomSheet.this.containerView.getVisibility();
            }

            @Override
            public void onCancelTouch() {

            }

            @Override
            public void onMoveVertical(float offset) {

                // Negative offsets are ignored, so the sheet can't be dragged above its open
                // position.
                if (offset >= 0) {
                    containerView.setTranslationY(offset);
                }
            }

            @Override
            public void onSwipeUp() {
                this.onCancel();
            }

            @Override
            public void onSwipeBottom() {
                WidgetListBottomSheet.this.handleClose(true);
            }
        };

        final SwipeTouchListener touchListener = new SwipeTouchListener(this.getContext(), this.touchCallback);
        this.setOnTouchListener(touchListener);
    }

    /**
     * Routes the pressed view to a cell drag or a frame drag. A false result means no drag
     * started. For any other view type it only logs, and still returns true.
     */
    private boolean beginDrag(View v) {
        if (v instanceof WidgetCell) {
            WidgetCell cw = (WidgetCell) v;
            if (!startCellDrag(cw)) {
                return false;
            }
        } else if (v instanceof FrameLayout) {
            FrameLayout fl = (FrameLayout) v;
            if (!startFrameDrag(fl)) {
                return false;
            }
        } else {
            AppLogger.log(TAG, "Unexpected dragging view: " + v);
        }
        final DragController dragController = launcher.getDragController();
        // Spring-loaded mode is entered only if one of the helpers actually started a drag.
        if (dragController.isDragging()) {
            launcher.enterSpringLoadedDragMode();
        }

        return true;
    }

    /**
     * Snapshots the frame into a bitmap of its current size and drags that image from the frame's
     * position in the drag layer. A zero width or height makes Bitmap.createBitmap throw.
     */
    private boolean startFrameDrag(FrameLayout fl) {
        final Bitmap bitmap = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Lays the frame out again at its current bounds before drawing, so the snapshot matches
        // what is on screen.
        fl.layout(fl.getLeft(), fl.getTop(), fl.getRight(), fl.getBottom());
        fl.draw(canvas);

        final int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(fl, loc);
        final PendingItemDragHelper dragHelper = new PendingItemDragHelper(fl);
        final Rect srcRect = new Rect(0, 0, fl.getWidth(), fl.getHeight());
        final Point point = new Point(loc[0], loc[1]);
        final DragOptions options = new DragOptions();
        dragHelper.startDragWidget(bitmap, srcRect, point, this, options);
        return true;
    }

    /**
     * Drags from the cell's preview image. The preview bitmap's width and the view's width are
     * passed together so the helper can scale between them.
     */
    private boolean startCellDrag(WidgetCell cr) {
        final WidgetImageView preview = cr.findViewById(R.id.widget_preview);
        // Return early if the preview has no bitmap yet.
        if (preview.getBitmap() == null) {
            return false;
        }

        final int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(preview, loc);
        final PendingItemDragHelper dragHelper = new PendingItemDragHelper(cr);
        dragHelper.startDrag(preview.getBitmapBounds(),
                preview.getBitmap().getWidth(),
                preview.getWidth(),
                new Point(loc[0], loc[1]),
                this, new DragOptions());
        return true;
    }

    /**
     * Opens the search when the search box gains focus
     */
    private void handleSearchFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            openSearch();
        }
    }

    /**
     * Final step of every close; it undoes the attachments made in showWidgets.
     */
    private void onCloseComplete() {
        mIsOpen = false;
        launcher.getDragLayer().removeView(gradientView);
        launcher.getDragLayer().removeView(this);
        launcher.getSystemUiController().updateUiState(2, 0);
    }

    public float getIntrinsicIconScaleFactor() {
        return 0;
    }

    @Override
    public int getLogContainerType() {
        return 5;
    }

    /**
     * Handles the touch events to dismiss All widget view
     */
    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        // The detector turns these events into the onDrag and onDragEnd calls below.
        return swipeDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        // Clamps the displacement to the open and closed range. With a closed offset of 1800, -50
        // becomes 0 and 2000 becomes 1800.
        setTranslationY(Utilities.boundToRange(displacement, openTranslationY, closedTranslationY));
        return true;
    }

    @Override
    public void onDragStart(boolean start) {
        // Nothing to do here: onDrag moves the sheet and onDragEnd decides whether it closes or
        // snaps back.
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        // Called by the drag controller once a drag from this sheet begins, so the sheet gets out
        // of the way of the workspace.
        close(true);
    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        // Closes on a downward fling, or when the sheet is more than half hidden. With dragRange
        // 1800, a release at 1000 closes, because 1000 is more than 900, while a release at 600
        // snaps back open.
        if ((fling && velocity > 0) || (getTranslationY() > dragRange / 2)) {
            // Hide the widget view
            scrollInterpolator.setVelocityAtZero(velocity);
            translationAnimator.setDuration(SwipeDetector.calculateDuration(
                    velocity, (closedTranslationY - getTranslationY()) / dragRange));
            close(true);
        } else {
            // Show the widget view
            mIsOpen = false;
            translationAnimator.setDuration(SwipeDetector.calculateDuration(
                    velocity, (getTranslationY() - openTranslationY) / dragRange));
            open(true);
        }
    }

    @Override
    public void fillInLogContainerData(
            View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) {
        // Uses the same container value that getLogContainerType returns.
        targetParent.containerType = 5;
    }

    /**
     * Refuses to drag while the workspace is changing state or the launcher has dragging turned
     * off.
     */
    public boolean startDragIfAllowed(View v) {
        if (launcher.getWorkspace().isSwitchingState()) {
            return false;
        }

        if (!launcher.isDraggingEnabled()) {
            return false;
        }
        return beginDrag(v);
    }

    @Override
    protected void handleClose(boolean animate) {
        // Closing only applies to an open sheet with no animation running.
        if (!mIsOpen || translationAnimator.isRunning()) return;

        launcher.showCustomButton(false);
        launcher.setState(Launcher.State.WORKSPACE);
        launcher.enterReArrangeMode();
        if (animate) {
            translationAnimator.setValues(new PropertyListBuilder().translationY(closedTranslationY).build());
            // The listener removes itself, so later runs of the shared animator don't repeat the
            // close steps.
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    translationAnimator.removeListener(this);
                    swipeDetector.finishedScrolling();
                    onCloseComplete();
                }
            });
            // A close with no swipe in progress uses the open curve. A close after a swipe
            // continues with the fling-based curve.
            translationAnimator.setInterpolator(swipeDetector.isIdleState()
                    ? openInterpolator : scrollInterpolator);
            translationAnimator.start();
        } else {
            setTranslationY(closedTranslationY);
            onCloseComplete();
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any type mask that has the bit valued 4 set.
        return (type & 4) != 0;
    }

    /**
     * Gets a copy of the widgets for the provided {@param info}.
     */
    public List<WidgetItem> getWidgetsForPackageUser(PackageUserKey info) {
        return widgetsAdapter.copyWidgetsForPackageUser(info);
    }

    /**
     * Acts only on section headers that are BubbleTextViews tagged with a PackageItemInfo carrying
     * a package name and a user. It opens the widget chooser for that package and collapses the
     * search.
     */
    public void handleSectionClick(View v) {
        if (v.getId() == R.id.section) {

            if (searchBox.isInEditMode()) {
                searchBox.clearFocus();
            }
            if (v instanceof BubbleTextView) {
                PackageItemInfo packageItemInfo = (PackageItemInfo) v.getTag();
                if (packageItemInfo != null && packageItemInfo.packageName != null && packageItemInfo.user != null) {
                    // Show the widget selection dialog
                    BottomSheetChooseWidgetSystem dialog = (BottomSheetChooseWidgetSystem) launcher.getLayoutInflater().
                            inflate(R.layout.dialog_choose_item_widget, launcher.getDragLayer(), false);
                    dialog.populateAndShow(packageItemInfo);
                    closeSearch();
                }
            }
        }
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {

        if (success && (!isFlingToDelete && (target == launcher.getWorkspace() || target instanceof Folder))) {

        } else {
            launcher.exitSpringLoadedDragModeDelayed(true,
                    500, null);
        }
        launcher.unlockScreenOrientation(false);
        if (!success) {
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Every click reaches handleSectionClick first. That method ignores views whose id is not
        // the section id, so the switch below still runs.
        handleSectionClick(view);
        switch (view.getId()) {
            case R.id.bgSearch:
            case R.id.ic_search:
            case R.id.search_box_input:
                openSearch();
                break;
            case R.id.ic_clear:
                // Emptying the text fires afterTextChanged, which resets the filter to the empty
                // query.
                searchBox.setText("");
                clearIcon.setVisibility(INVISIBLE);
                break;
            case R.id.textCancel:
                closeSearch();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Registers the sheet so onDragStart(DragObject, DragOptions) can close it when the drag
        // begins.
        launcher.getDragController().addDragListener(this);

        // Start the drag
        return startDragIfAllowed(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        searchBox = findViewById(R.id.search_box_input);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refilters the list on every edit, and shows the clear icon only while there is
                // text.
                widgetsAdapter.getFilter().filter(editable.toString());
                clearIcon.setVisibility(TextUtils.isEmpty(editable) ? INVISIBLE : VISIBLE);
            }
        });
        // Gaining focus opens the search even when no click handler fired.
        searchBox.setOnFocusChangeListener(this::handleSearchFocus);

        divider = findViewById(R.id.vDivider);
        motionLayout = findViewById(R.id.motion);
        searchIcon = findViewById(R.id.ic_search);
        searchIcon.setOnClickListener(this);

        clearIcon = findViewById(R.id.ic_clear);
        clearIcon.setOnClickListener(this);

        cancelText = findViewById(R.id.textCancel);
        cancelText.setOnClickListener(this);

        searchBox.setOnClickListener(this);

        searchBackground = findViewById(R.id.bgSearch);
        searchBackground.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and takes 90% of the screen height. A 2000 px display
        // gives an exact 1800 px sheet, so the closed offset and dragRange are both 1800.
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        float h = m.heightPixels * 0.9f;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));

        openTranslationY = 0;
        closedTranslationY = getMeasuredHeight();
        dragRange = closedTranslationY - openTranslationY;
    }

    /**
     * Binds the adapter and a vertical LinearLayoutManager to the list, loads the map, and wires
     * the divider to scrolling. showWidgets calls it on every opening.
     */
    protected void setupWidgetsList(MultiHashMap<PackageItemInfo, WidgetItem> widgetsMap) {
        widgetsList = findViewById(R.id.widgets_list_view);
        widgetsList.setAdapter(widgetsAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        widgetsList.setLayoutManager(layoutManager);

        this.widgetsAdapter.setWidgets(widgetsMap);
        widgetsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider hides only when item 0 is visible and its top sits at least dp6
                // below the list top. Once the list scrolls further, the divider shows.
                boolean show = layoutManager.findFirstVisibleItemPosition() == 0
                        && layoutManager.findViewByPosition(0) != null
                        && (layoutManager.findViewByPosition(0).getTop() >= launcher.getResources().getDimensionPixelSize(R.dimen.dp6));

                divider.setVisibility(show ? INVISIBLE : VISIBLE);
            }
        });
    }

    public void showWidgets(@Nullable MultiHashMap<PackageItemInfo, WidgetItem> widgetsMap) {
        // A null argument falls back to the model's full widget map.
        MultiHashMap<PackageItemInfo, WidgetItem> finalWidgetsMap = widgetsMap == null ? LauncherAppState.getInstance(launcher).getModel().getWidgetsMap() : widgetsMap;
        launcher.exitReArrangeMode();
        launcher.setState(Launcher.State.WIDGETS);
        launcher.showCustomButton(false);

        setupWidgetsList(finalWidgetsMap);
        launcher.getDragLayer().addView(gradientView);
        gradientView.setVisibility(VISIBLE);
        launcher.getDragLayer().addView(this);

        // Measuring before the first setTranslationY makes closedTranslationY the real sheet
        // height, so the sheet starts fully hidden.
        measure(0, 0);
        setTranslationY(closedTranslationY);
        // Clears the flag so the open call below isn't skipped.
        mIsOpen = false;
        open(true);
    }

    /**
     * Marks the sheet open and sets the system UI state for the theme. It then moves the sheet to
     * the open offset, either animated or at once.
     */
    private void open(boolean animate) {
        if (mIsOpen || translationAnimator.isRunning()) {
            return;
        }
        mIsOpen = true;
        boolean isMainColorDark = Themes.getAttrBoolean(launcher, R.attr.isMainColorDark);
        // Passes 2 when the theme attribute isMainColorDark is set and 1 otherwise.
        launcher.getSystemUiController().updateUiState(2,
                isMainColorDark ? 2 : 1);
        if (animate) {
            translationAnimator.setValues(new PropertyListBuilder().translationY(openTranslationY).build());
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    swipeDetector.finishedScrolling();
                }
            });
            translationAnimator.setInterpolator(openInterpolator);
            translationAnimator.start();
        } else {
            setTranslationY(openTranslationY);
        }
    }

    /**
     * Moves the motion layout back to its start state, hides the keyboard and returns the list to
     * the top.
     */
    public void closeSearch() {
        motionLayout.transitionToStart();
        searchBox.hideSoftInput();
        searchBox.setCursorVisible(false);
        searchBox.setClickable(false);
        widgetsList.scrollToPosition(0);
    }

    /**
     * Scales about the view's centre over 250 ms and keeps the end state. Down shrinks the width
     * from 1 to 0.9 while the height stays at 1. Up grows both axes from 0.9 back to 1.
     */
    public void animateScale(boolean down) {
        Animation scaleAnimation;
        scaleAnimation = new ScaleAnimation((down ? 1f : 0.9f),
                (down ? 0.9f : 1f),
                (down ? 1f : 0.9f), 1f,
                1,
                0.5f, 1, 0.5f);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(250);
        this.startAnimation(scaleAnimation);
    }

    /**
     * Moves the motion layout to its end state, then shows the cursor and the keyboard.
     */
    public void openSearch() {
        motionLayout.transitionToEnd();
        searchBox.setCursorVisible(true);
        searchBox.showKeyboard();
        searchBox.setClickable(true);
    }

    @Override
    public void setInsets(Rect insets) {
        // Applies only the change since the last call. If the bottom inset goes from 0 to 48 and
        // then to 24, the bottom padding rises by 48 and then falls by 24. The top inset is never
        // applied.
        int leftInset = insets.left - this.insets.left;
        int rightInset = insets.right - this.insets.right;
        int bottomDelta = insets.bottom - this.insets.bottom;

        this.insets.set(insets);
        setPadding(getPaddingLeft() + leftInset,
                getPaddingTop(),
                getPaddingRight() + rightInset,
                getPaddingBottom() + bottomDelta);
    }


    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // The super constructor can call this before gradientView exists.
        if (gradientView == null) {
            return;
        }
        // Gives the visible fraction of the sheet. With a closed offset of 1800, a translation of
        // 900 gives 0.5 and the closed position gives 0, which also sets the backdrop's second
        // flag.
        float alpha = (closedTranslationY - translationY) / dragRange;
        gradientView.setProgress(alpha, alpha <= 0);
    }

    /**
     * Replaces the adapter's data without touching the list setup or the open state.
     */
    public void setWidgets(MultiHashMap<PackageItemInfo, WidgetItem> widgets) {
        widgetsAdapter.setWidgets(widgets);
    }
}
