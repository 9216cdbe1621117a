/*
 * Runs a passcode change in steps: check the stored passcode, type a new one, then type it again
 * to confirm. Each digit tap appends to input and adds a dot to PasscodeView. When PasscodeView
 * calls back through CheckPassListener, onPasscodeComplete switches on the current step and either
 * advances, shows the failure warning or finishes. Nothing is written until the confirmation
 * matches. Then input is locked, and 2.5 seconds later the new length and passcode are saved and
 * the activity closes.
 */
package com.alretra.lockscreen.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.TextViewNumber;

import app.lockscreen.shared.util.AppUtils;

public class PasscodeChangeLockScreenActivity extends LockScreenBaseActivity implements TextViewNumber.OnNumberClickListener, View.OnClickListener, View.OnLongClickListener, PasscodeView.CheckPassListener{

    /**
     * Step the entry is in. onPasscodeComplete switches on it and only ever moves forward, from
     * LOGIN to CREATE_PASS to CONFIRM_PASS.
     */
    enum PasscodeChangeStep {
        LOGIN,
        CREATE_PASS,
        CONFIRM_PASS
    }

    private PasscodeChangeStep step;

    private PasscodeView passcodeView;
    private TextView warningView;
    private TextView passcodeTypeView;

    private TextView descriptionView;

    /**
     * Digits typed for the current step, one character per tap. Every step change and every wrong
     * attempt resets it to empty.
     */
    private String input;
    /**
     * The passcode typed in CREATE_PASS, kept so CONFIRM_PASS can compare the second entry with
     * it.
     */
    private String firstInput;

    /**
     * Length of the passcode being entered. initStep loads it from storage, togglePasscodeType
     * flips it between 4 and 6, and savePasscodeAndFinish stores it with the new passcode.
     */
    private int passcodeLength;
    /**
     * Set once the confirmation matches. Digit taps, delete and long-press clear then do nothing,
     * so input keeps the confirmed value until it is saved.
     */
    private boolean inputLocked;
    /**
     * Completed attempts in the current step, shown in the failure warning. Each show step method
     * resets it to 0.
     */
    private int failCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_code);
        // bindViews runs before initStep loads passcodeLength, so the length it gives PasscodeView
        // is the field's default. The show step methods apply the loaded length afterward.
        bindViews();
        initStep();
    }

    private void initStep() {
        passcodeLength = AppUtils.getPasscodeLength(this);
        String pass = AppUtils.getPasscode(this);

        // No stored passcode yet: skip the login step
        if (pass.equals("")) {
            setStep(PasscodeChangeStep.CREATE_PASS);
            showCreateStep();
        } else {
            setStep(PasscodeChangeStep.LOGIN);
            showLoginStep();
        }
    }

    private void bindViews() {
        ((TextViewNumber) findViewById(R.id.button_0)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_1)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_2)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_3)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_4)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_5)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_6)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_7)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_8)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_9)).setNumberTextViewClick(this);

        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.delete).setOnLongClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        passcodeTypeView = findViewById(R.id.pass_code_type);
        passcodeTypeView.setOnClickListener(this);


        passcodeView = findViewById(R.id.pass_code_view);
        passcodeView.setPasscodeLength(passcodeLength);
        passcodeView.setCheckPassListener(this);
        warningView = findViewById(R.id.warning);
        descriptionView = findViewById(R.id.description);
    }

    /**
     * Reached only from the delayed post in finishWithDelay. By then input holds the confirmed
     * passcode, and the length is saved along with it.
     */
    private void savePasscodeAndFinish() {
        AppUtils.savePasscodeLength(this, passcodeLength);
        AppUtils.savePasscode(this, input);
        setClickableState(false);
        finish();
    }

    private void finishWithDelay() {
        setClickableState(true);
        inputLocked = true;

        // The keypad container is also made non-clickable and non-focusable for the delay, on top
        // of the inputLocked guard in the digit and delete handlers.
        findViewById(R.id.key_board).setClickable(false);
        findViewById(R.id.key_board).setFocusable(false);

        // new Handler() binds to the calling thread's looper, here the main thread, so the save
        // and finish run there 2500 ms later.
        new Handler().postDelayed(this::savePasscodeAndFinish, 2500);
    }

    private void setStep(PasscodeChangeStep stepInput) {
        this.step = stepInput;
    }

    private void showLoginStep() {
        input = "";
        descriptionView.setText(getText(R.string.enter_your_pass_code));
        // The type label names the other length, the one a tap switches to: with length 6 it shows
        // the 4-digit option, otherwise the 6-digit one.
        passcodeTypeView.setText(getText(passcodeLength == 6? R.string.pass_code_type_4: R.string.pass_code_type_6));
        warningView.setVisibility(View.INVISIBLE);
        passcodeView.setPasscodeLength(passcodeLength);
        failCount = 0;
    }

    private void showCreateStep() {
        passcodeTypeView.setVisibility(View.VISIBLE);
        input = "";
        descriptionView.setText(getText(R.string.enter_new_pass_code));
        passcodeTypeView.setText(getText(passcodeLength == 6? R.string.pass_code_type_4: R.string.pass_code_type_6));
        // The stored passcode is kept while this step is shown. A new one is written only
        // by savePasscodeAndFinish, after the confirmation matches.
        passcodeView.setPasscodeLength(passcodeLength);
        failCount = 0;
    }

    private void showConfirmStep() {
        // The length toggle is hidden while confirming, so the second entry uses the length chosen
        // for the first.
        passcodeTypeView.setVisibility(View.INVISIBLE);
        input = "";
        descriptionView.setText(R.string.confirm_new_pass_code);
        passcodeTypeView.setText(getText(passcodeLength == 6? R.string.pass_code_type_4: R.string.pass_code_type_6));
        warningView.setVisibility(View.INVISIBLE);
        passcodeView.setPasscodeLength(passcodeLength);
        failCount = 0;
    }

    /**
     * Slides the dots and description out, and when the exit animation ends, plays the same enter
     * animation on both. Input and dots are cleared at once, not after the animation, so the show
     * step call that follows starts from an empty entry.
     */
    private void animateToNextInput() {
        Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_exit);
        Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_enter);

        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passcodeView.startAnimation(enterAnim);
                descriptionView.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        passcodeView.startAnimation(exitAnim);
        descriptionView.startAnimation(exitAnim);
        warningView.setVisibility(View.INVISIBLE);
        input = "";
        passcodeView.clearDots();
    }

    private void onWrongPasscode() {
        AppUtils.playErrorFeedback(this);
        AppUtils.playErrorAnimation(passcodeView);
        AppUtils.playErrorAnimation(descriptionView);
        warningView.setVisibility(View.VISIBLE);
        // failCount already includes this attempt, because onPasscodeComplete increments it first.
        // For example, the second wrong entry in a step shows 2.
        warningView.setText(getString(R.string.pass_code_failed, failCount));
        input = "";
        passcodeView.clearDots();
    }

    @Override
    public void onPasscodeComplete() {
        // Counted before the check, so a successful entry increments it as well. The show step
        // call that follows then resets it to 0.
        failCount++;
        switch(step) {
            case LOGIN:
                // Read from storage at each completion, so the comparison uses whatever passcode
                // is saved now.
                if (input.equals(AppUtils.getPasscode(this))) {
                    animateToNextInput();
                    setStep(PasscodeChangeStep.CREATE_PASS);
                    showCreateStep();
                } else {
                    onWrongPasscode();
                }
                break;

            case CREATE_PASS:
                // Any completed entry is accepted here. It is checked only against the next step's
                // entry.
                firstInput = input;
                animateToNextInput();
                setStep(PasscodeChangeStep.CONFIRM_PASS);
                showConfirmStep();
                break;

            case CONFIRM_PASS:
                // A mismatch keeps the step and firstInput, so the user retries the confirmation
                // rather than starting over.
                if (input.equals(firstInput)) {
                    finishWithDelay();
                } else {
                    onWrongPasscode();
                }
                break;
        }
    }

    private void deleteLastDigit() {
        if (inputLocked) {
            return;
        }
        // The dot and the character are removed together so the dot count follows the input
        // length.
        passcodeView.removeDot();
        input = AppUtils.removeLastChar(input);
    }

    private void togglePasscodeType() {
        // Any length other than 4 becomes 4. For example, 4 becomes 6 and 6 becomes 4.
        if (passcodeLength == 4) {
            passcodeLength = 6;
        } else {
            passcodeLength = 4;
        }

        passcodeTypeView.setText(getText(passcodeLength == 6? R.string.pass_code_type_4: R.string.pass_code_type_6));
        passcodeView.setPasscodeLength(passcodeLength);
        // The new length is stored with the new passcode, and any partial input is dropped because
        // it was typed for the old length.
        input = "";
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.delete && !inputLocked) {
            passcodeView.clearDots();
            input = "";
        }
        return false;
    }

    @Override
    public void onNumberClick(String text) {
        if (inputLocked) {
            return;
        }

        input = input + text;
        passcodeView.addDot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                deleteLastDigit();
                break;
            case R.id.pass_code_type:
                togglePasscodeType();
                break;
            // Back closes without saving, so the stored passcode and length stay as they were.
            case R.id.action_back:
                finish();
        }
    }

}
