/*
 * Holds typed references to the label, caption and overlay views of the
 * LayoutIdRegistry.panelFrame layout, whose root is a FrameLayout. inflate creates the layout and
 * forwards it to bind. bind resolves the three children in a fixed order and throws on the first
 * one that is absent, so a holder only ever exists with all fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class PanelFrameBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView label;

  @NonNull public final TextViewCustomFont caption;

  @NonNull public final View overlay;

  private PanelFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull TextViewCustomFont caption, @NonNull View overlay) {
    this.rootView = rootView;
    this.label = label;
    this.caption = caption;
    this.overlay = overlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the addView below, so the
    // root is added once, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIdRegistry.panelFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelFrameBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing, the exception names the
      // first of label, caption and overlay that is absent.
      id = Ids.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Ids.caption;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = Ids.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException, even though
      // all three children were found.
      return new PanelFrameBinding((FrameLayout) rootView, label, caption, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
