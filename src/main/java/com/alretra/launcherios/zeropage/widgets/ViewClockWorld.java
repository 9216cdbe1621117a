/*
 * Shows four analog clocks, each with a face ImageView, a second-hand ImageView with its own
 * rotation animator, and a three-line label. setItemWidgetClock fixes the four cities in list
 * order, so indices 0 to 3 feed views 1 to 4, and draws faces and labels once. Attaching registers
 * the broadcast receiver and starts the rotations, and detaching undoes both. Screen off cancels
 * the rotations, screen on redraws faces and hands and restarts them, and each time tick redraws
 * the faces. All bitmap work here runs synchronously on the calling thread, which for these
 * broadcasts is the main thread.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.util.ClockUtils;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.model.ItemTimeShow;

import java.util.ArrayList;

public class ViewClockWorld extends BlurConstraintLayoutWidget {
    /**
     * Screen width less twice dp15, in pixels. Each clock radius is 23.6% of it, so 990 gives
     * (int)233.64 = 233, and screenOnOff and updateTime do nothing unless it is positive.
     */
    private final int width;
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final ImageView imageView3;
    private final ImageView imageView4;
    private final TextView textView1;
    private final TextView textView2;
    private final TextView textView3;
    private final TextView textView4;
    /**
     * setItemWidgetClock fills this with exactly four cities, and screenOnOff and updateTime read
     * indices 0 to 3, so it must be filled in the constructor before any broadcast arrives.
     */
    protected final ArrayList<ItemTimeShow> itemTimeShows = new ArrayList<>();

    private final ImageView imSec1;
    private final ImageView imSec2;
    private final ImageView imSec3;
    private final ImageView imSec4;
    /**
     * The four animators are always started and cancelled together, so the isRunning checks look
     * at aRotate1 alone on behalf of all four.
     */
    private final ObjectAnimator aRotate1;
    private final ObjectAnimator aRotate2;
    private final ObjectAnimator aRotate3;
    private final ObjectAnimator aRotate4;

    public ViewClockWorld(Context context) {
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
        layoutInflater.inflate(R.layout.battery_widget_view, this, true);
        int padding = OtherUtils.getWidthScreen(context) - 2 * getResources().getDimensionPixelSize(R.dimen.dp15);
        width = padding;
        mDelete = this.findViewById(R.id.delete_button);
        // mContainer must be found here because updateBg, called at the end of the constructor,
        // sets its background.
        mContainer = this.findViewById(R.id.container);

        imageView1 = (ImageView) this.findViewById(R.id.imageView1);
        imageView2 = (ImageView) this.findViewById(R.id.imageView2);
        imageView3 = (ImageView) this.findViewById(R.id.imageView3);
        imageView4 = (ImageView) this.findViewById(R.id.imageView4);

        textView1 = (TextView) this.findViewById(R.id.textView1);
        textView2 = (TextView) this.findViewById(R.id.textView2);
        textView3 = (TextView) this.findViewById(R.id.textView3);
        textView4 = (TextView) this.findViewById(R.id.textView4);

        textView1.setTextColor(Color.LTGRAY);
        textView2.setTextColor(Color.LTGRAY);
        textView3.setTextColor(Color.LTGRAY);
        textView4.setTextColor(Color.LTGRAY);

        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so that density or font
        // scale is not applied a second time.
        float size = getResources().getDimensionPixelSize(R.dimen.text_size_4);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        imSec1 = (ImageView) this.findViewById(R.id.imageView1Sec);
        imSec2 = (ImageView) this.findViewById(R.id.imageView2Sec);
        imSec3 = (ImageView) this.findViewById(R.id.imageView3Sec);
        imSec4 = (ImageView) this.findViewById(R.id.imageView4Sec);

        // Each clock face is drawn at 23.6% of the widget width.
        Bitmap bm = ClockUtils.createSecondHandBitmap((int)(width * 23.6f / 100));

        // All four hands share one bitmap until screen on gives each its own.
        imSec1.setImageBitmap(bm);
        imSec2.setImageBitmap(bm);
        imSec3.setImageBitmap(bm);
        imSec4.setImageBitmap(bm);

        aRotate1 = ClockUtils.createRotateAnimator(imSec1);
        aRotate2 = ClockUtils.createRotateAnimator(imSec2);
        aRotate3 = ClockUtils.createRotateAnimator(imSec3);
        aRotate4 = ClockUtils.createRotateAnimator(imSec4);

        aRotate1.start();
        aRotate2.start();
        aRotate3.start();
        aRotate4.start();

        // setItemWidgetClock needs width and the views found above, and updateBg needs mContainer,
        // so both calls come last.
        setItemWidgetClock();
        updateBg();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(mReceiver, filter);
        // Restarts the rotations after an earlier detach cancelled them, and only when they are
        // stopped.
        if (!aRotate1.isRunning()) {
            aRotate1.start();
            aRotate2.start();
            aRotate3.start();
            aRotate4.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow: the receiver is removed and all four rotations stop while
        // the widget is off the window.
        getContext().unregisterReceiver(mReceiver);
        aRotate1.cancel();
        aRotate2.cancel();
        aRotate3.cancel();
        aRotate4.cancel();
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
     * Screen off cancels all four rotations if they are running. Screen on, with them stopped,
     * redraws each face for its city, gives each hand a freshly drawn bitmap at the face radius,
     * and then restarts the four rotations.
     */
    public void screenOnOff(boolean screenOn) {
        if (width > 0) {
            if (screenOn) {
                if (!aRotate1.isRunning()) {
                    int radius = (int) (width * 23.6f / 100);
                    Bitmap bm1 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(0));
                    Bitmap bm2 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(1));
                    Bitmap bm3 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(2));
                    Bitmap bm4 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(3));
                    imageView1.setImageBitmap(bm1);
                    imageView2.setImageBitmap(bm2);
                    imageView3.setImageBitmap(bm3);
                    imageView4.setImageBitmap(bm4);

                    imSec1.setImageBitmap(ClockUtils.createSecondHandBitmap(radius));
                    imSec2.setImageBitmap(ClockUtils.createSecondHandBitmap(radius));
                    imSec3.setImageBitmap(ClockUtils.createSecondHandBitmap(radius));
                    imSec4.setImageBitmap(ClockUtils.createSecondHandBitmap(radius));

                    aRotate1.start();
                    aRotate2.start();
                    aRotate3.start();
                    aRotate4.start();
                }
            } else {
                if (aRotate1.isRunning()) {
                    aRotate1.cancel();
                    aRotate2.cancel();
                    aRotate3.cancel();
                    aRotate4.cancel();
                }
            }
        }
    }

    /**
     * Rebuilds the list with four fixed cities, and their order decides which view shows which
     * city. Faces and labels are drawn only here, while updateTime redraws faces alone, so each
     * label keeps the text built here.
     */
    public void setItemWidgetClock() {
        itemTimeShows.clear();
        ItemTimeShow now = new ItemTimeShow("IND", "Indo","Jakatar", "+0900", "Now");
        ItemTimeShow city1 = new ItemTimeShow("FRA", "France","Europe/Paris", "+0100", "Paris");
        ItemTimeShow city2 = new ItemTimeShow("USA", "United States","America/New_York", "-0400", "New York");
        ItemTimeShow city3 = new ItemTimeShow("GBR", "United Kingdom","Europe/London", "+0000", "London");
        itemTimeShows.add(now);
        itemTimeShows.add(city1);
        itemTimeShows.add(city2);
        itemTimeShows.add(city3);

        int radius = (int) (width * 23.6f / 100);

        Bitmap bm1 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, now);
        Bitmap bm2 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, city1);
        Bitmap bm3 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, city2);
        Bitmap bm4 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, city3);
        imageView1.setImageBitmap(bm1);
        imageView2.setImageBitmap(bm2);
        imageView3.setImageBitmap(bm3);
        imageView4.setImageBitmap(bm4);

        // Each label has three lines: the city's shortname, then its day text and its offset text,
        // both from ClockUtils.
        String text1 = now.shortname + "\n" + ClockUtils.getDayText(getContext(), now) + "\n" + ClockUtils.getOffsetText(now);
        String text2 = city1.shortname + "\n" + ClockUtils.getDayText(getContext(), city1) + "\n" + ClockUtils.getOffsetText(city1);
        String text3 = city2.shortname + "\n" + ClockUtils.getDayText(getContext(), city2) + "\n" + ClockUtils.getOffsetText(city2);
        String text4 = city3.shortname + "\n" + ClockUtils.getDayText(getContext(), city3) + "\n" + ClockUtils.getOffsetText(city3);

        textView1.setText(text1);
        textView2.setText(text2);
        textView3.setText(text3);
        textView4.setText(text4);
    }

    /**
     * Replaces the inherited background with a fixed black card drawable on the container.
     */
    @Override
    public void updateBg() {
        mContainer.setBackgroundResource(R.drawable.custom_card_bg_black);
    }

    /**
     * On each time tick, redraws all four faces from their cities at the same radius. Hands,
     * rotations and labels are left as they are.
     */
    public void updateTime() {
        if (width > 0) {
            int radius = (int) (width * 23.6f / 100);
            Bitmap bm1 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(0));
            Bitmap bm2 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(1));
            Bitmap bm3 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(2));
            Bitmap bm4 = ClockUtils.createClockBitmap(getContext(), radius, 0, false, false, false, itemTimeShows.get(3));
            imageView1.setImageBitmap(bm1);
            imageView2.setImageBitmap(bm2);
            imageView3.setImageBitmap(bm3);
            imageView4.setImageBitmap(bm4);
        }
    }

}
