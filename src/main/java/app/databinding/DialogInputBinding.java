/*
 * Binds the input dialog's LinearLayout root to seven required children: title, message, text
 * field, divider, cancel, confirm background and confirm. inflate creates the layout and delegates
 * to bind. bind resolves each child by id in that order and throws with the resource name of the
 * first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/**
 * Binds the input dialog (layout settings2_dialog_input): title, message, text field, divider and
 * the cancel / confirm buttons, confirm drawn over its own background.
 */
public final class DialogInputBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    /**
     * This binding only exposes the EditText; it sets no text, hint or listener on it.
     */
    @NonNull
    public final EditText dialogInput;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView cancel;

    /**
     * A view separate from confirm, bound from id input_confirm_background.
     */
    @NonNull
    public final View confirmBackground;

    @NonNull
    public final TextView confirm;

    private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull TextView message, @NonNull EditText dialogInput, @NonNull View divider,
            @NonNull TextView cancel, @NonNull View confirmBackground, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.dialogInput = dialogInput;
        this.divider = divider;
        this.cancel = cancel;
        this.confirmBackground = confirmBackground;
        this.confirm = confirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but unattached lets the parent supply layout parameters. A
        // true attachToParent then calls addView, so the parent must be non-null in that case.
        View root = inflater.inflate(R.layout.settings2_dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed.
        int id;
        // Any null lookup breaks out of this block to the throw, so the constructor runs only with
        // all seven views present.
        missingId: {
            id = R.id.input_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.input_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.dialog_input;
            EditText dialogInput = ViewBindings.findChildViewById(rootView, id);
            if (dialogInput == null) {
                break missingId;
            }
            id = R.id.input_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.input_cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.input_confirm_background;
            View confirmBackground = ViewBindings.findChildViewById(rootView, id);
            if (confirmBackground == null) {
                break missingId;
            }
            id = R.id.input_confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            // rootView must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new DialogInputBinding((LinearLayout) rootView, title, message, dialogInput,
                    divider, cancel, confirmBackground, confirm);
        }
        // getResourceName expands the id to its full name; a layout without input_confirm, for
        // example, yields a message ending in id/input_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
