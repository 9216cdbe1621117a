/*
 * Binds a ConstraintLayout form to typed references: a title, a subtitle, an input field, a hint,
 * two dividers and an action view. inflate builds LayoutIds2.constraint_form and passes it to
 * bind. bind resolves each id in a fixed order, throws NullPointerException naming the first
 * missing one, and casts the root to ConstraintLayout once every child is found. Several fields
 * are filled from ids whose names differ from the field names, so the id used in bind, not the
 * field name, decides which view a field holds.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ConstraintFormBinding {
    /**
     * Root of the form; reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Filled from ViewIds.okText.
     */
    @NonNull
    public final TextView titleView;
    /**
     * Filled from ViewIds.firstText.
     */
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final EditText inputField;
    /**
     * Filled from ViewIds.secondText.
     */
    @NonNull
    public final TextView hintView;
    /**
     * dividerTop and dividerBottom are plain Views, so any view class under those ids is accepted.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView actionView;

    /**
     * Private; bind is the only caller and it has null-checked every argument.
     */
    private ConstraintFormBinding(@NonNull ConstraintLayout root,
                                  @NonNull TextView titleView,
                                  @NonNull TextView subtitleView,
                                  @NonNull EditText inputField,
                                  @NonNull TextView hintView,
                                  @NonNull View dividerTop,
                                  @NonNull View dividerBottom,
                                  @NonNull TextView actionView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputField = inputField;
        this.hintView = hintView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.actionView = actionView;
    }

    /**
     * Order of lookups is title, subtitle, input, hint, top divider, bottom divider, action. For
     * example, if the input field is missing, the title and subtitle are found, the input check
     * throws, and the four later ids are never searched.
     */
    @NonNull
    public static ConstraintFormBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup so the message names the id that failed.
        int id = ViewIds.okText;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.firstText;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.inputField;
        // Assigning the lookup result to EditText checks the view's class, so a plain TextView
        // under ViewIds.inputField fails here with ClassCastException.
        EditText inputField = ViewBindings.findChildViewById(rootView, id);
        if (inputField == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.secondText;
        TextView hintView = ViewBindings.findChildViewById(rootView, id);
        if (hintView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.dividerTop;
        View dividerTop = ViewBindings.findChildViewById(rootView, id);
        if (dividerTop == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.dividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(rootView, id);
        if (dividerBottom == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = ViewIds.actionView;
        TextView actionView = ViewBindings.findChildViewById(rootView, id);
        if (actionView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // The root cast comes after the child checks, so a missing child is reported before a
        // wrong root class.
        return new ConstraintFormBinding((ConstraintLayout) rootView,
                titleView, subtitleView, inputField, hintView,
                dividerTop, dividerBottom, actionView);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it. Inflation
     * uses attachToRoot false so bind receives the new root view rather than the parent.
     */
    @NonNull
    public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.constraint_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the view already attached.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
