/*
 * The launcher activity's base; subclasses assign mDeviceProfile, and until they do
 * getDeviceProfile returns null.
 */
package com.android.launcher3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launcher activity: owns the device profile the views are sized from.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected DeviceProfile mDeviceProfile;

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }
}
