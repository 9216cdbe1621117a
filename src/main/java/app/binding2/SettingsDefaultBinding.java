/*
 * Binds the settings card's root LinearLayout to its set-default button and its not-default
 * indicator. bind looks both up by id in that order and returns the binding only when both exist;
 * otherwise it throws with the resource name of the first missing one. There is no inflate here,
 * so callers bind a view they already hold.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds the "set as default launcher" card of the settings hub (layout settings2_set_default):
 * its button and the indicator shown while another launcher is the default.
 */
public final class SettingsDefaultBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewCustomFont setDefault;

    @NonNull
    public final View notDefaultIndicator;

    private SettingsDefaultBinding(@NonNull LinearLayout rootView,
            @NonNull TextViewCustomFont setDefault, @NonNull View notDefaultIndicator) {
        this.rootView = rootView;
        this.setDefault = setDefault;
        this.notDefaultIndicator = notDefaultIndicator;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsDefaultBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw below names whichever view was missing,
        // e.g. not_default_indicator when only the button was found.
        int id = R.id.btn_set_default;
        TextViewCustomFont setDefault = ViewBindings.findChildViewById(rootView, id);
        if (setDefault != null) {
            id = R.id.not_default_indicator;
            View notDefaultIndicator = ViewBindings.findChildViewById(rootView, id);
            if (notDefaultIndicator != null) {
                return new SettingsDefaultBinding((LinearLayout) rootView, setDefault, notDefaultIndicator);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
