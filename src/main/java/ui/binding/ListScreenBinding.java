/*
 * Binds a ConstraintLayout-rooted list screen to six children: a FrameLayout, three custom-font
 * texts, a RecyclerView and an inner ConstraintLayout. inflate creates the tree from
 * LayoutIdRegistry.listScreen and calls bind. bind looks the children up in a fixed order and
 * builds the holder only when all six exist. Several ids are shared with other bindings in this
 * package, but each lookup searches only under the root passed in.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
   @NonNull private final ConstraintLayout rootView;

  /**
   * Filled from the view found under Ids.headerContainer.
   */
  @NonNull public final FrameLayout listContainer;

  @NonNull public final TextViewCustomFont titleText;

  @NonNull public final RecyclerView itemsList;

  @NonNull public final TextViewCustomFont subtitleText;

  @NonNull public final TextViewCustomFont actionText;

  /**
   * Filled from Ids.headerPanel. Here that id must name a ConstraintLayout, while other bindings
   * in this package read it as a plain View.
   */
  @NonNull public final ConstraintLayout footerLayout;

  private ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listContainer, @NonNull TextViewCustomFont titleText,
      @NonNull RecyclerView itemsList, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont actionText, @NonNull ConstraintLayout footerLayout) {
     this.rootView = rootView;
     this.listContainer = listContainer;
     this.titleText = titleText;
     this.itemsList = itemsList;
     this.subtitleText = subtitleText;
     this.actionText = actionText;
     this.footerLayout = footerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(LayoutIdRegistry.listScreen, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
     int id;
     // id is reassigned before each search, so when a break leaves the block it holds the id that
     // came back null. For example, a layout lacking only the action text fails with id equal to
     // Ids.actionText, and the header-panel lookup never runs.
     missingId: {
        id = Ids.headerContainer;
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
        if (listContainer == null) {
           break missingId;
        }

        id = Ids.listTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
           break missingId;
        }

        id = Ids.listView;
        RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
        if (itemsList == null) {
           break missingId;
        }

        id = Ids.listSubtitle;
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
           break missingId;
        }

        id = Ids.actionText;
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
        if (actionText == null) {
           break missingId;
        }

        id = Ids.headerPanel;
        // If the view under this id is of another type, this assignment throws ClassCastException
        // instead of taking the missing-view path.
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
           break missingId;
        }

        return new ListScreenBinding((ConstraintLayout) rootView, listContainer, titleText,
            itemsList, subtitleText, actionText, footerLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
