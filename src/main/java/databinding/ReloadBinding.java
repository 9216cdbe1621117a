/*
 * Inflates or binds the reload row and holds its clickable frame and its icon. bind needs both
 * children, finds them in order, and throws naming the first id it cannot find. The root is cast
 * to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of the row offered after a failed answer: the reload button and its icon. */
public final class ReloadBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final FrameLayout reloadButton;

    @NonNull public final ImageView imageView;

    /**
     * reloadButton is a child found under the root, not the root itself, even though both are
     * FrameLayouts.
     */
    private ReloadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout reloadButton, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.reloadButton = reloadButton;
        this.imageView = imageView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the row itself is returned. It is added to the parent only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.chat_reload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReloadBinding bind(@NonNull View rootView) {
        int id = R.id.reloadButton;
        FrameLayout reloadButton = ViewBindings.findChildViewById(rootView, id);
        if (reloadButton != null) {
            // MessageBinding also uses R.id.imageView. This lookup searches only this row's
            // subtree, so the two do not clash.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                return new ReloadBinding((FrameLayout) rootView, reloadButton, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
