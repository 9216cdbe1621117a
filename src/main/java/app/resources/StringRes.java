/*
 * Holds one string id, the share title, for the AI page view helpers.
 */
package app.resources;

import com.elsanor.launcherios.pro.R;

/** String ids the AI page view helpers read, as defined in the app R class. */
public final class StringRes {
    private StringRes() {
    }

    public static final int shareTitle = R.string.ai_share_title;
}
