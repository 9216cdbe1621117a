/*
 * Holds one drawable id, defaultBackIcon, which the AI page view helpers load through a Context.
 */
package app.resources;

import com.elsanor.launcherios.pro.R;

/** Drawable ids the AI page view helpers read, as defined in the app R class. */
public final class IconRes {
    private IconRes() {
    }

    public static final int defaultBackIcon = R.drawable.ic_chat_back;
}
