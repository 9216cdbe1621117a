/*
 * Wraps the settings_item_frame_recycler layout, whose FrameLayout root must contain a
 * RecyclerView with id recycler_list; inflate builds the layout and bind checks that one child
 * before returning the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class FrameRecyclerBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    private FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.itemList = itemList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_item_frame_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameRecyclerBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block; a null lookup throws right away,
        // with the resource name of recycler_list in the message.
        int id = R.id.recycler_list;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a FrameLayout fails at this cast even though the list was found.
        return new FrameRecyclerBinding((FrameLayout) rootView, itemList);
    }
}
