/*
 * Holds typed references to two image buttons, a divider and two texts of the
 * LayoutIdRegistry.toolbar layout, whose root is a ConstraintLayout. inflate creates the layout
 * and hands it to bind. bind finds the five children one by one and throws a NullPointerException
 * naming the first id it cannot find. Only a fully resolved set of views yields a holder.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ToolbarBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton firstButton;

  @NonNull public final ImageButton secondButton;

  @NonNull public final View divider;

  @NonNull public final TextView titleText;

  @NonNull public final TextViewCustomFont subtitleText;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; the view joins it only through the
    // conditional addView that follows.
    View root = inflater.inflate(LayoutIdRegistry.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      id = Ids.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = Ids.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // titleText and subtitleText come from Ids.status_text and Ids.detail_text, the same ids
      // ProgressBinding reads for statusText and percentText, and firstButton shares
      // Ids.first_button with ProgressBinding's actionButton.
      id = Ids.status_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.detail_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here.
      return new ToolbarBinding((ConstraintLayout) rootView, firstButton, secondButton, divider,
          titleText, subtitleText);
    }
    // Only one id is ever reported: the one set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
