package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Pixel sizes of the home screen for the current display: icon and label sizes, the dock height
 * and the page indicator's place.
 */
public class DeviceProfile {
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile dp);
    }

    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;
    public final int iconSizePx;
    public final float iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int hotseatBarSizePx;
    public final int pageIndicatorSizePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        iconSizePx = InvariantDeviceProfile.dpToPx(res, inv.iconSize);
        iconTextSizePx = inv.iconTextSize * dm.scaledDensity;
        iconDrawablePaddingPx = InvariantDeviceProfile.dpToPx(res, 4);
        pageIndicatorSizePx = InvariantDeviceProfile.dpToPx(res, 24);
        hotseatBarSizePx = iconSizePx + InvariantDeviceProfile.dpToPx(res, 32);
    }

    public int getPageIndicatorBottomMargin() {
        return hotseatBarSizePx;
    }
}
