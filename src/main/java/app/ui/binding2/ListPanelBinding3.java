/*
 * Binds a LinearLayout panel holding a header label above a RecyclerView. inflate builds
 * LayoutIds2.list_panel3 and passes it to bind, which checks the header and then the list, throws
 * NullPointerException naming the first missing id, and casts the root last.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListPanelBinding3 {
    private final LinearLayout root;

    /**
     * headerText comes from ViewIds.headerText, and recyclerView comes from ViewIds.listRecycler.
     */
    public final TextViewCustomFont headerText;
    public final RecyclerView recyclerView;

    private ListPanelBinding3(@NonNull LinearLayout root,
                              @NonNull TextViewCustomFont headerText,
                              @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
    }

    /**
     * If both children are missing, only the header's id is reported, because the header is
     * searched first.
     */
    @NonNull
    public static ListPanelBinding3 bind(@NonNull View v) {
        int id = ViewIds.headerText;
        TextViewCustomFont header = ViewBindings.findChildViewById(v, id);
        // The message carries the resource name of the missing id.
        if (header == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.listRecycler;
        RecyclerView rv = ViewBindings.findChildViewById(v, id);
        if (rv == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The LinearLayout cast happens after both children are found.
        return new ListPanelBinding3((LinearLayout) v, header, rv);
    }

    @NonNull
    public static ListPanelBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // When attach is true, parent must be non-null because addView is called on it.
        View v = inflater.inflate(LayoutIds2.list_panel3, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
