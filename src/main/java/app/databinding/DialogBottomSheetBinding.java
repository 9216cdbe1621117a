/*
 * Binds the option sheet's ConstraintLayout root to its title block, message, divider, option
 * container and cancel button. inflate creates the layout and delegates to bind, which resolves
 * each child by id in declaration order. bind throws with the resource name of the first id that
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/** The views of the option sheet (layout dialog_bottom_sheet): title block, options, cancel. */
public final class DialogBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View titleContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView buttonView;

  private DialogBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View titleContainer,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull View dividerView,
      @NonNull LinearLayout optionContainer, @NonNull TextView buttonView) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.messageView = messageView;
    this.dividerView = dividerView;
    this.optionContainer = optionContainer;
    this.buttonView = buttonView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters. addView then
    // attaches the view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the message after the labelled block names the
    // missing view.
    int id;
    // A break from any null lookup skips the constructor and lands on the throw; finding all six
    // views returns from inside the block.
    missingId: {
      id = R.id.sheet_title_container;
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      id = R.id.sheet_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.sheet_message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.sheet_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.sheet_options;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }
      id = R.id.sheet_cancel;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogBottomSheetBinding((ConstraintLayout) rootView, titleContainer, titleView,
          messageView, dividerView, optionContainer, buttonView);
    }
    // A layout lacking sheet_cancel, for example, fails here with a message ending in
    // id/sheet_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
