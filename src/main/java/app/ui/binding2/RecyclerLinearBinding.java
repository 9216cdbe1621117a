/*
 * Binds a LinearLayout that holds a RecyclerView and a custom-font footer label. inflate builds
 * LayoutIds2.recycler_linear and passes it to bind, which checks the list first and the footer
 * second, throws NullPointerException naming the first missing id, and casts the root last.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class RecyclerLinearBinding {
    private final LinearLayout root;

    /**
     * Taken from ViewIds.recyclerView.
     */
    public final RecyclerView recyclerView;
    /**
     * Taken from ViewIds.footerText, the same id constant that other bindings here use for their
     * own labels.
     */
    public final TextViewCustomFont footer;

    private RecyclerLinearBinding(@NonNull LinearLayout root,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull TextViewCustomFont footer) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    @NonNull
    public static RecyclerLinearBinding bind(@NonNull android.view.View v) {
        // Because the list is searched first, its id is the one reported when both children are
        // missing.
        int id = ViewIds.recyclerView;
        RecyclerView rv = ViewBindings.findChildViewById(v, id);
        if (rv == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.footerText;
        TextViewCustomFont footer = ViewBindings.findChildViewById(v, id);
        if (footer == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The LinearLayout cast happens after both children are found.
        return new RecyclerLinearBinding((LinearLayout) v, rv, footer);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it. Inflation
     * passes false so bind gets the new root itself.
     */
    @NonNull
    public static RecyclerLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        android.view.View v = inflater.inflate(LayoutIds2.recycler_linear, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
