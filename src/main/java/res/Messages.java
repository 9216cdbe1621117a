/*
 * R.string ids for pack, purchase and credit messages. Each is an id for getString or setText, not
 * the text itself. Names match their resources except noInternet, which reads ai_no_internet.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class Messages {
    private Messages() {
    }

    public static final int ai_credit_count = R.string.ai_credit_count;
    public static final int ai_page_title = R.string.ai_page_title;
    public static final int ai_credit_premium = R.string.ai_credit_premium;
    public static final int already_purchased = R.string.already_purchased;
    /**
     * basic_package, premium_package and free are the same ids that SubscFragment reads directly
     * from R.
     */
    public static final int basic_package = R.string.basic_package;
    public static final int catalogName = R.string.catalogName;
    /**
     * defaultProductId and productIdConfigKey are string resources too, so their values resolve
     * for the current configuration like any other string.
     */
    public static final int defaultProductId = R.string.defaultProductId;
    /**
     * The feature title and description pairs match the img_feature drawables in DrawableRes by
     * ordinal name.
     */
    public static final int feature_first_description = R.string.feature_first_description;
    public static final int feature_first_title = R.string.feature_first_title;
    public static final int feature_second_description = R.string.feature_second_description;
    public static final int feature_second_title = R.string.feature_second_title;
    public static final int feature_third_description = R.string.feature_third_description;
    public static final int feature_third_title = R.string.feature_third_title;
    public static final int free = R.string.free;
    public static final int free_trial_days = R.string.free_trial_days;
    public static final int monthly = R.string.monthly;
    public static final int paymentCheckFailed = R.string.paymentCheckFailed;
    public static final int premium_package = R.string.premium_package;
    public static final int productIdConfigKey = R.string.productIdConfigKey;
    public static final int purchaseFailed = R.string.purchaseFailed;
    public static final int purchaseInterrupted = R.string.purchaseInterrupted;
    public static final int purchaseStartFailed = R.string.purchaseStartFailed;
    public static final int purchasesRestored = R.string.purchasesRestored;
    public static final int sale = R.string.sale;
    public static final int weekly = R.string.weekly;
    public static final int yearly = R.string.yearly;
    public static final int noInternet = R.string.ai_no_internet;
}
