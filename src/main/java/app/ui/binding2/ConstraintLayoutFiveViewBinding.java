/*
 * Wraps constraint_layout_five_view, rooted at a ConstraintLayout, exposing a title and a subtitle
 * in custom-font text views, an icon image and a CardView. inflate builds the tree and defers to
 * bind. bind resolves the four children in order and returns the binding only if all are found;
 * otherwise it throws naming the first missing id.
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

public final class ConstraintLayoutFiveViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final CardView cardView;

  private ConstraintLayoutFiveViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont subtitleText, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutFiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while the parent still supplies layout
    // parameters. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds2.constraint_layout_five_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutFiveViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id names differ from the field names: heading_text fills titleText, heading_icon fills
      // iconImage and subheading_text fills subtitleText.
      id = ViewIds.heading_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.heading_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.subheading_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // lookups have passed.
      return new ConstraintLayoutFiveViewBinding((ConstraintLayout) rootView, titleText, iconImage,
          subtitleText, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
