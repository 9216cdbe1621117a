/*
 * Binds the main content layout: a RelativeLayout root with five images, a header block, icons,
 * labels, badges, three rows, a scroll view, a footer and a ViewPager2. bind checks twenty-seven
 * required children in a fixed order and throws on the first missing one. Only then does it call
 * the constructor, which stores them and also looks up eight more views by id with findViewById.
 * Those eight are not checked. inflate and bind are the only ways to get an instance, because the
 * constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;

import com.elsanor.launcherios.pro.R;
import res.Ids;
import res.Layouts;

public final class MainContentBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it. getRoot returns it with that type.
   */
  private final RelativeLayout rootView;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final ImageView imageFour;

  public final ImageView imageFive;

  /**
   * headerLayout and the header text views are looked up separately from the root. Each lookup
   * searches the whole subtree under the root, so the text views are found wherever they are
   * nested.
   */
  public final ConstraintLayout headerLayout;

  public final TextViewCustomFont headerTitle;

  public final TextViewCustomFont headerSubtitle;

  public final TextViewCustomFont headerCaption;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final TextViewCustomFont labelOne;

  public final TextViewCustomFont labelTwo;

  /**
   * Declared as a plain View, so a view of any class carrying the divider id satisfies the lookup.
   */
  public final View divider;

  public final TextViewCustomFont labelThree;

  public final ImageView badgeOne;

  public final ImageView badgeTwo;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final ImageView arrowIcon;

  public final TextViewCustomFont footerTitle;

  public final NestedScrollView scrollView;

  public final LinearLayout footerRow;

  public final TextViewCustomFont footerLabel;

  public final TextViewCustomFont footerCaption;

  public final ViewPager2 pager;

  /** Retry row and basic-pack feature rows of the plans page. */
  public final LinearLayout llViewRetry;
  public final TextViewCustomFont basicFeatureTitle;
  public final TextViewCustomFont basicFeature1;
  public final TextViewCustomFont basicFeature2;
  public final TextViewCustomFont basicFeature3;
  public final TextViewCustomFont basicFeature4;
  public final TextViewCustomFont basicFeature5;
  public final TextViewCustomFont basicFeature6;

  /**
   * Many parameters share a type: six ImageView slots besides badges, and many TextViewCustomFont
   * slots. Swapping two arguments in bind's call would still compile and silently bind the wrong
   * views. The argument order there must match this list exactly.
   */
  private MainContentBinding(RelativeLayout rootView, ImageView imageOne,
      ImageView imageTwo, ImageView imageThree, ImageView imageFour,
      ImageView imageFive, ConstraintLayout headerLayout,
      TextViewCustomFont headerTitle, TextViewCustomFont headerSubtitle,
      TextViewCustomFont headerCaption, ImageView iconOne,
      ImageView iconTwo, TextViewCustomFont labelOne,
      TextViewCustomFont labelTwo, View divider,
      TextViewCustomFont labelThree, ImageView badgeOne,
      ImageView badgeTwo, LinearLayout rowOne, LinearLayout rowTwo,
      LinearLayout rowThree, ImageView arrowIcon,
      TextViewCustomFont footerTitle, NestedScrollView scrollView,
      LinearLayout footerRow, TextViewCustomFont footerLabel,
      TextViewCustomFont footerCaption, ViewPager2 pager) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.headerCaption = headerCaption;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.divider = divider;
    this.labelThree = labelThree;
    this.badgeOne = badgeOne;
    this.badgeTwo = badgeTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.arrowIcon = arrowIcon;
    this.footerTitle = footerTitle;
    this.scrollView = scrollView;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
    this.footerCaption = footerCaption;
    this.pager = pager;
    // These eight fields use findViewById on the root with ids from the app's R class rather than
    // Ids, and nothing checks them. Each holds null when the inflated layout has no view with that
    // id. findViewById can also match the root itself, which the lookups in bind do not.
    this.llViewRetry = rootView.findViewById(R.id.llViewRetry);
    this.basicFeatureTitle = rootView.findViewById(R.id.basicFeatureTitle);
    this.basicFeature1 = rootView.findViewById(R.id.basicFeature1);
    this.basicFeature2 = rootView.findViewById(R.id.basicFeature2);
    this.basicFeature3 = rootView.findViewById(R.id.basicFeature3);
    this.basicFeature4 = rootView.findViewById(R.id.basicFeature4);
    this.basicFeature5 = rootView.findViewById(R.id.basicFeature5);
    this.basicFeature6 = rootView.findViewById(R.id.basicFeature6);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MainContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. The explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.mainContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the constructor's parameters. A layout missing several views
   * reports only the earliest one in this sequence.
   */
  public static MainContentBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so the id left behind after a break is
      // exactly the one that was not found.
      id = Ids.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = Ids.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = Ids.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = Ids.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = Ids.headerTitle;
      TextViewCustomFont headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = Ids.headerSubtitle;
      TextViewCustomFont headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = Ids.headerCaption;
      TextViewCustomFont headerCaption = ViewBindings.findChildViewById(rootView, id);
      if (headerCaption == null) {
        break missingId;
      }

      id = Ids.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = Ids.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = Ids.labelOne;
      TextViewCustomFont labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = Ids.labelTwo;
      TextViewCustomFont labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The lookup for a View succeeds for any view type. For the typed lookups, a view of the
      // wrong class under a matching id would throw ClassCastException on assignment rather than
      // break out.
      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // labelThree is found through Ids.primaryText, the same id LottieFontBinding uses for its
      // title.
      id = Ids.primaryText;
      TextViewCustomFont labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = Ids.badgeOne;
      ImageView badgeOne = ViewBindings.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = Ids.badgeTwo;
      ImageView badgeTwo = ViewBindings.findChildViewById(rootView, id);
      if (badgeTwo == null) {
        break missingId;
      }

      id = Ids.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = Ids.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = Ids.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = Ids.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = Ids.footerTitle;
      TextViewCustomFont footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = Ids.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = Ids.footerLabel;
      TextViewCustomFont footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = Ids.footerCaption;
      TextViewCustomFont footerCaption = ViewBindings.findChildViewById(rootView, id);
      if (footerCaption == null) {
        break missingId;
      }

      // pager is checked last. If any earlier view is missing, the pager is never looked up and
      // its absence goes unreported.
      id = Ids.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after all twenty-seven views were found. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new MainContentBinding((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          imageFour, imageFive, headerLayout, headerTitle, headerSubtitle, headerCaption, iconOne,
          iconTwo, labelOne, labelTwo, divider, labelThree, badgeOne, badgeTwo, rowOne, rowTwo,
          rowThree, arrowIcon, footerTitle, scrollView, footerRow, footerLabel, footerCaption, pager);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
