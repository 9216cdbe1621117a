/*
 * Inflates or binds one appearance option row and holds its name text, check mark and divider.
 * inflate builds the row from its layout and, when asked, adds it to the parent. bind then finds
 * the three children in order and throws for the first one missing. The root must be a
 * RelativeLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** One appearance option row: its name, the check mark of the chosen option and a divider. */
public final class ItemAppearanceBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView tvName;

    @NonNull public final ImageView ivCheck;

    @NonNull public final View divider;

    private ItemAppearanceBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName,
            @NonNull ImageView ivCheck, @NonNull View divider) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivCheck = ivCheck;
        this.divider = divider;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppearanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the returned view is the row itself rather than the
        // parent; the parent still sets the row's layout params.
        View root = inflater.inflate(R.layout.item_appearance, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppearanceBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception below names the view that was not
        // found.
        int id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName != null) {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new ItemAppearanceBinding((RelativeLayout) rootView, tvName, ivCheck, divider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
