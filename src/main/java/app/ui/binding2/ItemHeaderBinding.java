/*
 * Collects the seven child views of the item header layout into public final fields. inflate
 * builds the layout from LayoutIds2.itemHeader and passes the root to bind. bind looks each view
 * up below the root in field order, stops at the first id it cannot find, and throws a
 * NullPointerException with that id's resource name. The root is stored as a plain View, so bind
 * does no cast and any root type is accepted.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ItemHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Bound from the itemContainer id. footerContainer is a separate LinearLayout taken from the
   * footerContainer id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * Uses the shared primaryText id, which DialogContentBinding also reads for its actionText
   * field.
   */
  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextViewCustomFont footerText;

  private ItemHeaderBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText,
      @NonNull LinearLayout container, @NonNull ImageView icon,
      @NonNull TextViewCustomFont primaryText, @NonNull TextViewCustomFont secondaryText,
      @NonNull LinearLayout footerContainer, @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's own top view, because attachToRoot is false. The explicit addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the view that failed. With both
    // itemIcon and footerText missing, itemIcon is reported, since it is checked first.
    missingId: {
      id = ViewIds.itemTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ItemHeaderBinding(rootView, titleText, container, icon, primaryText, secondaryText,
          footerContainer, footerText);
    }
    // If the resources cannot name the id, getResourceName throws Resources.NotFoundException
    // rather than the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
