/*
 * Binds the views of one icon-and-text row, with the edit and add header buttons. Only bind is
 * provided. RecyclerWithItemBinding calls it on the view it finds under ITEM_LAYOUT, so the root
 * passed here must be a ConstraintLayout holding all five views. Each view is found by id in a
 * fixed order. The first one not found ends the call with a NullPointerException naming its
 * resource id.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resids.Ids;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont subtitleText;

  /** The clock tabs' header: edit (drag mode) and add buttons. */
  public final TextViewCustomFont editButton;

  public final ImageView addButton;

  private ImageTextItemBinding(ConstraintLayout rootView, ImageView iconImage,
      TextViewCustomFont titleText, TextViewCustomFont subtitleText,
      TextViewCustomFont editButton, ImageView addButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.editButton = editButton;
    this.addButton = addButton;
  }

  public static ImageTextItemBinding bind(View rootView) {
    int id;
    // findChildViewById searches the children of rootView, not rootView itself, so none of these
    // ids may sit on the root view.
    missingId: {
      id = Ids.ICON_IMAGE;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The title and subtitle come from the ITEM_ ids, while FontTextBinding reads its fields of
      // the same names from HEADER_ ids.
      id = Ids.ITEM_TITLE_TEXT;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.ITEM_SUBTITLE_TEXT;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.HEADER_EDIT_BUTTON;
      TextViewCustomFont editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = Ids.HEADER_ADD_BUTTON;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. A root of another class throws
      // ClassCastException.
      return new ImageTextItemBinding((ConstraintLayout) rootView, iconImage, titleText,
          subtitleText, editButton, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
