/*
 * Shared long-press listener that opens an icon's popup.
 */
package touch;

import android.view.View;

import com.android.launcher3.popup.PopupContainerWithArrow;

/**
 * Long presses on app icons outside the workspace: opens the icon's shortcut popup.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public static final LongClickHandler INSTANCE = new LongClickHandler();

    private LongClickHandler() {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a popup was actually shown, so the press counts as consumed.
        // Otherwise it is reported as not handled.
        return PopupContainerWithArrow.showForIcon(v) != null;
    }
}
