/*
 * Card-style view that shows a preparing message. Once startTransformingText is called, it steps
 * through the strings in PREPARE_TEXT_RES, fading each one in, with the steps spaced evenly across
 * five seconds.
 */
package com.alretra.launcherios.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;

public class PrepareView extends ConstraintLayout {
    private final static int[] PREPARE_TEXT_RES = new int[]{
            R.string.setting_up,
            R.string.optimizing,
    };
    private final Context mContext;
    private Animation mFadeIn;
    private TextView mTitleText;
    private long mDelay = 1000;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {
        try {
            // Removes existing children and takes this view out of its parent if it has one, so
            // calling initView again rebuilds the content; errors here are ignored.
            this.removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(PrepareView.this);
            }
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(mContext).inflate(R.layout.prepare_layout, this, true);
        setBackgroundResource(R.drawable.custom_card_bg_normal);
        mTitleText = findViewById(R.id.title_view);
        mTitleText.setText(R.string.prepare_launcher);
        // Splits five seconds across the steps: with two strings each step waits 2500 ms, and the
        // fade lasts 2500 / 3 = 833 ms after integer division.
        mDelay = 5000 / PREPARE_TEXT_RES.length;
        mFadeIn = new AlphaAnimation(0.0f, 1.0f);
        mFadeIn.setDuration(mDelay / 3);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void startTransformingText() {
        transformText(0);
    }

    /**
     * Each call posts the next change after mDelay and recurses from inside the posted task. With
     * two strings the text changes at 2500 ms and 5000 ms after startTransformingText, and an
     * index past the end stops the chain. The same mFadeIn animation is restarted at every step.
     */
    public void transformText(int index) {
        if (index >= PREPARE_TEXT_RES.length) {
            return;
        }
        postDelayed(() -> {
            mTitleText.startAnimation(mFadeIn);
            mTitleText.setText(PREPARE_TEXT_RES[index]);
            transformText(index + 1);
        }, mDelay);
    }
}
