/*
 * Holds typed references to the children of a search card whose root is a CardView. Its only entry
 * point is bind, which WheelPickerBinding calls on its search_section child, so these views arrive
 * nested inside that binding. bind resolves six children in order and returns a holder only when
 * all of them exist; otherwise it throws on the first absent one.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SearchCardBinding {
  @NonNull private final CardView rootView;

  @NonNull public final ExtendedEditText searchInput;

  @NonNull public final TextViewCustomFont hintText;

  @NonNull public final ConstraintLayout inputLayout;

  @NonNull public final TextViewCustomFont cardTitle;

  @NonNull public final TextViewCustomFont cardAction;

  @NonNull public final ConstraintLayout resultLayout;

  private SearchCardBinding(@NonNull CardView rootView, @NonNull ExtendedEditText searchInput,
      @NonNull TextViewCustomFont hintText, @NonNull ConstraintLayout inputLayout,
      @NonNull TextViewCustomFont cardTitle, @NonNull TextViewCustomFont cardAction,
      @NonNull ConstraintLayout resultLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
    this.cardTitle = cardTitle;
    this.cardAction = cardAction;
    this.resultLayout = resultLayout;
  }

  @NonNull
  public static SearchCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      // The lookups run in the order search_input, hint_text, input_layout, card_title,
      // card_action, result_layout. The first absent view ends the search, and its id is the one
      // reported in the exception.
      id = Ids.search_input;
      ExtendedEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = Ids.hint_text;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = Ids.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = Ids.card_title;
      TextViewCustomFont cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = Ids.card_action;
      TextViewCustomFont cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = Ids.result_layout;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // The root must be a CardView. WheelPickerBinding passes whatever view carries
      // Ids.search_section, so a view of another type there throws ClassCastException from this
      // cast.
      return new SearchCardBinding((CardView) rootView, searchInput, hintText, inputLayout,
          cardTitle, cardAction, resultLayout);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
