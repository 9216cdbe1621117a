/*
 * Binds constraint_layout_ten_view, rooted at a ConstraintLayout, to nine children: a
 * LinearLayout, a FrameLayout, two images and five custom-font text views. inflate builds the tree
 * and passes the root to bind, which is also the entry point for a tree inflated elsewhere. bind
 * looks the children up by id in a fixed order and stops at the first one not found, throwing an
 * exception that names it. When all nine are found, it builds the binding from them.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ConstraintLayoutTenViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextViewCustomFont countText;

  @NonNull
  public final TextViewCustomFont priceText;

  @NonNull
  public final TextViewCustomFont footerText;

  private ConstraintLayoutTenViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont titleText, @NonNull FrameLayout containerLayout,
      @NonNull TextViewCustomFont labelText, @NonNull ImageView badgeImage,
      @NonNull TextViewCustomFont countText, @NonNull TextViewCustomFont priceText,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.priceText = priceText;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutTenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but false for attaching, so the root is added
    // only in the next step and only on request. parent must be non-null in that case.
    View root = inflater.inflate(LayoutIds2.constraint_layout_ten_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutTenViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Container views are looked up like any leaf: a missing content_layout or container_layout
      // fails the bind just as a missing text would.
      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.content_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.content_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.count_text;
      TextViewCustomFont countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // amount_text fills priceText; the field name does not match the id.
      id = ViewIds.amount_text;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast requires a ConstraintLayout
      // root.
      return new ConstraintLayoutTenViewBinding((ConstraintLayout) rootView, contentLayout,
          iconImage, titleText, containerLayout, labelText, badgeImage, countText, priceText,
          footerText);
    }
    // For example, if content_layout through badge_image are found but count_text is not, id holds
    // count_text here and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
