/*
 * Binds the list footer include: inflate inflates included_list, and bind finds its single
 * ProgressBar and throws if it is absent, so footerProgress is never null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Included footer of the list screens: the progress shown while more items load. */
public final class IncludedListBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final ProgressBar footerProgress;

    private IncludedListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar footerProgress) {
        this.rootView = rootView;
        this.footerProgress = footerProgress;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is @Nullable, but addView dereferences it when attachToParent is true, so a null
        // parent only works with attachToParent false.
        View root = inflater.inflate(R.layout.included_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedListBinding bind(@NonNull View rootView) {
        // With a single view there is no id tracking; the id is named directly in the message.
        ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, R.id.footerProgress);
        if (footerProgress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.footerProgress));
        }
        // The root must be a FrameLayout for this cast.
        return new IncludedListBinding((FrameLayout) rootView, footerProgress);
    }
}
