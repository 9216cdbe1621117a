/*
 * Binds constraint_layout_seven_view, rooted at a ConstraintLayout, to four custom-font text views
 * and two images. inflate builds the tree and delegates to bind. bind resolves all six children by
 * id in a fixed order and returns the binding only when each one is present. Otherwise it throws a
 * NullPointerException whose message carries the name of the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ConstraintLayoutSevenViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextViewCustomFont descriptionText;

  @NonNull
  public final TextViewCustomFont priceText;

  private ConstraintLayoutSevenViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull TextViewCustomFont descriptionText, @NonNull TextViewCustomFont priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutSevenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout parameters. The root joins
    // parent below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds2.constraint_layout_seven_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutSevenViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run primary_text, secondary_text, leading_icon, trailing_icon, description_text,
      // price_text. If, say, the first three exist and trailing_icon does not, id still holds
      // trailing_icon when the break fires, and that name appears in the message.
      id = ViewIds.primary_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.leading_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // trailing_icon is stored in badgeImage, just as leading_icon went into iconImage.
      id = ViewIds.trailing_icon;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // All six views are non-null here; the cast still requires a ConstraintLayout root.
      return new ConstraintLayoutSevenViewBinding((ConstraintLayout) rootView, titleText,
          subtitleText, iconImage, badgeImage, descriptionText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
