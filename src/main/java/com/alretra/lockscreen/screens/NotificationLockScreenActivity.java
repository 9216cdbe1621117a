/*
 * Notification options for the lock screen: three switches mirror the AppUtils hide-notification,
 * hide-content and silent-filter settings. Each switch loads its value on create and writes every
 * change back immediately. Changing the silent filter also asks the connected notification
 * listener for a full refresh.
 */
package com.alretra.lockscreen.screens;

import android.os.Bundle;
import android.view.View;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;
import app.lockscreen.shared.util.AppUtils;

public class NotificationLockScreenActivity extends BaseActivity2 implements SwitchView.OnCheckedChangeListener,
        View.OnClickListener {

    private SwitchView hideNotifySwitch;
    private SwitchView hideContentSwitch;
    private SwitchView silentFilterSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.action_back).setOnClickListener(this);

        hideNotifySwitch = findViewById(R.id.switchHideNotify);
        hideNotifySwitch.setOnCheckedChangeListener(this);
        // Each switch starts from its stored flag, so reopening the screen shows the saved
        // choices.
        hideNotifySwitch.setChecked(AppUtils.isHideNotification(this));

        hideContentSwitch = findViewById(R.id.switchHideContent);
        hideContentSwitch.setOnCheckedChangeListener(this);
        hideContentSwitch.setChecked(AppUtils.isHideContent(this));

        silentFilterSwitch = findViewById(R.id.filterSilentNoti);
        silentFilterSwitch.setOnCheckedChangeListener(this);
        silentFilterSwitch.setChecked(AppUtils.isFilterSilentNotification(this));
    }

    @Override
    public void onCheckedChanged(SwitchView v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.switchHideNotify:
                // Hide notification and hide content are only stored here; no refresh is requested
                // for them.
                AppUtils.setHideNotification(this, isChecked);
                break;
            case R.id.switchHideContent:
                AppUtils.setHideContent(this, isChecked);
                break;
            case R.id.filterSilentNoti:
                AppUtils.setFilterSilentNotification(this, isChecked);
                // Only the silent filter triggers a refresh; when the listener is not connected,
                // the new value is just stored.
                NotificationListener appService =
                        NotificationListener.getInstanceIfConnected();
                if (appService != null) {
                    appService.onNotificationFullRefresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled.
        switch (v.getId()) {
            case R.id.action_back:
                this.finish();
                break;
        }
    }
}
