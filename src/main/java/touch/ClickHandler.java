/*
 * Shared click listener for app icons outside the workspace.
 */
package touch;

import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/**
 * Taps on app icons outside the workspace (the search page's suggestions): starts the icon's app.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * The listener keeps no state, so a single shared instance serves every icon.
     */
    public static final ClickHandler INSTANCE = new ClickHandler();

    private ClickHandler() {
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(v.getContext());
        // A tap is ignored silently when the view is not inside a Launcher context or its tag is
        // not an ItemInfo.
        if (launcher != null && v.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) v.getTag();
            // The icon view and its info go along with the intent, so the launch can be tied to
            // the tapped icon.
            launcher.startActivitySafely(v, info.intent, info);
        }
    }
}
