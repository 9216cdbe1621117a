/*
 * Binds a header row to typed references for a title, a content LinearLayout, an optional icon, a
 * subtitle and an action label. inflate builds LayoutIds2.header_row and passes it to bind. bind
 * throws NullPointerException for a missing title, content, subtitle or action view, but it
 * accepts a missing icon. The root is stored as a plain View, so any root class is accepted.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class HeaderRowBinding {
    /**
     * Kept as View without a cast, unlike the other bindings here, so bind puts no type check on
     * the root.
     */
    private final View root;

    public final TextViewCustomFont titleText;
    public final LinearLayout contentLayout;
    /**
     * May be null when the layout has no view under ViewIds.headerIcon; callers must check it
     * before use.
     */
    public final ImageView iconImage;
    public final TextViewCustomFont subtitleText;
    public final TextViewCustomFont actionText;

    /**
     * The icon parameter is marked Nullable to match the unchecked lookup in bind.
     */
    private HeaderRowBinding(@NonNull View root,
                             @NonNull TextViewCustomFont titleText,
                             @NonNull LinearLayout contentLayout,
                             @Nullable ImageView iconImage,
                             @NonNull TextViewCustomFont subtitleText,
                             @NonNull TextViewCustomFont actionText) {
        this.root = root;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    /**
     * Lookup order is title, content, icon, subtitle, action. A missing icon never stops the
     * sequence.
     */
    @NonNull
    public static HeaderRowBinding bind(@NonNull View v) {
        int id;

        id = ViewIds.headerTitle;
        TextViewCustomFont title = ViewBindings.findChildViewById(v, id);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.contentLayout;
        // The assignment checks the found view against LinearLayout, so another class under
        // contentLayout fails with ClassCastException.
        LinearLayout content = ViewBindings.findChildViewById(v, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The icon is optional in this layout, so it is not checked
        id = ViewIds.headerIcon;
        // A null result is passed on unchanged to the constructor.
        ImageView icon = ViewBindings.findChildViewById(v, id);

        id = ViewIds.headerSubtitle;
        TextViewCustomFont subtitle = ViewBindings.findChildViewById(v, id);
        if (subtitle == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // actionText is taken from the view under ViewIds.footerText, not from an id named after
        // the field.
        id = ViewIds.footerText;
        TextViewCustomFont action = ViewBindings.findChildViewById(v, id);
        if (action == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The root is passed without a cast, so only the children's classes are checked.
        return new HeaderRowBinding(v, title, content, icon, subtitle, action);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // With attach true, parent must be non-null because addView is called on it.
        View v = inflater.inflate(LayoutIds2.header_row, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }
}
