/*
 * Wraps the item preview layout, a ConstraintLayout with a title, an image and a subtitle. It has
 * only bind and no inflate. Other bindings in this package call it on the view they find under the
 * itemPreview id, which must already be in the tree.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ItemPreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private ItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView image,
      @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.image = image;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException naming the first of previewTitle, previewImage and
   * previewSubtitle that is absent. Throws ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so the break leaves id on the missing view.
    missingId: {
      id = ViewIds.previewTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.previewSubtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemPreviewBinding((ConstraintLayout) rootView, titleText, image, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
