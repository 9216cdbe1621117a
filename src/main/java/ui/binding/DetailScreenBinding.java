/*
 * Binds a ConstraintLayout-rooted screen to eight child views: four custom-font texts, a
 * FrameLayout container, a RecyclerView, a status text and a divider. inflate creates the tree
 * from LayoutIdRegistry.detailScreen and calls bind. bind resolves the children one by one in a
 * fixed order and stops at the first absent one. Callers get typed, final references and reach the
 * top view through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextViewCustomFont titleFont;

  @NonNull public final TextViewCustomFont subtitleFont;

  @NonNull public final TextViewCustomFont bodyFont;

  @NonNull public final TextViewCustomFont footerFont;

  @NonNull public final FrameLayout contentContainer;

  @NonNull public final RecyclerView detailList;

  @NonNull public final AppCompatTextView statusText;

  @NonNull public final View dividerView;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleFont, @NonNull TextViewCustomFont subtitleFont,
      @NonNull TextViewCustomFont bodyFont, @NonNull TextViewCustomFont footerFont,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView detailList,
      @NonNull AppCompatTextView statusText, @NonNull View dividerView) {
     this.rootView = rootView;
     this.titleFont = titleFont;
     this.subtitleFont = subtitleFont;
     this.bodyFont = bodyFont;
     this.footerFont = footerFont;
     this.contentContainer = contentContainer;
     this.detailList = detailList;
     this.statusText = statusText;
     this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false, so the inflater returns the new root itself rather than the parent.
     // addView then attaches it when requested.
     View root = inflater.inflate(LayoutIdRegistry.detailScreen, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
     int id;
     // The labelled block acts as a single failure exit. Every lookup assigns id first, so after
     // any break id still names the view that was not found.
     missingId: {
        id = Ids.detailTitle;
        // findChildViewById is generic, so if the view under this id is not a TextViewCustomFont,
        // the assignment throws ClassCastException rather than producing null.
        TextViewCustomFont titleFont = ViewBindings.findChildViewById(rootView, id);
        if (titleFont == null) {
           break missingId;
        }

        id = Ids.detailSubtitle;
        TextViewCustomFont subtitleFont = ViewBindings.findChildViewById(rootView, id);
        if (subtitleFont == null) {
           break missingId;
        }

        id = Ids.detailBody;
        TextViewCustomFont bodyFont = ViewBindings.findChildViewById(rootView, id);
        if (bodyFont == null) {
           break missingId;
        }

        id = Ids.detailFooter;
        TextViewCustomFont footerFont = ViewBindings.findChildViewById(rootView, id);
        if (footerFont == null) {
           break missingId;
        }

        id = Ids.contentContainer;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
           break missingId;
        }

        id = Ids.detailList;
        RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
        if (detailList == null) {
           break missingId;
        }

        id = Ids.statusText;
        AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
           break missingId;
        }

        id = Ids.dividerView;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
           break missingId;
        }

        return new DetailScreenBinding((ConstraintLayout) rootView, titleFont, subtitleFont,
            bodyFont, footerFont, contentContainer, detailList, statusText, dividerView);
     }
     // getResourceName turns the numeric id into its package:type/entry name for the message. For
     // example, a missing divider reports the name of Ids.dividerView.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
