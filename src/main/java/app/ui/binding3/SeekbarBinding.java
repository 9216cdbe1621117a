/*
 * Binds a LinearLayout layout holding a FocalSeekbarView and a ValueProgressView. inflate builds
 * it from LayoutIds.seekbar and calls bind. bind looks up the seekbar, then the progress view, and
 * throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.norravo.common.viewlib.view.ValueProgressView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SeekbarBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FocalSeekbarView seekbar;

    @NonNull
    public final ValueProgressView progressView;

    private SeekbarBinding(@NonNull LinearLayout rootView, @NonNull FocalSeekbarView seekbar,
            @NonNull ValueProgressView progressView) {
        this.rootView = rootView;
        this.seekbar = seekbar;
        this.progressView = progressView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeekbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only used for layout params; attaching happens below, and only if asked.
        View root = inflater.inflate(LayoutIds.seekbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeekbarBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the error path knows which view failed.
        int id;
        // A failed lookup breaks out to the error path; the return is reached only when both views
        // exist.
        missingId: {
            id = ViewIds.seekbar;
            FocalSeekbarView seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }
            id = ViewIds.progressView;
            ValueProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // Requires a LinearLayout root; any other root type throws ClassCastException.
            return new SeekbarBinding((LinearLayout) rootView, seekbar, progressView);
        }
        // Example: if only progressView is missing, the seekbar lookup passes, id becomes
        // ViewIds.progressView, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
