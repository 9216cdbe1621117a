/*
 * Binds a FrameLayout profile card to typed references: a title label, a badge, two plain text
 * views, two icons and a body LinearLayout. inflate builds LayoutIds2.profile_card and passes it
 * to bind. bind looks up the seven ids in order, throws NullPointerException naming the first
 * missing one, and casts the root to FrameLayout only after all are found. The constructor's
 * argument order differs from the field order, so bind and the constructor have to agree on
 * positions.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ProfileCardBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextViewCustomFont titleLabel;
    @NonNull
    public final TextViewCustomFont badgeText;
    /**
     * firstText and secondText are typed as the platform TextView, while titleLabel and badgeText
     * use the custom-font class, so the lookups check against different classes.
     */
    @NonNull
    public final android.widget.TextView firstText;
    @NonNull
    public final android.widget.TextView secondText;
    /**
     * firstIcon and secondIcon come from ViewIds.firstIcon and ViewIds.secondIcon and must be
     * ImageViews.
     */
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * badgeText is the sixth parameter, though it is declared as the second field. bind relies on
     * this parameter order, so reordering here means reordering the call in bind.
     */
    private ProfileCardBinding(@NonNull FrameLayout root,
                               @NonNull TextViewCustomFont titleLabel,
                               @NonNull android.widget.TextView firstText,
                               @NonNull android.widget.TextView secondText,
                               @NonNull ImageView firstIcon,
                               @NonNull ImageView secondIcon,
                               @NonNull TextViewCustomFont badgeText,
                               @NonNull LinearLayout bodyLayout) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.badgeText = badgeText;
        this.bodyLayout = bodyLayout;
    }

    /**
     * Lookup order is title, first text, second text, first icon, second icon, badge, body. For
     * example, a card lacking only its badge passes the first five checks and throws at the badge
     * check.
     */
    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup so each message names the id that failed.
        int id = ViewIds.titleLabel;
        TextViewCustomFont titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.firstText;
        android.widget.TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.secondText;
        android.widget.TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.firstIcon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.secondIcon;
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondIcon == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.badgeText;
        TextViewCustomFont badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.bodyLayout;
        // The assignment checks the found view against LinearLayout; another class under
        // bodyLayout fails with ClassCastException.
        LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
        if (bodyLayout == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // Arguments follow the constructor's parameter order, with badgeText after the icons.
        return new ProfileCardBinding((FrameLayout) rootView,
                titleLabel, firstText, secondText, firstIcon, secondIcon, badgeText,
                bodyLayout);
    }

    /**
     * Inflates with attachToRoot false so bind receives the card root. With attachToParent true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the card already attached.
        return bind(root);
    }

    /**
     * Returns the same FrameLayout that was passed to bind.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
