/*
 * Collects the views of a settings block with a ConstraintLayout root: two CheckedSettingsItem
 * rows, two cards, a frame, an icon and four text views. bind looks up ten required children in a
 * fixed order and aborts at the first missing one with a NullPointerException naming its id. Only
 * after all are found does it cast the root and build the instance. SettingsScreenBinding reaches
 * this class by passing the child view it finds for its settings block into bind here.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.settings.custom.CheckedSettingsItem;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class CheckedSettingsBinding {
    private final ConstraintLayout rootView;
    
    public final CardView cardView;
    
    /**
     * Distinct from secondItem: the two rows are found under different ids, so each field refers
     * to its own child view.
     */
    public final CheckedSettingsItem firstItem;
    
    public final TextViewCustomFont footerView;
    
    public final FrameLayout frameLayout;
    
    public final CardView infoCard;
    
    public final TextViewCustomFont labelView;
    
    public final CheckedSettingsItem secondItem;
    
    public final TextViewCustomFont titleView;
    
    public final ImageView iconView;
    
    public final TextViewCustomFont valueView;
    
    /**
     * Arguments arrive in the order bind finds the views, which differs from the field order. When
     * adding a view, keep the parameter list and the constructor call in bind aligned by position,
     * because most parameters share a type and a swap would still compile.
     */
    private CheckedSettingsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull CardView cardView,
            @androidx.annotation.NonNull CheckedSettingsItem firstItem,
            @androidx.annotation.NonNull TextViewCustomFont titleView,
            @androidx.annotation.NonNull CheckedSettingsItem secondItem,
            @androidx.annotation.NonNull ImageView iconView,
            @androidx.annotation.NonNull FrameLayout frameLayout,
            @androidx.annotation.NonNull TextViewCustomFont labelView,
            @androidx.annotation.NonNull CardView infoCard,
            @androidx.annotation.NonNull TextViewCustomFont valueView,
            @androidx.annotation.NonNull TextViewCustomFont footerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.firstItem = firstItem;
        this.footerView = footerView;
        this.frameLayout = frameLayout;
        this.infoCard = infoCard;
        this.labelView = labelView;
        this.secondItem = secondItem;
        this.titleView = titleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }
    
    @androidx.annotation.NonNull
    public static CheckedSettingsBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // Each missing child breaks out here with id holding the id that failed. For example, if
        // firstItem is absent, id is 2131427648 when the block exits, so the message names that
        // resource.
        missingId: {
            id = 2131427513;
            CardView cardView = ViewBindings.<CardView>findChildViewById(rootView, 2131427513);
            if (cardView == null) {
                break missingId;
            }
            id = 2131427648;
            CheckedSettingsItem firstItem = ViewBindings.<CheckedSettingsItem>findChildViewById(rootView, 2131427648);
            if (firstItem == null) {
                break missingId;
            }
            id = 2131427830;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427830);
            if (titleView == null) {
                break missingId;
            }
            id = 2131428000;
            CheckedSettingsItem secondItem = ViewBindings.<CheckedSettingsItem>findChildViewById(rootView, 2131428000);
            if (secondItem == null) {
                break missingId;
            }
            id = 2131428117;
            ImageView iconView = ViewBindings.<ImageView>findChildViewById(rootView, 2131428117);
            if (iconView == null) {
                break missingId;
            }
            id = 2131428408;
            FrameLayout frameLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131428408);
            if (frameLayout == null) {
                break missingId;
            }
            id = 2131428715;
            TextViewCustomFont labelView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428715);
            if (labelView == null) {
                break missingId;
            }
            id = 2131428716;
            // The second CardView, found under its own id; cardView above is a separate child.
            CardView infoCard = ViewBindings.<CardView>findChildViewById(rootView, 2131428716);
            if (infoCard == null) {
                break missingId;
            }
            id = 2131428882;
            TextViewCustomFont valueView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428882);
            if (valueView == null) {
                break missingId;
            }
            id = 2131428890;
            TextViewCustomFont footerView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428890);
            if (footerView == null) {
                break missingId;
            }
            // The root is cast only here, after every lookup. A root that is not a
            // ConstraintLayout therefore throws ClassCastException, and only when all ten children
            // are present.
            return new CheckedSettingsBinding((ConstraintLayout) rootView, cardView, firstItem,
                titleView, secondItem, iconView, frameLayout, labelView, infoCard, valueView,
                footerView);
        }
        // The message is a fixed prefix joined to the full resource name returned by
        // getResourceName for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
