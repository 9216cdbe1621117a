/*
 * Drawable ids copied from R.drawable and grouped by pack tier. Most elements come in basic and
 * premium forms, some also in a purchased form, and only the pack image has a free form. A new
 * tier therefore needs an id added in every group that should carry it.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class DrawableRes {
    private DrawableRes() {
    }

    /**
     * Only the premium tier has a credit background, while the credit icon further down has both
     * basic and premium forms.
     */
    public static final int bg_ai_credit_premium = R.drawable.bg_ai_credit_premium;
    /**
     * The month button, the year button and the sale badge each have basic, premium and purchased
     * backgrounds.
     */
    public static final int bg_month_button_basic = R.drawable.bg_month_button_basic;
    public static final int bg_month_button_premium = R.drawable.bg_month_button_premium;
    public static final int bg_month_button_purchased = R.drawable.bg_month_button_purchased;
    /**
     * bg_pack is the only background without a tier suffix; the two after it are its purchased
     * variants for basic and premium.
     */
    public static final int bg_pack = R.drawable.bg_pack;
    public static final int bg_pack_purchased_basic = R.drawable.bg_pack_purchased_basic;
    public static final int bg_pack_purchased_premium = R.drawable.bg_pack_purchased_premium;
    public static final int bg_sale_basic = R.drawable.bg_sale_basic;
    public static final int bg_sale_premium = R.drawable.bg_sale_premium;
    public static final int bg_sale_purchased = R.drawable.bg_sale_purchased;
    public static final int bg_subscribed_basic = R.drawable.bg_subscribed_basic;
    public static final int bg_subscribed_premium = R.drawable.bg_subscribed_premium;
    public static final int bg_year_button_basic = R.drawable.bg_year_button_basic;
    public static final int bg_year_button_premium = R.drawable.bg_year_button_premium;
    public static final int bg_year_button_purchased = R.drawable.bg_year_button_purchased;
    /**
     * ic_ai_credit, ic_icon_pack, ic_pack, ic_remove_ads and ic_wallpaper each come in basic and
     * premium forms only, with no purchased form.
     */
    public static final int ic_ai_credit_basic = R.drawable.ic_ai_credit_basic;
    public static final int ic_ai_credit_premium = R.drawable.ic_ai_credit_premium;
    public static final int ic_icon_pack_basic = R.drawable.ic_icon_pack_basic;
    public static final int ic_icon_pack_premium = R.drawable.ic_icon_pack_premium;
    public static final int ic_pack_basic = R.drawable.ic_pack_basic;
    public static final int ic_pack_premium = R.drawable.ic_pack_premium;
    public static final int ic_remove_ads_basic = R.drawable.ic_remove_ads_basic;
    public static final int ic_remove_ads_premium = R.drawable.ic_remove_ads_premium;
    public static final int ic_wallpaper_basic = R.drawable.ic_wallpaper_basic;
    public static final int ic_wallpaper_premium = R.drawable.ic_wallpaper_premium;
    /**
     * The three feature images match, by ordinal name, the feature_first, feature_second and
     * feature_third strings in Messages.
     */
    public static final int img_feature_first = R.drawable.img_feature_first;
    public static final int img_feature_second = R.drawable.img_feature_second;
    public static final int img_feature_third = R.drawable.img_feature_third;
    /**
     * img_pack is the only group with all four states, basic, free, premium and purchased,
     * matching the four pack colours in ColorRes.
     */
    public static final int img_pack_basic = R.drawable.img_pack_basic;
    public static final int img_pack_free = R.drawable.img_pack_free;
    public static final int img_pack_premium = R.drawable.img_pack_premium;
    public static final int img_pack_purchased = R.drawable.img_pack_purchased;
}
