/*
 * A zero-page widget that shows up to eight predicted apps in a four-column grid that does not
 * scroll, inside a blurred card. initView inflates the layout, builds the adapter over a shared
 * list and schedules a background load 100 ms later. GetPredictApps copies the predictions off the
 * main thread, then posts them into that same list. While the view is attached, a receiver for the
 * change action schedules a fresh load, and a burst of events collapses into one reload a second
 * after the last one.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherModel;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.allapps.AlphabeticalAppsList;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.controller.PredictsAdapter;

import java.util.ArrayList;

public class PredictWidgetView extends BlurConstraintLayoutWidget {
    /**
     * A broadcast with this action makes an attached widget reload its predictions.
     */
    public static final String ACTION_PREDICT_CHANGE = "PREDICT_CHANGE";

    private CardView mCardView;
    private PredictsAdapter predictAdapterOne;
    private ArrayList<AppInfo> arrPredictOne;
    /**
     * Created in initView, so onAttachedToWindow relies on initView having run first.
     */
    public Handler mHandler;
    public Runnable mLoadDataRunnable;
    private BroadcastReceiver mPredictChangeReceiver;

    public PredictWidgetView(Context context) {
        this(context, null);
    }

    public PredictWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PredictWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean onItemLongClick(View v) {
        return this.performLongClick();
    }

    /**
     * The receiver runs on the worker looper, which is why onReceive only reschedules work on
     * mHandler. Unregistering a receiver that is not registered throws IllegalArgumentException,
     * so calls must stay paired with attach and detach.
     */
    private void registerPredictChange(boolean b) {
        if (b) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PREDICT_CHANGE);
            mContext.registerReceiver(mPredictChangeReceiver, intentFilter, null,
                    new Handler(LauncherModel.getWorkerLooper()));
        } else {
            mContext.unregisterReceiver(mPredictChangeReceiver);
        }
    }

    /**
     * The overlay and the container get the same minimum height so they cover the whole widget.
     */
    private void updateMinHeight() {
        int metrics = getWidgetMinHeight();
        findViewById(R.id.over_view).setMinimumHeight(metrics);
        mContainer.setMinimumHeight(metrics);
    }

    @Override
    public void enterDrag() {
        super.enterDrag();
        if (predictAdapterOne != null) {
            predictAdapterOne.setClickable(false);
        }
    }

    @Override
    public void exitDrag() {
        super.exitDrag();
        if (predictAdapterOne != null) {
            predictAdapterOne.setClickable(true);
        }
    }

    public void getFavoriteContacts() {
        new GetPredictApps().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        setupType(1);

        // Clearing the children and detaching from any parent lets initView inflate again without
        // duplicate layouts. Any failure here is ignored.
        try {
            removeAllViews();
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Throwable tr) {
        }
        LayoutInflater.from(mContext).inflate(R.layout.app_suggestions_widget, this, true);
        mCardView = findViewById(R.id.cardRadius);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.card_view_min_height));
        mContainer = findViewById(com.karumi.dexter.R.id.container);
        mDelete = findViewById(R.id.delete_button);
        RecyclerView suggestionView = findViewById(R.id.suggestion_one);
        updateMinHeight();
        // The cast assumes the grid's parent is a LinearLayout. The top margin is set equal to the
        // launcher's icon text size.
        ViewGroup.LayoutParams params = suggestionView.getLayoutParams();
        ((LinearLayout.LayoutParams) params).topMargin = Launcher.getLauncher(mContext).getDeviceProfile().iconTextSizePx;

        suggestionView.setLongClickable(false);
        // Vertical scrolling is turned off, so every row lays out inside the card. Eight apps fill
        // two rows of four.
        GridLayoutManager layoutManager =
                new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        suggestionView.setLayoutManager(layoutManager);

        arrPredictOne = new ArrayList<>();
        predictAdapterOne =
                new PredictsAdapter(
                        mLauncher,
                        arrPredictOne,
                        mLauncher,
                        this::onItemLongClick,
                        isDark);
        suggestionView.setAdapter(predictAdapterOne);
        mHandler = new Handler();
        // The runnable is kept so the receiver and onAttachedToWindow can reschedule the same
        // load.
        mHandler.postDelayed(mLoadDataRunnable = this::getFavoriteContacts, 100);
        mPredictChangeReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Clearing every pending message before reposting resets the timer. For
                        // example, broadcasts at 0 s and 0.5 s give a single load at 1.5 s.
                        PredictWidgetView.this.mHandler.removeCallbacksAndMessages(null);
                        PredictWidgetView.this.mHandler.postDelayed(mLoadDataRunnable, 1000);
                    }
                };
        // The corner radius is 17% of 40% of the screen width. On a 1080 px screen, size is 432
        // and the radius is about 73.4 px.
        int size = (int) (0.4f * OtherUtils.getWidthScreen(context));
        mCardView.setElevation(0f);
        mCardView.setCardBackgroundColor(Color.TRANSPARENT);
        mCardView.setRadius(size * 0.17f);
        updateBg();
        updateDeleteButtonMargin(size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerPredictChange(true);

        // A load is scheduled on attach only when nothing has loaded yet.
        if (arrPredictOne == null
                || arrPredictOne.isEmpty()) {
            mHandler.postDelayed(mLoadDataRunnable, 700);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        registerPredictChange(false);
    }

    @Override
    public void updateBg() {
        super.updateBg();
        // This needs the adapter to exist; initView calls it only after creating the adapter.
        predictAdapterOne.setTextColor(isDark);
    }

    @SuppressLint("StaticFieldLeak")
    public class GetPredictApps extends AsyncTask<Void, Void, Integer> {
        /**
         * Each task fills its own list, so overlapping tasks never share partial results.
         */
        private final ArrayList<AppInfo> mResult = new ArrayList<>();

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                AlphabeticalAppsList mApps = mLauncher.getAppList();
                // At most eight apps are copied, and the predicted list is read again on each
                // pass. If the list shrinks meanwhile, the caught exception returns 0 and keeps
                // what was already copied. The returned count is the full list size and is not
                // used afterward.
                for (int i = 0; i < mApps.getPredictedApps().size() && i < 8; i++) {
                    mResult.add(mApps.getPredictedApps().get(i));
                }
                return mApps.getPredictedApps().size();
            } catch (IndexOutOfBoundsException e) {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The update is queued on the view, and the same list instance the adapter was built
            // with is cleared and refilled.
            post(
                    () -> {
                        try {
                            arrPredictOne.clear();
                            arrPredictOne.addAll(mResult);
                            predictAdapterOne.updateData(arrPredictOne);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }
}
