/*
 * Binds constraint_layout_preview_item, rooted at a ConstraintLayout, to seven children: three
 * images, two custom-font texts, a CardView and a PreviewItemView. inflate builds the tree and
 * passes its root to bind, so both creation paths share one lookup sequence. bind resolves the
 * children in the listed order and builds the binding only after all seven are found. The first
 * lookup that returns null ends the search and turns into an exception naming that id.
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
import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;

public final class ConstraintLayoutPreviewItemBinding {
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
  public final PreviewItemView previewItem;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextViewCustomFont countText;

  private ConstraintLayoutPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView thumbnailImage,
      @NonNull TextViewCustomFont titleText, @NonNull CardView cardView,
      @NonNull PreviewItemView previewItem, @NonNull ImageView badgeImage,
      @NonNull TextViewCustomFont countText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.cardView = cardView;
    this.previewItem = previewItem;
    this.badgeImage = badgeImage;
    this.countText = countText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. The root is attached in the next step when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds2.constraint_layout_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutPreviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup and never changed after a failed one, so the break carries
      // the failing id out. With the first four views present and preview absent, the message
      // names preview.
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

      id = ViewIds.preview;
      // Typed as PreviewItemView, so a view of another class under id preview fails this
      // assignment with a ClassCastException rather than the missing-view exception.
      PreviewItemView previewItem = ViewBindings.findChildViewById(rootView, id);
      if (previewItem == null) {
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

      return new ConstraintLayoutPreviewItemBinding((ConstraintLayout) rootView, iconImage,
          thumbnailImage, titleText, cardView, previewItem, badgeImage, countText);
    }
    // Reached only by a break; the resource name of the failing id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
