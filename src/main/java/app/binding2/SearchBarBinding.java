/*
 * Holds the views of a search bar with a ConstraintLayout root: an ExtendedEditText input, a clear
 * ImageView, a search ImageView and a divider. bind looks the four children up in order and throws
 * a NullPointerException naming the first missing id. It casts the root only after all four are
 * found. Instances come only from bind, since the constructor is private.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.ExtendedEditText;

import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding {
    private final ConstraintLayout rootView;
    
    public final ImageView clearButton;
    
    public final ExtendedEditText searchField;
    
    public final View divider;
    
    public final ImageView searchIcon;
    
    /**
     * The parameter order follows the lookups in bind rather than the field order. clearButton and
     * searchIcon are both ImageView, so swapping them would compile but bind each field to the
     * other view.
     */
    private SearchBarBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ExtendedEditText searchField,
            @androidx.annotation.NonNull ImageView clearButton,
            @androidx.annotation.NonNull ImageView searchIcon,
            @androidx.annotation.NonNull View divider) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.divider = divider;
    }
    
    @androidx.annotation.NonNull
    public static SearchBarBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // A missing child breaks out with id still holding its id. For example, if the divider
        // lookup fails, id is 2131428663 and that resource is named below.
        missingId: {
            id = 2131427910;
            ExtendedEditText searchField = ViewBindings.<ExtendedEditText>findChildViewById(rootView, 2131427910);
            if (searchField == null) {
                break missingId;
            }
            id = 2131428118;
            ImageView clearButton = ViewBindings.<ImageView>findChildViewById(rootView, 2131428118);
            if (clearButton == null) {
                break missingId;
            }
            id = 2131428130;
            ImageView searchIcon = ViewBindings.<ImageView>findChildViewById(rootView, 2131428130);
            if (searchIcon == null) {
                break missingId;
            }
            id = 2131428663;
            View divider = ViewBindings.<View>findChildViewById(rootView, 2131428663);
            if (divider == null) {
                break missingId;
            }
            // The root is cast only once every child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new SearchBarBinding((ConstraintLayout) rootView, searchField, clearButton,
                searchIcon, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
