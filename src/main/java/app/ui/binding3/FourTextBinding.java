/*
 * Binds the four-text layout, whose root is a LinearLayout, to four custom-font text view fields.
 * inflate creates the layout and passes its root to bind, which looks up textOne to textFour in
 * that order. bind throws a NullPointerException naming the first ID it cannot find. Here each
 * field shares its name with the ID it is bound from.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FourTextBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewCustomFont textOne;

    @NonNull
    public final TextViewCustomFont textTwo;

    @NonNull
    public final TextViewCustomFont textThree;

    @NonNull
    public final TextViewCustomFont textFour;

    private FourTextBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont textOne,
            @NonNull TextViewCustomFont textTwo, @NonNull TextViewCustomFont textThree,
            @NonNull TextViewCustomFont textFour) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FourTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation; parent only supplies layout params, and
        // addView below attaches it when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fourText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FourTextBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so after a break it names the missing view.
        int id;
        // Any null lookup breaks to the error path after this block; reaching the return needs all
        // four views.
        missingId: {
            id = ViewIds.textOne;
            TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = ViewIds.textTwo;
            TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = ViewIds.textThree;
            TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            id = ViewIds.textFour;
            TextViewCustomFont textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FourTextBinding((LinearLayout) rootView, textOne, textTwo, textThree, textFour);
        }
        // Example: if textThree is absent, id still equals ViewIds.textThree here, so the message
        // ends with that ID's resource name and textFour is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
