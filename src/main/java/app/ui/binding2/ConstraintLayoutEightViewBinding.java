/*
 * Binds the constraint_layout_eight_view layout, rooted at a ConstraintLayout, to seven typed
 * child views: three images, two custom-font texts, a CardView and a preview image. inflate
 * creates the tree and always passes its root to bind, so both paths share the same lookup and
 * error handling. bind fetches each child by id in a fixed order and builds the binding only when
 * every lookup returns a view. Otherwise it throws with the resource name of the first id not
 * found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ConstraintLayoutEightViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextViewCustomFont countText;

  private ConstraintLayoutEightViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView thumbnailImage,
      @NonNull TextViewCustomFont titleText, @NonNull CardView cardView,
      @NonNull ImageView previewImage, @NonNull ImageView badgeImage,
      @NonNull TextViewCustomFont countText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.cardView = cardView;
    this.previewImage = previewImage;
    this.badgeImage = badgeImage;
    this.countText = countText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutEightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Passing false keeps the inflater from
    // attaching the root, which the following step does when asked.
    View root = inflater.inflate(LayoutIds2.constraint_layout_eight_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutEightViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when a break leaves the block, id still
      // holds the one that failed. For example, if icon_image and thumbnail_image are found but
      // title_text is not, the message names title_text.
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The view with id preview is stored as an ImageView in previewImage; a view of another type
      // under that id would raise a ClassCastException here.
      id = ViewIds.preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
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

      return new ConstraintLayoutEightViewBinding((ConstraintLayout) rootView, iconImage,
          thumbnailImage, titleText, cardView, previewImage, badgeImage, countText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
