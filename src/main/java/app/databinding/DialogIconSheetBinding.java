/*
 * Binds the icon sheet's ConstraintLayout root to its single option container, looked up by id
 * icon_sheet_options. inflate creates the layout and hands it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/** The views of the icon option sheet (layout dialog_icon_sheet): its list of options. */
public final class DialogIconSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  private DialogIconSheetBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters but attached by addView only when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_icon_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconSheetBinding bind(@NonNull View rootView) {
    int id = R.id.icon_sheet_options;
    LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
    // With one required view, a plain check replaces the labelled block: a missing container
    // throws with its full resource name.
    if (optionContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or this cast throws.
    return new DialogIconSheetBinding((ConstraintLayout) rootView, optionContainer);
  }
}
