/*
 * Connects constraint_layout_preview_text, rooted at a ConstraintLayout, to an image, two platform
 * TextViews and a PreviewItemView. inflate builds the tree and hands its root to bind. bind looks
 * up the four children by id in order and throws naming the first that is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;

public final class ConstraintLayoutPreviewTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PreviewItemView previewItem;

  private ConstraintLayoutPreviewTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull PreviewItemView previewItem) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.previewItem = previewItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutPreviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the next step; the parent only contributes layout parameters here.
    View root = inflater.inflate(LayoutIds2.constraint_layout_preview_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutPreviewTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids and fields do not share names: thumbnail_image fills iconImage, name_text fills
      // titleText and title_text fills subtitleText, so any change to the layout ids must follow
      // this mapping.
      id = ViewIds.thumbnail_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.preview;
      // A PreviewItemView is expected under id preview; any other class there fails with a
      // ClassCastException.
      PreviewItemView previewItem = ViewBindings.findChildViewById(rootView, id);
      if (previewItem == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ConstraintLayoutPreviewTextBinding((ConstraintLayout) rootView, iconImage,
          titleText, subtitleText, previewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
