/*
 * Lock screen keypad view that checks a typed passcode against the stored one and reports through
 * PasscodeScreenListener. Digit taps append to input and add dots. When PasscodeView calls
 * onPasscodeComplete, a match notifies onPasscodeCorrect, and a mismatch plays error feedback and
 * clears the entry. One button deletes while digits are typed and cancels when the entry is empty.
 * Becoming visible resets the entry and fades the view in, and hideWithAnimation fades it out.
 */
package com.alretra.lockscreen.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.TextViewNumber;

import app.lockscreen.shared.util.AppUtils;

public class PasscodeScreen extends ConstraintLayout implements TextViewNumber.OnNumberClickListener, PasscodeView.CheckPassListener, View.OnClickListener {

    /**
     * ENTER_PASS is set by any digit tap and makes the bottom button delete. CAN_OUT is set when
     * the entry empties, after a wrong passcode and on becoming visible, and makes the button
     * cancel.
     */
    enum PasscodeScreenState {
        ENTER_PASS,
        CAN_OUT
    }

    private String input;
    /**
     * Null until the first setState call. A bottom button tap in that state takes the cancel
     * branch.
     */
    private PasscodeScreenState state;
    private PasscodeView passcodeView;

    /**
     * Read once in the constructor. initView applies this stored value and does not read storage
     * again.
     */
    private int passcodeLength;
    private TextViewNumber button0;
    private TextViewNumber button1;
    private TextViewNumber button2;
    private TextViewNumber button3;
    private TextViewNumber button4;
    private TextViewNumber button5;
    private TextViewNumber button6;
    private TextViewNumber button7;
    private TextViewNumber button8;
    private TextViewNumber button9;
    private ImageView lockIcon;
    private TextView deleteCancelView;
    private TextView emergencyView;

    public PasscodeScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.input = "";
        loadPasscodeLength(context);
        initView(context);
    }

    private void loadPasscodeLength(Context context) {
        this.passcodeLength = AppUtils.getPasscodeLength(context);
    }

    /**
     * Must be set through setListenerPassCodeScreen before the user can interact. Emergency,
     * cancel and a correct passcode all call it without a null check.
     */
    private PasscodeScreenListener listener;
    public void initView(Context context) {
        // Removes existing children and detaches this view from its parent before inflating, so
        // calling initView again does not stack a second layout. Any failure here is ignored.
        try {
            removeAllViews();
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(PasscodeScreen.this);
            }
        } catch (Throwable t) {
        }


        LayoutInflater.from(context).inflate(R.layout.pass_code_screen, this, true);

        passcodeView = findViewById(R.id.pass_code_view);
        passcodeView.setCheckPassListener(this);
        passcodeView.setPasscodeLength(passcodeLength);

        deleteCancelView = findViewById(R.id.delete_cancel); deleteCancelView.setOnClickListener(this);

        emergencyView = findViewById(R.id.emergency); emergencyView.setOnClickListener(this);

        lockIcon = findViewById(R.id.icon_lock);

        button0 = findViewById(R.id.button_0); button0.setNumberTextViewClick(this);
        button1 = findViewById(R.id.button_1); button1.setNumberTextViewClick(this);
        button2 = findViewById(R.id.button_2); button2.setNumberTextViewClick(this);
        button3 = findViewById(R.id.button_3); button3.setNumberTextViewClick(this);
        button4 = findViewById(R.id.button_4); button4.setNumberTextViewClick(this);
        button5 = findViewById(R.id.button_5);button5.setNumberTextViewClick(this);
        button6 = findViewById(R.id.button_6);button6.setNumberTextViewClick(this);
        button7 = findViewById(R.id.button_7);button7.setNumberTextViewClick(this);
        button8 = findViewById(R.id.button_8);button8.setNumberTextViewClick(this);
        button9 = findViewById(R.id.button_9);button9.setNumberTextViewClick(this);

        // Starts fully transparent and only appears through the fade in onVisibilityChanged.
        setAlpha(0);
    }

    public void clearInput() {
        resetInput();
    }

    public void hideWithAnimation() {
        button0.hide(); button1.hide(); button2.hide(); button3.hide(); button4.hide(); button5.hide(); button6.hide(); button7.hide(); button8.hide(); button9.hide();
        // The two text buttons fade out within 50 ms. The whole screen fades after a 130 ms delay
        // over 300 ms, after the keys have started hiding.
        deleteCancelView.animate().setDuration(50L).setInterpolator(new DecelerateInterpolator()).alpha(0).start();
        emergencyView.animate().setDuration(50L).setInterpolator(new DecelerateInterpolator()).alpha(0).start();
        animate().setStartDelay(130L).setDuration(300).setInterpolator(new AccelerateInterpolator()).alpha(0).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emergency:
                listener.onEmergency();
                break;
            case R.id.delete_cancel:
                // The same button deletes a digit while typing and cancels otherwise
                if (state == PasscodeScreenState.ENTER_PASS) {
                    // For example, input 12 becomes 1 and stays ENTER_PASS. The next tap empties
                    // it and switches to CAN_OUT, so a third tap cancels.
                    input = AppUtils.removeLastChar(input);
                    passcodeView.removeDot();
                    if (input.equals("")) {
                        setState(PasscodeScreenState.CAN_OUT);
                    }
                } else {
                    listener.onBackPressed();
                }
                break;
        }
    }

    /**
     * Plays error feedback and error animations on the dots and lock icon, then empties the entry.
     * The public clearInput runs it too, so an outside clear also plays the error feedback.
     */
    private void resetInput() {
        AppUtils.playErrorFeedback(getContext());
        AppUtils.playErrorAnimation(passcodeView);
        AppUtils.playErrorAnimation(lockIcon);
        input = "";
        passcodeView.clearDots();
    }

    private void setState(PasscodeScreenState screenState) {
        this.state = screenState;
        deleteCancelView.setText(getContext().getText(this.state == PasscodeScreenState.ENTER_PASS? R.string.delete_state: R.string.cancel_state));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            input = "";
            passcodeView.clearDots();
            setState(PasscodeScreenState.CAN_OUT);
            deleteCancelView.animate().setDuration(50L).setInterpolator(new DecelerateInterpolator()).alpha(1).start();
            emergencyView.animate().setDuration(50L).setInterpolator(new DecelerateInterpolator()).alpha(1).start();
            // setStartDelay(0) is needed because the view's animator keeps the 130 ms delay that
            // hideWithAnimation set for later animations.
            animate().translationY(0).setStartDelay(0L).setDuration(500L).setInterpolator(new DecelerateInterpolator()).alpha(1).start();
        } else {
            // A hidden screen drops to alpha 0, so the next show fades in from transparent.
            setAlpha(0);
        }
    }

    public void setListenerPassCodeScreen(PasscodeScreenListener passCodeListener){
        this.listener = passCodeListener;
    }

    @Override
    public void onPasscodeComplete() {
        // Compared with storage at each completion, so a passcode saved while this view exists is
        // the one used.
        if(input.equals(AppUtils.getPasscode(getContext())))
            listener.onPasscodeCorrect();
        else {
            clearInput();
            setState(PasscodeScreenState.CAN_OUT);
        }
    }

    @Override
    public void onNumberClick(String num) {
        // Any digit turns the bottom button into delete.
        setState(PasscodeScreenState.ENTER_PASS);
        input = input + num;
        passcodeView.addDot();
    }

    public interface PasscodeScreenListener {
        public void onPasscodeCorrect();
        public void onBackPressed();
        public void onEmergency();
    }
}
