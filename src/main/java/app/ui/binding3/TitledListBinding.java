/*
 * Binds a ConstraintLayout holding three custom-font text views and a RecyclerView. inflate builds
 * it from LayoutIds.titledList and calls bind. bind checks firstText, listTitleText, itemList and
 * listSubtitleText in that order and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class TitledListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont firstText;

    /**
     * Bound from ViewIds.listTitleText.
     */
    @NonNull
    public final TextViewCustomFont secondText;

    /**
     * Bound from ViewIds.itemList.
     */
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Bound from ViewIds.listSubtitleText.
     */
    @NonNull
    public final TextViewCustomFont thirdText;

    private TitledListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont firstText, @NonNull TextViewCustomFont secondText,
            @NonNull RecyclerView recyclerList, @NonNull TextViewCustomFont thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.recyclerList = recyclerList;
        this.thirdText = thirdText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only; addView below attaches the view if asked.
        View root = inflater.inflate(LayoutIds.titledList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledListBinding bind(@NonNull View rootView) {
        // Holds the ID under lookup, so the message can name the first missing view.
        int id;
        // Each null result breaks to the error path; only a full pass reaches the return.
        missingId: {
            id = ViewIds.firstText;
            TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = ViewIds.listTitleText;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = ViewIds.itemList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.listSubtitleText;
            TextViewCustomFont thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root; any other root type throws ClassCastException.
            return new TitledListBinding((ConstraintLayout) rootView, firstText, secondText, recyclerList, thirdText);
        }
        // Example: if itemList is absent, firstText and listTitleText pass and the message names
        // itemList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
