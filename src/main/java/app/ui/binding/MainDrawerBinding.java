/*
 * Gives typed access to every view a drawer screen layout needs: a DrawerLayout root, a header, a
 * search input, a promo card, a navigation view, four lists, several labels and four included
 * sub-layouts, each wrapped in its own binding class. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each required view in a fixed order and builds the
 * binding only if all of them are present; otherwise it throws, naming the first absent id. Every
 * field is set once in the constructor and never changes afterwards.
 */
package app.ui.binding;

import res.ResourceIds;
import res.LayoutIds;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Instances come only from bind, because the constructor is private, so no view field of a
 * constructed binding is null.
 */
public final class MainDrawerBinding {
    public final ImageView avatarImage;
    public final ImageView backImage;
    public final ConstraintLayout bottomLayout;
    /**
     * Holds the nested binding that BottomSheetBinding.bind built from the view under the
     * bottomSheetInclude id, not that view itself; contentInclude, toolbarInclude and
     * searchBarInclude work the same way with their own binding types.
     */
    public final BottomSheetBinding bottomSheetInclude;
    public final ImageView closeImage;
    /**
     * Same object as drawerLayout, because bind passes the one cast root for both parameters; it
     * is kept private and exposed through getRootDrawer.
     */
    private final DrawerLayout rootDrawer;
    /**
     * Unlike the other view fields, this one is not found by id: bind casts the bound view itself.
     */
    public final DrawerLayout drawerLayout;
    public final View dividerView;
    public final View emptyView;
    public final View footerSpacer;
    public final RecyclerView fourthList;
    public final GridMenuBinding contentInclude;
    public final RecyclerView secondList;
    public final LinearLayout listContainer;
    /**
     * Typed as RootConstraintLayout, and bind casts the found view to that class, so the layout
     * must declare it, or a subclass, under rootLayout or bind throws ClassCastException.
     */
    public final RootConstraintLayout rootLayout;
    public final RecyclerView thirdList;
    public final NavigationView navigationView;
    public final ImageView promoImage;
    public final CardView promoCard;
    public final EditText searchInput;
    public final ImageButton menuButton;
    public final ConstraintLayout contentLayout;
    /**
     * titleText, subtitleText and the three labels are all cast to TextViewCustomFont, so each of
     * those ids must carry that class or a subclass in the layout.
     */
    public final TextViewCustomFont primaryLabel;
    public final TextViewCustomFont secondaryLabel;
    public final View shadowView;
    public final TextViewCustomFont subtitleText;
    public final TextViewCustomFont tertiaryLabel;
    /**
     * Filled by LottieOverlayBinding.bind on the view found under ResourceIds.toolbarInclude,
     * which is the first lookup bind performs.
     */
    public final LottieOverlayBinding toolbarInclude;
    public final ImageView logoImage;
    public final TextViewCustomFont titleText;
    public final LinearLayout headerLayout;
    public final View overlayView;
    /**
     * One of four required RecyclerViews, looked up in the order firstList, secondList, thirdList,
     * fourthList; the declaration order of the fields has no effect on bind.
     */
    public final RecyclerView firstList;
    /**
     * Built by ConstraintImageTextBinding.bind, the same binding type SearchBarBinding uses for
     * its own searchBarInclude id.
     */
    public final ConstraintImageTextBinding searchBarInclude;

    /**
     * Parameter order follows bind's lookup order, not the order of the field declarations. Many
     * parameters share a type (ImageView, View, RecyclerView, TextViewCustomFont), so a swapped
     * argument in the call inside bind still compiles and silently binds the wrong view to a
     * field.
     */
    private MainDrawerBinding(DrawerLayout rootDrawer, LottieOverlayBinding toolbarInclude, GridMenuBinding contentInclude, ImageButton menuButton, ImageView logoImage, ImageView backImage, TextViewCustomFont titleText, ImageView avatarImage, LinearLayout headerLayout, TextViewCustomFont subtitleText, View dividerView, DrawerLayout drawerLayout, ConstraintLayout contentLayout, EditText searchInput, View overlayView, View shadowView, ImageView closeImage, CardView promoCard, ImageView promoImage, RootConstraintLayout rootLayout, View footerSpacer, ConstraintLayout bottomLayout, NavigationView navigationView, BottomSheetBinding bottomSheetInclude, View emptyView, LinearLayout listContainer, RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList, RecyclerView fourthList, ConstraintImageTextBinding searchBarInclude, TextViewCustomFont primaryLabel, TextViewCustomFont secondaryLabel, TextViewCustomFont tertiaryLabel) {
        // rootDrawer is the first parameter and drawerLayout the twelfth; bind passes the same
        // DrawerLayout to both.
        this.rootDrawer = rootDrawer;
        this.toolbarInclude = toolbarInclude;
        this.contentInclude = contentInclude;
        this.menuButton = menuButton;
        this.logoImage = logoImage;
        this.backImage = backImage;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.drawerLayout = drawerLayout;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.overlayView = overlayView;
        this.shadowView = shadowView;
        this.closeImage = closeImage;
        this.promoCard = promoCard;
        this.promoImage = promoImage;
        this.rootLayout = rootLayout;
        this.footerSpacer = footerSpacer;
        this.bottomLayout = bottomLayout;
        this.navigationView = navigationView;
        this.bottomSheetInclude = bottomSheetInclude;
        this.emptyView = emptyView;
        this.listContainer = listContainer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.searchBarInclude = searchBarInclude;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
    }

    /**
     * Performs 32 id lookups under view, each nested inside the previous one's null check, so the
     * first null ends the chain and falls through to the throw at the bottom. id is reassigned
     * before every lookup, which is what lets the error name the view that was missing; any added
     * lookup must set id first in the same way.
     */
    public static MainDrawerBinding bind(View view) {
        // An included layout is found by its include id, and the view found there is passed to the
        // nested binding's bind. That nested binding is created as soon as its include is found,
        // before any later views are checked.
        int id = ResourceIds.toolbarInclude;
        // ViewBindings.findChildViewById searches the children of view, not view itself, and
        // returns null when nothing matches. If an id occurs in more than one subtree, the match
        // inside the earliest child wins.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            LottieOverlayBinding toolbarBinding = LottieOverlayBinding.bind(toolbarView);
            id = ResourceIds.contentInclude;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                GridMenuBinding contentBinding = GridMenuBinding.bind(contentView);
                id = ResourceIds.menuButton;
                // The cast applies to the found view, so a view of a different class under this id
                // throws ClassCastException here instead of reaching the missing-view error below.
                ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                if (menuButton != null) {
                    id = ResourceIds.logoImage;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (logoImage != null) {
                        id = ResourceIds.backImage;
                        ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (backImage != null) {
                            id = ResourceIds.titleText;
                            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = ResourceIds.avatarImage;
                                ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (avatarImage != null) {
                                    id = ResourceIds.headerLayout;
                                    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (headerLayout != null) {
                                        id = ResourceIds.subtitleText;
                                        TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            id = ResourceIds.dividerView;
                                            View dividerView = ViewBindings.findChildViewById(view, id);
                                            if (dividerView != null) {
                                                // The root itself must be a DrawerLayout. This cast
                                                // comes after the dividerView check, so a layout
                                                // that lacks one of the earlier views reports that
                                                // id before any ClassCastException from the root.
                                                DrawerLayout drawerLayout = (DrawerLayout) view;
                                                id = ResourceIds.contentLayout;
                                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (contentLayout != null) {
                                                    id = ResourceIds.searchInput;
                                                    EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);
                                                    if (searchInput != null) {
                                                        id = ResourceIds.overlayView;
                                                        View overlayView = ViewBindings.findChildViewById(view, id);
                                                        if (overlayView != null) {
                                                            id = ResourceIds.shadowView;
                                                            View shadowView = ViewBindings.findChildViewById(view, id);
                                                            if (shadowView != null) {
                                                                id = ResourceIds.closeImage;
                                                                ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (closeImage != null) {
                                                                    id = ResourceIds.promoCard;
                                                                    CardView promoCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                    if (promoCard != null) {
                                                                        id = ResourceIds.promoImage;
                                                                        ImageView promoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (promoImage != null) {
                                                                            id = ResourceIds.rootLayout;
                                                                            RootConstraintLayout rootLayout = (RootConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (rootLayout != null) {
                                                                                id = ResourceIds.footerSpacer;
                                                                                View footerSpacer = ViewBindings.findChildViewById(view, id);
                                                                                if (footerSpacer != null) {
                                                                                    id = ResourceIds.bottomLayout;
                                                                                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (bottomLayout != null) {
                                                                                        id = ResourceIds.navigationView;
                                                                                        NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, id);
                                                                                        if (navigationView != null) {
                                                                                            id = ResourceIds.bottomSheetInclude;
                                                                                            View bottomSheetView = ViewBindings.findChildViewById(view, id);
                                                                                            if (bottomSheetView != null) {
                                                                                                BottomSheetBinding bottomSheetBinding = BottomSheetBinding.bind(bottomSheetView);
                                                                                                id = ResourceIds.emptyView;
                                                                                                View emptyView = ViewBindings.findChildViewById(view, id);
                                                                                                if (emptyView != null) {
                                                                                                    id = ResourceIds.listContainer;
                                                                                                    LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (listContainer != null) {
                                                                                                        id = ResourceIds.firstList;
                                                                                                        // The four lists are required one after another. For
                                                                                                        // example, if thirdList is absent, id holds
                                                                                                        // ResourceIds.thirdList when control reaches the
                                                                                                        // throw, even though firstList and secondList were
                                                                                                        // found.
                                                                                                        RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (firstList != null) {
                                                                                                            id = ResourceIds.secondList;
                                                                                                            RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (secondList != null) {
                                                                                                                id = ResourceIds.thirdList;
                                                                                                                RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (thirdList != null) {
                                                                                                                    id = ResourceIds.fourthList;
                                                                                                                    RecyclerView fourthList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (fourthList != null) {
                                                                                                                        id = ResourceIds.searchBarInclude;
                                                                                                                        View searchBarView = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (searchBarView != null) {
                                                                                                                            // This is the last included layout; after it only
                                                                                                                            // the three labels remain, so a missing label is the
                                                                                                                            // latest point at which bind can fail.
                                                                                                                            ConstraintImageTextBinding searchBarBinding = ConstraintImageTextBinding.bind(searchBarView);
                                                                                                                            id = ResourceIds.primaryLabel;
                                                                                                                            TextViewCustomFont primaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (primaryLabel != null) {
                                                                                                                                id = ResourceIds.secondaryLabel;
                                                                                                                                TextViewCustomFont secondaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (secondaryLabel != null) {
                                                                                                                                    id = ResourceIds.tertiaryLabel;
                                                                                                                                    TextViewCustomFont tertiaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (tertiaryLabel != null) {
                                                                                                                                        // Reached only when all 32 lookups succeed.
                                                                                                                                        // drawerLayout is passed twice, as the first and the
                                                                                                                                        // twelfth argument, filling both rootDrawer and
                                                                                                                                        // drawerLayout.
                                                                                                                                        return new MainDrawerBinding(drawerLayout, toolbarBinding, contentBinding, menuButton, logoImage, backImage, titleText, avatarImage, headerLayout, subtitleText, dividerView, drawerLayout, contentLayout, searchInput, overlayView, shadowView, closeImage, promoCard, promoImage, rootLayout, footerSpacer, bottomLayout, navigationView, bottomSheetBinding, emptyView, listContainer, firstList, secondList, thirdList, fourthList, searchBarBinding, primaryLabel, secondaryLabel, tertiaryLabel);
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
        // id still names the lookup that returned null, and getResourceName renders it in
        // package:type/entry form; a missing bottomSheetInclude, for example, yields a message
        // ending in that entry name. An id that the resources do not know would make
        // getResourceName throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived LayoutParams and is attached
     * nowhere, leaving both to the caller.
     */
    public static MainDrawerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same instance as the public drawerLayout field.
     */
    public DrawerLayout getRootDrawer() {
        return this.rootDrawer;
    }

    /**
     * viewGroup may be null only when attachToParent is false, because addView is called on it
     * directly when attachToParent is true. Passing viewGroup to inflate with attachToRoot false
     * lets the inflater build LayoutParams for the root from it, while attaching stays under this
     * method's control.
     */
    public static MainDrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.mainDrawer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing view throws when the inflated root has already
        // been added to viewGroup.
        return bind(inflate);
    }
}
