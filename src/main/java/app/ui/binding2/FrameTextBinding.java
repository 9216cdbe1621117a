/*
 * Binds a FrameLayout holding five custom-font text labels, exposed as firstLabel through
 * fifthLabel. inflate builds LayoutIds2.frame_text and passes it to bind. bind resolves the five
 * ids in order, throws NullPointerException naming the first one missing, and casts the root to
 * FrameLayout only after every label is found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class FrameTextBinding {
    /**
     * Root frame; returned by getRoot.
     */
    private final FrameLayout root;

    /**
     * Each label maps to the ViewIds constant of the same name, for example firstLabel to
     * ViewIds.firstLabel.
     */
    public final TextViewCustomFont firstLabel;
    public final TextViewCustomFont secondLabel;
    public final TextViewCustomFont thirdLabel;
    public final TextViewCustomFont fourthLabel;
    public final TextViewCustomFont fifthLabel;

    /**
     * Private; bind null-checks every argument before calling it.
     */
    private FrameTextBinding(@NonNull FrameLayout root,
                             @NonNull TextViewCustomFont firstLabel,
                             @NonNull TextViewCustomFont secondLabel,
                             @NonNull TextViewCustomFont thirdLabel,
                             @NonNull TextViewCustomFont fourthLabel,
                             @NonNull TextViewCustomFont fifthLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    /**
     * The parameter is named root but is the view passed in, not the field. Its children are
     * searched and it is then cast to FrameLayout.
     */
    @NonNull
    public static FrameTextBinding bind(@NonNull View root) {
        // Declared once and reassigned before each lookup, so the message in each check uses the
        // id just searched.
        int id;

        id = ViewIds.firstLabel;
        TextViewCustomFont firstLabel = ViewBindings.findChildViewById(root, id);
        // Example: if only fifthLabel is absent, the first four lookups succeed and the check for
        // fifthLabel throws, with that id's resource name in the message.
        if (firstLabel == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = ViewIds.secondLabel;
        TextViewCustomFont secondLabel = ViewBindings.findChildViewById(root, id);
        if (secondLabel == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = ViewIds.thirdLabel;
        TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(root, id);
        if (thirdLabel == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = ViewIds.fourthLabel;
        TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(root, id);
        if (fourthLabel == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = ViewIds.fifthLabel;
        TextViewCustomFont fifthLabel = ViewBindings.findChildViewById(root, id);
        if (fifthLabel == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // Labels are passed in declaration order, matching the constructor's parameters.
        return new FrameTextBinding((FrameLayout) root, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. Inflation
     * uses false so bind receives the new FrameLayout itself rather than the parent.
     */
    @NonNull
    public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View v = inflater.inflate(LayoutIds2.frame_text, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        // bind runs after any addView, so a missing label throws with the view already attached.
        return bind(v);
    }

    /**
     * Returns the same FrameLayout that was passed to bind.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
