/*
 * Wraps a two-line block, a title and a subtitle text view under a ConstraintLayout root. It is
 * built only through bind, which is also what PageWithHeaderBinding and SettingsScreenBinding call
 * for their nested title blocks. bind throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleBinding {
    private final ConstraintLayout rootView;
    
    public final TextViewCustomFont subtitleView;
    
    public final TextViewCustomFont titleView;
    
    /**
     * The title parameter comes before the subtitle, matching the order of the lookups. Both
     * parameters have the same type, so swapping them would compile but swap the fields.
     */
    private TitleSubtitleBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull TextViewCustomFont titleView,
            @androidx.annotation.NonNull TextViewCustomFont subtitleView) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
    
    @androidx.annotation.NonNull
    public static TitleSubtitleBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // If the title is missing, the block exits with id at 2131427387. If the subtitle is
        // missing, id is 2131427391, and the message below names that resource.
        missingId: {
            id = 2131427387;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427387);
            if (titleView == null) {
                break missingId;
            }
            id = 2131427391;
            TextViewCustomFont subtitleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427391);
            if (subtitleView == null) {
                break missingId;
            }
            // The root is cast last, so a root that is not a ConstraintLayout fails here with
            // ClassCastException after both children are found.
            return new TitleSubtitleBinding((ConstraintLayout) rootView, titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
