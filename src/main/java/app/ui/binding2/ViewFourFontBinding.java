/*
 * Binds view_four_font to seven children: four custom-font text views, two images and a
 * LinearLayout. The root is kept as a plain View, so bind casts nothing and accepts a root of any
 * view class. inflate builds the tree and calls bind. bind looks up the children by id in fixed
 * order and throws naming the first that is missing, or returns the binding holding all seven.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ViewFourFontBinding {
  /**
   * Typed as View, matching getRoot; no narrower root type is assumed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont priceText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextViewCustomFont footerText;

  private ViewFourFontBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont priceText,
      @NonNull ImageView iconImage, @NonNull ImageView thumbnailImage,
      @NonNull LinearLayout contentLayout, @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFourFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent provide layout parameters without attaching. The root is added below only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutIds2.view_four_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFourFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The header_ ids fill the title, subtitle, price, icon and thumbnail fields in that order;
      // the first missing one ends the search.
      id = ViewIds.header_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.header_subtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.header_price;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.header_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.header_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // options_layout fills contentLayout, just as footer_label fills footerText below.
      id = ViewIds.options_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.footer_label;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ViewFourFontBinding(rootView, titleText, subtitleText, priceText, iconImage,
          thumbnailImage, contentLayout, footerText);
    }
    // For example, with every header view present and options_layout absent, id is options_layout
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
