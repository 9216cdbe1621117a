/*
 * Holds one drawable id for the AI settings screen, which is loaded through a Context.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Drawables of the AI settings screen (SettingActivity). */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int avatarPlaceholder = R.drawable.ic_avatar_placeholder;
}
