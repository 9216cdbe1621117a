/*
 * Holds typed references to the views of the LayoutIdRegistry.linearPair layout, so callers reach
 * them without repeated lookups. inflate builds that layout and hands it to bind. bind finds each
 * required child below the root and throws if one is absent; otherwise it builds a holder whose
 * fields never change. bind can also be called on its own, on a view that was inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class LinearPairBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextViewCustomFont firstText;

  @NonNull public final LinearLayout container;

  @NonNull public final TextViewCustomFont secondText;

  private LinearPairBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont firstText,
      @NonNull LinearLayout container, @NonNull TextViewCustomFont secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.container = container;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params suited to parent
    // without adding the view, so the optional addView below attaches it exactly once.
    View root = inflater.inflate(LayoutIdRegistry.linearPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearPairBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      id = Ids.first_text;
      TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // container is the root view itself, cast rather than looked up, so container and getRoot()
      // return the same LinearLayout. A root of any other type fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = Ids.second_text;
      TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new LinearPairBinding((LinearLayout) rootView, firstText, container, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
