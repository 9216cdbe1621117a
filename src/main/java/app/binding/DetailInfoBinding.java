/*
 * Gives typed access to the views of the detail_info layout so callers avoid repeated lookups.
 * inflate builds the view tree and passes its root to bind, which searches for twenty-two required
 * descendants in a fixed order. bind constructs the binding only when none of them is null;
 * otherwise it throws, naming the first absent view. The private constructor stores those views,
 * then runs findViewById on the root for sixteen pack card views that bind never checks, so those
 * fields may be null. getRoot returns the top-level view for the caller to attach or display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import com.elsanor.launcherios.pro.R;
import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and bind calls it only after every null check passes, so in any
 * instance the twenty-two fields taken as constructor arguments are non-null.
 */
public final class DetailInfoBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; it is the view the pack card lookups
     * search and the value getRoot returns.
     */
    private final ConstraintLayout root;

    public final TextViewCustomFont titleText;
    public final TextViewCustomFont subtitleText;
    public final LinearLayout infoContainer;

    public final TextViewCustomFont priceText;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final RelativeLayout rowFirst;
    public final RelativeLayout rowSecond;

    /**
     * bind fills badgeImage from the view with Ids.footerImage, so the field name and the layout
     * id differ; search by that id when editing the layout.
     */
    public final TextViewCustomFont nameText;
    public final ImageView badgeImage;
    public final LinearLayout bottomContainer;

    /**
     * detailText1 is taken from the view with Ids.footerText; detailText2 to detailText11 use ids
     * that match their field names.
     */
    public final TextViewCustomFont detailText1;
    public final TextViewCustomFont detailText2;
    public final TextViewCustomFont detailText3;
    public final TextViewCustomFont detailText4;
    public final TextViewCustomFont detailText5;
    public final TextViewCustomFont detailText6;
    public final TextViewCustomFont detailText7;
    public final TextViewCustomFont detailText8;
    public final TextViewCustomFont detailText9;
    public final TextViewCustomFont detailText10;
    public final TextViewCustomFont detailText11;

    /** Pack card views bound by PackAdapter. */
    public final ImageView imgType;
    /**
     * Like imgType, these fields are not constructor arguments. The constructor assigns them with
     * findViewById after the required views, using R.id constants rather than the Ids constants
     * bind uses. Nothing checks the results, so any of them is null when the inflated layout has
     * no view with that id.
     */
    public final ImageView imgPack;
    public final TextViewCustomFont txtPackName;
    public final TextViewCustomFont salePercent;
    public final TextViewCustomFont textFreeTrailMonth;
    public final TextViewCustomFont textFreeTrailYear;
    /**
     * yearButton, monthButton, premiumLabel and subscribed are typed as plain View, so callers
     * need a cast for anything beyond View methods such as click listeners and visibility.
     */
    public final View yearButton;
    public final View monthButton;
    public final View premiumLabel;
    public final View subscribed;
    public final LinearLayout purchasedLayout;
    public final TextViewCustomFont purchasedPrice;
    public final TextViewCustomFont removeAds;
    public final TextViewCustomFont iconPack;
    public final TextViewCustomFont wallpaper;
    public final TextViewCustomFont aiCredit;

    /**
     * Stores the views bind has already verified as non-null unchanged, then uses the same root
     * parameter to search for the optional pack card views.
     */
    private DetailInfoBinding(ConstraintLayout root, TextViewCustomFont titleText, TextViewCustomFont subtitleText, LinearLayout infoContainer, TextViewCustomFont priceText, ImageView iconFirst, ImageView iconSecond, RelativeLayout rowFirst, RelativeLayout rowSecond, TextViewCustomFont nameText, ImageView badgeImage, LinearLayout bottomContainer, TextViewCustomFont detailText1, TextViewCustomFont detailText2, TextViewCustomFont detailText3, TextViewCustomFont detailText4, TextViewCustomFont detailText5, TextViewCustomFont detailText6, TextViewCustomFont detailText7, TextViewCustomFont detailText8, TextViewCustomFont detailText9, TextViewCustomFont detailText10, TextViewCustomFont detailText11) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoContainer = infoContainer;
        this.priceText = priceText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.bottomContainer = bottomContainer;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        // View.findViewById checks the root and its descendants and returns null on a miss; unlike
        // bind, no check or exception follows here, so a missing pack view yields a null field
        // instead of a failed bind.
        this.imgType = root.findViewById(R.id.imgType);
        this.imgPack = root.findViewById(R.id.imgPack);
        this.txtPackName = root.findViewById(R.id.txtPackName);
        this.salePercent = root.findViewById(R.id.salePercent);
        this.textFreeTrailMonth = root.findViewById(R.id.textFreeTrailMonth);
        this.textFreeTrailYear = root.findViewById(R.id.textFreeTrailYear);
        this.yearButton = root.findViewById(R.id.yearButton);
        this.monthButton = root.findViewById(R.id.monthButton);
        this.premiumLabel = root.findViewById(R.id.premiumLabel);
        this.subscribed = root.findViewById(R.id.subscribed);
        this.purchasedLayout = root.findViewById(R.id.purchasedLayout);
        this.purchasedPrice = root.findViewById(R.id.purchasedPrice);
        this.removeAds = root.findViewById(R.id.removeAds);
        this.iconPack = root.findViewById(R.id.iconPack);
        this.wallpaper = root.findViewById(R.id.wallpaper);
        this.aiCredit = root.findViewById(R.id.aiCredit);
    }

    /**
     * Returns the same ConstraintLayout that bind received, whether it came from inflate or from a
     * view the caller inflated.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passing parent to inflate with attach false lets the inflater build LayoutParams for that
     * parent type without adding the view; the view is added separately below. When attachToParent
     * is true, parent must not be null, or addView throws NullPointerException.
     */
    public static DetailInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.detail_info, parent, false);
        if (attachToParent) {
            // addView with no index appends the root as the parent's last child.
            parent.addView(root);
        }
        // Binding happens after attaching, so if a required view is missing, bind throws while the
        // root is already a child of parent.
        return bind(root);
    }

    /**
     * Accepts a root that was inflated elsewhere, such as a recycled item view. Each lookup sits
     * inside the previous one's null check, so the chain stops at the first missing view and
     * control drops to the throw below the nest.
     */
    public static DetailInfoBinding bind(View rootView) {
        // Reassigned before every lookup, so at the throw it holds the id of the lookup that
        // returned null.
        int id;
        id = Ids.infoTitleText;
        // findChildViewById returns null when no view below rootView has this id; that null is
        // what ends the chain.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = Ids.infoSubtitleText;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = Ids.infoContainer;
                LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
                if (infoContainer != null) {
                    id = Ids.priceText;
                    TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
                    if (priceText != null) {
                        id = Ids.iconFirst;
                        ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
                        if (iconFirst != null) {
                            id = Ids.iconSecond;
                            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
                            if (iconSecond != null) {
                                id = Ids.rowFirst;
                                RelativeLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
                                if (rowFirst != null) {
                                    id = Ids.rowSecond;
                                    RelativeLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
                                    if (rowSecond != null) {
                                        id = Ids.nameText;
                                        TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
                                        if (nameText != null) {
                                            // The badge image is matched through Ids.footerImage,
                                            // not an id named after the field.
                                            id = Ids.footerImage;
                                            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                                            if (badgeImage != null) {
                                                id = Ids.bottomContainer;
                                                LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (bottomContainer != null) {
                                                    // detailText1 is matched through Ids.footerText;
                                                    // from here on the ids follow the field names.
                                                    id = Ids.footerText;
                                                    TextViewCustomFont detailText1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (detailText1 != null) {
                                                        id = Ids.detailText2;
                                                        TextViewCustomFont detailText2 = ViewBindings.findChildViewById(rootView, id);
                                                        if (detailText2 != null) {
                                                            id = Ids.detailText3;
                                                            TextViewCustomFont detailText3 = ViewBindings.findChildViewById(rootView, id);
                                                            if (detailText3 != null) {
                                                                id = Ids.detailText4;
                                                                TextViewCustomFont detailText4 = ViewBindings.findChildViewById(rootView, id);
                                                                if (detailText4 != null) {
                                                                    id = Ids.detailText5;
                                                                    TextViewCustomFont detailText5 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (detailText5 != null) {
                                                                        id = Ids.detailText6;
                                                                        TextViewCustomFont detailText6 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (detailText6 != null) {
                                                                            id = Ids.detailText7;
                                                                            TextViewCustomFont detailText7 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (detailText7 != null) {
                                                                                id = Ids.detailText8;
                                                                                TextViewCustomFont detailText8 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (detailText8 != null) {
                                                                                    id = Ids.detailText9;
                                                                                    TextViewCustomFont detailText9 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (detailText9 != null) {
                                                                                        id = Ids.detailText10;
                                                                                        TextViewCustomFont detailText10 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailText10 != null) {
                                                                                            id = Ids.detailText11;
                                                                                            TextViewCustomFont detailText11 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (detailText11 != null) {
                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // views. The cast throws ClassCastException if
                                                                                                // rootView is not a ConstraintLayout, and the
                                                                                                // constructor then performs the unchecked pack card
                                                                                                // lookups.
                                                                                                return new DetailInfoBinding((ConstraintLayout) rootView, titleText, subtitleText, infoContainer, priceText, iconFirst, iconSecond, rowFirst, rowSecond, nameText, badgeImage, bottomContainer, detailText1, detailText2, detailText3, detailText4, detailText5, detailText6, detailText7, detailText8, detailText9, detailText10, detailText11);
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
        // Example: if iconFirst is missing, the titleText through priceText lookups have
        // succeeded, id equals Ids.iconFirst, and later views are never searched; getResourceName
        // turns that id into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned; callers either get all required views or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
