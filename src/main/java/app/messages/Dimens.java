/*
 * Re-exports the billing pager's side padding dimension id from the app R class, under the name
 * the subscription pages use.
 */
package app.messages;

import com.elsanor.launcherios.pro.R;

/** Dimensions of the subscription pages (premium.upgrade). */
public final class Dimens {
    private Dimens() {
    }

    public static final int pager_side_padding = R.dimen.billing_pager_side_padding;
}
