/*
 * Inflates or binds the thinking row and holds its single label. bind finds titleText under the
 * root and throws with that id's name when it is absent. Otherwise it casts the root to
 * FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of the row shown while an answer is made: the label with its moving dots. */
public final class ThinkingBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final TextView titleText;

    private ThinkingBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThinkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that bind gets the row itself, not the parent. When
        // attachToParent is true, the row is added afterwards and the parent must be non-null.
        View root = inflater.inflate(R.layout.chat_thinking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThinkingBinding bind(@NonNull View rootView) {
        // R.id.titleText is looked up only within this row's subtree, so the same id in other
        // layouts does not interfere.
        int id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            return new ThinkingBinding((FrameLayout) rootView, titleText);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
