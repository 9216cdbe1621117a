/*
 * Two overlaid buttons, clear and delete, cross-faded with 286 ms animations. state records which
 * one is showing: 1 means delete, 2 means clear. Each time the view becomes visible it resets to
 * the delete button. A tap on the delete button switches to the clear button, and a tap while the
 * clear button shows calls the listener's onClear when one is set.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;

public class ClearButton extends ConstraintLayout implements View.OnClickListener {
    public View clearButtonView;
    public int duration = 286;
    public ClearButton.OnClearListener listener;
    /**
     * Starts at 2 so that the reset in initView, which skips when state is already 1, actually
     * runs and fades to the delete button.
     */
    public int state = 2;
    public View deleteButtonView;

    public ClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        View view = inflate(getContext(), R.layout.clear_button, this);
        clearButtonView = view.findViewById(R.id.clear_button);
        deleteButtonView = view.findViewById(R.id.delete_button);
        deleteButtonView.setOnClickListener(this);
        clearButtonView.setOnClickListener(this);
        reset();
    }

    public void showClearButton() {
        // Does nothing when the clear button already shows, so repeated calls don't restart the
        // animation.
        if (state != 2) {
            clearButtonView
                    .animate()
                    .setDuration(duration)
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setInterpolator(new LinearInterpolator())
                    .start();
            deleteButtonView.animate().setDuration(duration).alpha(0.0f).start();
            state = 2;
        }
    }

    public void showDeleteButton() {
        if (this.state != 1) {
            clearButtonView
                    .animate()
                    .setDuration(duration)
                    .alpha(0.0f)
                    .setInterpolator(new LinearInterpolator())
                    .start();
            deleteButtonView.animate().setDuration(duration).alpha(1.0f).start();
            state = 1;
        }
    }

    @Override
    public void onClick(View view) {
        OnClearListener onClearListener = listener;
        int state1 = state;
        if (onClearListener != null && state1 == 2) {
            onClearListener.onClear();
        } else if (state1 == 2) {
            showDeleteButton();
            state = 1;
        } else if (state1 == 1) {
            showClearButton();
            state = 2;
        }
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (visibility == View.VISIBLE) {
            reset();
        }
    }

    public void reset() {
        showDeleteButton();
        state = 1;
    }

    public void setButtonClickListener(ClearButton.OnClearListener listener) {
        this.listener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
