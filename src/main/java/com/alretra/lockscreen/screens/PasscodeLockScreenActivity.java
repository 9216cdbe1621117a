/*
 * Settings screen that turns passcode protection on or off and opens
 * PasscodeChangeLockScreenActivity to set or change the passcode. The switch state is saved
 * through AppUtils. It also decides whether the change row is clickable and which color its label
 * uses. Turning the switch on while no passcode is stored opens the change screen at once.
 */
package com.alretra.lockscreen.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;

import app.lockscreen.shared.util.AppUtils;

public class PasscodeLockScreenActivity extends BaseActivity2 implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
    private TextView changePassCodeDescView;
    private SwitchView switchView;
    private View changePassCodeView;
    /**
     * Static, so every instance of this activity shares it. onCreate reads it from storage again
     * before any view uses it.
     */
    private static boolean passcodeEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passcodeEnabled = AppUtils.isPasscodeEnabled(this);
        setContentView(R.layout.activity_pass_code);

        findViewById(R.id.changePassCode).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        switchView = findViewById(R.id.switchPassCode);
        changePassCodeDescView = findViewById(R.id.changePassCodeDes);

        switchView.setOnCheckedChangeListener(this);
        changePassCodeView = findViewById(R.id.changePassCode);

        switchView.setChecked(passcodeEnabled);
        changePassCodeView.setClickable(passcodeEnabled);
        // Enabled uses the regular action color and disabled the unavailable color, in step with
        // the row's clickability.
        changePassCodeDescView.setTextColor(getColor(passcodeEnabled? R.color.action_back_color: R.color.not_available_color));
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        passcodeEnabled = isChecked;
        AppUtils.setPasscodeEnabled(this, passcodeEnabled);
        changePassCodeView.setClickable(passcodeEnabled);
        changePassCodeDescView.setTextColor(getColor(passcodeEnabled? R.color.action_back_color: R.color.not_available_color));
        // Enabling without a stored passcode opens the passcode setup
        if (AppUtils.getPasscode(this).equals("") && isChecked) {
            // The change screen skips its login step when no passcode is stored, so it starts
            // directly at creating one.
            Intent intent = new Intent(PasscodeLockScreenActivity.this, PasscodeChangeLockScreenActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reachable by touch only while the switch is on, because the row is made
            // non-clickable otherwise.
            case R.id.changePassCode:
                Intent intent = new Intent(PasscodeLockScreenActivity.this, PasscodeChangeLockScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.action_back:
                finish();
                break;
        }
    }


}
