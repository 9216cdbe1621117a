/*
 * Hosts the zero page, a four-column grid of widget items. The saved list is read on a background
 * thread and handed to itemStore on the main thread. After each add, remove or move, the list is
 * written back through ZeroPagePreferences. The grid, buttons and gradient are only looked up in
 * onFinishInflate, so every method that touches them needs inflation to have finished. Long
 * presses on items start a popup drag with a scaled bitmap copy on the launcher's drag layer,
 * while long presses and taps on empty space enter or leave edit mode. Shared flags (popupShowing,
 * fullSheetOpen, dataPending) lock scrolling and gate gestures while a drag, the add sheet or the
 * first load is in progress.
 */
package com.android.launcher3.zeropage;

import screen.ScreenAware;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import ads.AdManagerProvider;
import ads.banner.BannerEventListener;
import ads.banner.BannerOrientation;
import ui.callback.ResultCallback;
import app.ads.NativeAdGate;
import app.ads.NativeSettingsIds;
import com.android.launcher3.BitmapUtils;
import app.init.AppInitializer;
import items.list.Item;
import items.list.ItemManager;
import app.resources2.ResourceKeys;
import app.zeropage.ZeroPageCallbacks;
import app.zeropage.ZeroPagePreferences;

import com.android.launcher3.LauncherState;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.Insettable;
import com.android.launcher3.Utilities;
import com.android.launcher3.WidgetItemInfo;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.SpringRelativeLayout;
import com.android.launcher3.views.ViewUtils;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.WidgetCategory;
import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;

import java.io.File;
import java.util.List;
import java.util.Optional;

/**
 * Passed to both the adapter and ZeroPageItemTouchCallback as their listener, so events from the
 * grid and from drag gestures come back into this view.
 */
public class ZeroPageContainerView extends SpringRelativeLayout implements Insettable, ZeroPageCallbacks, ZeroPageItemTouchCallback.ZeroPageItemListener, DeviceProfile.OnDeviceProfileChangeListener, ScreenAware {
    private static final String TAG = "ZeroPageContainerView";

    private final ItemManager itemStore;
    /**
     * The show or hide animation for the add and done buttons, kept so that a new one can cancel
     * the one still running.
     */
    private AnimatorSet animatorSet;
    /**
     * Gate set by enableArrangeAnim; until it is true, setEnableArrangeAnim does nothing and the
     * list keeps no item animator.
     */
    private boolean arrangeAnimEnabled;
    public TextView addButton;
    public final ZeroPageAdapter adapter;
    public TextView doneButton;
    public GradientView gradientView;
    /**
     * True from the start of a popup drag until its popup closes; it stops vertical scrolling and
     * makes isBusy report true.
     */
    private boolean popupShowing;
    public RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    public int sidePadding;
    private final Handler handler;
    /**
     * True while the add sheet opened from the add button is up; onPageChanged ignores taps in the
     * meantime.
     */
    private boolean fullSheetOpen;
    /**
     * True until the background load has handed its items to itemStore; long clicks are refused
     * while it is set.
     */
    private boolean dataPending;
    /**
     * Last insets from setInsets, used to place the drag copy on the drag layer.
     */
    private Rect insets;
    private long lastTapTime;
    /**
     * Reused buffer for getLocationInWindow, holding x then y.
     */
    private final int[] location;
    private final ZeroPagePreferences dataProvider;
    private final Launcher launcher;
    private final GridLayoutManager layoutManager;

    /**
     * Defaults to 0, so a first visibility report of 0 counts as no change in onVisibilityChanged.
     */
    private int lastVisibility;

    private class ZeroPageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private ZeroPageSpanSizeLookup() {
        }

        /**
         * A span of 4 fills the whole row of the 4-column grid. Items with no info always take a
         * full row; others use their own width. The position must index the same item in itemStore
         * and in the adapter.
         */
        @Override
        public int getSpanSize(int position) {
            CustomWidgetInfo info = itemStore.getItem(position).info;
            if (info == null) {
                return 4;
            }
            return info.spanX;
        }
    }

    public ZeroPageContainerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Builds only non-view state; the child views are looked up later in onFinishInflate.
     */
    public ZeroPageContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.popupShowing = false;
        this.fullSheetOpen = false;
        this.arrangeAnimEnabled = false;
        // Main-looper handler whose pending callbacks onScrollUpEnd and reset clear all at once.
        this.handler = new Handler(Looper.getMainLooper());
        this.layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling is locked while a widget is being dragged out of its popup.
                return !popupShowing;
            }
        };
        this.insets = new Rect();
        this.lastTapTime = 0L;
        this.location = new int[2];
        this.dataProvider = new ZeroPagePreferences(context);
        this.launcher = Launcher.getLauncher(context);
        this.launcher.addOnDeviceProfileChangeListener(this);
        this.adapter = new ZeroPageAdapter(this.launcher, this);
        this.itemStore = new ItemManager(this.adapter);
        // Set before the load thread starts, so no long click can act before the first setItems.
        this.dataPending = true;
        // Reading the saved list happens off the main thread; loadItemsInBackground posts the
        // result back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadItemsInBackground();
            }
        }).start();
        // Repeats the count of 4 given to the constructor; the lookup below decides each item's
        // share of those 4 columns.
        this.layoutManager.setSpanCount(4);
        this.layoutManager.setSpanSizeLookup(new ZeroPageSpanSizeLookup());
        addSpringView(2131429101);
    }

    /**
     * Callback for AppInitializer.initialize; it updates only when the reported flag is true.
     */
    private void refreshIfVisible(boolean visible) {
        if (visible) {
            updateWidgets();
        }
    }

    private void subscribe(AppInitializer appInitializer) {
        appInitializer.initialize(getContext(), visible -> refreshIfVisible(visible));
    }

    private void setItems(List<Item> list) {
        this.itemStore.setItems(list);
        this.dataPending = false;
    }

    /**
     * Runs on the loader thread. The result is applied through post, so itemStore changes only on
     * the main thread, and it is dropped if the launcher was destroyed in the meantime.
     */
    private void loadItemsInBackground() {
        final List<Item> widgetItems = this.dataProvider.getWidgetItems();
        if (!this.launcher.isDestroyed()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setItems(widgetItems);
                }
            });
        }
    }

    private static void deleteItemConfig(String configPath, Item item) {
        try {
            Log.d(TAG, "Delete config of zero page item " + item.id + " success is " + new File(configPath.replace("file://", "")).delete());
        } catch (Exception e) {
            Log.e(TAG, "onDelete: ", e);
        }
    }

    /**
     * Feeds every event to the gesture detector but returns false, so the RecyclerView still
     * scrolls and dispatches to its children as usual.
     */
    private static boolean forwardTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    private void onDoneClicked(View view) {
        logEvent("click", "done");
        exitEditMode();
    }

    private void onSheetClosed() {
        this.fullSheetOpen = false;
    }

    /**
     * Does nothing when the full sheet is already the top floating view, so a second tap cannot
     * stack sheets. Edit mode is left before the sheet opens. The callbacks passed to the sheet
     * add a chosen widget, call enterEditMode, and clear fullSheetOpen.
     */
    private void onAddClicked(View view) {
        if (com.android.launcher3.AbstractFloatingView.getTopOpenView(this.launcher) instanceof ZeroPageFullSheet) {
            return;
        }
        logEvent("click", "done");
        exitEditMode();
        this.fullSheetOpen = true;
        ZeroPageFullSheet.create(this.launcher, true, obj -> addWidget((CustomWidgetInfo) obj), new Runnable() {
            @Override
            public void run() {
                enterEditMode();
            }
        }, new Runnable() {
            @Override
            public void run() {
                onSheetClosed();
            }
        });
    }

    /**
     * An item counts as a suggestion only when its info is non-null and its key maps to
     * WidgetCategory.SUGGESTION.
     */
    private static boolean isSuggestion(Item item) {
        CustomWidgetInfo widgetInfo = item.info;
        return widgetInfo != null && WidgetCategory.fromTypeId(widgetInfo.key) == WidgetCategory.SUGGESTION;
    }

    /**
     * Runs one second after onScrollUpEnd, unless reset or a later scroll clears the handler
     * first.
     */
    private void onScrollSettled() {
        setEnableArrangeAnim(true);
    }

    /**
     * Reverses the scale-up from startPopupDrag. The copy and its bitmap are released in the
     * animation callback, after the last frame that draws them. popupShowing is cleared right
     * away, so scrolling resumes without waiting for the animation.
     */
    private void finishDrag(final ImageView imageView, View view, float scale, final Bitmap bitmap) {
        animateView(imageView, view, scale, false, new Runnable() {
            @Override
            public void run() {
                removeDragView(imageView);
                bitmap.recycle();
            }
        });
        this.popupShowing = false;
    }

    private void removeDragView(ImageView imageView) {
        this.launcher.getDragLayer().removeView(imageView);
    }

    /**
     * Returns early unless the zero_page gate is on and the launcher is started. If the exit
     * manager is not ready yet, it waits 500 ms and then subscribes, so updateWidgets runs from
     * the initializer's callback when that callback reports true.
     */
    private void refreshZeroPage() {
        if (!NativeAdGate.isNativeAdEnabled(this.launcher, "zero_page")) {
            return;
        }
        if (!this.launcher.isStarted()) {
            return;
        }
        final AppInitializer exitManager = AdManagerProvider.getInstance().getExitManager();
        if (exitManager.isReady()) {
            updateWidgets();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    subscribe(exitManager);
                }
            }, 500L);
        }
    }

    private void showEditButtons() {
        // Cancelling first matters: cancelling a running hide set also ends it, and its end
        // listener sets both buttons GONE, so the VISIBLE calls must come after the cancel.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.addButton.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.VISIBLE);
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.setDuration(100L);
        set.play(Utilities.createAnimator(this.addButton, LauncherAnimUtils.SCALE_PROPERTY, 0.0f, 1.0f, true));
        set.play(Utilities.createAnimator(this.doneButton, LauncherAnimUtils.SCALE_PROPERTY, 0.0f, 1.0f, true));
        this.animatorSet = set;
        set.start();
    }

    /**
     * Scales the floating copy and the original view together, from 1 to scale when forward is
     * true and back otherwise. The callback is hooked to both cancel and end, so it also runs when
     * the set is cut short.
     */
    private void animateView(final ImageView imageView, View view, float scale, boolean forward, final Runnable runnable) {
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.play(Utilities.createAnimator(imageView, ViewGroup.SCALE_Y, 1.0f, scale, forward));
        set.play(Utilities.createAnimator(imageView, ViewGroup.SCALE_X, 1.0f, scale, forward));
        set.play(Utilities.createAnimator(view, ViewGroup.SCALE_Y, 1.0f, scale, forward));
        set.play(Utilities.createAnimator(view, ViewGroup.SCALE_X, 1.0f, scale, forward));
        set.setDuration(this.launcher.getResources().getInteger(2131492878));
        if (runnable != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    runnable.run();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    runnable.run();
                }
            });
        }
        set.start();
    }

    /**
     * Asks the cached native manager about visibility. When native settings are off, a true result
     * redraws position 0 through the adapter, and a false one rebinds the search bar holder at
     * position 0 if that is what is showing.
     */
    private void updateWidgets() {
        BannerEventListener cachedNativeManager = AdManagerProvider.getInstance().getCachedNativeManager("zero-page");
        cachedNativeManager.notifyVisibility(BannerOrientation.ALL, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (!NativeSettingsIds.isEnabled()) {
                    if (result) {
                        adapter.notifyItemChanged(0);
                    } else if (recyclerView.findViewHolderForAdapterPosition(0) instanceof ZeroPageAdapter.SearchBarHolder) {
                        Optional.ofNullable((ZeroPageAdapter.SearchBarHolder) recyclerView.findViewHolderForAdapterPosition(0)).ifPresent(ZeroPageAdapter.SearchBarHolder::bind);
                    }
                }
            }
        });
    }

    /**
     * A no-op when already editing, so repeated triggers (long press, drag end, sheet callback)
     * neither replay the button animation nor log twice.
     */
    private void enterEditMode() {
        if (this.adapter.isEditing()) {
            return;
        }
        this.recyclerView.smoothScrollToPosition(0);
        logEvent("open", "edit");
        this.adapter.setEditing(true);
        showEditButtons();
        this.launcher.setZeroPageEditing(true);
    }

    /**
     * Acts only while editing, so reset, onDoneClicked and onAddClicked may call it whatever the
     * current mode.
     */
    private void exitEditMode() {
        if (this.adapter.isEditing()) {
            hideEditButtons();
            this.adapter.setEditing(false);
            this.launcher.setZeroPageEditing(false);
        }
    }

    /**
     * Plays the scale animation in reverse; the buttons are set GONE only in the end listener, so
     * they stay visible while they shrink.
     */
    private void hideEditButtons() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.setDuration(100L);
        set.play(Utilities.createAnimator(this.addButton, LauncherAnimUtils.SCALE_PROPERTY, 0.0f, 1.0f, false));
        set.play(Utilities.createAnimator(this.doneButton, LauncherAnimUtils.SCALE_PROPERTY, 0.0f, 1.0f, false));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                addButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
            }
        });
        this.animatorSet = set;
        set.start();
    }

    /**
     * Drops the item at position, saves the new list, then clears the item's stored data. For keys
     * 10, 11 and 12, the file named by its config entry is deleted on a separate thread. For any
     * item with info, the config, original config and clock data entries are removed.
     */
    public void removeItem(int position) {
        logEvent("view", ResourceKeys.removeKey("widget_" + this.itemStore.getItem(position).type));
        Item item = this.itemStore.getItem(position);
        this.itemStore.removeItem(position);
        this.dataProvider.saveWidgetItems(this.itemStore.getItems());
        if (item != null) {
            CustomWidgetInfo widgetInfo = item.info;
            if (widgetInfo != null) {
                int type = widgetInfo.key;
                if (type == 10 || type == 11 || type == 12) {
                    // Photo widgets keep their cropped image on disk; delete it off the main thread.
                    final String configPath = Utilities.getPrefs(this.launcher).getString("zero_page_item_config_" + item.id, null);
                    if (configPath != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteItemConfig(configPath, item);
                            }
                        }).start();
                    }
                }
                // The config path was already read into configPath above, so removing its key here
                // does not affect the deletion thread.
                Utilities.getPrefs(this.launcher).edit().remove("zero_page_item_config_" + item.id).remove("original_zero_page_item_config_" + item.id).remove("clock_widget_data_" + item.id).apply();
            }
        }
    }

    /**
     * Acts only in the ZERO_PAGE state. Pending handler work is cleared before the new one-second
     * post, so only the latest scroll's settle callback can fire.
     */
    public void onScrollUpEnd() {
        if (this.launcher.isInState(LauncherState.ZERO_PAGE)) {
            Log.d(TAG, "onScrollUpEnd: ");
            resetSpring();
            refreshZeroPage();
            if (this.itemStore.getItems().stream().anyMatch(item -> isSuggestion(item))) {
                this.launcher.reloadApps();
            }
            this.gradientView.updateBlurBackground(false);
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onScrollSettled();
                        }
                    }, 1000L);
        }
    }

    public void startPopupDrag(View view) {
        // Set before the popup lookup so the layout manager stops scrolling at once. It is undone
        // if no popup comes back: a widget has none, and its long press enters edit mode instead.
        this.popupShowing = true;
        PopupContainerWithArrow popupContainerWithArrow = PopupContainerWithArrow.showForIcon(view);
        if (popupContainerWithArrow == null) {
            this.popupShowing = false;
            enterEditMode();
            return;
        }
        view.clearFocus();
        view.setPressed(false);
        Resources resources = this.launcher.getResources();
        ViewGroup dragLayer = this.launcher.getDragLayer();
        // The floating copy is a bitmap snapshot of the view, sized to match it, so scaling both
        // keeps them aligned.
        final Bitmap bitmap = BitmapUtils.fromView(view);
        final ImageView imageView = new ImageView(this.launcher);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        imageView.setImageBitmap(bitmap);
        view.getLocationInWindow(this.location);
        dragLayer.addView(imageView);
        // Scale grows the copy by a fixed number of pixels: with a 200 px wide bitmap and a 20 px
        // dimension, scale = 220 / 200 = 1.1, and the same factor applies to height.
        float scaledWidth = (resources.getDimensionPixelSize(2131166104) + bitmap.getWidth()) * 1.0f;
        final float scale = scaledWidth / bitmap.getWidth();
        // Window coordinates less the left and top insets place the copy over the original view in
        // the drag layer.
        imageView.setX(this.location[0] - this.insets.left);
        imageView.setY(this.location[1] - this.insets.top);
        animateView(imageView, view, scale, true, null);
        // Shrinks the copy back and removes it once the popup closes.
        popupContainerWithArrow.setOnCloseCallback(new Runnable() {
            @Override
            public void run() {
                finishDrag(imageView, view, scale, bitmap);
            }
        });
    }

    /**
     * Cancels a pending settle callback before turning item animation off; otherwise that callback
     * could turn it back on after the reset.
     */
    public void reset() {
        Log.d(TAG, "reset: ");
        this.handler.removeCallbacksAndMessages(null);
        setEnableArrangeAnim(false);
        this.recyclerView.scrollToPosition(0);
        exitEditMode();
    }

    public void onShown() {
    }

    /**
     * Enters edit mode and returns true when not already editing; when already editing, it changes
     * nothing and returns false.
     */
    @Override
    public boolean canScrollToZeroPage() {
        if (!isEditing()) {
            enterEditMode();
            return true;
        }
        return false;
    }

    /**
     * Reached from single taps on empty grid space. It is ignored while the add sheet is open,
     * leaves edit mode if editing, and otherwise returns the launcher to NORMAL.
     */
    @Override
    public void onPageChanged() {
        if (this.fullSheetOpen) {
            return;
        }
        if (isEditing()) {
            exitEditMode();
        } else {
            this.launcher.getStateManager().goToState(LauncherState.NORMAL);
        }
    }

    /**
     * A finished drag puts the page back in edit mode.
     */
    @Override
    public void onDragEnd() {
        enterEditMode();
    }

    /**
     * Key code 4 leaves edit mode and is consumed only while editing; other keys, and that key
     * outside edit mode, go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == 4 && isEditing()) {
            exitEditMode();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Logs a delete dialog opening. For a view tagged with WidgetItemInfo it also asks the
     * launcher to confirm removing that widget; other tags only get the log.
     */
    @Override
    public void onChildAttached(View view) {
        logEvent("open", ResourceKeys.dialogKey("delete"));
        Object tag = view.getTag();
        if (tag instanceof WidgetItemInfo) {
            Utilities.confirmRemoveWidget(this.launcher, (WidgetItemInfo) tag);
        }
    }

    /**
     * The only place drags begin, because ZeroPageItemTouchCallback disables long-press dragging.
     * It starts one only in edit mode and only after onFinishInflate has created the helper.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (!isEditing() || this.itemTouchHelper == null) {
            return;
        }
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemSwiped(int position) {
        // Items cannot be swiped away.
    }

    @Override
    public String getScreen() {
        return "zero_page";
    }

    /**
     * Keeps itemStore in step with each move the touch helper reports and saves the order after
     * every step, so a drag across three slots writes three times.
     */
    @Override
    public void onItemMoved(int from, int to) {
        this.itemStore.moveItem(from, to);
        this.dataProvider.saveWidgetItems(this.itemStore.getItems());
    }

    /**
     * Wires the views once they are inflated; everything that uses recyclerView, addButton,
     * doneButton or gradientView depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.doneButton = (TextView) findViewById(2131427591);
        this.addButton = (TextView) findViewById(2131427579);
        this.recyclerView = (RecyclerView) findViewById(2131429101);
        this.gradientView = (GradientView) findViewById(2131428073);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setEdgeEffectFactory(createEdgeEffectFactory());
        // No item animator at the start; setEnableArrangeAnim may install one later.
        this.recyclerView.setItemAnimator(null);
        final GestureDetector gestureDetector = new GestureDetector(this.launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
                // Handles long presses on empty space only: findChildViewUnder returns null when
                // no item is under the touch, so long presses on items are left to their own
                // handlers.
                if (recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    canScrollToZeroPage();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // A single tap on empty space is consumed and handed to onPageChanged; taps on
                // items fall through.
                if (recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null) {
                    onPageChanged();
                    return true;
                }
                return super.onSingleTapUp(motionEvent);
            }
        });
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return forwardTouch(gestureDetector, view, motionEvent);
            }
        });
        // The helper is attached here, and bindViewHolder skips drags while it is still null.
        this.itemTouchHelper = new ItemTouchHelper(new ZeroPageItemTouchCallback(this));
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDoneClicked(view);
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onAddClicked(view);
            }
        });
    }

    /**
     * Refused while editing or until the saved items have loaded; returning false leaves the event
     * unhandled.
     */
    @Override
    public boolean onLongClick(View view) {
        if (isEditing() || this.dataPending) {
            return false;
        }
        logEvent("long_click", "widget");
        startPopupDrag(view);
        return true;
    }

    /**
     * Refreshes only on a change of visibility to 0 while in ZERO_PAGE; the lastVisibility check
     * drops repeated reports of the same value.
     */
    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (this.lastVisibility != visibility) {
            this.lastVisibility = visibility;
            if (visibility == 0 && this.launcher.isInState(LauncherState.ZERO_PAGE)) {
                refreshZeroPage();
            }
        }
    }

    /**
     * Adds the item, scrolls so its position sits at the top, and saves the list before any
     * configure activity is launched.
     */
    public void addWidget(CustomWidgetInfo widgetInfo) {
        logEvent("view", ResourceKeys.addKey("widget_" + widgetInfo.key));
        Item item = new Item(this.launcher, widgetInfo.key);
        int addItem = this.itemStore.addItem(item);
        this.layoutManager.scrollToPositionWithOffset(addItem, 0);
        this.dataProvider.saveWidgetItems(this.itemStore.getItems());
        // A configure activity opens only for info that is hidden, resizable and has a configure
        // component; its item_id and item_position extras come back to onWidgetResult.
        if (widgetInfo.hidden && widgetInfo.resizable && widgetInfo.configure != null) {
            Intent intent = new Intent();
            intent.setComponent(widgetInfo.configure);
            intent.putExtra("item_id", item.id);
            intent.putExtra("item_position", addItem);
            int type = widgetInfo.key;
            // For keys 10, 11 and 12 the intent also names a crop file in the app's files dir,
            // keyed by item id, and an aspect ratio: 1 to 1 for keys 10 and 12, 2 to 1 for key 11.
            if (type == 10 || type == 11 || type == 12) {
                intent.putExtra("extra_crop_target", "file://" + new File(this.launcher.getFilesDir(), "zero_page_photo_widget_" + item.id + ".jpg").getAbsolutePath());
                if (type == 10 || type == 12) {
                    intent.putExtra("extra_crop_aspect_ratio_x", 1.0f);
                } else {
                    intent.putExtra("extra_crop_aspect_ratio_x", 2.0f);
                }
                intent.putExtra("extra_crop_aspect_ratio_y", 1.0f);
            }
            this.launcher.startActivityForResult(intent, 2000);
        }
    }

    /** The configure activity's result for the item addWidget added: kept under the item's id, shown by its widget. */
    public void onWidgetResult(Intent data) {
        String id = data.getStringExtra("item_id");
        Utilities.getPrefs(this.launcher).edit().putString("zero_page_item_config_" + id, data.getDataString())
                .putString("original_zero_page_item_config_" + id, data.getStringExtra("extra_original_uri")).apply();
        // A missing item_position gives -1, for which no holder is found, so only the saved prefs
        // change; the same happens if the item has scrolled off screen.
        if (this.recyclerView.findViewHolderForAdapterPosition(data.getIntExtra("item_position", -1)) instanceof ZeroPageAdapter.WidgetHolder holder) {
            holder.widgetView.onWidgetIntent(data);
        }
    }

    /**
     * Ignored until enableArrangeAnim has run; after that, true installs a DefaultItemAnimator and
     * false removes any animator.
     */
    public void setEnableArrangeAnim(boolean enabled) {
        if (!this.arrangeAnimEnabled) {
            return;
        }
        this.recyclerView.setItemAnimator(enabled ? new DefaultItemAnimator() : null);
    }

    @Override
    public void setInsets(Rect rect) {
        // Stored by reference; startPopupDrag reads left and top from it.
        this.insets = rect;
        DeviceProfile deviceProfile = this.launcher.getDeviceProfile();
        // Worked example: with cellWidthPx = 250, horizontal padding = 12 and widthPx = 1080, gridWidth = 1000 - 24 = 976 and
        // sidePadding = (1080 - 976) / 2 - 12 = 40.
        int gridWidth = (deviceProfile.cellWidthPx * 4) - (deviceProfile.getHorizontalPadding() * 2);
        this.sidePadding = (deviceProfile.widthPx - gridWidth) / 2 - deviceProfile.getHorizontalPadding();
        // The add and done buttons sit below the status bar (at least the first dimension down), the
        // list below them and the second dimension.
        int top = Math.max(rect.top, this.launcher.getResources().getDimensionPixelSize(2131165451));
        int max = top + deviceProfile.getSearchBarSize().y + this.launcher.getResources().getDimensionPixelSize(2131165471);
        this.launcher.getZeroPageStateHandler().recomputeTranslation();
        this.recyclerView.setPadding(this.sidePadding, max, this.sidePadding, this.recyclerView.getPaddingBottom());
        // The gradient height is half the sum of the search bar height, the list's top padding and
        // the top inset: with a 100 px bar, 300 px padding and a 60 px inset it is 230 px.
        ViewUtils.setSize(this.gradientView, ViewGroup.LayoutParams.MATCH_PARENT, (deviceProfile.getSearchBarSize().y + max + rect.top) / 2);
        this.gradientView.setGradient(rect.top, 0, 0, GradientView.Orientation.BOTTOM);
        // Both buttons take the search bar size and line up with the grid's outer edges, one at
        // the start and one at the end.
        ViewGroup.MarginLayoutParams addButtonParams = (ViewGroup.MarginLayoutParams) this.addButton.getLayoutParams();
        addButtonParams.setMarginStart(this.sidePadding + deviceProfile.getHorizontalPadding());
        addButtonParams.topMargin = top;
        addButtonParams.width = deviceProfile.getSearchBarSize().x;
        addButtonParams.height = deviceProfile.getSearchBarSize().y;
        ViewGroup.MarginLayoutParams doneButtonParams = (ViewGroup.MarginLayoutParams) this.doneButton.getLayoutParams();
        doneButtonParams.setMarginEnd(this.sidePadding + deviceProfile.getHorizontalPadding());
        doneButtonParams.topMargin = top;
        doneButtonParams.width = deviceProfile.getSearchBarSize().x;
        doneButtonParams.height = deviceProfile.getSearchBarSize().y;
        // The container itself takes no side margins or padding; all spacing comes from the values
        // above.
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        containerParams.rightMargin = 0;
        containerParams.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        setLayoutParams(containerParams);
        // Passes the same insets on to children that accept them.
        InsettableFrameLayout.dispatchInsets(this, rect);
    }

    /**
     * Swapping in the same adapter with removal, then clearing the pool, forces every holder to be
     * created again with the new profile's sizes.
     */
    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.swapAdapter(recyclerView.getAdapter(), true);
        this.recyclerView.getRecycledViewPool().clear();
    }

    public void enableArrangeAnim() {
        this.arrangeAnimEnabled = true;
    }

    /**
     * True while a popup drag or the add sheet is in progress.
     */
    public boolean isBusy() {
        return this.popupShowing || this.fullSheetOpen;
    }

    public boolean isEditing() {
        return this.adapter.isEditing();
    }

}
