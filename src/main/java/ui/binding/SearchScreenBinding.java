/*
 * Binds a ConstraintLayout search screen to eleven child views: containers, an ExtendedEditText
 * input, an icon, a RelativeLayout, a RecyclerView and several text views. inflate builds
 * LayoutIdRegistry.searchScreen and hands the root to bind. bind resolves the children in
 * declaration order and constructs the holder only if each one is found. At the first gap it stops
 * and throws a NullPointerException whose message carries the missing id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class SearchScreenBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout headerContainer;

  @NonNull public final FrameLayout footerContainer;

  @NonNull public final ExtendedEditText searchInput;

  @NonNull public final FrameLayout clearContainer;

  @NonNull public final ImageView iconImage;

  @NonNull public final RelativeLayout emptyStateLayout;

  @NonNull public final RecyclerView resultsList;

  /**
   * titleText and countText are plain TextView references, while subtitleFont and hintFont use the
   * custom-font type.
   */
  @NonNull public final TextView titleText;

  @NonNull public final TextViewCustomFont subtitleFont;

  @NonNull public final TextView countText;

  /**
   * Looked up under Ids.captionText, the same id that the caption and banner bindings read.
   */
  @NonNull public final TextViewCustomFont hintFont;

  /**
   * Private, so bind is the only place that creates instances, after each of the eleven arguments
   * has been checked non-null.
   */
  private SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull FrameLayout footerContainer,
      @NonNull ExtendedEditText searchInput, @NonNull FrameLayout clearContainer,
      @NonNull ImageView iconImage, @NonNull RelativeLayout emptyStateLayout,
      @NonNull RecyclerView resultsList, @NonNull TextView titleText,
      @NonNull TextViewCustomFont subtitleFont, @NonNull TextView countText,
      @NonNull TextViewCustomFont hintFont) {
     this.rootView = rootView;
     this.headerContainer = headerContainer;
     this.footerContainer = footerContainer;
     this.searchInput = searchInput;
     this.clearContainer = clearContainer;
     this.iconImage = iconImage;
     this.emptyStateLayout = emptyStateLayout;
     this.resultsList = resultsList;
     this.titleText = titleText;
     this.subtitleFont = subtitleFont;
     this.countText = countText;
     this.hintFont = hintFont;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
     // params without adding it. addView below then attaches it only on request.
     View root = inflater.inflate(LayoutIdRegistry.searchScreen, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
     int id;
     // Every search is preceded by its id assignment so the exit path can report it. For example,
     // a missing results list leaves id at Ids.resultsList and skips the last four searches.
     missingId: {
        id = Ids.headerContainer;
        FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
        if (headerContainer == null) {
           break missingId;
        }

        id = Ids.footerContainer;
        FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
        if (footerContainer == null) {
           break missingId;
        }

        id = Ids.searchInput;
        // The generic lookup casts at this assignment, so a view of another class under
        // Ids.searchInput throws ClassCastException instead of breaking out.
        ExtendedEditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) {
           break missingId;
        }

        id = Ids.clearContainer;
        FrameLayout clearContainer = ViewBindings.findChildViewById(rootView, id);
        if (clearContainer == null) {
           break missingId;
        }

        id = Ids.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
           break missingId;
        }

        id = Ids.emptyStateLayout;
        RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateLayout == null) {
           break missingId;
        }

        id = Ids.resultsList;
        RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
        if (resultsList == null) {
           break missingId;
        }

        id = Ids.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
           break missingId;
        }

        id = Ids.subtitleFont;
        TextViewCustomFont subtitleFont = ViewBindings.findChildViewById(rootView, id);
        if (subtitleFont == null) {
           break missingId;
        }

        id = Ids.countText;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
           break missingId;
        }

        id = Ids.captionText;
        TextViewCustomFont hintFont = ViewBindings.findChildViewById(rootView, id);
        if (hintFont == null) {
           break missingId;
        }

        // The root cast is unchecked, so calling bind on a view that is not a ConstraintLayout
        // fails here even when every child was found.
        return new SearchScreenBinding((ConstraintLayout) rootView, headerContainer,
            footerContainer, searchInput, clearContainer, iconImage, emptyStateLayout,
            resultsList, titleText, subtitleFont, countText, hintFont);
     }
     // getResourceName converts the int id into its resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
