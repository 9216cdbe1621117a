/*
 * Wraps the views of a card layout whose root is itself a CardView, so callers can read each child
 * without their own id lookups. The static bind method is the only way to build an instance. It
 * looks up each required child in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names that id's resource. When every lookup succeeds, it hands the
 * views to the private constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding3 {
    private final CardView rootView;
    
    /**
     * Same object as rootView: bind casts the root once and passes that one reference for both
     * constructor parameters.
     */
    public final CardView cardView;
    
    public final View dividerView;
    
    public final ImageView iconView;
    
    public final TextViewCustomFont subtitleView;
    
    public final TextViewCustomFont titleView;
    
    public final TextViewCustomFont valueView;
    
    /**
     * Parameter order follows the lookup order in bind, not the field order, so a new view must go
     * in the same position here and in the call at the end of bind.
     */
    private CardItemBinding3(@androidx.annotation.NonNull CardView rootView,
            @androidx.annotation.NonNull TextViewCustomFont titleView,
            @androidx.annotation.NonNull TextViewCustomFont subtitleView,
            @androidx.annotation.NonNull View dividerView,
            @androidx.annotation.NonNull CardView cardView,
            @androidx.annotation.NonNull ImageView iconView,
            @androidx.annotation.NonNull TextViewCustomFont valueView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }
    
    /**
     * Precondition: rootView must be a CardView. The cast runs only after the title, subtitle and
     * divider lookups succeed, so a wrong root type gives a ClassCastException, not the
     * missing-view exception.
     */
    @androidx.annotation.NonNull
    public static CardItemBinding3 bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // A failed lookup breaks out of this block with id still set to the id just tried. For
        // example, if the subtitle lookup returns null, id is 2131427832 and that id's resource
        // name goes into the exception message.
        missingId: {
            id = 2131427425;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427425);
            if (titleView == null) {
                break missingId;
            }
            id = 2131427832;
            TextViewCustomFont subtitleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427832);
            if (subtitleView == null) {
                break missingId;
            }
            id = 2131427867;
            View dividerView = ViewBindings.<View>findChildViewById(rootView, 2131427867);
            if (dividerView == null) {
                break missingId;
            }
            CardView cardView = (CardView) rootView;
            id = 2131428714;
            ImageView iconView = ViewBindings.<ImageView>findChildViewById(rootView, 2131428714);
            if (iconView == null) {
                break missingId;
            }
            id = 2131428890;
            TextViewCustomFont valueView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428890);
            if (valueView == null) {
                break missingId;
            }
            return new CardItemBinding3(cardView, titleView, subtitleView, dividerView, cardView,
                iconView, valueView);
        }
        // getResourceName throws Resources.NotFoundException when the id has no name in the
        // resources, and then the NullPointerException below is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
