/*
 * Maps four billing outcomes to string resource ids: failed purchase, interrupted billing, failed
 * payment check and restored purchases.
 */
package messages;

import com.elsanor.launcherios.pro.R;

/** Messages app.credit.SubscriptionViewModel reports its billing outcomes with. */
public final class Messages {
    private Messages() {
    }

    public static final int purchaseError = R.string.purchaseFailed;
    public static final int billingError = R.string.purchaseInterrupted;
    public static final int verifyError = R.string.paymentCheckFailed;
    public static final int restoreDone = R.string.purchasesRestored;
}
