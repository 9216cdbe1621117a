/*
 * Binds a ConstraintLayout row that has a title and subtitle in custom-font text, a leading and a
 * trailing ImageView, an action container and a divider. inflate creates the row and delegates to
 * bind, so there is one set of checks. bind stops at the first child it cannot find and throws a
 * NullPointerException that names it. getRoot returns the ConstraintLayout root.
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

public final class TwoLineIconBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView trailingIcon;

  private TwoLineIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView leadingIcon, @NonNull LinearLayout actions, @NonNull View divider,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leadingIcon = leadingIcon;
    this.actions = actions;
    this.divider = divider;
    this.trailingIcon = trailingIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so that root is the new row. The conditional
    // addView afterwards adds it to parent only when asked.
    View root = inflater.inflate(2131624079, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineIconBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so a break carries the failing id to the error path.
    int id;
    missingId: {
      id = 2131427485;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427486;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131427502;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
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
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // All six children are non-null by this point. The cast fails with ClassCastException only
      // if the root is not a ConstraintLayout.
      return new TwoLineIconBinding((ConstraintLayout) rootView, titleText, subtitleText,
          leadingIcon, actions, divider, trailingIcon);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, and that exception
    // then replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
