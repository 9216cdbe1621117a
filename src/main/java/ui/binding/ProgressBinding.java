/*
 * Holds typed references to the button, progress view, divider and two texts of the
 * LayoutIdRegistry.progress layout, whose root is a ConstraintLayout. inflate creates and
 * optionally attaches the layout, then delegates to bind. bind resolves five children one after
 * another and returns a holder only when every one exists. Otherwise it throws a
 * NullPointerException naming the first id it failed to find.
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
import com.norravo.common.viewlib.view.ValueProgressView;

public final class ProgressBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton actionButton;

  @NonNull public final ValueProgressView progressView;

  @NonNull public final View divider;

  @NonNull public final TextView statusText;

  @NonNull public final TextViewCustomFont percentText;

  private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton actionButton,
      @NonNull ValueProgressView progressView, @NonNull View divider,
      @NonNull TextView statusText, @NonNull TextViewCustomFont percentText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.divider = divider;
    this.statusText = statusText;
    this.percentText = percentText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent so that parent's layout params apply, but it is added
    // only when attachToParent asks for it.
    View root = inflater.inflate(LayoutIdRegistry.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      // actionButton is found under Ids.first_button, and percentText below under Ids.detail_text,
      // so field names and ids differ here; a change to either side of the layout must keep these
      // pairs matched.
      id = Ids.first_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.progress_view;
      ValueProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = Ids.detail_text;
      TextViewCustomFont percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ProgressBinding((ConstraintLayout) rootView, actionButton, progressView, divider,
          statusText, percentText);
    }
    // id still holds the value set just before the failed lookup. For example, if divider is
    // missing after actionButton and progressView were found, the message carries the resource
    // name of Ids.divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
