/*
 * Hosts the zero-page widget list, a two-column RecyclerView grid whose items span one or both
 * columns, with drag reordering through ItemTouchHelper. Item data loads off the main thread
 * through RxJava and reloads whenever an "UPDATE_ZERO_PAGE_DATA" broadcast arrives while the view
 * is attached. Edit mode (adapter state DRAG) shows the add and done buttons and arms a 30 s
 * Handler timer; scrolling and adapter state changes re-arm it, and when it fires the view returns
 * to NORMAL and hides the buttons. Runnables handed to the adapter run at once while active or
 * wait in a queue until onResume. The receiver and subscriptions are released on detach.
 */
package com.alretra.launcherios.zeropage;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Insettable;
import com.alretra.launcher3.LauncherListener;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.drag.AdapterDragCallback;
import com.alretra.launcherios.widget.RemoveCallback;
import com.alretra.launcherios.widget.RemoveWidgetDialog;
import com.alretra.launcherios.zeropage.controller.ZeroPageAdapter;
import com.alretra.launcherios.zeropage.dialog.DialogAllWidget;
import com.alretra.launcherios.zeropage.model.ZeroPageItemType;

import app.lockscreen.shared.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the adapter's edit listener and state listener, and as the click listener for the add,
 * done and search views.
 */
public class ZeroPageContainerView extends ConstraintLayout implements Insettable, View.OnClickListener, EditBtnClickListener, ZeroPageAdapter.IChangeState {

    private static final String TAG = "ZeroPageContainerView";

    private RecyclerView mContainer;
    private ZeroPageAdapter mAdapter;
    /**
     * Returned by getContentView; its background is cleared on inflate.
     */
    private View mVMWidgets;
    private View mAdd;
    private View mDone;
    private DialogAllWidget mDialogAllWidget;
    /**
     * Set when the user deletes a hint item and never cleared here; from then on loadHint and
     * setHint always show EMPTY.
     */
    private boolean mIsHintDismissed = false;
    /**
     * Leaves edit mode; built in initRunnable and posted with TIME_DELAY.
     */
    private Runnable mRunnable;

    /**
     * Only mRunnable is posted here, and every post is preceded by
     * removeCallbacksAndMessages(null), so at most one exit timer is pending.
     */
    private Handler mHandler;
    /**
     * Idle time in milliseconds (30 s) before edit mode exits on its own.
     */
    private static final long TIME_DELAY = 30000;

    /**
     * Optional; startHintAction does nothing while it is null.
     */
    private LauncherListener mLauncherListener;

    public ZeroPageContainerView(Context context) {
        this(context, null);
    }

    public ZeroPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroPageContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mVMWidgets = findViewById(R.id.apps_child);
        mContainer = findViewById(R.id.zero_page_content);
        mAdd = findViewById(R.id.add_widget);
        mDone = findViewById(R.id.save_widget);
        mAdd.setOnClickListener(this);
        mDone.setOnClickListener(this);
        getContentView().setBackground(null);

        initContainer();
        bindingContentData();
        findViewById(R.id.search_box).setOnClickListener(this);
        int paddingIconBurger = getResources().getDimensionPixelSize(R.dimen.dp15);

        // Search box width is 95% of the screen width minus two 15dp paddings; e.g. a 1080 px
        // screen with 15dp = 45 px gives (int) (1026.0 - 90) = 936 px.
        int widthPadding = (int) (0.95 * OtherUtils.getWidthScreen(getContext()) - paddingIconBurger * 2);

        findViewById(R.id.search_box).getLayoutParams().width = widthPadding;

        // The no-argument Handler binds to the looper of the thread running onFinishInflate, so
        // the timer runs on that thread.
        mHandler = new Handler();
        initRunnable();
        initScrollListener();
    }

    private void initScrollListener() {
        // A scroll state change in any state other than NORMAL restarts the 30 s timer, so
        // scrolling counts as activity; in NORMAL it does nothing.
        mContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ZeroPageAdapter.STATE state = mAdapter.getState();
                if (state == ZeroPageAdapter.STATE.NORMAL) {
                    return;
                }

                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mRunnable, TIME_DELAY);
            }
        });
    }

    private void initRunnable() {
        // Hides the add and done buttons and puts the adapter back in NORMAL; enterDrag does the
        // reverse.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                showCustomButton(false);
                mAdapter.setState(ZeroPageAdapter.STATE.NORMAL);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_ZERO_PAGE_DATA");
        getContext().registerReceiver(mReceiver, filter);

    }

    /**
     * True between onResume and onPause; decides whether callOnResume runs a task now or queues
     * it.
     */
    private final AtomicBoolean mIsActive = new AtomicBoolean(false);

    /**
     * Tasks waiting for the next onResume, run in insertion order and then cleared.
     */
    private final List<Runnable> mCallbacks = new ArrayList<>();

    /**
     * While active the task runs at once on the caller's thread; otherwise it is queued. The queue
     * is capped: when an add brings it to 1000 the oldest entry is dropped, so at most 999 remain.
     */
    private void callOnResume(Runnable callbacks) {
        if (mIsActive.get()) {
            callbacks.run();
        } else {
            mCallbacks.add(callbacks);
            if (mCallbacks.size() >= 1000) {
                mCallbacks.remove(0);
            }
        }
    }


    /**
     * The flag is set before draining, so a queued task that calls callOnResume runs at once
     * instead of adding to mCallbacks during the loop.
     */
    public void onResume() {
        mIsActive.set(true);
        for (Runnable callback : mCallbacks) {
            callback.run();
        }
        mCallbacks.clear();
    }

    public void onPause() {
        mIsActive.set(false);
    }

    private void initContainer() {
        // callOnResume is the adapter's way to defer work until this view is active.
        mAdapter = new ZeroPageAdapter(this::callOnResume);

        // Two columns: a half-size widget spans one, so two half-size items sit side by side, and
        // every other item spans both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isHalfSizeWidget(position)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mContainer.setLayoutManager(gridLayoutManager);
        // Drags are driven by AdapterDragCallback over mAdapter; the adapter also holds the
        // helper, and the helper is attached only after the adapter is set.
        AdapterDragCallback callback = new AdapterDragCallback(mAdapter);

        ItemTouchHelper mTouchHelper = new ItemTouchHelper(callback);

        mAdapter.setTouchHelper(mTouchHelper);
        // Delivers deleteItem, startHintAction and enterDrag from the items to this view.
        mAdapter.setListener(this);
        // Delivers onChangeState, which restarts the idle timer.
        mAdapter.setCheckStateListener(this);

        // Tells RecyclerView that adapter changes do not change its own size.
        mContainer.setHasFixedSize(true);
        mContainer.setAdapter(mAdapter);
        mTouchHelper.attachToRecyclerView(mContainer);
    }

    /**
     * Loads the item list on the io scheduler and hands it to the main thread, where the items are
     * replaced, the whole list is refreshed and the hint is then recomputed for the new list. Each
     * call adds one subscription to mCompositeDisposable.
     */
    private void bindingContentData() {
        io.reactivex.rxjava3.disposables.Disposable disposable = ZeroPageItemType.getDataList(getContext())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mAdapter != null) {
                        mAdapter.updateItems(data);
                        mAdapter.notifyDataSetChanged();
                        loadHint();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear() on detach disposes the current subscriptions but leaves the container usable, so
     * later loads can still subscribe.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
        mCompositeDisposable.clear();
        if (mAdapter != null) {
            mAdapter.onClear();
        }

    }

    /**
     * Any broadcast matching the filter reloads the full list; the intent's contents are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindingContentData();
        }
    };

    public final View getContentView() {
        return mVMWidgets;
    }

    @Override
    public void setInsets(Rect insets) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * If a hint was dismissed it shows EMPTY at once; otherwise it asks asynchronously whether
     * this app is the default launcher. Not default gives HINT_DEFAULT; default but lacking
     * storage permission gives HINT_STORAGE; otherwise EMPTY. The default check comes first, so
     * storage is asked about only once that holds.
     */
    private void loadHint() {
        if (mIsHintDismissed) {
            mAdapter.updateHint(ZeroPageItemType.EMPTY);
        } else {
            mCompositeDisposable.add(Utilities.isCurrentLauncher(getContext())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(isDefault -> {
                        if (!isDefault) {
                            mAdapter.updateHint(ZeroPageItemType.HINT_DEFAULT);
                        } else if (!AppUtils.hasStoragePermission(getContext())) {
                            mAdapter.updateHint(ZeroPageItemType.HINT_STORAGE);
                        } else {
                            mAdapter.updateHint(ZeroPageItemType.EMPTY);
                        }
                    }));
        }
    }

    /**
     * Opens the widget picker at full width with a half-strength dim behind it. However the dialog
     * is dismissed, its listener calls enterDrag, which shows the buttons and starts the timer
     * again.
     */
    private void showAllWidget() {
        mDialogAllWidget = new DialogAllWidget(getContext(), this::addWidgetItem);
        int heightScreen = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams layoutParams = mDialogAllWidget.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // Width
        // Dialog window height is derived from the screen height. For example, 2000 px gives (int)
        // 1200.0 = 1200 px.
        layoutParams.height = (int) (heightScreen * 0.6);
        layoutParams.dimAmount = 0.5f; //0f - 1f
        mDialogAllWidget.getWindow().setAttributes(layoutParams);
        mDialogAllWidget.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAllWidget.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogAllWidget.setOnDismissListener(dialog -> enterDrag());
        mDialogAllWidget.show();
    }

    /**
     * Closes the picker if it is still open, appends and saves the widget, then after 500 ms
     * scrolls to the last position, getItemCount() - 1 read when the delayed task runs.
     */
    public void addWidgetItem(ZeroPageItemType type) {
        if (mDialogAllWidget != null && mDialogAllWidget.isShowing()) {
            mDialogAllWidget.dismiss();
        }
        mAdapter.addWidget(type);
        mAdapter.saveWidget(getContext());
        postDelayed(() -> mContainer.smoothScrollToPosition(mAdapter.getItemCount() - 1), 500);
    }

    @Override
    public void deleteItem(int pos) {
        ZeroPageItemType zeroPageItemType = mAdapter.getZeroPageItemType(pos);
        if (zeroPageItemType.isHint()) {
            mAdapter.removeHint(pos);
            mIsHintDismissed = true;
        } else if (zeroPageItemType.isWidget) {
            if (mAdapter.isRemoving()) {
                return;
            }
            onChangeState();
            String title = zeroPageItemType.getTitle(getContext());
            new RemoveWidgetDialog(getContext(), getContext().getString(R.string.title_remove_widget_dialog, title), new RemoveCallback() {
                // Cancel leaves the item and the pending timer as they are.
                public void onCancel() {

                }

                @Override
                public void onRemove() {
                    onChangeState();
                    mAdapter.removePos(pos);
                }
            }).show();
        }
    }

    @Override
    public void onChangeState() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mRunnable, TIME_DELAY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.add_widget:
                mAdapter.setState(ZeroPageAdapter.STATE.NORMAL);
                mAdapter.saveWidget(getContext());
                showCustomButton(false);
                showAllWidget();
                break;
            case R.id.save_widget:
                mAdapter.setState(ZeroPageAdapter.STATE.NORMAL);
                showCustomButton(false);
                mAdapter.saveWidget(getContext());
                break;
            case R.id.search_box:
                mAdapter.setState(ZeroPageAdapter.STATE.NORMAL);
                showCustomButton(false);
                // startActivity throws when no activity handles global search; that case is
                // swallowed and nothing opens.
                try {
                    Intent i = new Intent("android.search.action.GLOBAL_SEARCH");
                    i.putExtra("query", "");
                    getContext().startActivity(i);
                } catch (Exception e) {
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void enterDrag() {
        showCustomButton(true);
        mAdapter.setState(ZeroPageAdapter.STATE.DRAG);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mRunnable, TIME_DELAY);
    }

    /**
     * Once a hint has been dismissed, any hint passed in is replaced by EMPTY.
     */
    public void setHint(ZeroPageItemType hint) {
        ZeroPageItemType hintType = hint;
        if (mIsHintDismissed) {
            hintType = ZeroPageItemType.EMPTY;
        }
        mAdapter.updateHint(hintType);
    }

    public void setLauncherListener(LauncherListener launcherListener) {
        mLauncherListener = launcherListener;
    }

    @Override
    public void startHintAction(int position) {
        ZeroPageItemType zeroPageItemType = mAdapter.getZeroPageItemType(position);
        if (zeroPageItemType.isHint()) {
            LauncherListener launcherListener = mLauncherListener;
            if (launcherListener != null) {
                if (zeroPageItemType == ZeroPageItemType.HINT_DEFAULT) {
                    launcherListener.startSelectDefaultLauncher("");
                } else {
                    launcherListener.startRequestStoragePermission("");
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(null);
    }

    public void reset() {
        // State is reset and saved only when the adapter has items; the buttons are hidden and the
        // list jumps to the top without animation either way.
        if (mAdapter != null && mAdapter.getItemCount() != 0) {
            mAdapter.setState(ZeroPageAdapter.STATE.NORMAL);
            mAdapter.saveWidget(getContext());
        }

        showCustomButton(false);
        mContainer.scrollToPosition(0);
    }

    /**
     * Buttons become VISIBLE only when the 250 ms show animation ends, and GONE only when the 200
     * ms hide animation ends.
     */
    public void showCustomButton(boolean show) {
        AnimatorSet animations;
        Animator animator;
        AnimatorListenerAdapter listenerAdapter;
        if (show) {
            // Showing is skipped only when both buttons are already visible.
            if (mAdd.getVisibility() == View.VISIBLE && mDone.getVisibility() == View.VISIBLE) return;
            animations = new AnimatorSet();
            animator = AnimatorInflater.loadAnimator(getContext(), R.animator.icon_view_added);
            animator.setTarget(mAdd);
            animator.setTarget(mDone);
            animator.setDuration(250L);
            animator.setInterpolator(new AccelerateInterpolator(1.5f));
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    mAdd.setVisibility(VISIBLE);
                    mDone.setVisibility(VISIBLE);
                }
            };
        } else {
            // Hiding is skipped when either button is already not visible.
            if (mAdd.getVisibility() != View.VISIBLE || mDone.getVisibility() != View.VISIBLE) return;
            animations = new AnimatorSet();
            animator = AnimatorInflater.loadAnimator(getContext(), R.animator.icon_view_remove);
            animator.setTarget(mAdd);
            animator.setTarget(mDone);
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateInterpolator(1.5f));
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    mAdd.setVisibility(GONE);
                    mDone.setVisibility(GONE);
                }
            };
        }

        animations.addListener(listenerAdapter);
        animations.play(animator);
        animations.start();
    }
}
