/*
 * Binds a layout whose root is a ConstraintLayout to 24 child views, each found by resource ID and
 * kept in a public final field so callers can reach it without searching again. The static bind
 * method runs every lookup in a fixed order, and each lookup runs only if the one before it
 * succeeded. Only when all of them succeed does it call the private constructor. The first lookup
 * that finds nothing stops the chain and throws a NullPointerException naming that view's
 * resource, so a binding that bind returns has every field set. getRoot hands back the view that
 * was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;
import app.res.Ids;

/**
 * Instances do not change after construction: every field is final and assigned once, and bind is
 * the only path shown that creates one.
 */
public final class ContentBinding {
    public final TextViewCustomFont actionText;

    public final TextViewCustomFont badgeText;

    public final TextViewCustomFont captionText;

    /**
     * Kept private and exposed only through getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final TextViewCustomFont counterText;

    public final TextViewCustomFont detailText;

    /**
     * Typed as plain View, so bind accepts any kind of view under Ids.dividerView, unlike the
     * other fields, which require a specific class.
     */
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
     * Parameters follow the lookup order in bind, not the order of the field declarations above.
     * Most arguments share the type TextViewCustomFont, so swapping two of them in the call still
     * compiles and wires a field to the wrong view without any error. Keep this list and the call
     * in bind aligned by position.
     */
    private ContentBinding(ConstraintLayout rootView, TextViewCustomFont tabLayout, ConstraintLayout contentLayout, View dividerView, TextViewCustomFont subtitleText, ConstraintLayout footerLayout, ConstraintLayout headerLayout, LinearLayout titleText, TextViewCustomFont primaryText, TextViewCustomFont secondaryText, TextViewCustomFont tertiaryText, TextViewCustomFont labelText, TextViewCustomFont valueText, TextViewCustomFont captionText, TextViewCustomFont hintText, TextViewCustomFont actionText, TextViewCustomFont badgeText, FrameLayout frameContainer, TextViewCustomFont summaryText, TextViewCustomFont detailText, TextViewCustomFont statusText, TextViewCustomFont counterText, TextViewCustomFont footnoteText, TextViewCustomFont infoText, TextViewCustomFont noteText) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.badgeText = badgeText;
        this.frameContainer = frameContainer;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.counterText = counterText;
        this.footnoteText = footnoteText;
        this.infoText = infoText;
        this.noteText = noteText;
    }

    /**
     * Expects the layout's root view itself, not a parent of it: ViewBindings.findChildViewById
     * searches below the given view, and the final step casts that same view to ConstraintLayout.
     * Returns a fully populated binding or throws; it never returns null. Each call repeats all 24
     * searches and yields a new object.
     */
    public static ContentBinding bind(View view) {
        // id is overwritten just before each lookup, so when the chain breaks it still holds the
        // ID of the lookup that failed, and that is the ID the exception message reports.
        int id = Ids.tabLayout;
        // The result is typed TextViewCustomFont. A view of another type under this ID throws
        // ClassCastException instead of the missing-view exception below.
        TextViewCustomFont tabLayout = ViewBindings.findChildViewById(view, id);
        // Each null check guards the next lookup; a null here skips every remaining search and
        // falls through to the throw at the end. For example, if tabLayout and contentLayout are
        // found but Ids.dividerView is absent, id equals Ids.dividerView when control reaches the
        // throw.
        if (tabLayout != null) {
            id = Ids.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = Ids.dividerView;
                // The local is named divider but is passed into the field dividerView.
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = Ids.subtitleText;
                    TextViewCustomFont subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = Ids.footerLayout;
                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
                        if (footerLayout != null) {
                            id = Ids.headerLayout;
                            ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
                            if (headerLayout != null) {
                                id = Ids.titleText;
                                // titleText is typed LinearLayout. A view of another type under
                                // this ID throws ClassCastException, not the missing-view
                                // exception.
                                LinearLayout titleText = ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = Ids.primaryText;
                                    TextViewCustomFont primaryText = ViewBindings.findChildViewById(view, id);
                                    if (primaryText != null) {
                                        id = Ids.secondaryText;
                                        TextViewCustomFont secondaryText = ViewBindings.findChildViewById(view, id);
                                        if (secondaryText != null) {
                                            id = Ids.tertiaryText;
                                            TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(view, id);
                                            if (tertiaryText != null) {
                                                id = Ids.labelText;
                                                TextViewCustomFont labelText = ViewBindings.findChildViewById(view, id);
                                                if (labelText != null) {
                                                    id = Ids.valueText;
                                                    TextViewCustomFont valueText = ViewBindings.findChildViewById(view, id);
                                                    if (valueText != null) {
                                                        id = Ids.captionText;
                                                        TextViewCustomFont captionText = ViewBindings.findChildViewById(view, id);
                                                        if (captionText != null) {
                                                            id = Ids.hintText;
                                                            TextViewCustomFont hintText = ViewBindings.findChildViewById(view, id);
                                                            if (hintText != null) {
                                                                id = Ids.actionText;
                                                                TextViewCustomFont actionText = ViewBindings.findChildViewById(view, id);
                                                                if (actionText != null) {
                                                                    id = Ids.badgeText;
                                                                    TextViewCustomFont badgeText = ViewBindings.findChildViewById(view, id);
                                                                    if (badgeText != null) {
                                                                    id = Ids.frameContainer;
                                                                    FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
                                                                    if (frameContainer != null) {
                                                                        id = Ids.summaryText;
                                                                        TextViewCustomFont summaryText = ViewBindings.findChildViewById(view, id);
                                                                        if (summaryText != null) {
                                                                            id = Ids.detailText;
                                                                            TextViewCustomFont detailText = ViewBindings.findChildViewById(view, id);
                                                                            if (detailText != null) {
                                                                                id = Ids.statusText;
                                                                                TextViewCustomFont statusText = ViewBindings.findChildViewById(view, id);
                                                                                if (statusText != null) {
                                                                                    id = Ids.counterText;
                                                                                    TextViewCustomFont counterText = ViewBindings.findChildViewById(view, id);
                                                                                    if (counterText != null) {
                                                                                        id = Ids.footnoteText;
                                                                                        TextViewCustomFont footnoteText = ViewBindings.findChildViewById(view, id);
                                                                                        if (footnoteText != null) {
                                                                                            id = Ids.infoText;
                                                                                            TextViewCustomFont infoText = ViewBindings.findChildViewById(view, id);
                                                                                            if (infoText != null) {
                                                                                                id = Ids.noteText;
                                                                                                TextViewCustomFont noteText = ViewBindings.findChildViewById(view, id);
                                                                                                if (noteText != null) {
                                                                                                    // Reached only when all 24 lookups returned
                                                                                                    // non-null. The cast of view to ConstraintLayout
                                                                                                    // happens here, after every search, so a root of
                                                                                                    // another type throws ClassCastException only after
                                                                                                    // all children have been found.
                                                                                                    return new ContentBinding((ConstraintLayout) view, tabLayout, contentLayout, divider, subtitleText, footerLayout, headerLayout, titleText, primaryText, secondaryText, tertiaryText, labelText, valueText, captionText, hintText, actionText, badgeText, frameContainer, summaryText, detailText, statusText, counterText, footnoteText, infoText, noteText);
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
        // The message is the fixed prefix followed by the full resource name from getResourceName,
        // in the form package:type/entry. A null view never gets this far usefully:
        // findChildViewById returns null for it, and view.getResources() then throws its own
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the root given to bind, which is non-null for any binding bind produced.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
