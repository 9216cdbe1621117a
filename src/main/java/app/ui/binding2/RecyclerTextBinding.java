/*
 * Binds a RecyclerView with a title and a subtitle to fields. bind resolves the three ids in order
 * and throws on the first absent one. inflate creates the recyclerText layout, optionally attaches
 * it, and binds its root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class RecyclerTextBinding {

    private final ConstraintLayout rootView;

    /**
     * No adapter or layout manager is set here; the binding only holds the reference.
     */
    public final RecyclerView recyclerView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    private RecyclerTextBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerView,
            TextViewCustomFont titleText,
            TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static RecyclerTextBinding bind(View view) {
        int id;

        // LinearRecyclerBinding also binds the recyclerView id. Lookups stay within this root, so
        // an id reused across layouts does not clash.
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.recyclerTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.recyclerSubtitle;
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            return missingViewId(view, id);
        }

        // The root cast comes last, so a missing child is reported before a wrong root type.
        return new RecyclerTextBinding(
                (ConstraintLayout) view, recyclerView, titleText, subtitleText);
    }

    /**
     * attachToParent true requires a non-null parent, or addView throws before bind runs.
     */
    public static RecyclerTextBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.recyclerText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the id's resource entry.
     */
    private static RecyclerTextBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
