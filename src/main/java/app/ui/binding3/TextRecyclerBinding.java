/*
 * Binds a ConstraintLayout holding three custom-font text views and a RecyclerView. inflate builds
 * it from LayoutIds.textRecycler and calls bind, which checks four IDs in order and throws a
 * NullPointerException naming the first missing one. The fields textOne, textTwo, recyclerList and
 * textThree come from the IDs headerText, labelText, panelList and footerText. Other bindings in
 * this package also use those IDs.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextRecyclerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont textOne;

    @NonNull
    public final TextViewCustomFont textTwo;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextViewCustomFont textThree;

    private TextRecyclerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont textOne, @NonNull TextViewCustomFont textTwo,
            @NonNull RecyclerView recyclerList, @NonNull TextViewCustomFont textThree) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.recyclerList = recyclerList;
        this.textThree = textThree;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is done below, and only if asked.
        View root = inflater.inflate(LayoutIds.textRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRecyclerBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it on the missing view's ID.
        int id;
        // A null from any lookup breaks to the shared error path below.
        missingId: {
            id = ViewIds.headerText;
            TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = ViewIds.labelText;
            TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = ViewIds.panelList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.footerText;
            TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new TextRecyclerBinding((ConstraintLayout) rootView, textOne, textTwo, recyclerList, textThree);
        }
        // Example: with footerText absent, the first three lookups pass and the message names
        // footerText, not textThree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
