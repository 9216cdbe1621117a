/*
 * Binds a section header with a LinearLayout root holding a divider view and a title text view.
 * The inflate overloads create the layout and pass the new root to bind. bind looks up both
 * children and throws a NullPointerException naming the id of the first one missing. getRoot
 * returns the root that bind cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class SectionHeaderBinding {
    private final LinearLayout rootView;
    
    public final View dividerView;
    
    public final TextViewCustomFont titleView;
    
    private SectionHeaderBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull View dividerView,
            @androidx.annotation.NonNull TextViewCustomFont titleView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleView = titleView;
    }
    
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static SectionHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the header is inflated
        // detached.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static SectionHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params only; attachToParent then decides the addView
        // call. A true flag with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(2131624469, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static SectionHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // If the divider is absent, the block exits with id at 2131428557. If the title is absent,
        // id is 2131428941, and the exception below names whichever id was reached.
        missingId: {
            id = 2131428557;
            View dividerView = ViewBindings.<View>findChildViewById(rootView, 2131428557);
            if (dividerView == null) {
                break missingId;
            }
            id = 2131428941;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428941);
            if (titleView == null) {
                break missingId;
            }
            // The LinearLayout cast runs after both lookups, so a root of another type fails here
            // with ClassCastException.
            return new SectionHeaderBinding((LinearLayout) rootView, dividerView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
