/*
 * Shows the battery widget as a square rounded card whose image is rendered off the main thread
 * and redrawn on each battery-change broadcast. initView builds the views and the receiver.
 * Attaching to a window registers the receiver and detaching unregisters it, so initView has to
 * run before the view is attached.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.alretra.launcherios.basewidget.WidgetUtils;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;

public class BatteryWidget extends BlurConstraintLayoutWidget {

    private CardView mCardView;
    private ImageView mImageView;
    private BroadcastReceiver mReceiver;
    private RelativeLayout rlView;

    public BatteryWidget(Context context) {
        super(context);
    }


    /**
     * Renders the image on a new thread for each call and posts the bitmap back, because views may
     * only be changed on the main thread.
     */
    private void loadData() {
        new Thread(() -> {
            ItemWidget itemWidget = new ItemWidget(1);
            itemWidget.setType(WidgetType.BATTERY);
            Bitmap clockBitmap = WidgetUtils.getWidgetBitmap(getContext(), itemWidget);
            post(() ->
                    mImageView.setImageBitmap(clockBitmap));
        }).start();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * intent at once. That first delivery is what loads the image, since initView never calls
     * loadData.
     */
    private void registerBattery() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mReceiver, iFilter);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        try {
            // Clears old children and detaches from any parent before inflating; failures here are
            // ignored.
            this.removeAllViews();

            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        } catch (Throwable e) {
        }
        LayoutInflater.from(mContext).inflate(R.layout.battery_widget, this, true);
        rlView = findViewById(R.id.rlView);
        mDelete = findViewById(R.id.delete_button);
        mCardView = new CardView(getContext());
        mImageView = new ImageView(getContext());
        mImageView.setId(R.id.battery_image);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCardView.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The card is a square 40% of the screen width, with corners at 17% of that side. On a
        // 1080-pixel-wide screen it is 432 by 432 pixels, with a radius of about 73.
        int margin = (int) (OtherUtils.getWidthScreen(getContext()) * 0.4f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(margin, margin);
        params.setMargins(0, 0, 0, 0);
        mCardView.setRadius(margin * 0.17f);
        mCardView.setLayoutParams(params);
        mCardView.setElevation(50);
        mCardView.setCardBackgroundColor(Color.TRANSPARENT);
        mCardView.setCardElevation(0);

        rlView.addView(mCardView);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };

        // Receives the card's side length, the same value used for the card size.
        updateDeleteButtonMargin(margin);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBattery();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in onAttachedToWindow, so each detach undoes one attach.
        mContext.unregisterReceiver(mReceiver);
    }
}
