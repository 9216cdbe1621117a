/*
 * Gives typed access to the six child views of the dialog content layout. inflate builds the
 * layout from LayoutIds2.dialogContent and calls bind. bind looks up each view below the root in a
 * fixed order and throws a NullPointerException naming the first id it does not find. The root is
 * kept as a plain View, so bind performs no cast.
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

public final class DialogContentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont actionText;

  private DialogContentBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText,
      @NonNull LinearLayout container, @NonNull TextViewCustomFont labelText,
      @NonNull TextViewCustomFont valueText, @NonNull ImageView icon,
      @NonNull TextViewCustomFont actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.labelText = labelText;
    this.valueText = valueText;
    this.icon = icon;
    this.actionText = actionText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout and not parent. With attachToParent
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.dialogContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If dialogLabel and dialogIcon are both absent, dialogLabel is reported, because it is
    // checked first.
    missingId: {
      id = ViewIds.dialogTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dialogContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dialogLabel;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.dialogValue;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.dialogIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // actionText comes from the shared primaryText id, the same id ItemHeaderBinding reads for
      // its primaryText field.
      id = ViewIds.primaryText;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new DialogContentBinding(rootView, titleText, container, labelText, valueText, icon,
          actionText);
    }
    // Resolves the id to its resource name for the message. If the resources do not know the id,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
