/*
 * Inflates or binds a ConstraintLayout row and exposes six required children: two custom-font
 * texts, two images, an action container and a divider. inflate creates the view tree and then
 * calls bind, so both paths share the same checks. bind searches the children one by one and
 * throws on the first one that is absent. getRoot returns the ConstraintLayout that bind was
 * given.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class ConstraintItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrowIcon;

  private ConstraintItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView icon,
      @NonNull TextViewCustomFont subtitleText, @NonNull LinearLayout actions,
      @NonNull View divider, @NonNull ImageView arrowIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.actions = actions;
    this.divider = divider;
    this.arrowIcon = arrowIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent.
    // It also returns the inflated view itself; with true it would return parent.
    View root = inflater.inflate(2131624046, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false. If attachToParent is true and parent
      // is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that a break leaves the missing child's id here for the
    // message.
    int id;
    missingId: {
      id = 2131427485;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427502;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131427644;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131427764;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = 2131427867;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428131;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // lookups have passed.
      return new ConstraintItemBinding((ConstraintLayout) rootView, titleText, icon, subtitleText,
          actions, divider, arrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
