/*
 * Maps the subscription pages' message keys to app R string ids. Here they find the texts for a
 * failed purchase and for no connection, and the privacy URL string.
 */
package app.messages;

import com.elsanor.launcherios.pro.R;

/** Strings the subscription pages (premium.upgrade) show. */
public final class Messages {
    private Messages() {
    }

    public static final int purchase_failed = R.string.purchaseFailed;
    public static final int no_internet_connection = R.string.ai_no_internet;
    public static final int privacy_url = R.string.billing_privacy_url;
}
