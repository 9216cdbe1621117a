/*
 * Holds typed references to the views of the card_view_four_view layout, whose root is a CardView.
 * inflate builds the view tree from that layout and hands the root to bind. bind looks up an icon
 * image, a thumbnail image and a custom-font label by id, then either returns a binding holding
 * all of them or throws naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class CardViewFourViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextViewCustomFont labelText;

  private CardViewFourViewBinding(@NonNull CardView rootView, @NonNull ImageView iconImage,
      @NonNull ImageView thumbnailImage, @NonNull TextViewCustomFont labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.labelText = labelText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewFourViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent, if any, only supplies layout parameters
    // and attaching is left to the next step. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutIds2.card_view_four_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewFourViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.card_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.card_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.card_label;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; the cast requires the layout's root to be a
      // CardView.
      return new CardViewFourViewBinding((CardView) rootView, iconImage, thumbnailImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
