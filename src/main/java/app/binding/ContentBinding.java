package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;
import app.res.Ids;

/**
 * Holds one layout's child views, found by ID under a single ConstraintLayout root. Every field is
 * final and non-null once bind returns, because bind throws rather than build an instance with a
 * missing view.
 */
public final class ContentBinding {
    public final TextViewCustomFont actionText;

    public final TextViewCustomFont badgeText;

    public final TextViewCustomFont captionText;

    /**
     * The root is private and reached only through getRoot, unlike the child views, which are
     * public fields.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final TextViewCustomFont counterText;

    public final TextViewCustomFont detailText;

    public final View dividerView;

    public final TextViewCustomFont footnoteText;

    public final ConstraintLayout footerLayout;

    public final FrameLayout frameContainer;

    public final ConstraintLayout headerLayout;

    public final TextViewCustomFont hintText;

    public final TextViewCustomFont infoText;

    public final TextViewCustomFont labelText;

    public final TextViewCustomFont noteText;

    public final TextViewCustomFont primaryText;

    public final TextViewCustomFont secondaryText;

    public final TextViewCustomFont statusText;

    public final TextViewCustomFont subtitleText;

    public final TextViewCustomFont summaryText;

    public final TextViewCustomFont tabLayout;

    public final LinearLayout titleText;

    public final TextViewCustomFont tertiaryText;

    public final TextViewCustomFont valueText;

    /**
     * Parameters are positional and most share the type TextViewCustomFont, so swapping two of
     * them still compiles but wires a field to the wrong view. The order here must match the
     * argument list in bind, which is not the field declaration order.
     */
    private ContentBinding(ConstraintLayout constraintLayout, TextViewCustomFont textViewCustomFont, ConstraintLayout constraintLayout2, View view, TextViewCustomFont textViewCustomFont2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout, TextViewCustomFont textViewCustomFont3, TextViewCustomFont textViewCustomFont4, TextViewCustomFont textViewCustomFont5, TextViewCustomFont textViewCustomFont6, TextViewCustomFont textViewCustomFont7, TextViewCustomFont textViewCustomFont8, TextViewCustomFont textViewCustomFont9, TextViewCustomFont textViewCustomFont10, TextViewCustomFont textViewCustomFont11, FrameLayout frameLayout, TextViewCustomFont textViewCustomFont12, TextViewCustomFont textViewCustomFont13, TextViewCustomFont textViewCustomFont14, TextViewCustomFont textViewCustomFont15, TextViewCustomFont textViewCustomFont16, TextViewCustomFont textViewCustomFont17, TextViewCustomFont textViewCustomFont18) {
        this.rootView = constraintLayout;
        this.tabLayout = textViewCustomFont;
        this.contentLayout = constraintLayout2;
        this.dividerView = view;
        this.subtitleText = textViewCustomFont2;
        this.footerLayout = constraintLayout3;
        this.headerLayout = constraintLayout4;
        this.titleText = linearLayout;
        this.primaryText = textViewCustomFont3;
        this.secondaryText = textViewCustomFont4;
        this.tertiaryText = textViewCustomFont5;
        this.labelText = textViewCustomFont6;
        this.valueText = textViewCustomFont7;
        this.captionText = textViewCustomFont8;
        this.hintText = textViewCustomFont9;
        this.actionText = textViewCustomFont10;
        this.badgeText = textViewCustomFont11;
        this.frameContainer = frameLayout;
        this.summaryText = textViewCustomFont12;
        this.detailText = textViewCustomFont13;
        this.statusText = textViewCustomFont14;
        this.counterText = textViewCustomFont15;
        this.footnoteText = textViewCustomFont16;
        this.infoText = textViewCustomFont17;
        this.noteText = textViewCustomFont18;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first lookup that gives null.
     * A missing view surfaces as a NullPointerException rather than a null field, so callers never
     * need to null-check the fields.
     */
    public static ContentBinding bind(View view) {
        // id is reassigned before every lookup so that, on failure, it still holds the ID whose
        // lookup came back null and the message can name it.
        int id = Ids.tabLayout;
        // The result is cast to TextViewCustomFont. A view of another type under this ID throws
        // ClassCastException instead of the missing-view exception below.
        TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (textViewCustomFont != null) {
            id = Ids.contentLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = Ids.dividerView;
                // dividerView is kept as a plain View, so no cast applies and a view of any type
                // under this ID is accepted.
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = Ids.subtitleText;
                    TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (textViewCustomFont2 != null) {
                        id = Ids.footerLayout;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout2 != null) {
                            id = Ids.headerLayout;
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (constraintLayout3 != null) {
                                id = Ids.titleText;
                                // titleText is cast to LinearLayout. A view of another type under
                                // this ID throws ClassCastException, not the missing-view
                                // exception.
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout != null) {
                                    id = Ids.primaryText;
                                    TextViewCustomFont textViewCustomFont3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                    if (textViewCustomFont3 != null) {
                                        id = Ids.secondaryText;
                                        TextViewCustomFont textViewCustomFont4 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                        if (textViewCustomFont4 != null) {
                                            id = Ids.tertiaryText;
                                            TextViewCustomFont textViewCustomFont5 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                            if (textViewCustomFont5 != null) {
                                                id = Ids.labelText;
                                                TextViewCustomFont textViewCustomFont6 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                if (textViewCustomFont6 != null) {
                                                    id = Ids.valueText;
                                                    TextViewCustomFont textViewCustomFont7 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                    if (textViewCustomFont7 != null) {
                                                        id = Ids.captionText;
                                                        TextViewCustomFont textViewCustomFont8 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                        if (textViewCustomFont8 != null) {
                                                            id = Ids.hintText;
                                                            TextViewCustomFont textViewCustomFont9 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                            if (textViewCustomFont9 != null) {
                                                                id = Ids.actionText;
                                                                TextViewCustomFont textViewCustomFont10 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                if (textViewCustomFont10 != null) {
                                                                    id = Ids.badgeText;
                                                                    TextViewCustomFont textViewCustomFont11 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                    if (textViewCustomFont11 != null) {
                                                                    id = Ids.frameContainer;
                                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (frameLayout != null) {
                                                                        id = Ids.summaryText;
                                                                        TextViewCustomFont textViewCustomFont12 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                        if (textViewCustomFont12 != null) {
                                                                            id = Ids.detailText;
                                                                            TextViewCustomFont textViewCustomFont13 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                            if (textViewCustomFont13 != null) {
                                                                                id = Ids.statusText;
                                                                                TextViewCustomFont textViewCustomFont14 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                if (textViewCustomFont14 != null) {
                                                                                    id = Ids.counterText;
                                                                                    TextViewCustomFont textViewCustomFont15 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                    if (textViewCustomFont15 != null) {
                                                                                        id = Ids.footnoteText;
                                                                                        TextViewCustomFont textViewCustomFont16 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                        if (textViewCustomFont16 != null) {
                                                                                            id = Ids.infoText;
                                                                                            TextViewCustomFont textViewCustomFont17 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                            if (textViewCustomFont17 != null) {
                                                                                                id = Ids.noteText;
                                                                                                TextViewCustomFont textViewCustomFont18 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                if (textViewCustomFont18 != null) {
                                                                                                    // The root is cast, not looked up, so bind must
                                                                                                    // receive the layout's root itself. A view that is
                                                                                                    // not a ConstraintLayout throws ClassCastException
                                                                                                    // here even after every child lookup has passed.
                                                                                                    return new ContentBinding((ConstraintLayout) view, textViewCustomFont, constraintLayout, divider, textViewCustomFont2, constraintLayout2, constraintLayout3, linearLayout, textViewCustomFont3, textViewCustomFont4, textViewCustomFont5, textViewCustomFont6, textViewCustomFont7, textViewCustomFont8, textViewCustomFont9, textViewCustomFont10, textViewCustomFont11, frameLayout, textViewCustomFont12, textViewCustomFont13, textViewCustomFont14, textViewCustomFont15, textViewCustomFont16, textViewCustomFont17, textViewCustomFont18);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup gave null. For example, if every lookup through
        // subtitleText succeeds and footerLayout comes back null, id still equals Ids.footerLayout
        // and the message ends with that ID's resource name. getResourceName throws
        // Resources.NotFoundException for an ID that is not a resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
