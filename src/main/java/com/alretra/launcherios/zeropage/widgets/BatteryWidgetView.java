/*
 * Shows battery status as a percent image plus three blank slots, redrawn whenever a
 * battery-change broadcast arrives. initView inflates the layout, finds four image views and a
 * text view, draws once, and creates the receiver. Attaching registers that receiver and detaching
 * unregisters it.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;

public class BatteryWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener {

    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private TextView perCent;

    private BroadcastReceiver mReceiver;

    public BatteryWidgetView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Runs on the caller's thread: directly from initView, and from the receiver on the main
     * thread, since it is registered without a handler. The percent bitmap is built using the
     * perCent text view, and the other three slots get the blank bitmap.
     */
    private void loadData() {
        Bitmap perBitmap = com.alretra.launcherios.baterywidget.BatteryImages.createPercentBitmap(mContext, perCent);
        Bitmap blankBitmap = com.alretra.launcherios.baterywidget.BatteryImages.getBlankBitmap();
        mImage1.setImageBitmap(perBitmap);
        mImage2.setImageBitmap(blankBitmap);
        mImage3.setImageBitmap(blankBitmap);
        mImage4.setImageBitmap(blankBitmap);
    }

    /**
     * Because ACTION_BATTERY_CHANGED is sticky, registering triggers one more loadData right away
     * with the current state.
     */
    private void registerBattery() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mReceiver, iFilter);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        // Removes old children and detaches from any parent so repeated calls do not stack
        // layouts; errors are swallowed.
        try {
            this.removeAllViews();

            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        } catch (Throwable e) {
        }
        LayoutInflater.from(mContext).inflate(R.layout.battery_widget_view, this, true);
        mContainer = findViewById(com.karumi.dexter.R.id.container);
        mDelete = findViewById(R.id.delete_button);
        mImage1 = findViewById(R.id.imageView1);
        mImage2 = findViewById(R.id.imageView2);
        mImage3 = findViewById(R.id.imageView3);
        mImage4 = findViewById(R.id.imageView4);
        perCent = findViewById(R.id.textView1);
        loadData();
        // The receiver is created here, so initView must run before onAttachedToWindow registers
        // it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        updateBg();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBattery();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext.unregisterReceiver(mReceiver);
    }
}
