/*
 * Holds typed references to the eight child views of the LayoutIdRegistry.themeItem layout, whose
 * root is a ConstraintLayout. inflate creates the layout, attaches it to parent only on request,
 * and passes it to bind. bind resolves each child in declaration order and builds the holder only
 * when all eight are present. The first missing one stops the search and is reported by its
 * resource name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ThemeItemBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextViewCustomFont titleText;

  @NonNull public final TextViewCustomFont subtitleText;

  @NonNull public final ImageView thumbImage;

  @NonNull public final View divider;

  @NonNull public final TextViewCustomFont footerText;

  @NonNull public final View separator;

  @NonNull public final TextViewCustomFont actionText;

  private ThemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView thumbImage, @NonNull View divider, @NonNull TextViewCustomFont footerText,
      @NonNull View separator, @NonNull TextViewCustomFont actionText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbImage = thumbImage;
    this.divider = divider;
    this.footerText = footerText;
    this.separator = separator;
    this.actionText = actionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater create matching layout params, while attachToRoot false
    // leaves the attach to the explicit addView below.
    View root = inflater.inflate(LayoutIdRegistry.themeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      // Order matters for error reporting: if icon_image and footer_text are both absent, only
      // icon_image is named, because the search stops at the first miss.
      id = Ids.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Ids.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.subtitle_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // divider and separator are typed as plain View, so any view type under those ids is
      // accepted. The ImageView and TextViewCustomFont lookups rely on the generic return value
      // being assigned to that type, so a view of another class fails at assignment with
      // ClassCastException.
      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.footer_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.action_text;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eight lookups have succeeded.
      return new ThemeItemBinding((ConstraintLayout) rootView, iconImage, titleText, subtitleText,
          thumbImage, divider, footerText, separator, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
