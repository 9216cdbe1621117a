/*
 * Binds a FrameLayout root that holds three custom-font labels, exposed as filterAll, filterPaid
 * and filterFree. The fields are filled from ViewIds.label1, label2 and label3, in that order.
 * Changing which ID feeds which field changes the view each name refers to. The root is returned
 * by getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ThreeLabelsBinding {
    private final FrameLayout rootView;

    /**
     * filterAll is the view at ViewIds.label1; filterPaid and filterFree come from label2 and
     * label3.
     */
    public final TextViewCustomFont filterAll;
    public final TextViewCustomFont filterPaid;
    public final TextViewCustomFont filterFree;

    private ThreeLabelsBinding(FrameLayout rootView, TextViewCustomFont filterAll, TextViewCustomFont filterPaid, TextViewCustomFont filterFree) {
        this.rootView = rootView;
        this.filterAll = filterAll;
        this.filterPaid = filterPaid;
        this.filterFree = filterFree;
    }

    /**
     * filterAll, filterPaid and filterFree are checked in that order. The first null leaves id at
     * its ID, so the exception names that label.
     */
    public static ThreeLabelsBinding bind(View rootView) {
        int id;
        id = ViewIds.label1;
        TextViewCustomFont filterAll = ViewBindings.findChildViewById(rootView, id);
        if (filterAll != null) {
            id = ViewIds.label2;
            TextViewCustomFont filterPaid = ViewBindings.findChildViewById(rootView, id);
            if (filterPaid != null) {
                id = ViewIds.label3;
                TextViewCustomFont filterFree = ViewBindings.findChildViewById(rootView, id);
                if (filterFree != null) {
                    // All three labels were found; the root must be a FrameLayout or this cast
                    // throws.
                    return new ThreeLabelsBinding(
                            (FrameLayout) rootView,
                            filterAll, 
                            filterPaid, 
                            filterFree);
                }
            }
        }
        // Reached after any null lookup; id still holds that label's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThreeLabelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent by hand only when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds2.threeLabels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * This class offers getRoot and no getRootView.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
