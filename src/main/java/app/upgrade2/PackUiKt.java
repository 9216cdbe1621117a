/*
 * Maps a subscription type, and for some lookups the purchased flag, to drawable ids, colour
 * values and display names for the pack cards. Each method takes its receiver as the first
 * parameter and null-checks it under the name "<this>". The lookups that take a SubscPack test
 * purchased first, so a purchased pack gets the purchased resource whatever its type. The others
 * branch on PREMIUM, BASIC and FREE and throw NoWhenBranchMatchedException for any other type
 * value. setStartDrawable is the only method that changes a view.
 */
package app.upgrade2;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norravo.common.ads.adapter.billing.models.SubscPack;
import com.norravo.common.ads.adapter.billing.models.SubscType;

import kotlin.jvm.internal.Intrinsics;

import res.ColorRes;
import res.DrawableRes;
import res.Messages;

/**
 * Holds only static methods and has no instance state.
 */
public abstract class PackUiKt {
    /**
     * For example, an unpurchased BASIC or FREE pack gets bg_month_button_basic, and a purchased
     * PREMIUM pack gets bg_month_button_purchased.
     */
    public static final int getMonthlyButtonBackgroundRes(SubscPack pack) {
        Intrinsics.checkNotNullParameter(pack, "<this>");
        if (pack.getPurchased()) {
            return DrawableRes.bg_month_button_purchased;
        }
        SubscType type = pack.getType();
        if (type == SubscType.PREMIUM) {
            return DrawableRes.bg_month_button_premium;
        }
        if (type == SubscType.BASIC || type == SubscType.FREE) {
            return DrawableRes.bg_month_button_basic;
        }
        // Reached only for a SubscType value other than PREMIUM, BASIC or FREE.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Same branching as the monthly lookup: purchased first, then premium, with BASIC and FREE
     * sharing the basic button.
     */
    public static final int getYearlyButtonBackgroundRes(SubscPack pack) {
        Intrinsics.checkNotNullParameter(pack, "<this>");
        if (pack.getPurchased()) {
            return DrawableRes.bg_year_button_purchased;
        }
        SubscType type = pack.getType();
        if (type == SubscType.PREMIUM) {
            return DrawableRes.bg_year_button_premium;
        }
        if (type == SubscType.BASIC || type == SubscType.FREE) {
            return DrawableRes.bg_year_button_basic;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Chooses the sale badge background with the same purchased-then-type order, with BASIC and
     * FREE sharing the basic background.
     */
    public static final int getSaleBadgeBackgroundRes(SubscPack pack) {
        Intrinsics.checkNotNullParameter(pack, "<this>");
        if (pack.getPurchased()) {
            return DrawableRes.bg_sale_purchased;
        }
        SubscType type = pack.getType();
        if (type == SubscType.PREMIUM) {
            return DrawableRes.bg_sale_premium;
        }
        if (type == SubscType.BASIC || type == SubscType.FREE) {
            return DrawableRes.bg_sale_basic;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The only pack lookup that gives FREE its own resource instead of sharing the basic one.
     */
    public static final int getCardBackgroundRes(SubscPack pack) {
        Intrinsics.checkNotNullParameter(pack, "<this>");
        if (pack.getPurchased()) {
            return DrawableRes.img_pack_purchased;
        }
        SubscType type = pack.getType();
        if (type == SubscType.PREMIUM) {
            return DrawableRes.img_pack_premium;
        }
        if (type == SubscType.BASIC) {
            return DrawableRes.img_pack_basic;
        }
        if (type == SubscType.FREE) {
            return DrawableRes.img_pack_free;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Returns the localized pack name; the second string in each branch is only the label used if
     * the null check at the end fails.
     */
    public static final String getTypeName(SubscType subscType, Context context) {
        String string;
        String message;
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        if (subscType == SubscType.PREMIUM) {
            string = context.getString(Messages.premium_package);
            message = "context.getString(R.string.premium_package)";
        } else if (subscType == SubscType.BASIC) {
            string = context.getString(Messages.basic_package);
            message = "context.getString(R.string.basic_package)";
        } else if (subscType == SubscType.FREE) {
            string = context.getString(Messages.free);
            message = "context.getString(R.string.free)";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }

    /**
     * Returns a resolved colour value rather than a resource id, read through the given context;
     * for example, BASIC yields the value of ColorRes.pack_basic.
     */
    public static final int getTypeColor(SubscType subscType, Context context) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        int colorRes;
        if (subscType != SubscType.PREMIUM) {
            if (subscType == SubscType.BASIC) {
                colorRes = ColorRes.pack_basic;
            } else if (subscType == SubscType.FREE) {
                colorRes = ColorRes.pack_free;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            colorRes = ColorRes.pack_premium;
        }
        return context.getColor(colorRes);
    }

    /**
     * BASIC and FREE share the basic icon; the four feature icon lookups below follow the same
     * pattern.
     */
    public static final int getTypeIconRes(SubscType subscType) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        if (subscType == SubscType.PREMIUM) {
            return DrawableRes.ic_pack_premium;
        }
        if (subscType != SubscType.BASIC && subscType != SubscType.FREE) {
            throw new NoWhenBranchMatchedException();
        }
        return DrawableRes.ic_pack_basic;
    }

    /**
     * The remove-ads feature icon: premium gets its own icon, and BASIC and FREE share the basic
     * one.
     */
    public static final int getRemoveAdsIconRes(SubscType subscType) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        if (subscType == SubscType.PREMIUM) {
            return DrawableRes.ic_remove_ads_premium;
        }
        if (subscType != SubscType.BASIC && subscType != SubscType.FREE) {
            throw new NoWhenBranchMatchedException();
        }
        return DrawableRes.ic_remove_ads_basic;
    }

    /**
     * The icon-pack feature icon, with the same premium-versus-basic split.
     */
    public static final int getIconPackIconRes(SubscType subscType) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        if (subscType == SubscType.PREMIUM) {
            return DrawableRes.ic_icon_pack_premium;
        }
        if (subscType != SubscType.BASIC && subscType != SubscType.FREE) {
            throw new NoWhenBranchMatchedException();
        }
        return DrawableRes.ic_icon_pack_basic;
    }

    /**
     * The wallpaper feature icon, with the same premium-versus-basic split.
     */
    public static final int getWallpaperIconRes(SubscType subscType) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        if (subscType == SubscType.PREMIUM) {
            return DrawableRes.ic_wallpaper_premium;
        }
        if (subscType != SubscType.BASIC && subscType != SubscType.FREE) {
            throw new NoWhenBranchMatchedException();
        }
        return DrawableRes.ic_wallpaper_basic;
    }

    /**
     * The AI credit feature icon, with the same premium-versus-basic split.
     */
    public static final int getAiCreditIconRes(SubscType subscType) {
        Intrinsics.checkNotNullParameter(subscType, "<this>");
        if (subscType == SubscType.PREMIUM) {
            return DrawableRes.ic_ai_credit_premium;
        }
        if (subscType != SubscType.BASIC && subscType != SubscType.FREE) {
            throw new NoWhenBranchMatchedException();
        }
        return DrawableRes.ic_ai_credit_basic;
    }

    /**
     * Puts the drawable at the start edge (left in left-to-right layouts, right in right-to-left
     * ones) at its intrinsic size and clears the other three compound drawables; an id that cannot
     * be found makes ContextCompat.getDrawable throw.
     */
    public static final void setStartDrawable(TextView textView, int drawableRes) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(textView.getContext(), drawableRes), null, null, null);
    }
}
