/*
 * Binds the pager_detail layout, whose root is a FrameLayout. Its typed fields cover a header
 * image, three card containers, a scrolling content area, a footer, three rating bars, a nested
 * rating panel binding, fourteen value texts and a ViewPager2. inflate builds the tree and hands
 * its root to bind, which checks thirty-four descendants in a fixed order and returns a binding
 * only if none is null. The rating panel view is wrapped by ContentBinding.bind in the middle of
 * that chain, before the value texts are searched. At the first missing view, bind throws with
 * that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and called from bind alone, after every lookup has passed, so the
 * thirty-three view fields are non-null; ratingPanel holds whatever ContentBinding.bind returned.
 */
public final class PagerDetailBinding {
    /**
     * Root is a FrameLayout here, unlike the ConstraintLayout roots of the other bindings, so
     * bind's final cast requires the layout's top element to be a FrameLayout.
     */
    private final FrameLayout root;

    public final ImageView headerImage;
    /**
     * The three cards are typed ConstraintLayout, so constraint-specific calls need no cast; bind
     * looks them up in the order top, middle, bottom, right after the header image.
     */
    public final ConstraintLayout cardTop;
    public final ConstraintLayout cardMiddle;
    public final ConstraintLayout cardBottom;

    /**
     * titleText, iconImage, subtitleText, infoLayout and thumbImage are looked up after the three
     * cards, in that order, each through an id named like its field.
     */
    public final TextViewCustomFont titleText;
    public final ImageView iconImage;
    public final TextViewCustomFont subtitleText;
    public final LinearLayout infoLayout;
    public final ImageView thumbImage;

    public final TextViewCustomFont captionText;
    /**
     * scrollView and contentLayout are both searched from the root rather than from each other, so
     * the binding holds no rule about contentLayout sitting inside scrollView; only the layout
     * decides that.
     */
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final ImageView footerImage;
    public final LinearLayout footerLayout;

    public final TextViewCustomFont footerText;
    /**
     * The three rating bars are separate required views; a missing second bar stops the chain at
     * Ids.ratingBarTwo even when the third exists.
     */
    public final RatingBar ratingBarOne;
    public final RatingBar ratingBarTwo;
    public final RatingBar ratingBarThree;

    /**
     * Holds the nested binding built from the view with Ids.ratingPanel, not that view itself;
     * reach the panel's root and children through ContentBinding.
     */
    public final ContentBinding ratingPanel;

    /**
     * Fourteen required value texts, searched in numeric order after the rating panel; their
     * position in the chain decides which id a failure reports.
     */
    public final TextViewCustomFont textValue1;
    public final TextViewCustomFont textValue2;
    public final TextViewCustomFont textValue3;
    public final TextViewCustomFont textValue4;
    public final TextViewCustomFont textValue5;
    public final TextViewCustomFont textValue6;
    public final TextViewCustomFont textValue7;
    public final TextViewCustomFont textValue8;
    public final TextViewCustomFont textValue9;
    public final TextViewCustomFont textValue10;
    public final TextViewCustomFont textValue11;
    public final TextViewCustomFont textValue12;
    public final TextViewCustomFont textValue13;
    public final TextViewCustomFont textValue14;

    /**
     * The pager is the last view bind requires; the binding sets no adapter on it, so the caller
     * must supply one before pages appear.
     */
    public final ViewPager2 viewPager;

    /**
     * Stores the views bind already checked, including the ready-made ContentBinding, without
     * further lookups or validation.
     */
    private PagerDetailBinding(FrameLayout root, ImageView headerImage, ConstraintLayout cardTop, ConstraintLayout cardMiddle, ConstraintLayout cardBottom, TextViewCustomFont titleText, ImageView iconImage, TextViewCustomFont subtitleText, LinearLayout infoLayout, ImageView thumbImage, TextViewCustomFont captionText, NestedScrollView scrollView, LinearLayout contentLayout, ImageView footerImage, LinearLayout footerLayout,
                               TextViewCustomFont footerText, RatingBar ratingBarOne, RatingBar ratingBarTwo, RatingBar ratingBarThree, ContentBinding ratingPanel, TextViewCustomFont textValue1, TextViewCustomFont textValue2, TextViewCustomFont textValue3, TextViewCustomFont textValue4, TextViewCustomFont textValue5, TextViewCustomFont textValue6, TextViewCustomFont textValue7, TextViewCustomFont textValue8, TextViewCustomFont textValue9, TextViewCustomFont textValue10, TextViewCustomFont textValue11, TextViewCustomFont textValue12, TextViewCustomFont textValue13, TextViewCustomFont textValue14, ViewPager2 viewPager) {
        this.root = root;
        this.headerImage = headerImage;
        this.cardTop = cardTop;
        this.cardMiddle = cardMiddle;
        this.cardBottom = cardBottom;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.thumbImage = thumbImage;
        this.captionText = captionText;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.footerImage = footerImage;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.ratingBarOne = ratingBarOne;
        this.ratingBarTwo = ratingBarTwo;
        this.ratingBarThree = ratingBarThree;
        this.ratingPanel = ratingPanel;
        this.textValue1 = textValue1;
        this.textValue2 = textValue2;
        this.textValue3 = textValue3;
        this.textValue4 = textValue4;
        this.textValue5 = textValue5;
        this.textValue6 = textValue6;
        this.textValue7 = textValue7;
        this.textValue8 = textValue8;
        this.textValue9 = textValue9;
        this.textValue10 = textValue10;
        this.textValue11 = textValue11;
        this.textValue12 = textValue12;
        this.textValue13 = textValue13;
        this.textValue14 = textValue14;
        this.viewPager = viewPager;
    }

    /**
     * Returns the FrameLayout bind received, the view to attach or return as the top-level view.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passing parent to inflate with attach false gives the root LayoutParams for that parent
     * without adding it. Attaching is done separately so bind receives the inflated root rather
     * than the parent, which inflate would return if it attached.
     */
    public static PagerDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layouts.pager_detail is the layout inflated; its top element must be a FrameLayout for
        // bind to succeed.
        View root = inflater.inflate(Layouts.pager_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // If a required view is missing, bind throws here after the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Can also bind a root inflated elsewhere. The lookups nest one inside another, so the first
     * null ends the chain and execution falls to the throw after the last closing brace.
     */
    public static PagerDetailBinding bind(View rootView) {
        // Updated before each lookup so that, at the throw, it names the lookup that failed.
        int id;
        id = Ids.headerImage;
        // findChildViewById returns null when no view below rootView carries the id.
        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage != null) {
            id = Ids.cardTop;
            // Each card is searched from the root, not from another card, so how the cards nest in
            // the layout does not affect binding.
            ConstraintLayout cardTop = ViewBindings.findChildViewById(rootView, id);
            if (cardTop != null) {
                id = Ids.cardMiddle;
                ConstraintLayout cardMiddle = ViewBindings.findChildViewById(rootView, id);
                if (cardMiddle != null) {
                    id = Ids.cardBottom;
                    ConstraintLayout cardBottom = ViewBindings.findChildViewById(rootView, id);
                    if (cardBottom != null) {
                        id = Ids.titleText;
                        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = Ids.iconImage;
                            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = Ids.subtitleText;
                                TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = Ids.infoLayout;
                                    LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (infoLayout != null) {
                                        id = Ids.thumbImage;
                                        ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
                                        if (thumbImage != null) {
                                            id = Ids.captionText;
                                            TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
                                            if (captionText != null) {
                                                id = Ids.scrollView;
                                                // contentLayout below is searched from rootView, not
                                                // from this scroll view.
                                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                if (scrollView != null) {
                                                    id = Ids.contentLayout;
                                                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = Ids.footerImage;
                                                        ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerImage != null) {
                                                            id = Ids.footerLayout;
                                                            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (footerLayout != null) {
                                                                id = Ids.footerText;
                                                                TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerText != null) {
                                                                    id = Ids.ratingBarOne;
                                                                    RatingBar ratingBarOne = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ratingBarOne != null) {
                                                                        id = Ids.ratingBarTwo;
                                                                        RatingBar ratingBarTwo = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ratingBarTwo != null) {
                                                                            id = Ids.ratingBarThree;
                                                                            RatingBar ratingBarThree = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ratingBarThree != null) {
                                                                                id = Ids.ratingPanel;
                                                                                // Typed as plain View because the field stores a
                                                                                // ContentBinding built from it, not the view.
                                                                                View ratingPanel = ViewBindings.findChildViewById(rootView, id);
                                                                                if (ratingPanel != null) {
                                                                                    // Runs before any value text is searched, so if it
                                                                                    // throws, that exception leaves bind directly
                                                                                    // instead of reaching the missing-view message
                                                                                    // below.
                                                                                    ContentBinding binding = ContentBinding.bind(ratingPanel);
                                                                                    // From here on, id is reassigned past the rating
                                                                                    // panel, so a later failure reports a value text or
                                                                                    // the pager, never the panel.
                                                                                    id = Ids.textValue1;
                                                                                    TextViewCustomFont textValue1 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textValue1 != null) {
                                                                                        id = Ids.textValue2;
                                                                                        TextViewCustomFont textValue2 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textValue2 != null) {
                                                                                            id = Ids.textValue3;
                                                                                            TextViewCustomFont textValue3 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textValue3 != null) {
                                                                                                id = Ids.textValue4;
                                                                                                TextViewCustomFont textValue4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                // The indentation stops deepening here, but
                                                                                                // textValue5 through viewPager are still nested
                                                                                                // inside every earlier check, each depending on all
                                                                                                // before it.
                                                                                                if (textValue4 != null) {
                                                                                                id = Ids.textValue5;
                                                                                                TextViewCustomFont textValue5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue5 != null) {
                                                                                                id = Ids.textValue6;
                                                                                                TextViewCustomFont textValue6 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue6 != null) {
                                                                                                id = Ids.textValue7;
                                                                                                TextViewCustomFont textValue7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue7 != null) {
                                                                                                id = Ids.textValue8;
                                                                                                TextViewCustomFont textValue8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue8 != null) {
                                                                                                id = Ids.textValue9;
                                                                                                TextViewCustomFont textValue9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue9 != null) {
                                                                                                id = Ids.textValue10;
                                                                                                TextViewCustomFont textValue10 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue10 != null) {
                                                                                                id = Ids.textValue11;
                                                                                                TextViewCustomFont textValue11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue11 != null) {
                                                                                                id = Ids.textValue12;
                                                                                                TextViewCustomFont textValue12 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue12 != null) {
                                                                                                id = Ids.textValue13;
                                                                                                TextViewCustomFont textValue13 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue13 != null) {
                                                                                                id = Ids.textValue14;
                                                                                                TextViewCustomFont textValue14 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textValue14 != null) {
                                                                                                // Example: with every other view present and no
                                                                                                // ViewPager2 under the root, id equals Ids.viewPager
                                                                                                // here and the message names it after thirty-three
                                                                                                // successful lookups.
                                                                                                id = Ids.viewPager;
                                                                                                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (viewPager != null) {
                                                                                                    // Reached once all thirty-four lookups have returned
                                                                                                    // views; the cast throws ClassCastException if
                                                                                                    // rootView is not a FrameLayout, and the nested
                                                                                                    // binding from the rating panel is passed in as
                                                                                                    // ratingPanel.
                                                                                                    return new PagerDetailBinding((FrameLayout) rootView, headerImage, cardTop, cardMiddle, cardBottom, titleText, iconImage, subtitleText, infoLayout, thumbImage, captionText, scrollView, contentLayout, footerImage, footerLayout, footerText, ratingBarOne, ratingBarTwo, ratingBarThree, binding, textValue1, textValue2, textValue3, textValue4, textValue5, textValue6, textValue7, textValue8, textValue9, textValue10, textValue11, textValue12, textValue13, textValue14, viewPager);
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
        // Example: if cardMiddle is missing, only headerImage and cardTop were found, id equals
        // Ids.cardMiddle, and getResourceName turns it into a package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a complete binding or this exception, never a partial one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
