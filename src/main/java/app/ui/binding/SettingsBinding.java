/*
 * Inflates or binds a settings layout whose ConstraintLayout root holds a card, five ItemSettings
 * rows, five ImageViews, several Linear, Frame and Relative layouts, a switch and twelve
 * TextViewCustomFont views. Both inflate overloads end in bind, which looks up 34 child views by
 * ID one at a time in a fixed order. bind constructs the binding only once every lookup is
 * non-null. The first missing view stops the chain with a NullPointerException naming its
 * resource. getRoot returns the root that bind cast.
 */
package app.ui.binding;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.elsanor.common.ai_lib.ui.views.ItemSettings;
import com.google.android.material.card.MaterialCardView;

public final class SettingsBinding {
    /**
     * Set from the view passed to bind after the cast. It is the only value getRoot returns, and
     * it is never itself looked up by ID.
     */
    private final ConstraintLayout rootView;

    /**
     * The first view looked up, so a layout without it fails before anything else is checked.
     */
    public final MaterialCardView cardView;

    /**
     * Stored as separator but found under ResourceIds.divider, the same ID RelativeImageBinding
     * uses for its divider. Because it is typed as a plain View, any view class under that ID
     * matches.
     */
    public final View separator;

    public final ImageView leadingIcon;

    /**
     * The five ItemSettings rows are found in order from first to fifth, right after leadingIcon.
     * None of them is optional.
     */
    public final ItemSettings firstSetting;

    public final ItemSettings secondSetting;

    public final ItemSettings thirdSetting;

    public final ItemSettings fourthSetting;

    public final ItemSettings fifthSetting;

    /**
     * topImage, middleImage and bottomImage are looked up in that order, after the fifth setting.
     */
    public final ImageView topImage;

    public final ImageView middleImage;

    public final ImageView bottomImage;

    /**
     * The generic lookup casts to the type of the variable it is assigned to. If the layout
     * declares a different view class under an ID, the mismatch surfaces as a ClassCastException
     * at that assignment, not as the missing-view exception.
     */
    public final LinearLayout contentLayout;

    public final FrameLayout containerFrame;

    public final ImageView actionIcon;

    public final LinearLayout rowLayout;

    public final View spacerView;

    public final RelativeLayout headerLayout;

    /**
     * Found under ResourceIds.headerTitle, immediately after headerLayout.
     */
    public final TextViewCustomFont titleText;

    public final RelativeLayout firstRow;

    public final RelativeLayout secondRow;

    public final LinearLayout firstGroupLayout;

    public final LinearLayout secondGroupLayout;

    /**
     * The only switch in the binding, looked up after both group layouts and before any of the
     * numbered text views.
     */
    public final IOSSwitchView switchView;

    /**
     * primaryText through nonaryText are found in exactly this order, which is also their order in
     * the constructor.
     */
    public final TextViewCustomFont primaryText;

    public final TextViewCustomFont secondaryText;

    public final TextViewCustomFont tertiaryText;

    public final TextViewCustomFont quaternaryText;

    public final TextViewCustomFont quinaryText;

    public final TextViewCustomFont senaryText;

    public final TextViewCustomFont septenaryText;

    public final TextViewCustomFont octonaryText;

    public final TextViewCustomFont nonaryText;

    /**
     * Found under ResourceIds.valueText, an ID that ImageTextBinding and
     * ConstraintImageTextBinding also look up. Each binding still gets its own view because it
     * searches only below its own root.
     */
    public final TextViewCustomFont denaryText;

    /**
     * The last lookup in bind. Once it succeeds, the constructor call follows directly.
     */
    public final TextViewCustomFont undenaryText;

    /**
     * The parameter order must match the argument list in bind exactly. Many parameters share a
     * type (twelve TextViewCustomFont, five ItemSettings, five ImageView), so swapping two of them
     * would still compile but would store views in the wrong fields.
     */
    private SettingsBinding(ConstraintLayout rootView,
                            MaterialCardView cardView,
                            View separator,
                            ImageView leadingIcon,
                            ItemSettings firstSetting,
                            ItemSettings secondSetting,
                            ItemSettings thirdSetting,
                            ItemSettings fourthSetting,
                            ItemSettings fifthSetting,
                            ImageView topImage,
                            ImageView middleImage,
                            ImageView bottomImage,
                            LinearLayout contentLayout,
                            FrameLayout containerFrame,
                            ImageView actionIcon,
                            LinearLayout rowLayout,
                            View spacerView,
                            RelativeLayout headerLayout,
                            TextViewCustomFont titleText,
                            RelativeLayout firstRow,
                            RelativeLayout secondRow,
                            LinearLayout firstGroupLayout,
                            LinearLayout secondGroupLayout,
                            IOSSwitchView switchView,
                            TextViewCustomFont primaryText,
                            TextViewCustomFont secondaryText,
                            TextViewCustomFont tertiaryText,
                            TextViewCustomFont quaternaryText,
                            TextViewCustomFont quinaryText,
                            TextViewCustomFont senaryText,
                            TextViewCustomFont septenaryText,
                            TextViewCustomFont octonaryText,
                            TextViewCustomFont nonaryText,
                            TextViewCustomFont denaryText,
                            TextViewCustomFont undenaryText) {
        // Assigns each argument to its field one for one. Because only bind calls this, every
        // field is non-null.
        this.rootView = rootView;
        this.cardView = cardView;
        this.separator = separator;
        this.leadingIcon = leadingIcon;
        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.thirdSetting = thirdSetting;
        this.fourthSetting = fourthSetting;
        this.fifthSetting = fifthSetting;
        this.topImage = topImage;
        this.middleImage = middleImage;
        this.bottomImage = bottomImage;
        this.contentLayout = contentLayout;
        this.containerFrame = containerFrame;
        this.actionIcon = actionIcon;
        this.rowLayout = rowLayout;
        this.spacerView = spacerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstGroupLayout = firstGroupLayout;
        this.secondGroupLayout = secondGroupLayout;
        this.switchView = switchView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.senaryText = senaryText;
        this.septenaryText = septenaryText;
        this.octonaryText = octonaryText;
        this.nonaryText = nonaryText;
        this.denaryText = denaryText;
        this.undenaryText = undenaryText;
    }

    /**
     * Returns the same ConstraintLayout instance on every call, the one that bind cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. With no parent, the inflater has nothing to build
     * LayoutParams from, so layout_ attributes on the layout's root element are not applied until
     * the caller adds the root somewhere.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Both inflate overloads converge here, so the same bind checks apply whichever one is used.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root rather than parent, while parent,
        // if given, still supplies layout params.
        View root = inflater.inflate(LayoutIds.settings, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. The one-argument overload avoids this by always passing false.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Thirty-four lookups are nested so that each runs only if every earlier one succeeded. id is
     * overwritten before each lookup, so when the chain breaks it holds the ID of the first absent
     * view. For example, if every view up to and including switchView is found but primaryText is
     * not, id equals ResourceIds.primaryText at the throw.
     */
    public static SettingsBinding bind(View rootView) {
        // The card is checked first, so a wrong layout with no card fails immediately.
        int id = ResourceIds.cardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            // ResourceIds.divider is bound into the field named separator.
            id = ResourceIds.divider;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator != null) {
                id = ResourceIds.leadingIcon;
                ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
                if (leadingIcon != null) {
                    // The five ItemSettings lookups run from first to fifth. A missing third
                    // setting, for example, is reported even if the fourth and fifth exist.
                    id = ResourceIds.firstSetting;
                    ItemSettings firstSetting = ViewBindings.findChildViewById(rootView, id);
                    if (firstSetting != null) {
                        id = ResourceIds.secondSetting;
                        ItemSettings secondSetting = ViewBindings.findChildViewById(rootView, id);
                        if (secondSetting != null) {
                            id = ResourceIds.thirdSetting;
                            ItemSettings thirdSetting = ViewBindings.findChildViewById(rootView, id);
                            if (thirdSetting != null) {
                                id = ResourceIds.fourthSetting;
                                ItemSettings fourthSetting = ViewBindings.findChildViewById(rootView, id);
                                if (fourthSetting != null) {
                                    id = ResourceIds.fifthSetting;
                                    ItemSettings fifthSetting = ViewBindings.findChildViewById(rootView, id);
                                    if (fifthSetting != null) {
                                        // The three images are looked up top, middle, bottom,
                                        // after all the setting rows.
                                        id = ResourceIds.topImage;
                                        ImageView topImage = ViewBindings.findChildViewById(rootView, id);
                                        if (topImage != null) {
                                            id = ResourceIds.middleImage;
                                            ImageView middleImage = ViewBindings.findChildViewById(rootView, id);
                                            if (middleImage != null) {
                                                id = ResourceIds.bottomImage;
                                                ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
                                                if (bottomImage != null) {
                                                    // contentLayout must be a LinearLayout and
                                                    // containerFrame a FrameLayout. The assignment casts
                                                    // each found view to that class.
                                                    id = ResourceIds.contentLayout;
                                                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = ResourceIds.containerFrame;
                                                        FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
                                                        if (containerFrame != null) {
                                                            id = ResourceIds.actionIcon;
                                                            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
                                                            if (actionIcon != null) {
                                                                // rowLayout and then spacerView, the latter accepted
                                                                // as any View subclass.
                                                                id = ResourceIds.rowLayout;
                                                                LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (rowLayout != null) {
                                                                    id = ResourceIds.spacerView;
                                                                    View spacerView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (spacerView != null) {
                                                                        // The header container is found before its title.
                                                                        // The title is searched for from the root, not from
                                                                        // inside headerLayout.
                                                                        id = ResourceIds.headerLayout;
                                                                        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (headerLayout != null) {
                                                                            // The header title's ID is ResourceIds.headerTitle,
                                                                            // while the field is titleText.
                                                                            id = ResourceIds.headerTitle;
                                                                            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (titleText != null) {
                                                                                // firstRow and secondRow are both RelativeLayouts,
                                                                                // checked in that order.
                                                                                id = ResourceIds.firstRow;
                                                                                RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
                                                                                if (firstRow != null) {
                                                                                    id = ResourceIds.secondRow;
                                                                                    RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (secondRow != null) {
                                                                                        // The two LinearLayout groups follow the rows in the
                                                                                        // chain.
                                                                                        id = ResourceIds.firstGroupLayout;
                                                                                        LinearLayout firstGroupLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (firstGroupLayout != null) {
                                                                                            id = ResourceIds.secondGroupLayout;
                                                                                            LinearLayout secondGroupLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (secondGroupLayout != null) {
                                                                                                // The switch is the last non-text view looked up.
                                                                                                // Everything after it is a TextViewCustomFont.
                                                                                                id = ResourceIds.switchView;
                                                                                                IOSSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (switchView != null) {
                                                                                                    // The eleven text views from primaryText to
                                                                                                    // undenaryText are found in sequence.
                                                                                                    id = ResourceIds.primaryText;
                                                                                                    TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (primaryText != null) {
                                                                                                        id = ResourceIds.secondaryText;
                                                                                                        TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (secondaryText != null) {
                                                                                                            id = ResourceIds.tertiaryText;
                                                                                                            TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tertiaryText != null) {
                                                                                                                id = ResourceIds.quaternaryText;
                                                                                                                TextViewCustomFont quaternaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (quaternaryText != null) {
                                                                                                                    id = ResourceIds.quinaryText;
                                                                                                                    TextViewCustomFont quinaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (quinaryText != null) {
                                                                                                                        id = ResourceIds.senaryText;
                                                                                                                        TextViewCustomFont senaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (senaryText != null) {
                                                                                                                            id = ResourceIds.septenaryText;
                                                                                                                            TextViewCustomFont septenaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (septenaryText != null) {
                                                                                                                                id = ResourceIds.octonaryText;
                                                                                                                                TextViewCustomFont octonaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (octonaryText != null) {
                                                                                                                                    id = ResourceIds.nonaryText;
                                                                                                                                    TextViewCustomFont nonaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (nonaryText != null) {
                                                                                                                                        // denaryText is the lookup that uses
                                                                                                                                        // ResourceIds.valueText.
                                                                                                                                        id = ResourceIds.valueText;
                                                                                                                                        TextViewCustomFont denaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (denaryText != null) {
                                                                                                                                            // The final lookup. When undenaryText exists, all 34
                                                                                                                                            // views have been found.
                                                                                                                                            id = ResourceIds.undenaryText;
                                                                                                                                            TextViewCustomFont undenaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (undenaryText != null) {
                                                                                                                                                // The root is cast to ConstraintLayout only here, so
                                                                                                                                                // a root of another class fails with a
                                                                                                                                                // ClassCastException after every child lookup has
                                                                                                                                                // passed. The argument order must stay in step with
                                                                                                                                                // the constructor's parameter list.
                                                                                                                                                return new SettingsBinding((ConstraintLayout) rootView, cardView, separator, leadingIcon, firstSetting, secondSetting, thirdSetting, fourthSetting, fifthSetting, topImage, middleImage, bottomImage, contentLayout, containerFrame, actionIcon, rowLayout, spacerView, headerLayout, titleText, firstRow, secondRow, firstGroupLayout, secondGroupLayout, switchView, primaryText, secondaryText, tertiaryText, quaternaryText, quinaryText, senaryText, septenaryText, octonaryText, nonaryText, denaryText, undenaryText);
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
        // id holds the ID whose lookup returned null. getResourceName expands it to its full
        // package:type/entry name, or throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
