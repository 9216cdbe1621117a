package app.ads;

import android.content.Context;

import ads.AppConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Điều kiện hiển thị native ad trên launcher: key không bị tắt và user đã dùng app đủ số ngày tối thiểu.
 */
public abstract class NativeAdGate {

    /**
     * @param keyConfig hậu tố cho key disable_native_ads_launcher_&lt;key&gt;
     *                  và min_active_day_native_ads_&lt;key&gt;.
     */
    public static boolean isNativeAdEnabled(Context context, String keyConfig) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(keyConfig, "keyConfig");
        // The disable flag is checked first and wins whatever the day count is.
        if (AppConfig.getInstance().getBoolean("disable_native_ads_launcher_" + keyConfig)) {
            return false;
        }
        // A missing key gives 0, so the ad shows from the first day.
        long minDays = AppConfig.getInstance().getLongOrDefault("min_active_day_native_ads_" + keyConfig, 0L);
        long firstMs = eventconfig.AppConfig.getFirstLaunchTime(context);
        // Whole days since first use, rounded down. For example, 36 hours (129,600,000 ms) counts
        // as 1 day, so a minimum of 2 still hides the ad.
        long currentDays = (System.currentTimeMillis() - firstMs) / 86_400_000L;
        return minDays <= currentDays;
    }
}
