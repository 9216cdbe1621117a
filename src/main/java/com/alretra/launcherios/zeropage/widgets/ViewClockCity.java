/*
 * Shows one analog clock in a rounded black card. A face bitmap and a second-hand bitmap sit in
 * the same card, and an ObjectAnimator rotates the hand. The constructor builds the views, starts
 * the rotation and calls setItemWidgetClock to fill mItemTimeShows and render the face. While
 * attached, a receiver cancels the rotation on screen off, redraws both bitmaps and restarts it on
 * screen on, and redraws the face on each time tick. Renders run on an RxJava io thread and are
 * applied on the main thread, and their Disposables are kept in mCompositeDisposable.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.util.ClockUtils;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.model.ItemTimeShow;

import java.util.ArrayList;

public class ViewClockCity extends BlurConstraintLayoutWidget {
    /**
     * Screen width less twice dp15, in pixels: a 1080 px screen with dp15 at 45 px gives 990.
     * Every clock radius is 23.6% of it, and screenOnOff and updateTime do nothing unless it is
     * positive.
     */
    private final int mWidth;
    private final ImageView mImageView;
    private final ImageView mImSec;
    /**
     * setItemWidgetClock fills this with exactly one city, and screenOnOff and updateTime read
     * index 0, so it must be filled before either runs.
     */
    protected final ArrayList<ItemTimeShow> mItemTimeShows = new ArrayList<>();
    private final ObjectAnimator mARotate;
    private RelativeLayout mRlView;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public ViewClockCity(Context context) {
        super(context);
        setupType(1);
        try {
            // Clears any children and detaches from a parent before inflating; any Throwable here
            // is ignored so construction still goes on to inflate the layout.
            this.removeAllViews();
            final ViewParent parent = this.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(this);
            }
        } catch (Throwable ignored) {
        }
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.inflate(R.layout.clock_widget, this, true);

        int padding = OtherUtils.getWidthScreen(context) - 2 * getResources().getDimensionPixelSize(R.dimen.dp15);
        mWidth = padding;
        mDelete = this.findViewById(R.id.delete_button);
        mRlView = this.findViewById(R.id.rlView);
        CardView cardView = new CardView(getContext());
        mImageView = new ImageView(getContext());
        mImageView.setId(R.id.clock);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Face and hand both fill the card, and the hand is added second so it is drawn over the
        // face.
        cardView.addView(this.mImageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImSec = new ImageView(getContext());
        mImSec.setId(R.id.counter_clockwise);
        mImSec.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cardView.addView(this.mImSec, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The card is a square 40% of screen width, 432 px on a 1080 px screen, with corners
        // rounded at 17% of that side, about 73 px.
        int dimensionSize = (int) (OtherUtils.getWidthScreen(getContext()) * 0.40f);
        ViewGroup.MarginLayoutParams lp = new RecyclerView.LayoutParams(dimensionSize, dimensionSize);
        lp.setMargins(0, 0, 0, 0);

        cardView.setRadius(dimensionSize * 0.17f);
        cardView.setLayoutParams(lp);
        cardView.setElevation(50f);
        cardView.setCardBackgroundColor(Color.BLACK);
        cardView.setCardElevation(0);

        mRlView.addView(cardView);

        // The clock face is drawn at 23.6% of the widget width.
        mImSec.setImageBitmap(ClockUtils.createSecondHandBitmap((int) (mWidth * 23.6f / 100)));

        mARotate = ClockUtils.createRotateAnimator(mImSec);
        mARotate.start();

        // Must run after mWidth is set, because the face radius comes from it.
        setItemWidgetClock();
        updateDeleteButtonMargin(dimensionSize);
    }

    /**
     * fromCallable defers drawing until subscription, so the render happens on the caller's
     * subscribeOn scheduler, and any exception reaches the subscriber's error callback.
     */
    private io.reactivex.rxjava3.core.Observable<Bitmap> getClockBgBitmap(Context context, int radius, ItemTimeShow item) {
        return io.reactivex.rxjava3.core.Observable.fromCallable(() -> ClockUtils.createClockBitmap(context, radius, 0, false, false, false, item));
    }

    private io.reactivex.rxjava3.core.Observable<Bitmap> getSecondBitmap(int width) {
        return io.reactivex.rxjava3.core.Observable.fromCallable(() -> ClockUtils.createSecondHandBitmap(width));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterReceiver in onDetachedFromWindow, so broadcasts are handled only
        // while attached. ACTION_TIME_TICK is sent once a minute to receivers registered in code
        // like this one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOnOff(false);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOnOff(true);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                updateTime();
            }
        }
    };

    /**
     * Screen on, with the rotation stopped, renders the first city's face and a new second hand
     * together. zip emits one pair only after both renders finish, and the main-thread callback
     * swaps both images before restarting the rotation. If either render fails, the error is
     * logged and the rotation stays stopped.
     */
    public void screenOnOff(boolean screenOn) {
        if (mWidth > 0) {
            if (screenOn) {
                if (!mARotate.isRunning()) {
                    int radius = (int) (mWidth * 23.6f / 100);
                    io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Observable.zip(getClockBgBitmap(getContext(), radius, mItemTimeShows.get(0)),
                                    getSecondBitmap(mWidth),
                                    androidx.core.util.Pair::new)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                mImageView.setImageBitmap((Bitmap) result.first);
                                mImSec.setImageBitmap((Bitmap) result.second);
                                mARotate.start();
                            }, throwable -> AppLogger.error("ClockWidget", "screenOnOff: Failed to load bitmap"));
                    mCompositeDisposable.add(disposable);
                }
            } else {
                if (mARotate.isRunning()) {
                    mARotate.cancel();
                }
            }
        }
    }

    /**
     * Replaces the list with its single fixed city and renders that face in the background. With
     * mWidth 990 the radius is (int)(990 × 23.6 / 100) = 233.
     */
    public void setItemWidgetClock() {
        mItemTimeShows.clear();
        ItemTimeShow city = new ItemTimeShow("IND", "Indo", "Jakatar", "+0900", "Now");
        mItemTimeShows.add(city);
        int radius = (int) (mWidth * 23.6f / 100);
        io.reactivex.rxjava3.disposables.Disposable disposable = getClockBgBitmap(getContext(), radius, city)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mImageView::setImageBitmap, throwable -> AppLogger.error("ClockWidget", "setItemWidgetClock: Failed to load bitmap"));
        mCompositeDisposable.add(disposable);
    }

    /**
     * Runs on each time tick and re-renders only the face for index 0, leaving the hand and its
     * rotation as they are.
     */
    public void updateTime() {
        if (mWidth > 0) {
            int radius = (int) (mWidth * 23.6f / 100);
            io.reactivex.rxjava3.disposables.Disposable disposable = getClockBgBitmap(getContext(), radius, mItemTimeShows.get(0))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(mImageView::setImageBitmap, throwable -> AppLogger.error("ClockWidget", "updateTime: Failed to load bitmap"));
            mCompositeDisposable.add(disposable);
        }
    }

}
