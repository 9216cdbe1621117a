/*
 * Reads coin amounts and tier thresholds from the shared AppConfig, with fixed fallbacks, and
 * picks a badge drawable for an ImageView from a coin count. Each getter reads the config again on
 * every call and narrows the long to an int.
 */
package app.premium;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import ads.AppConfig;

import app.resources.ids.DrawableIds;

public abstract class CoinSettings {
    public static final int getCoinPerAdsView() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_per_ads_view", 5L);
    }

    public static final int getCoinPerMission() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_per_mission", 5L);
    }

    public static final int getCoinTier1() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_tier_1", 15L);
    }

    public static final int getCoinTier2() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_tier_2", 25L);
    }

    public static final int getCoinTier3() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_tier_3", 50L);
    }

    public static final int getCoinTier4() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_tier_4", 100L);
    }

    public static final int getCoinTier5() {
        return (int)AppConfig.getInstance().getLongOrDefault("coin_tier_5", 150L);
    }

    public static final void setTierBadge(ImageView imageView, int coins, Context context) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");

        // Branches are tested in order, and each one after the first also requires coins above the
        // previous threshold. With the defaults 15, 25, 50, 100 and 150, a count of 10 shows badge
        // 1, 20 shows badge 2, 40 shows badge 3, 80 shows badge 4 and 200 shows badge 5. Counts
        // from 101 to 150 match no range and take the final fallback, badge 4.
        int icon = coins <= CoinSettings.getCoinTier1() ? DrawableIds.coinTierBadge1 : (coins <= CoinSettings.getCoinTier2() && CoinSettings.getCoinTier1() + 1 <= coins ? DrawableIds.coinTierBadge2 : (coins <= CoinSettings.getCoinTier3() && CoinSettings.getCoinTier2() + 1 <= coins ? DrawableIds.coinTierBadge3 : (coins <= CoinSettings.getCoinTier4() && CoinSettings.getCoinTier3() + 1 <= coins ? DrawableIds.coinTierBadge4 : (coins >= CoinSettings.getCoinTier5() + 1 ? DrawableIds.coinTierBadge5 : DrawableIds.coinTierBadge4))));
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        imageView.setImageDrawable(drawable);
    }
}
