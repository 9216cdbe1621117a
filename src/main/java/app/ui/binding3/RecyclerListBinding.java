/*
 * Binds a ConstraintLayout layout holding a RecyclerView, two custom-font labels, a divider, a
 * LinearLayout row and an icon. inflate builds it from LayoutIds.recyclerList and calls bind. bind
 * checks six IDs in field order and throws a NullPointerException naming the first one missing.
 * titleText and subtitleText come from the listTitleText and listSubtitleText IDs; the other
 * fields share their ID names.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from ViewIds.recyclerList, which has the same name as the layout ID used by inflate
     * but comes from ViewIds, not LayoutIds.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout linearRow;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextViewCustomFont subtitleText;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerList, @NonNull TextViewCustomFont titleText,
            @NonNull View dividerView, @NonNull LinearLayout linearRow,
            @NonNull ImageView iconImage, @NonNull TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.linearRow = linearRow;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; addView below attaches the view when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Kept equal to the ID under lookup, so the error message can name the first absent view.
        int id;
        // A null from any lookup breaks to the error path, and later IDs are then never checked.
        missingId: {
            id = ViewIds.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            // titleText is bound from listTitleText, an ID that TitledListBinding also binds, as
            // its secondText.
            id = ViewIds.listTitleText;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = ViewIds.linearRow;
            LinearLayout linearRow = ViewBindings.findChildViewById(rootView, id);
            if (linearRow == null) {
                break missingId;
            }
            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            // subtitleText uses listSubtitleText, which TitledListBinding binds as thirdText.
            id = ViewIds.listSubtitleText;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new RecyclerListBinding((ConstraintLayout) rootView, recyclerList, titleText, dividerView, linearRow, iconImage, subtitleText);
        }
        // Example: when dividerView is absent, id holds ViewIds.dividerView on arrival, so that
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
